package renterix.me.vms.ui.adapter;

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

public final class ChannelFileGridAdapter extends BaseListAdapter<ChannelsModel.FileItem> {

	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * Memory and disk caching with default_movie for loading, empty and failed loads;
	 * resetViewBeforeLoading blanks a recycled cell before its new poster arrives, and RGB_565
	 * halves bitmap memory compared with ARGB_8888.
	 */
	protected DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.showImageOnLoading(R.drawable.default_movie)
			.showImageForEmptyUri(R.drawable.default_movie)
			.showImageOnFail(R.drawable.default_movie)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.considerExifParams(true)
			.resetViewBeforeLoading(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	
	public ChannelFileGridAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ChannelFileGridHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cell_movie_collection, null);
            holder = new ChannelFileGridHolder(this);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.movie_poster);
            holder.badge = (ImageView) convertView.findViewById(R.id.item_badge);
            holder.titleText = (TextView) convertView.findViewById(R.id.collection_cell_title);
            convertView.setTag(holder);
		} else {
			holder = (ChannelFileGridHolder) convertView.getTag();
		}
		
		// Bind data with a view holder
        final ChannelsModel.FileItem item = items.get(position);
        holder.titleText.setText(item.title);
        // GONE frees the badge's space; setting it on every bind stops a recycled cell from
        // keeping a previous item's badge.
        holder.badge.setVisibility(item.hasBadge ? View.VISIBLE : View.GONE);
        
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
