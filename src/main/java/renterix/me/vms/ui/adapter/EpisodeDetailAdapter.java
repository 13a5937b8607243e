/*
 * Lays out EpisodeDetail items as download rows showing a two-digit episode number. The row at the
 * inherited selectedPosition is marked as selected, and rows whose file already appears among the
 * download client's task ids are disabled. Both child views carry their position as a tag so click
 * handlers can find the item.
 */
package renterix.me.vms.ui.adapter;

import renterix.me.vms.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jsonrpc.api.call.model.VideoModel.EpisodeDetail;
import org.selvevel.download.cache.ClientFactory;

public final class EpisodeDetailAdapter extends EpisodeAdapter {

	public EpisodeDetailAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		EpisodeViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.down_load_episode, null);
			holder = new EpisodeViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.episode_download_title);
			holder.checkView = (ImageView) convertView.findViewById(R.id.episode_download_check);
			convertView.setTag(holder);
		} else {
			holder = (EpisodeViewHolder) convertView.getTag();
		}

		boolean isSelected = position == selectedPosition;
		holder.titleView.setSelected(isSelected);

		EpisodeDetail item = items.get(position);
		int episodeId = item.episode;
		// Single-digit numbers get a leading zero, e.g. 7 shows as "07" while 12 shows as "12".
		if (episodeId < 10) {
			holder.titleView.setText("0" + episodeId);
		} else {
			holder.titleView.setText(String.valueOf(episodeId));

		}
		String path = item.file;
		// This is checked on every bind, so a row is enabled again once its path leaves the task
		// ids and the list is redrawn.
		if (ClientFactory.getInstance(context.getApplicationContext())
				.getTaskIds().contains(path)) {
			convertView.setEnabled(false);
		} else {
			convertView.setEnabled(true);
		}

		holder.titleView.setTag(position);
		holder.checkView.setTag(position);

		return convertView;
	}

}
