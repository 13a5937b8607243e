/*
 * Shows folder entries as a name plus thumbnail. getView reuses rows through ListItemViews tags
 * and normalizes each thumbnail path before handing it to one ImageLoader. Its options show the
 * default movie cover while loading, for an empty URI and on failure.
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
 * 与ChannelsModel.FileItem的Adapter
 */
public final class FileItemAdapter extends BaseListAdapter<FileItem> {

	private ImageLoader imageLoader = ImageLoader.getInstance();
	// 图片显示选项，使用默认封面图
	private DisplayImageOptions displayOptions = 
			new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.showImageOnLoading(R.drawable.default_movie_cover)
					.showImageForEmptyUri(R.drawable.default_movie_cover)
					.showImageOnFail(R.drawable.default_movie_cover)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.considerExifParams(true)
					.resetViewBeforeLoading(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

	public FileItemAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ListItemViews itemViews;
		if (view == null) {
			view = inflater.inflate(R.layout.folder_list_item, null);
			itemViews = new ListItemViews(this);
			itemViews.imageView = (ImageView) view.findViewById(R.id.iv_icon);
			itemViews.textView = (TextView) view.findViewById(R.id.tv_name);
			view.setTag(itemViews);
		} else {
			itemViews = (ListItemViews) view.getTag();
		}

		final FileItem fileItem = items.get(position);
		final String name = fileItem.name;
		String iconPath = fileItem.thumbnail;

		itemViews.textView.setText(name);
		if (!TextUtils.isEmpty(iconPath)) {
			if (!iconPath.startsWith("http://")) {
				iconPath = UrlResolver.resolve(iconPath);
			}
		} else {
			iconPath = "";
		}
		imageLoader.displayImage(iconPath, itemViews.imageView, displayOptions);
		return view;
	}
}
