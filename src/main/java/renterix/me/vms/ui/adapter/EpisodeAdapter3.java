package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.b.f_2;

import jsonrpc.api.util.UrlResolver;
import jsonrpc.api.call.model.SelveVelMode.EpisondesData;

/**
 * Season grid: each cell shows "S" plus the season number, its episode count and a thumbnail.
 */
public final class EpisodeAdapter3 extends BaseListAdapter<EpisondesData> {

	protected d_2 imageOptions;

	{
		imageOptions = new e_2().a(true).b(true).b()
				.a().a(com.b.a.b.a.e.IN_SAMPLE_INT)
				.a(Bitmap.Config.RGB_565).c();

	}


	public EpisodeAdapter3(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		EpisodeHolder holder = null;
		// The item is read before the view is bound; an out-of-range position throws before any
		// inflation.
		EpisondesData item = items.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(2130903221, null);
			holder = new EpisodeHolder(this);
			holder.poster = (ImageView) convertView.findViewById(2131296990);
			holder.seasonText = (TextView) convertView.findViewById(2131296991);
			holder.countText = (TextView) convertView.findViewById(2131296992);
			convertView.setTag(holder);
		} else {
			holder = (EpisodeHolder) convertView.getTag();
		}

		holder.seasonText.setText("S"+item.season);
		// The episodes list must not be null, or this throws.
		holder.countText.setText(Integer.toString(item.episodes.size()));

		// The thumbnail reference is turned into a loadable URL before being handed to the image
		// loader.
		String url = UrlResolver.getImageUrl(item.thumbnail);
		f_2.a().a(url, holder.poster, imageOptions);
		return convertView;
	}

}
