/*
 * Supplies full-screen image pages to a GalleryViewPager, one FileImageView per media item. Each
 * page is built fresh with the current manager, completion callback and display options, then
 * starts loading its item, and the primary page's content view is stored on the pager. Call
 * setManager and setViewListener before pages are instantiated, since a page reads them only when
 * created.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

import jsonrpc.api.core.MediaItem;

import renterix.me.vms.lib.remote.callback.BaseCallback;
import renterix.me.vms.player.PhotoViewer;
import renterix.me.vms.ui.view.CompletionCallback;
import renterix.me.vms.ui.view.FileImageView;
import renterix.me.vms.ui.view.GalleryViewPager;

public final class ImagePagerAdapter extends BasePagerAdapter<MediaItem> {

	private PhotoViewer settings;
	private BaseCallback manager;
	protected CompletionCallback viewListener;
	DisplayImageOptions displayOptions;

	public ImagePagerAdapter(Context context, List<MediaItem> items,
			PhotoViewer settings, String idFile) {
		super(context, items);
		this.settings = settings;

		// Skips the disk cache, scales down exactly to the target size, and passes idFile to the
		// image downloader as the extra object of each request.
		displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisk(false)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).extraForDownloader(idFile)
				.displayer(new SimpleBitmapDisplayer()).build();

	}

	@Override
	public final void setPrimaryItem(ViewGroup container, int position, Object object) {
		if (container != null && object != null) {
			GalleryViewPager pager = (GalleryViewPager) container;
			FileImageView imageView = (FileImageView) object;

			// The casts need the container to be a GalleryViewPager and the page object to be the
			// FileImageView returned by instantiateItem.
			pager.currentView = imageView.getContentView();
		}
	}
	
	public final void setManager(final BaseCallback manager) {
	    this.manager = manager;
	}

	public final void setViewListener(final CompletionCallback completionCb) {
		this.viewListener = completionCb;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		FileImageView view = new FileImageView(context, settings);
		view.setTag(position);
		view.setManager(manager);
		view.setCompletionCallback(viewListener);
		view.loadImage(items.get(position), displayOptions);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(view, 0);

		// Return the View
		return view;
	}

    @Override
    public final int getItemPosition(final Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so changed items are reloaded.
        return POSITION_NONE;
    }
}
