package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.b.a.b.e_2;
import com.b.a.b.f_2;

import jsonrpc.api.call.model.PictureModel.PictureDetailsV2;
import jsonrpc.api.util.UrlResolver;

import renterix.me.vms.R;

/**
 * 图片适配器
 *
 */
public final class PictureAdapter extends BaseMediaAdapter<PictureDetailsV2> {
    /**
     * Loads thumbnails asynchronously into poster views.
     */
    private f_2 imageLoader;

    public PictureAdapter(Context context) {
        super(context);
        imageLoader = f_2.a();
        // All three placeholder slots show the same loading image.
        imageOptions = new e_2()
                .a(true)
                .b(true)
                .a(R.drawable.loading1)
                .b(R.drawable.loading1)
                .c(R.drawable.loading1)
                .b()
                .a()
                .a(com.b.a.b.a.e.IN_SAMPLE_INT)
                .c();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With the footer enabled, the last position always shows the footer instead of a picture.
        if (getEnabled() && position == items.size() - 1) {
            convertView = prepareFootView(parent);
        } else {
            PosterHolder holder;
            // A footer view cannot be reused as a picture row, so it is treated like a missing
            // view and a new row is inflated.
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

            // Requests the thumbnail at the item's width.
            String url = UrlResolver.resolve(path, width);
            imageLoader.a(url, holder.thumbnail, imageOptions);
        }

        return convertView;
    }
}
