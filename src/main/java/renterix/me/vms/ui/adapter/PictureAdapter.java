/*
 * Shows picture thumbnails as poster rows, with a footer view in the last slot while the base
 * adapter's enabled flag is on. Each thumbnail address is resolved using the picture's width and
 * then loaded with the shared image loader. One placeholder covers loading, empty and failed
 * images.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import jsonrpc.api.call.model.PictureModel.PictureDetailsV2;
import jsonrpc.api.util.UrlResolver;

import renterix.me.vms.R;

/**
 * 图片适配器
 *
 */
public final class PictureAdapter extends BaseMediaAdapter<PictureDetailsV2> {
    private ImageLoader imageLoader;

    public PictureAdapter(Context context) {
        super(context);
        imageLoader = ImageLoader.getInstance();
        // Sets the base adapter's options field: cached in memory and on disk and downsampled by
        // an integer factor.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.loading1)
                .showImageForEmptyUri(R.drawable.loading1)
                .showImageOnFail(R.drawable.loading1)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // While enabled, the last position is drawn as the footer from prepareFootView, so the
        // last entry in items gets no picture row.
        if (getEnabled() && position == items.size() - 1) {
            convertView = prepareFootView(parent);
        } else {
            PosterHolder holder;
            // A given view is reused only when it is not the footer; otherwise a new poster row is
            // inflated, so the footer is never cast to a holder.
            if (convertView != null && (convertView == null || convertView != footView)) {
                holder = (PosterHolder) convertView.getTag();
            } else {
                holder = new PosterHolder();
                convertView = View.inflate(context, R.layout.poster_view_item_new, null);

                holder.thumbnail = (ImageView) convertView.findViewById(R.id.poster);
                convertView.setTag(holder);
            }

            PictureDetailsV2 item = items.get(position);
            String path = item.getThumbnail();

            int width = item.width;
            int height = item.height;

            // The picture's own width is passed to UrlResolver along with the thumbnail path.
            String url = UrlResolver.resolve(path, width);
            imageLoader.displayImage(url, holder.thumbnail, imageOptions);
        }

        return convertView;
    }
}
