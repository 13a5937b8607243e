package renterix.me.vms.player;

import java.util.List;

import org.selvevel.download.task.VmfDownloadTask;

/**
 * Refresh after a delete. It does not touch loading, which deletes never set.
 */
final class AdapterRefresher implements Runnable {
	final DownloadListPresenter owner;
	/** The deleted row's task, taken out of the adapter's list here on the UI thread. */
	final VmfDownloadTask task;

	AdapterRefresher(DownloadListPresenter presenter, VmfDownloadTask task) {
		owner = presenter;
		this.task = task;
	}

	@Override
	public final void run() {
		List videos = owner.adapter.getPath();
		videos.remove(task);
		if (videos == null || videos.size() == 0) {
			owner.showEmptyView();
		} else {
			owner.listView.closeOpenedItems();
			owner.adapter.notifyDataSetChanged();
		}
	}
}
