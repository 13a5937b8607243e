/*
 * Relays download task lifecycle callbacks to EventBus under fixed event names. The completion
 * path also hands the task to the service's DownloadManager through finishTask. Completed, started
 * and failed are skipped when the task state is 8, while created, progress, paused, canceled and
 * pending always post. Progress, pause and failure share the update_download name, so listeners
 * must read the task itself to tell them apart.
 */
package org.selvevel.download.service;

import org.selvevel.download.event.EventBus;
import org.selvevel.download.log.DownloadLogger;
import org.selvevel.download.task.DownloadTask;
import org.selvevel.download.task.DownloadTaskListener;
import org.selvevel.download.task.VmfDownloadTask;

final class DownloadEventForwarder implements DownloadTaskListener {
	final VmsDownloadService service;

	DownloadEventForwarder(VmsDownloadService service) {
		this.service = service;
	}

	@Override
	public final void onCompleted(DownloadTask task) {
		
		if (task.getState() != 8) {
			final String taskId = task.getFileInfo().getTitle();
			if(taskId != null) {
				final int index = taskId.lastIndexOf(".");
				if(index != -1) {
					taskId.substring(0, index);
				}
			}
			// finishTask runs before the success event is posted, so listeners receive the task
			// after the manager call has returned.
			service.taskManager.finishTask((VmfDownloadTask)task);
			DownloadLogger.info("next send success");
			EventBus.getInstance().post("download_success", task);
		}
	}

	@Override
	public final void onStarted(DownloadTask task) {
		
		if (task.getState() != 8) {
			final String taskId = task.getFileInfo().getTitle();
			if(taskId != null) {
				final int index = taskId.lastIndexOf(".");
				if(index != -1) {
					taskId.substring(0, index);
				}
			}
			EventBus.getInstance().post("start_download", task);
		}
	}

	@Override
	public final void onFailed(DownloadTask task) {
		
		if (task.getState() != 8) {
			final String taskId = task.getFileInfo().getTitle();
			if(taskId != null) {
				final int index = taskId.lastIndexOf(".");
				if(index != -1) {
					taskId.substring(0, index);
				}
			}
			EventBus.getInstance().post("update_download", task);
		}
	}

	@Override
	public final void onCreated(DownloadTask task) {
		// Creation is posted under the name waiting_failed and pending under download_pause_down,
		// and listeners must match these exact strings.
		EventBus.getInstance().post("waiting_failed", task);
	}

	@Override
	public final void onProgress(DownloadTask task) {
		
		// The logged values are the file info's title, date-added and last-played fields, and
		// DownloadCallback stores the converted size in the last of these.
		DownloadLogger.info(task.getFileInfo().getTitle() + " " + task.getFileInfo().getDateAdded() + " " + task.getFileInfo().getLastPlayed());
		EventBus.getInstance().post("update_download", task);
	}

	@Override
	public final void onPaused(DownloadTask task) {
		EventBus.getInstance().post("update_download", task);
	}

	@Override
	public final void onCanceled(DownloadTask task) {
		EventBus.getInstance().post("delete_download", task);
	}

	@Override
	public final void onPending(DownloadTask task) {
		EventBus.getInstance().post("download_pause_down", task);
	}
}
