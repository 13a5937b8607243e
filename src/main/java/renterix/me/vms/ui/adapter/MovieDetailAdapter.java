/*
 * Lists movie details as rows with a title, a thumbnail and an optional quality icon. Each bind
 * resolves the thumbnail path through UrlResolver and hands it to the Universal Image Loader, then
 * maps the item's resolution text to an index into collectionIconNames and decodes the matching
 * asset into the icon view. Empty or unrecognised resolutions hide the icon.
 */
package renterix.me.vms.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

import jsonrpc.api.call.model.VideoModel;
import jsonrpc.api.util.UrlResolver;

import renterix.me.vms.R;

@SuppressLint("InflateParams")
public final class MovieDetailAdapter extends BaseListAdapter<VideoModel.MovieDetail> {
    /**
     * No placeholder images are set, so an empty or failed thumbnail leaves the view blank after
     * the reset before loading.
     */
    protected DisplayImageOptions displayOptions =
            new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .resetViewBeforeLoading(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    
    /**
     * Order must match the indexes returned by indexOfResolution: 0 through 4 select these entries
     * in turn.
     */
    private static final String[] collectionIconNames = {
        "collection_icon-1080p.png",
        "collection_icon-720.png",
        "collection_icon-BD.png",
        "collection_icon-DVD.png",
        "collection_icon-SD.png"
    };

	public MovieDetailAdapter(Context context) {
		super(context);
	}
	
	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MovieDetailHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.collection_movie_item, null);
            holder = new MovieDetailHolder(this);
            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.collection_item_thumbnail);
            holder.titleView = (TextView) convertView.findViewById(R.id.collection_item_title);
            holder.iconView = (ImageView) convertView.findViewById(R.id.item_icon);
            convertView.setTag(holder);
        } else {
            holder = (MovieDetailHolder) convertView.getTag();
        }

        holder.titleView.setText(getPath().get(position).title);
        String imagePath = getPath().get(position).thumbnail;

        // Every path goes through the resolver, whatever its prefix.
        imagePath = UrlResolver.resolve(imagePath);
        ImageLoader.getInstance().displayImage(imagePath, holder.thumbnailView, displayOptions);
        
        final String resolution = getPath().get(position).resolution;
        
        if (TextUtils.isEmpty(resolution)) {
        	holder.iconView.setVisibility(View.GONE);
    	} else {
    		// Example: "1080P" lowercases to "1080p" and gives 0, so the first asset is used; "4k"
    		// gives -1 and the icon is hidden.
    		final int index = indexOfResolution(resolution);
    		if (index >= 0) {
    			holder.iconView.setVisibility(View.VISIBLE);
    			// The asset is opened and decoded on each bind of a row with a known resolution,
    			// on the thread running getView.
    			final AssetManager am = context.getAssets();
                InputStream is;
                try {
                    is = am.open(collectionIconNames[index]);
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    holder.iconView.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
    		} else {
    			holder.iconView.setVisibility(View.GONE);
    		}
    	}
        
        return convertView;
    }
	
	/**
	 * Case-insensitive mapping from resolution text to an icon index: four fixed names take 0 to
	 * 3, any other value made of digits followed by "p" takes 4, and everything else, null
	 * included, yields -1.
	 */
	private static int indexOfResolution(String r) {
    	int index = -1;
    	if (r != null) {
        	String resolution = r.toLowerCase();
        	if ("1080p".equals(resolution)) {
        		index = 0;
        	} else if ("720p".equals(resolution)) {
        		index = 1;
        	} else if ("bluray".equals(resolution)) {
        		index = 2;
        	} else if ("dvd".equals(resolution)) {
        		index = 3;
        	} else {
        		// other quality
        		try {
					// Matches "480p" or "2160p", but not "p" or "480i".
					if (Pattern.compile("^\\d+p$").matcher(resolution).matches()) {
						index = 4;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
    	}
    	
    	return index;
    }
}
