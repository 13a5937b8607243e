/*
 * Applies a page of history records returned for a range request from HistoryController. It clears
 * the in-flight flag and stores the server's end and total. For a fresh load it replaces the
 * adapter contents, while for a scroll load it appends. It attaches the footer and adapter on
 * first data, and removes the footer and sets noMoreData on the last page. A null result or no
 * items shows the empty state.
 */
package renterix.me.vms.player;

import android.util.Log;
import android.view.View;

import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.util.VmsLogger;

final class HistoryLoadCallback extends ResultHolder<jsonrpc.api.result.HistoryResult> {
	final HistoryController controller;

	HistoryLoadCallback(HistoryController historycontroller) {
		this.controller = historycontroller;
	}

	@Override
	public void run() {
		controller.requesting = false;
		if (controller.loadingView != null) {
			controller.loadingView.setVisibility(View.GONE);
		}
		// value is null-checked here, and again before the check below reads value.items.
		if (value != null) {
			controller.loadedCount = value.end;
			controller.totalCount = value.total;
		}
		// A fresh load or refresh clears the old rows; a scroll load keeps them.
		if (!controller.loadingMore) {
			controller.adapter.clearItems();
		}
		HistoryController.resetLoadingMore(controller);
		VmsLogger.info("endSize" + controller.loadedCount + "totalSize" + controller.totalCount);
		if (controller.totalCount != 0 && controller.loadedCount != 0 && value != null && value.items != null && value.items.size() != 0) {
			if (value != null && value.items != null && value.items.size() > 0) {
				HistoryController.showContent(controller, true);
				// A page starting at 0 replaces the rows, and any later page is appended.
				if (value.start == 0)
					controller.adapter.setItems(value.items, false);
				else {
					controller.adapter.addItems(value.items);
				}
				// The footer is added before the adapter is set, and only the first time; older
				// Android versions reject addFooterView after setAdapter.
				if (controller.listView.getAdapter() == null) {
					controller.listView.addFooterView(controller.footView);
					controller.listView.setAdapter(controller.adapter);
				}
				Log.i("AbstractController", "mAdapter" + controller.adapter.getPath().size());
				int offset = value.start;
				// The last page is reached when every record is loaded or when the page came back
				// short; for example, start 60, end 100 and pageSize 60 give 40, which is less
				// than 60, so the footer is removed.
				if (controller.adapter.getPath().size() == controller.totalCount || controller.loadedCount - offset < controller.pageSize) {
					HistoryController.markNoMoreData(controller);
					controller.listView.removeFooterView(controller.footView);
				}
			}
		} else {
			HistoryController.showContent(controller, false);
		}
	}
}
