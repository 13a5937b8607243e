/*
 * Shows private video paths as rows with the path in a folding text view and the size as plain
 * text, reusing views through a cached holder.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jsonrpc.api.call.model.VideoModel;

import renterix.me.vms.R;
import renterix.me.vms.ui.view.FoldingLineTextView;

public final class PrivVideoPathsAdapter extends BaseListAdapter<VideoModel.PrivVideoPaths> {

	public PrivVideoPathsAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PrivVideoPathsHolder holder;
		// Cast from getItem; the list is non-null for any position getCount allows.
		VideoModel.PrivVideoPaths item = (VideoModel.PrivVideoPaths) getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cell_priv_video_paths, null);
			holder = new PrivVideoPathsHolder();
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.item_image);
			holder.pathText = (FoldingLineTextView) convertView.findViewById(R.id.title_text);
			holder.sizeText = (TextView) convertView.findViewById(R.id.size_text);
			holder.icon = (ImageView) convertView.findViewById(R.id.battery_image);
			convertView.setTag(holder);
		} else {
			holder = (PrivVideoPathsHolder) convertView.getTag();
		}
		holder.pathText.setText(item.path);
		// Concatenation turns size into text before setText, e.g. 2048 is shown as "2048".
		holder.sizeText.setText(item.size + "");

		return convertView;
	}	
}
