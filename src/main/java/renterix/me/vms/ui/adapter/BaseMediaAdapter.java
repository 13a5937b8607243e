/*
 * Base for cover-image grid adapters. bindItemView inflates or reuses a poster cell, sets its
 * title, loads its cover through ImageLoader and shows or hides a count badge. prepareFootView
 * lazily builds a single screen-wide FootView that is kept and returned by later calls, and
 * setFootStatus updates it. The footer is held in a field so that bindItemView can avoid reusing
 * it as a normal cell.
 */
package renterix.me.vms.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import jsonrpc.api.util.UrlResolver;
import renterix.me.vms.R;
import renterix.me.vms.ui.view.FootView;

/**
 * 带封面的adapter的基类
 * 
 * @param <T>
 */
public abstract class BaseMediaAdapter<T> extends  BaseListAdapter<T> {

	// 封面图片的显示选项
	protected DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.resetViewBeforeLoading(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

    public BaseMediaAdapter(Context context) {
        super(context);
    }

    /**
     * Defaults to true. It is only stored and read here; VideoGridAdapter sets it to false.
     */
    protected boolean enabled = true;

	public final boolean getEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
     * 绑定一个带封面的item，showCount为true时显示count
     */
    public final View bindItemView(View view, String title, String iconPath,
            boolean showCount, int count) {

        MediaViewHolder holder;

        // A recycled view that is the footer has no MediaViewHolder tag, so a fresh cell is
        // inflated instead of casting its tag.
        if (view == null || view != null && view == footView) {
            view = inflater.inflate(R.layout.poster_inner_grid_item, null);
            holder = new MediaViewHolder(this);
            holder.imageView = (ImageView) view
                    .findViewById(R.id.inner_grid_item_icon);
            holder.titleView = (TextView) view
                    .findViewById(R.id.inner_grid_item_title);
            holder.countView = (TextView) view.findViewById(R.id.count_view);
            holder.countView.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (MediaViewHolder) view.getTag();
        }
        holder.titleView.setText(title);
        iconPath = UrlResolver.resolve(iconPath);
        ImageLoader.getInstance().displayImage(iconPath,
                holder.imageView, imageOptions);
        if (showCount) {
            holder.countView.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the int into text, e.g. 12 becomes "12".
            holder.countView.setText("" + count);
        } else {
            holder.countView.setVisibility(View.GONE);
        }

        return view;
    }

    protected FootView footView;

    /**
     * 准备一个FootView
     */
    public final View prepareFootView(View parent) {
        if (footView == null) {
            int width;
            // The cast requires the adapter's context to be an Activity. It is used only to read
            // the display width in pixels.
            Activity activity = (Activity) context;
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            width = metrics.widthPixels;
            footView = new FootView(parent.getContext());
            // 为FootView添加布局
            AbsListView.LayoutParams lParams = new AbsListView.LayoutParams(
                    width, AbsListView.LayoutParams.WRAP_CONTENT);
            footView.setPadding(0, 0, 0, 0);
            footView.setLayoutParams(lParams);
        }
        // Each call resets the status to 0, even when the footer already existed.
        setFootStatus(0);
        return footView;
    }

    /**
     * Does nothing until prepareFootView has created the footer.
     */
    public final void setFootStatus(int status) {
        if (footView != null) {
            footView.setStatus(status);
        }
    }

    public final FootView getFootView() {
        return footView;
    }
}
