/*
 * Binds MovieDetail items to grid views by handing title, thumbnail, seen flag and media type to
 * the base adapter's shared item builder.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import jsonrpc.api.call.model.VideoModel.MovieDetail;

public final class MovieAdapter extends BaseMediaAdapter<MovieDetail>
{

    public MovieAdapter(Context context)
    {
	super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
	// While the base adapter is enabled, the last position is drawn as the footer view, so that
	// row's item is never bound as a movie.
	if (getEnabled() && position == items.size() - 1) {
	    return prepareFootView(parent);
	}

	MovieDetail movie = items.get(position);
	String imagePath = movie.thumbnail;
	String title = movie.title;
	int mediaType = movie.mediaType;
	// A missing seen flag is treated as not seen, which avoids unboxing a null Boolean.
	boolean isSeen = movie.seen == null ? false : movie.seen;
	String resolution = movie.resolution;

	return bindItemView(convertView, title, imagePath, isSeen, mediaType);
    }
}
