/*
 * Drives the visible state of a FileImageView during an image load. While loading, the
 * placeholder, progress bar and percentage text show. On failure only the placeholder remains. The
 * view's loadCallback, when set, is notified on both failure and completion.
 */
package renterix.me.vms.ui.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class FileImageLoadListener extends SimpleImageLoadingListener {

	final FileImageView imageView;

	FileImageLoadListener(FileImageView fileImageView) {
		super();
		imageView = fileImageView;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
		imageView.contentImage.setVisibility(View.INVISIBLE);
		imageView.placeholderImage.setVisibility(View.VISIBLE);
		imageView.progressBar.setVisibility(View.VISIBLE);
		imageView.progressText.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		imageView.contentImage.setVisibility(View.INVISIBLE);
		imageView.placeholderImage.setVisibility(View.VISIBLE);
		imageView.progressBar.setVisibility(View.GONE);
		imageView.progressText.setVisibility(View.GONE);
		if (imageView.loadCallback != null)
			imageView.loadCallback.onFinished();
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// The views switch to the loaded image only when a loadCallback is set and a bitmap
		// arrived. Otherwise the indicators stay as they were, and only the callback, if any,
		// fires.
		if (imageView.loadCallback != null && bitmap != null) {
			imageView.contentImage.setVisibility(View.VISIBLE);
			imageView.placeholderImage.setVisibility(View.GONE);
			imageView.progressBar.setVisibility(View.GONE);
			imageView.progressText.setVisibility(View.GONE);
			imageView.loadCallback.onFinished();
		} else if (imageView.loadCallback != null)
			imageView.loadCallback.onFinished();
	}

}
