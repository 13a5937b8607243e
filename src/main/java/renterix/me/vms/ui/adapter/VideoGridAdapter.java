/*
 * Grid adapter for movie and TV-show search results. Each cell is built by bindItemView from the
 * item's title and thumbnail with the count badge hidden, and enabled starts as false.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import jsonrpc.api.call.model.VideoModel.SearchModle;

public final class VideoGridAdapter extends BaseMediaAdapter<SearchModle> {

	public VideoGridAdapter(Context context) {
		super(context);
		enabled = false;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final SearchModle sm = items.get(position);
		final String title = sm.title;
		final String iconPath = sm.thumbnail;
		return bindItemView(view, title, iconPath, false, 0);
	}

}
