/*
 * Feeds a header grid through MeasurableAdapter. getView binds one thumbnail per item,
 * getHeaderView binds a section header from an item, and getHeaderId puts items with equal
 * duration values under one header. Thumbnails load asynchronously through Universal Image Loader
 * with one option set built in the constructor, and each grid image reports its measured size into
 * measuredSize via ImageMeasureListener.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import jsonrpc.api.util.UrlResolver;
import renterix.me.vms.R;
import renterix.me.vms.lib.model.VmsInfo;
import renterix.me.vms.ui.view.gridviewwithheader.MeasurableAdapter;
import renterix.me.vms.ui.view.gridviewwithheader.MyImageView;

/**
 * Grid of thumbnails grouped under headers. Items with equal getDuration() share a header.
 */
public final class PictureGridAdapter extends
	BaseListAdapter<VmsInfo> implements MeasurableAdapter {

    /**
     * Updated by ImageMeasureListener with the last measured size of a grid image; it starts at 0
     * by 0.
     */
    Point measuredSize = new Point(0, 0);

    /**
     * getInstance returns the process-wide loader, so its memory and disk caches are shared with
     * every other screen that uses it.
     */
    private ImageLoader loader;
    private DisplayImageOptions displayOptions;

    public PictureGridAdapter(Context context) {
	super(context);

	this.loader = ImageLoader.getInstance();
	// One placeholder covers loading, failure and an empty URI, and resetViewBeforeLoading clears
	// a recycled view's old picture first. IN_SAMPLE_INT decodes at an integer subsample, and
	// RGB_565 uses two bytes per pixel with no alpha.
	this.displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.showImageForEmptyUri(R.drawable.media_grid_placeholder)
		.showImageOnFail(R.drawable.media_grid_placeholder)
		.showImageOnLoading(R.drawable.media_grid_placeholder)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.considerExifParams(true)
		.resetViewBeforeLoading(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
    }

    /**
     * Column width comes from a dimension resource and is truncated to whole pixels.
     */
    public int getColumnWidth() {
	return (int) context.getResources().getDimension(R.dimen.media_grid_column_width);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	GridImageHolder holder;
	if (convertView == null) {
	    holder = new GridImageHolder();
	    // Inflating against the parent with attachToRoot false applies the layout's own size
	    // parameters without adding the view to the grid.
	    convertView = inflater.inflate(R.layout.gridview_item_picture_detail, parent,
		    false);
	    holder.image = (MyImageView) convertView
		    .findViewById(R.id.grid_image);
	    convertView.setTag(holder);
	    // The measure listener is attached once per inflated view, not on every rebind.
	    holder.image.setOnMeasureListener(new ImageMeasureListener(this));
	} else {
	    holder = (GridImageHolder) convertView.getTag();
	}

	VmsInfo item = items.get(position);
	// The image path is read from getSubtitle(), not from a dedicated image field.
	String imagePath = item.getSubtitle();
	int thumbWidth = (int) context.getResources().getDimension(R.dimen.media_grid_thumb_size);
	// thumbHeight reads the same dimension as the width and is not passed on.
	int thumbHeight = (int) context.getResources().getDimension(R.dimen.media_grid_thumb_size);
	// The URL is resolved for the thumb dimension, truncated to whole pixels.
	String url = UrlResolver.resolve(imagePath, thumbWidth);
	// Tagging the image with its URL ties the view to the request for its current item.
	holder.image.setTag(url);
	loader.displayImage(url, holder.image, displayOptions);
	return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
	GridItemHolder holder;
	if (convertView == null) {
	    holder = new GridItemHolder();
	    convertView = inflater.inflate(R.layout.gridview_item_picture_header, parent,
		    false);
	    holder.rangeView = (TextView) convertView
		    .findViewById(R.id.text_range);
	    holder.iconView = (ImageView) convertView
		    .findViewById(R.id.image_pic);
	    holder.nameView = (TextView) convertView
		    .findViewById(R.id.text_director);
	    convertView.setTag(holder);
	} else {
	    holder = (GridItemHolder) convertView.getTag();
	}

	VmsInfo item = items.get(position);
	String director = item.getDirector();
	String genre = item.getGenre();
	String season = "";
	if (!TextUtils.isEmpty(genre)) {
	    // The genre holds a range such as "1-12", shown as "01-12". A single value such as "3"
	    // shows as "03". A non-numeric part throws NumberFormatException.
	    String[] array = genre.split("\\-");
	    if (array.length > 1) {
		season = String.format("%02d", Integer.valueOf(array[0])) + "-"
			+ String.format("%02d", Integer.valueOf(array[array.length - 1]));
	    } else {
		season = String.format("%02d", Integer.valueOf(array[0]));
	    }
	}
	holder.rangeView.setText(season);

	// An empty director or "others" hides the icon and blanks the name.
	boolean showEmptyTip = TextUtils.isEmpty(director)
		|| "others".equals(director);
	holder.iconView.setVisibility(showEmptyTip ? View.GONE : View.VISIBLE);
	holder.nameView.setText(showEmptyTip ? "" : director);

	return convertView;
    }

    @Override
    public long getHeaderId(int position) {
	// Two positions land in the same section exactly when their duration values are equal.
	return items.get(position).getDuration();
    }
}
