/*
 * Repaints one download row on the UI thread from its task's current state. The row's views are
 * found by tag: the file's tagline (or its title when the tagline is null) followed by "status",
 * "progress" or "bar". Any view that is not found, for example for a row not currently shown, is
 * skipped. The task's state selects which icon, text and bar values are applied.
 */
package renterix.me.vms.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.selvevel.download.task.DownloadTask;
import org.selvevel.download.task.VmfDownloadTask;

import renterix.me.vms.R;
import renterix.me.vms.lib.util.MediaFileUtils;

final class ItemStatusUpdater implements Runnable {
	final DownloadTask item;
	final DownloadListPresenter owner;

	ItemStatusUpdater(DownloadListPresenter presenter, DownloadTask task) {
		owner = presenter;
		item = task;
	}

	@Override
	public final void run() {
		VmfDownloadTask entry = (VmfDownloadTask) item;
		String key = entry.getFileInfo().getTagline();
		if (key == null) {
			key = entry.getFileInfo().getTitle();
		}
		int status = entry.getState();
		// The total size comes from getLastPlayed; in states 1 and 5 the downloaded size comes
		// from getDateAdded, and both are shown through formatSize as "downloaded/total".
		long totalSize = entry.getFileInfo().getLastPlayed();
		int progress = (int) entry.getProgress();
		int percentage = entry.getPercent();
		ImageView icon = (ImageView) owner.listView.findViewWithTag(key
				+ "status");
		TextView progressText = (TextView) owner.listView.findViewWithTag(key
				+ "progress");
		ProgressBar progressBar = (ProgressBar) owner.listView.findViewWithTag(key
				+ "bar");
		switch (status) {
		case 0:
			if (icon != null) {
				icon.setImageResource(R.drawable.icon_download_ready);
			}
			if (progressText != null) {
				progressText.setVisibility(View.INVISIBLE);
			}
			break;
		case 1:
		case 5:
			 if (icon != null) {
				 icon.setImageResource(R.drawable.icon_downloading);
			 }
			 long downloadSize = entry.getFileInfo().getDateAdded();
			 String progresss = MediaFileUtils.formatSize(downloadSize) + "/"
			 + MediaFileUtils.formatSize(totalSize);
			 StringBuilder builder = new StringBuilder(progresss);
			 if (progressText != null) {
				 progressText.setText(builder);
				 progressText.setSelected(false);
				 progressText.setVisibility(View.VISIBLE);
			 }
			 if (progressBar != null) {
				 progressBar.setProgress(progress);
				 // Secondary progress runs two points ahead of the percentage; for example, 40
				 // percent sets it to 42.
				 progressBar.setSecondaryProgress(percentage + 2);
			 }
			break;
		case 2:
			if (icon != null) {
				icon.setImageResource(R.drawable.icon_waiting_download);
			}
			if (progressText != null) {
				progressText.setSelected(false);
				progressText.setVisibility(View.VISIBLE);
			}
			break;
		case 3:
			 // Priority 1 prefixes the total with the high-priority label and every other value
			 // gets the normal label, giving "<label>/<total>".
			 int priority = entry.getPriority();
			 StringBuilder text = new StringBuilder("/"
			 + MediaFileUtils.formatSize(totalSize));
			 switch (priority) {
			 default:
			 text.insert(0,owner.activity.getResources().getString(R.string.priority_normal));
			 break;
			 case 1:
			 text.insert(0, owner.activity.getResources().getString(R.string.priority_hight));
			 break;
			 }
			
			 if (progressText != null) {
				 progressText.setText(text);
				 progressText.setSelected(true);
				 progressText.setVisibility(View.VISIBLE);
			 }
			 if (icon != null) {
				 icon.setImageResource(R.drawable.icon_waiting_download);
			 }
			break;
		// State 9 shows the waiting icon but still advances the secondary bar; states other than
		// 0, 1, 2, 3, 5 and 9 change nothing.
		case 9:
			if (icon != null) {
				icon.setImageResource(R.drawable.icon_waiting_download);
			}
			 if (progressBar != null) {
			 progressBar.setSecondaryProgress(percentage + 2);
			 }
			break;
		default:
			break;
		}
	}
}
