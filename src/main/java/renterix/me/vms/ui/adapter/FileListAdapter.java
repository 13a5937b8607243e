/*
 * Shows a list of file items, each row with its label and a thumbnail loaded through the shared
 * image loader. Each row is built once and then recycled through a holder kept in the view tag. A
 * thumbnail that is not a full http address is turned into a server address by UrlResolver before
 * loading.
 */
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

import jsonrpc.api.call.model.ChannelsModel.FileItem;
import jsonrpc.api.util.UrlResolver;

import renterix.me.vms.R;

/**
 * 文件列表适配器
 *
 */
public final class FileListAdapter extends BaseListAdapter<FileItem> {
    /**
     * Images are cached in memory and on disk, downsampled by an integer factor and decoded as
     * RGB_565. The file_loading drawable covers the loading, empty and failed cases alike.
     */
    protected DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;

    public FileListAdapter(Context context) {
        super(context);
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.file_loading)
                .showImageForEmptyUri(R.drawable.file_loading)
                .showImageOnFail(R.drawable.file_loading)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileItemHolder holder;

        // A fresh row is inflated only when no recycled view is given. Its holder is stored as the
        // tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.file_list_item, null);
            holder = new FileItemHolder(this);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.file_thumbnail);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);

        } else {
            holder = (FileItemHolder) convertView.getTag();
        }

        FileItem item = items.get(position);
        holder.name.setText(item.label);

        // Rows without a thumbnail show the empty-uri placeholder.
        if (!TextUtils.isEmpty(item.thumbnail)) {
            // 完整地址直接使用,否则拼成服务器地址
            String cover = (item.thumbnail).startsWith("http://") ? item.thumbnail : UrlResolver.resolve(items.get(position).thumbnail);
            imageLoader.displayImage(cover, holder.thumbnail, displayOptions);
        } else {
            // The loader is called with null rather than skipped, so a recycled row's old picture
            // is replaced instead of staying visible.
            imageLoader.displayImage(null, holder.thumbnail, displayOptions);
        }

        return convertView;
    }

}
