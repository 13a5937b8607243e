/*
 * Caches a row's label text and check icon for view recycling.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 选择文件夹界面视图持有者
 */

public final class CheckableHolder {
    public TextView label;
    public ImageView checkIcon;
}
