/*
 * Drives a sectioned search-results list whose items are section titles. Each title selects a row
 * type, and each row holds a non-scrolling grid backed by one of three child adapters for files,
 * TV shows and posters. setFileList, setTvShowList and setPosterList fill the child adapters, and
 * getView attaches the matching adapter to the row's grid and refreshes it. getHeaderView draws
 * each section's title. The click listeners receive this adapter as owner and read the child
 * adapters and contexts from it.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import jsonrpc.api.call.model.VideoModel.SearchModle;

import renterix.me.vms.R;
import renterix.me.vms.ui.view.NoScrollGrideView;
import renterix.me.vms.ui.view.gridviewwithheader.GridHeaderProvider;

/**
 * 媒体内容的Grid的Adapter
 */
public final class MediaGridAdapter extends BaseListAdapter<String> implements
        GridHeaderProvider {

    /**
     * Package-private so that each click listener reads the tapped item from the same adapter its
     * grid displays.
     */
    VideoGridAdapter fileAdapter = null;
    VideoGridAdapter tvShowAdapter = null;
    PosterListAdapter posterAdapter = null;

    public MediaGridAdapter(Context context) {
        super(context);
        // Kept for FileClickListener and TvShowClickListener, which start activities from it.
        context2 = context;
        fileAdapter = new VideoGridAdapter(this.context);
        tvShowAdapter = new VideoGridAdapter(this.context);
        posterAdapter = new PosterListAdapter(this.context);
    }

    Context context2;

    public void setFileList(List<SearchModle> list) {
        fileAdapter.setItems(list, false);
    }

    public void setTvShowList(List<SearchModle> list) {
        tvShowAdapter.setItems(list, false);
    }

    public void setPosterList(List<SearchModle> list) {
        posterAdapter.setItems(list, false);
    }

    /**
     * Each section title (the search groups) maps to one view type: movies is 0, TV shows is 1,
     * seasons is 2. Any other title returns -1, which getView leaves unbound and returns unchanged.
     */
    @Override
    public int getItemViewType(int position) {
        if (items != null) {
            // Titles are compared with localized string resources, so section titles must come
            // from the same resources, e.g. getString(R.string.movie), or the row falls through to
            // -1.
            if (context.getResources().getString(R.string.movie)
                    .equals(items.get(position))) {
                return 0;
            } else if (context.getResources().getString(
                    R.string.tvshow).equals(
                    items.get(position))) {
                return 1;
            } else if (context.getResources().getString(
                    R.string.seasons).equals(items.get(position))) {
                return 2;
            }
        }
        // -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so the list never recycles such rows.
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        // The list recycles views only within a type, and each type returned above must be below
        // this count of 3.
        return 3;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        HeaderGridHolder headGridvoder = null;
        GridHolder gridvoder = null;
        int type = getItemViewType(position);
        // The first switch builds or reuses the row and its holder. Because recycling is per type,
        // a reused view of type 0 or 1 carries a GridHolder and one of type 2 carries a
        // HeaderGridHolder. Types 0 and 1 share a layout but get different click listeners when
        // inflated.
        switch (type) {
        case 0:
            if (view == null) {
                gridvoder = new GridHolder();
                view = View.inflate(context, R.layout.renterix_home_files_layout,
                        null);
                gridvoder.gridView = (NoScrollGrideView) view
                        .findViewById(R.id.gv_renterix_home);
                gridvoder.gridView
                        .setOnItemClickListener(new FileClickListener(this));
                view.setTag(gridvoder);
            } else {
                gridvoder = (GridHolder) view.getTag();
            }
            break;
        case 1:
            if (view == null) {
                gridvoder = new GridHolder();
                view = View.inflate(context, R.layout.renterix_home_files_layout,
                        null);
                gridvoder.gridView = (NoScrollGrideView) view
                        .findViewById(R.id.gv_renterix_home);
                gridvoder.gridView
                        .setOnItemClickListener(new TvShowClickListener(this));
                view.setTag(gridvoder);
            } else {
                gridvoder = (GridHolder) view.getTag();
            }
            break;
        case 2:
            if (view == null) {
                headGridvoder = new HeaderGridHolder();
                view = View.inflate(context,
                        R.layout.renterix_home_poster_layout, null);
                headGridvoder.gridView = (NoScrollGrideView) view
                        .findViewById(R.id.gv_renterix_home_poster);
                headGridvoder.gridView
                        .setOnItemClickListener(new VideoClickListener(this));
                view.setTag(headGridvoder);
            } else {
                headGridvoder = (HeaderGridHolder) view.getTag();
            }
            break;
        default:
            break;
        }

        // The second switch attaches the child adapter on every bind. notifyDataSetChanged then
        // makes the grid redraw with whatever the set*List calls last stored.
        switch (type) {
        case 0:
            gridvoder.gridView.setAdapter(fileAdapter);
            fileAdapter.notifyDataSetChanged();
            break;
        case 1:
            gridvoder.gridView.setAdapter(tvShowAdapter);
            tvShowAdapter.notifyDataSetChanged();
            break;
        case 2:
            headGridvoder.gridView.setAdapter(posterAdapter);
            posterAdapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
        return view;
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup parent) {
        // Reuses the header through a TitleViewHolder tag and shows the section title at this
        // position.
        TitleViewHolder viewHolder;
        if (view == null) {
            viewHolder = new TitleViewHolder();
            view = inflater.inflate(R.layout.content_out_item, null);
            viewHolder.titleView = (TextView) view
                    .findViewById(R.id.home_out_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (TitleViewHolder) view.getTag();
        }

        final String title = items.get(position);
        viewHolder.titleView.setText(title);
        return view;
    }

    @Override
    public long getItemId2(int position) {
        return position;
    }

}
