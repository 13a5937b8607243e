package renterix.me.vms.player;

import java.util.List;

/**
 * Refresh after a delete. It does not touch loading, which deletes never set.
 */
final class AdapterRefresher implements Runnable {
	final DownloadListPresenter owner;

	AdapterRefresher(DownloadListPresenter presenter) {
		owner = presenter;
	}

	@Override
	public final void run() {
		List videos = owner.adapter.getPath();
		if (videos == null || videos.size() == 0) {
			owner.showEmptyView();
		} else {
			owner.listView.closeOpenedItems();
			owner.adapter.notifyDataSetChanged();
		}
	}
}
