/*
 * View holder that caches the range text, name text and icon views of one grid item.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class GridItemHolder {
    public TextView rangeView;
    public TextView nameView;
    public ImageView iconView;
}
