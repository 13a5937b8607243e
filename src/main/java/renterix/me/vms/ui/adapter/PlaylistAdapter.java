/*
 * Binds playlist entries to grid cells that show a cover, a title taken from the file path, a
 * formatted duration and a check mark for selected positions. Child views are looked up once per
 * inflated cell and cached in a PlaylistViewHolder kept as the view's tag.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import jsonrpc.api.call.model.SelveVelMode.Playlist;
import jsonrpc.api.util.UrlResolver;
import renterix.me.vms.R;
import renterix.me.vms.lib.util.StringUtils;

public final class PlaylistAdapter extends BaseListAdapter<Playlist> {

    protected DisplayImageOptions imageOptions;

    public PlaylistAdapter(Context context) {
	super(context);

	// Covers are cached in memory and on disk and downsampled by a whole-number factor. RGB_565
	// uses two bytes per pixel instead of four. resetViewBeforeLoading clears a recycled cell so
	// it doesn't show the previous cover while loading.
	this.imageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.considerExifParams(true)
		.resetViewBeforeLoading(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	PlaylistViewHolder holder;
	if (convertView == null) {
	    holder = new PlaylistViewHolder();
	    convertView = inflater.inflate(R.layout.movie_son_gridview_item, null);
	    holder.coverView = (ImageView) convertView
		    .findViewById(R.id.playlist_thumbnail);
	    holder.checkView = (ImageView) convertView
		    .findViewById(R.id.image_check);
	    holder.durationView = (TextView) convertView
		    .findViewById(R.id.playlist_length);
	    holder.titleView = (TextView) convertView
		    .findViewById(R.id.playlist_name);
	    convertView.setTag(holder);
	} else {
	    holder = (PlaylistViewHolder) convertView.getTag();
	}

	Playlist playlist = items.get(position);
	int duration = playlist.duration;
	String cover = playlist.thumbnail;
	String title = playlist.file;
	// Keeps the last path segment and drops everything from its final dot. For example,
	// "/media/clips/intro.mp4" becomes "intro", and "notes" stays "notes".
	String[] array = title.split("/");
	title = array[array.length - 1];
	int index = title.lastIndexOf(".");
	if (index != -1) {
	    title = title.substring(0, index);
	}

	// selectedPositions comes from the base adapter. The check is set both ways on every bind, so
	// a recycled cell never keeps another row's mark.
	boolean isSelected = selectedPositions.contains(position);
	holder.checkView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
	holder.titleView.setText(title);
	// The duration is scaled by 1000 before formatting, so 95 becomes 95000.
	holder.durationView.setText(StringUtils
		.formatDuration(duration * 1000));

	String imagePath = UrlResolver.resolve(cover);
	ImageLoader.getInstance().displayImage(imagePath, holder.coverView, imageOptions);

	return convertView;
    }
}
