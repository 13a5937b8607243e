/*
 * Binds each audio stream of a video to a row showing its name and a check mark. Recycled rows
 * reuse views cached in a holder. The check mark follows the selection kept by the base class, so
 * it shows only on the position last passed to selectItem.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jsonrpc.api.call.model.VideoModel;

import renterix.me.vms.R;

public final class AudioStreamAdapter extends BaseListAdapter<VideoModel.Streams.Audio> {

	public AudioStreamAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AudioStreamHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_audiostream, null);
			holder = new AudioStreamHolder();
			holder.checkMark = (ImageView) convertView.findViewById(R.id.checkmark);
			holder.label = (TextView) convertView.findViewById(R.id.txt_audiostream);
			convertView.setTag(holder);
		} else {
			holder = (AudioStreamHolder) convertView.getTag();
		}
		
		VideoModel.Streams.Audio item = items.get(position);
		
        // INVISIBLE rather than GONE keeps the check mark's space, so labels stay aligned whether
        // or not a row is selected.
        if (selectedPositions.contains(position)) {
            holder.checkMark.setVisibility(View.VISIBLE);
        } else {
            holder.checkMark.setVisibility(View.INVISIBLE);
        }
        
        holder.label.setText(item.name);
		
		return convertView;
	}

}
