/*
 * Binds MediaKey results to rows that show the owner's cover, the profile name as title and the
 * owner's media title as subtitle. A check mark appears on the row whose profile username equals
 * the selected key. Views are cached in a SearchResultHolder kept as the view's tag.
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

import jsonrpc.api.util.UrlResolver;
import renterix.me.vms.R;
import renterix.me.vms.model.MediaKey;

public class SearchResultAdapter extends BaseListAdapter<MediaKey> {

    public static final String TAG = SearchResultAdapter.class.getSimpleName();

    /**
     * Profile username of the row that shows the check mark; null marks none. Setting it does not
     * redraw rows already on screen, which change the next time getView binds them.
     */
    private String selectedKey = null;

    private DisplayImageOptions imageOptions;

    public SearchResultAdapter(Context context) {
	super(context);

	// One placeholder drawable stands in while loading, on failure and for an empty URI.
	// resetViewBeforeLoading keeps a recycled row from showing the previous cover.
	this.imageOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.search_result_placeholder).showImageOnFail(R.drawable.search_result_placeholder)
		.showImageOnLoading(R.drawable.search_result_placeholder).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
		.build();
    }

    public final void setSelectedKey(String key) {
	selectedKey = key;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	SearchResultHolder holder;
	if (convertView == null) {
	    holder = new SearchResultHolder(this);
	    convertView = inflater.inflate(R.layout.nowplaying_item, null);
	    holder.coverView = (ImageView) convertView
		    .findViewById(R.id.image_cover);
	    holder.titleView = (TextView) convertView
		    .findViewById(R.id.text_title);
	    holder.subtitleView = (TextView) convertView
		    .findViewById(R.id.text_status);
	    holder.checkView = (ImageView) convertView.findViewById(R.id.check);
	    convertView.setTag(holder);
	} else {
	    holder = (SearchResultHolder) convertView.getTag();
	}

	MediaKey key = items.get(position);
	String serverId = key.owner.detail.host;
	String fileName = key.owner.detail.file;
	String mediaKey = key.profile.getUsername();
	// The cover URL is built from the host, file and thumbnail of the key's owner detail.
	String imagePath = UrlResolver.resolve(serverId, fileName,
		key.owner.detail.thumbnail);
	ImageLoader.getInstance().displayImage(imagePath, holder.coverView,
		imageOptions);
	holder.titleView.setText(key.profile.getName());
	holder.subtitleView.setText(key.owner.detail.title);
	// Visibility starts as GONE on every bind, so a recycled row drops an old check unless this
	// key matches.
	int visibility = View.GONE;
	if (selectedKey != null && selectedKey.equals(mediaKey)) {
	    visibility = View.VISIBLE;
	}
	holder.checkView.setVisibility(visibility);

	return convertView;
    }
}
