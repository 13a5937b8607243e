/*
 * Runs on the viewer's handler after a successful save: shows a success toast, dismisses the
 * progress dialog, re-enables downloading and asks the media scanner to index the new file.
 */
package renterix.me.vms.player;

import android.media.MediaScannerConnection;
import android.widget.Toast;

import java.io.File;

import renterix.me.vms.R;

final class MediaScanNotifier implements Runnable {

	final ImageSaveTask task;
	final File file;

	MediaScanNotifier(ImageSaveTask task, File file) {
		this.task = task;
		this.file = file;
	}

	@Override
	public final void run() {
		Toast.makeText(task.viewer.activity,
				task.viewer.activity.getString(R.string.download_success),
				Toast.LENGTH_SHORT).show();
		task.progressDialog.dismiss();
		task.viewer.setDownloadEnabled(true);
		// Null MIME types let the scanner infer the type from the file.
		MediaScannerConnection.scanFile(task.viewer.activity,
				new String[] { file.getAbsolutePath() }, null, null);
	}
}
