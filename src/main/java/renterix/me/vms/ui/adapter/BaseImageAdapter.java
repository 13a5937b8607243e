package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.b.f_2;

import jsonrpc.api.util.UrlResolver;

/**
 * 带图片BaseListAdapter的基类
 * 
 * @param <T>
 */
public abstract class BaseImageAdapter<T> extends BaseListAdapter<T> {

	// 图片的显示选项
	protected d_2 imageOptions = new e_2()
					.a(true)
					.b(true)
					.b()
					.a()
					.a(com.b.a.b.a.e.IN_SAMPLE_INT)
					.a(Bitmap.Config.RGB_565).c();

	public BaseImageAdapter(Context context) {
		super(context);
	}

	/**
	 * A null or empty path returns early, so the image view keeps whatever it showed before.
	 */
	protected final void loadImage(String iconPath, ImageView imageView) {
		if (iconPath == null || TextUtils.isEmpty(iconPath)) {
			return;
		}
		iconPath = UrlResolver.resolve(iconPath);
		f_2.a().a(iconPath , imageView, imageOptions);
	}
}
