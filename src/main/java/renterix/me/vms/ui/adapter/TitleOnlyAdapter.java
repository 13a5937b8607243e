/*
 * Shows MediaFileInfo entries in the video grid cell layout, using each entry's path as the title
 * text.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.vms.R;
import renterix.me.vms.lib.model.MediaFileInfo;

/**
 * 与MediaFileInfo的Adapter
 * 
 * 
 */
public final class TitleOnlyAdapter extends BaseListAdapter<MediaFileInfo> {

	public TitleOnlyAdapter(Context cotext) {
		super(cotext);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TitleOnlyViewHolder viewHolder;
		if (view == null) {
			viewHolder = new TitleOnlyViewHolder();
			view = inflater.inflate(R.layout.video_grid_item, null);
			viewHolder.titleView = (TextView) view
					.findViewById(R.id.grid_item_title);
			viewHolder.watchedIcon = (ImageView) view
					.findViewById(R.id.grid_item_watched);
			viewHolder.playIcon = (ImageView) view
					.findViewById(R.id.grid_item_play_mark);
			viewHolder.coverIcon = (ImageView) view
					.findViewById(R.id.grid_item_cover);
			// Hidden only at inflation. getView never shows them, so recycled cells keep them
			// hidden.
			viewHolder.playIcon.setVisibility(View.GONE);
			viewHolder.watchedIcon.setVisibility(View.GONE);
			view.setTag(viewHolder);
		} else {
			viewHolder = (TitleOnlyViewHolder) view.getTag();
		}

		final MediaFileInfo mediaFileInfo = items.get(position);
		viewHolder.titleView.setText(mediaFileInfo.getPath());

		return view;
	}

}
