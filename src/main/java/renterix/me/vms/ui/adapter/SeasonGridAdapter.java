/*
 * Binds each EpisondesData in the base adapter's items to a grid cell inflated from
 * R.layout.seasonitem. The cell shows the season label, the size of the episodes list and a
 * thumbnail loaded through the shared ImageLoader. Cells are recycled through a holder kept in the
 * view's tag. Every image request uses the one set of options built per adapter.
 */
package renterix.me.vms.ui.adapter;

import renterix.me.vms.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import jsonrpc.api.util.UrlResolver;
import jsonrpc.api.call.model.SelveVelMode.EpisondesData;

/**
 * Season grid: each cell shows "S" plus the season number, its episode count and a thumbnail.
 */
public final class SeasonGridAdapter extends BaseListAdapter<EpisondesData> {

	/**
	 * Built once per adapter instance by the initializer below and reused for every cell's image
	 * request.
	 */
	protected DisplayImageOptions imageOptions;

	{
		// Memory and disk caching avoid fetching a thumbnail again when a cell scrolls back.
		// resetViewBeforeLoading clears a recycled cell's old poster before the new one arrives.
		// RGB_565 with in-sample scaling keeps each decoded bitmap small.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.resetViewBeforeLoading(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}


	public SeasonGridAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		EpisodeHolder holder = null;
		// The item is read before the view is bound; an out-of-range position throws before any
		// inflation.
		EpisondesData item = items.get(position);

		// A new cell is inflated without a parent, and its child views are looked up once and
		// stored in the tag. A recycled cell gets the stored holder back, so findViewById runs
		// only on inflation.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.seasonitem, null);
			holder = new EpisodeHolder(this);
			holder.poster = (ImageView) convertView.findViewById(R.id.season_item_poster);
			holder.seasonText = (TextView) convertView.findViewById(R.id.season_item_text);
			holder.countText = (TextView) convertView.findViewById(R.id.season_item_count);
			convertView.setTag(holder);
		} else {
			holder = (EpisodeHolder) convertView.getTag();
		}

		// The label is built by string concatenation, so season 3 shows "S3" and any int appears
		// as it is.
		holder.seasonText.setText("S"+item.season);
		// The episodes list must not be null, or this throws.
		holder.countText.setText(Integer.toString(item.episodes.size()));

		// The thumbnail reference is turned into a loadable URL before being handed to the image
		// loader.
		String url = UrlResolver.getImageUrl(item.thumbnail);
		// The image loads asynchronously, so the cell is returned before the thumbnail arrives.
		ImageLoader.getInstance().displayImage(url, holder.poster, imageOptions);
		return convertView;
	}

}
