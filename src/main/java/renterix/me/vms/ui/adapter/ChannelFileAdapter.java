package renterix.me.vms.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import jsonrpc.api.call.model.ChannelsModel;
import jsonrpc.api.util.UrlResolver;

import renterix.me.vms.R;

@SuppressLint("InflateParams")
public final class ChannelFileAdapter extends BaseListAdapter<ChannelsModel.FileItem> {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Caches images in memory and on disk, shows default_movie while loading, for empty addresses
     * and on failure, and clears a recycled view before loading. IN_SAMPLE_INT downsamples by
     * whole-number factors, and RGB_565 uses 2 bytes per pixel, so a 1000x1500 poster takes about
     * 3 MB instead of 6 MB.
     */
    protected DisplayImageOptions displayOptions =
            new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(R.drawable.default_movie)
            .showImageForEmptyUri(R.drawable.default_movie)
            .showImageOnFail(R.drawable.default_movie)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .considerExifParams(true)
            .resetViewBeforeLoading(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

	public ChannelFileAdapter(Context context) {
		super(context);
	}

    @Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ChannelFileHolder holder;
		if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridiview_item_addons, null);
            holder = new ChannelFileHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.addon_item_thumbnail);
            holder.titleText = (TextView) convertView.findViewById(R.id.addon_item_title);
            convertView.setTag(holder);
        } else {
        	holder = (ChannelFileHolder) convertView.getTag();
        }

        // Bind data with a view holder
        final ChannelsModel.FileItem item = items.get(position);
        holder.titleText.setText(item.title);
        
        final String imageUrl = item.thumbnail;
        // Empty thumbnails are passed as null, so the default image for empty URIs is shown.
        if (!TextUtils.isEmpty(imageUrl)) {
            final String url =
            		imageUrl.startsWith("http://")
            		? imageUrl :
            		UrlResolver.resolve(items.get(position).thumbnail);
            imageLoader.displayImage(url, holder.thumbnail, displayOptions);
        } else {
            imageLoader.displayImage(null, holder.thumbnail, displayOptions);
        }
        
        return convertView;
	}
}
