/*
 * Caches the title, watched, play and cover views of one video grid cell.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 与MediaFileInfo的ViewHolder
 * 
 */
final class TitleOnlyViewHolder {
    public TextView titleView;
    public ImageView watchedIcon;
    public ImageView playIcon;
    public ImageView coverIcon;
}
