/*
 * Lists ScraperInfo results as rows with a poster, a title, and a subtitle built from a localized
 * prefix plus extraInfo. Posters load through the shared ImageLoader. A non-empty poster path is
 * appended to a fixed w185 image base URL, and an empty one becomes a null URL.
 */
package renterix.me.vms.ui.adapter;

import renterix.me.vms.R;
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

import jsonrpc.api.call.model.VideoModel.ScraperInfo;

public final class ScraperInfoAdapter extends BaseListAdapter<ScraperInfo> {

	/**
	 * Static, so every instance shares one value, and each constructor sets it again from its
	 * context's resources.
	 */
	private static String prefix;

	private DisplayImageOptions imageOptions;

	{
		// Memory and disk caching, EXIF rotation, resetting recycled views, integer-factor
		// down-sampling and RGB_565 decoding keep poster memory low while scrolling.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public ScraperInfoAdapter(Context context) {
		super(context);
		prefix = context.getResources().getString(R.string.year_colon);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ScraperInfoHolder holder = null;
		if (convertView == null) {
			holder = new ScraperInfoHolder();
			convertView = inflater
					.inflate(R.layout.list_item_scraperinfo, null);
			holder.poster = (ImageView) convertView
					.findViewById(R.id.scraperinfo_poster);
			holder.title = (TextView) convertView
					.findViewById(R.id.scraperinfo_title);
			holder.subtitle = (TextView) convertView
					.findViewById(R.id.scraperinfo_subtitle);
			convertView.setTag(holder);
		} else {
			holder = (ScraperInfoHolder) convertView.getTag();
		}

		ScraperInfo item = items.get(position);
		if (!TextUtils.isEmpty(item.title)) {
			holder.title.setText(item.title);
		}
		// The prefix and extraInfo are joined directly, e.g. a prefix "Year: " with extraInfo
		// "2010" gives "Year: 2010".
		holder.subtitle.setText(prefix + item.extraInfo);
		
		String url = item.posterPath;
		// The do-while(false) runs once and lets break skip building the URL, so a null or empty
		// posterPath yields a null URL, which the loader treats as having no image.
		do {
			if (TextUtils.isEmpty(url)) {
				url = null;
				break;
			}

			url = "http://image.tmdb.org/t/p/w185/" + url;
		} while (false);
		ImageLoader.getInstance().displayImage(url, holder.poster,
				imageOptions);
		
		return convertView;
	}
}
