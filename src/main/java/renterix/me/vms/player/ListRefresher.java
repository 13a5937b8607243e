package renterix.me.vms.player;

import java.util.List;

import org.selvevel.download.task.VmfDownloadTask;

/**
 * Refresh after a cancel. Open swipe rows are closed before redrawing so no stale row stays open.
 */
final class ListRefresher implements Runnable {
	final DownloadListPresenter owner;
	/** The cancelled row's task, taken out of the adapter's list here on the UI thread. */
	final VmfDownloadTask task;

	ListRefresher(DownloadListPresenter presenter, VmfDownloadTask task) {
		owner = presenter;
		this.task = task;
	}

	@Override
	public final void run() {
		List tasks = owner.adapter.getPath();
		tasks.remove(task);
		if (tasks != null && tasks.size() != 0) {
			owner.listView.closeOpenedItems();
			owner.adapter.notifyDataSetChanged();
			// loading is only cleared here, and not when the list has become empty.
			owner.loading = false;
		} else {
			owner.showEmptyView();
		}
	}
}
