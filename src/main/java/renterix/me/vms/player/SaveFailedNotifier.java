/*
 * Runs on the viewer's handler when ImageSaveTask fails: shows a failure toast, dismisses the
 * progress dialog and re-enables downloading so the user can retry.
 */
package renterix.me.vms.player;

import android.widget.Toast;

import renterix.me.vms.R;

final class SaveFailedNotifier implements Runnable {

	final ImageSaveTask task;

	SaveFailedNotifier(ImageSaveTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Toast.makeText(task.viewer.activity,
				task.viewer.activity.getString(R.string.download_failure),
				Toast.LENGTH_SHORT).show();
		task.progressDialog.dismiss();
		task.viewer.setDownloadEnabled(true);
	}
}
