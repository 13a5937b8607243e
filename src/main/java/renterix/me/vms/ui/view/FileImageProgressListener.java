/*
 * Shows image download progress as a whole-number percentage in FileImageView's progress text.
 */
package renterix.me.vms.ui.view;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

final class FileImageProgressListener implements ImageLoadingProgressListener {

	final FileImageView imageView;

	FileImageProgressListener(FileImageView fileImageView) {
		imageView = fileImageView;
	}

	@Override
	public final void onProgressUpdate(String imageUri, View view, int current, int total) {
		// Integer division truncates, so 512 of 2048 gives 25 and 999 of 1000 gives 99.
		int progress = (current * 100) / total;
		imageView.progressText.setText((new StringBuilder(String.valueOf(progress)))
				.append("%").toString());
	}
}
