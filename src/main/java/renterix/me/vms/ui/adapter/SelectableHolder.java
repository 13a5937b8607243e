/*
 * Caches the path label and check icon of one option row.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 选择文件夹界面视图持有者
 */

final class SelectableHolder {
    TextView label;
    ImageView checkIcon;
}
