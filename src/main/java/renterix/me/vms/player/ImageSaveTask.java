/*
 * Downloads one image on a background executor into the public Pictures directory and reports back
 * on the viewer's handler. It posts MediaScanNotifier after a full copy and SaveFailedNotifier
 * when creating or writing the file throws. The dialog and viewer it holds are touched only by
 * those posted notifiers, not from this thread.
 */
package renterix.me.vms.player;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import jsonrpc.api.core.FileFetcher;
import renterix.me.vms.dialog.BackPressDialog;
import renterix.me.vms.lib.util.IoUtils;

final class ImageSaveTask implements Runnable {
	final BackPressDialog progressDialog;
	final PhotoViewer viewer;
	final String fileName;
	final String url;

	ImageSaveTask(PhotoViewer viewer, String url, String fileName,
			BackPressDialog dialog) {
		this.viewer = viewer;
		this.url = url;
		this.fileName = fileName;
		progressDialog = dialog;
	}

	@Override
	public final void run() {
		InputStream in = FileFetcher.getInstance().openStream(url, "/image/");
		File sdCard = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (!sdCard.exists()) {
			sdCard.mkdirs();
		}
		// A file with the same name is overwritten, since FileOutputStream truncates it.
		final File file = new File(sdCard.getAbsolutePath(), fileName);
		FileOutputStream fos = null;
		try {
			if (!file.exists())
				file.createNewFile();
			fos = new FileOutputStream(file);
			IoUtils.copy(in, fos);
			// Notify to system
			viewer.handler.post(new MediaScanNotifier(this, file));
		} catch (Exception e) {
			e.printStackTrace();
			viewer.handler.post(new SaveFailedNotifier(this));
		} finally {
			// Both streams are closed whether the copy succeeded or failed.
			IoUtils.close(in);
			IoUtils.close(fos);
		}
	}
}
