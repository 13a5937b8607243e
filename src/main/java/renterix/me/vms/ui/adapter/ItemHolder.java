/*
 * Caches a grouped-list row's title and star icon for recycling.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 内容项View持有者
 *
 */

final class ItemHolder {
    TextView title;
    ImageView icon;
}
