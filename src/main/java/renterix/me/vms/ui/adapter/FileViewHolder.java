/*
 * Caches the child views of one file-browser row, so FileBrowserAdapter looks them up once per
 * inflated row.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final class FileViewHolder {
    TextView        nameView;
    
    ImageView       iconView;
    
    ProgressBar     progressBar;
    
    TextView        infoView;
    
    LinearLayout    container;
}
