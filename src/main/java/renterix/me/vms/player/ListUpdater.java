/*
 * Applies a loaded task list on the UI thread: a null or empty list shows the empty view;
 * otherwise the adapter takes the items and is reattached to the list view.
 */
package renterix.me.vms.player;

import java.util.List;

final class ListUpdater implements Runnable {
	final List list;
	final DownloadListPresenter owner;

	ListUpdater(DownloadListPresenter presenter, List list) {
		owner = presenter;
		this.list = list;
	}

	@Override
	public final void run() {
		if (list == null || list.size() == 0) {
			owner.showEmptyView();
		} else {
			owner.showListView();
			owner.adapter.setItems(list,false);
			owner.listView.setAdapter(owner.adapter);
		}
	}
}
