/*
 * When run, asks the download client for the owner's activity to clear its tasks.
 */
package renterix.me.vms.player;

import org.selvevel.download.cache.ClientFactory;

/**
 * 停止下载
 */
final class StopDownloadRunnable implements Runnable {
	final ActionBarController owner;

	StopDownloadRunnable(ActionBarController controller) {
		owner = controller;
	}

	@Override
	public void run() {
		ClientFactory.getInstance(owner.activity).clearTasks();
	}
}
