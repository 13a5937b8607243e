/*
 * Binds TVShowDetail items into media cells through the inherited bindItemView, using each show's
 * label and thumbnail.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import jsonrpc.api.call.model.VideoModel.TVShowDetail;

public final class TvShowAdapter extends BaseMediaAdapter<TVShowDetail> {

	public TvShowAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = null;
		// While getEnabled is true, the last position shows a footer from prepareFootView instead
		// of binding the last item.
		if (getEnabled() && position == items.size() - 1) {
			itemView = prepareFootView(parent);
		} else {
			TVShowDetail item = items.get(position);
			itemView = bindItemView(convertView, item.label, item.thumbnail, false, 0);
		}
		return itemView;
	}
}
