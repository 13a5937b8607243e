/*
 * Grid adapter for poster cells. getView reuses cells through MediaViewHolder tags, resolves each
 * item's thumbnail with UrlResolver, loads it through ImageLoader with the inherited imageOptions,
 * and sets the title. It uses its own poster_grid_item layout rather than bindItemView and never
 * fills the count view.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import jsonrpc.api.call.model.VideoModel.SearchModle;
import jsonrpc.api.util.UrlResolver;
import renterix.me.vms.R;

/**
 * 海报列表的Adapter
 */

public final class PosterListAdapter extends BaseMediaAdapter<SearchModle> {
    public PosterListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MediaViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.poster_grid_item, null);
            viewHolder = new MediaViewHolder(this);
            viewHolder.imageView = (ImageView) view
                    .findViewById(R.id.grid_item_icon);
            viewHolder.titleView = (TextView) view
                    .findViewById(R.id.poster_grid_item_title);
            view.setTag(viewHolder);
        } else {
            viewHolder = (MediaViewHolder) view.getTag();
        }

        final SearchModle sm = items.get(position);
        final String name = sm.title;
        // The path is resolved on every bind. A recycled cell's old image is cleared before
        // loading because imageOptions sets resetViewBeforeLoading.
        final String iconPath = UrlResolver.resolve(sm.thumbnail);
        ImageLoader.getInstance().displayImage(iconPath,
                viewHolder.imageView, imageOptions);
        viewHolder.titleView.setText(name);
        return view;
    }
}
