/*
 * Handles the server's answer to a delete-all request made from the history selection mode. On
 * true, it empties the adapter, switches the screen to its empty state, hides the filter bar and
 * sets the selection mode back to 0. On false, it shows the clear-history-failed toast.
 */
package renterix.me.vms.player;

import android.view.View;

import renterix.me.vms.R;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class DeleteAllCallback extends ResultHolder<Boolean> {
	final DeleteDialogListener controller;

	DeleteAllCallback(DeleteDialogListener onconfirmlistener) {
		this.controller = onconfirmlistener;
	}

	@Override
	public void run() {
		if (value.booleanValue()) {
			controller.controller.adapter.clearItems();
			HistoryController.showContent(controller.controller, Boolean.valueOf(false));
			controller.controller.filterBar.setVisibility(View.GONE);
			controller.controller.adapter.setSelectionMode(0);
		} else {
			controller.controller.showToast(R.string.clear_history_failed);
		}
	}
}
