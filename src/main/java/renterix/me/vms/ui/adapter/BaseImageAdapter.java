/*
 * Base for list adapters that show one remote image per item. Subclasses call loadImage, which
 * resolves the path with UrlResolver and passes it to the shared ImageLoader with memory and disk
 * caching, EXIF-aware sampling and RGB_565 bitmaps.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import jsonrpc.api.util.UrlResolver;

/**
 * 带图片BaseListAdapter的基类
 * 
 * @param <T>
 */
public abstract class BaseImageAdapter<T> extends BaseListAdapter<T> {

	// 图片的显示选项
	protected DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.resetViewBeforeLoading(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

	public BaseImageAdapter(Context context) {
		super(context);
	}

	/**
	 * A null or empty path clears the image view and returns early.
	 */
	protected final void loadImage(String iconPath, ImageView imageView) {
		if (iconPath == null || TextUtils.isEmpty(iconPath)) {
			// Cancelling first keeps a load started for this recycled view's previous row from
			// filling the view after it has been cleared.
			ImageLoader.getInstance().cancelDisplayTask(imageView);
			imageView.setImageDrawable(null);
			return;
		}
		iconPath = UrlResolver.resolve(iconPath);
		ImageLoader.getInstance().displayImage(iconPath , imageView, imageOptions);
	}
}
