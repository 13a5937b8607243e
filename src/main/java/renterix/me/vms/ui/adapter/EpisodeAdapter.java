/*
 * Lists one show's episodes as two-digit numbers. The row at selectedPosition gets a check icon
 * and is disabled. selectedPosition starts at -1, so no row is marked until setSelectedPosition is
 * called, and getView reads it each time a row is bound.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jsonrpc.api.call.model.VideoModel.EpisodeDetail;
import renterix.me.vms.R;

public class EpisodeAdapter extends BaseListAdapter<EpisodeDetail> {
	public static final String TAG = EpisodeAdapter.class.getSimpleName();
	protected int selectedPosition = -1;// 选中项的位置
	
	public EpisodeAdapter(Context context) {
		super(context);
	}

	/**
	 * 设置选中的item，选中的item不可点击
	 */
	public final void setSelectedPosition(int position) {
		// Only stores the value. Rows already on screen keep their old state until the list
		// rebinds them.
		this.selectedPosition = position;
	}

	public final int getSelectedPosition2() {
		return this.selectedPosition;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		EpisodeViewHolder viewHolder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_episode, null);
			viewHolder = new EpisodeViewHolder(this);
			viewHolder.titleView = (TextView) view
					.findViewById(R.id.tv_episode);
			viewHolder.checkView = (ImageView) view.findViewById(R.id.iv_check);
			view.setTag(viewHolder);
		} else {
			viewHolder = (EpisodeViewHolder) view.getTag();

		}
		viewHolder.titleView.setSelected(position == selectedPosition);
		final EpisodeDetail episode = items.get(position);
		if (selectedPosition == position) {
			viewHolder.checkView.setVisibility(View.VISIBLE);
			view.setEnabled(false);
		} else {
			viewHolder.checkView.setVisibility(View.GONE);
			view.setEnabled(true);

		}
		final int episodeNumber = episode.episode;
		// Numbers below 10 get a leading zero: 7 shows as "07", while 12 shows as "12".
		if (episodeNumber < 10) {
			viewHolder.titleView.setText("0" + episodeNumber);
		} else {
			viewHolder.titleView.setText(String.valueOf(episodeNumber));
		}
		return view;
	}

}
