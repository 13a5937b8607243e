package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import jsonrpc.api.call.model.VideoModel;

public final class CompositeVideoAdapter extends
        BaseMediaAdapter<VideoModel.CompositeVideo> {

    public CompositeVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // When getEnabled() is true, the last slot in items is the footer, so it is drawn with
        // prepareFootView and never read as a video.
        if (getEnabled() && position == items.size() - 1) {
            return prepareFootView(parent);
        }

        VideoModel.CompositeVideo item = items.get(position);
        // The fourth argument is the negation of item.itemCount == 1, and item.itemCount is also
        // passed through unchanged as the last argument.
        return bindItemView(convertView, item.title, item.thumbnail, item.itemCount == 1 ? false
                : true, item.itemCount);
    }
}
