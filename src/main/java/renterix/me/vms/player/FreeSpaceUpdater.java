/*
 * UI-thread job that re-reads the download folder's free space into the presenter's label.
 */
package renterix.me.vms.player;

final class FreeSpaceUpdater implements Runnable {
	final DownloadListPresenter owner;

	FreeSpaceUpdater(DownloadListPresenter presenter) {
		owner = presenter;
	}

	@Override
	public final void run() {
		owner.updateFreeSpace();
	}
}
