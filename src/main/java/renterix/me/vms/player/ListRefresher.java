package renterix.me.vms.player;

import java.util.List;

/**
 * Refresh after a cancel. Open swipe rows are closed before redrawing so no stale row stays open.
 */
final class ListRefresher implements Runnable {
	final DownloadListPresenter owner;

	ListRefresher(DownloadListPresenter presenter) {
		owner = presenter;
	}

	@Override
	public final void run() {
		List tasks = owner.adapter.getPath();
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
