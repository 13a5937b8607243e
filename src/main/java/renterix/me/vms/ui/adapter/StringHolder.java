/*
 * Caches a check mark and a text label for one row.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class StringHolder {
    ImageView checkMark;
    TextView label;
}
