/*
 * Caches a cover cell's title, image and count views. PosterListAdapter fills only the title and
 * image views.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 带封面的item的viewholder
 * 
 */
public final class MediaViewHolder {
	public TextView titleView;
	public ImageView imageView;
	public TextView countView;

	final BaseMediaAdapter adapter;

	public MediaViewHolder(BaseMediaAdapter adapter) {
		this.adapter = adapter;
	}
}
