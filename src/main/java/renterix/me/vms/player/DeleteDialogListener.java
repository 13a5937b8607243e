/*
 * Confirmation handler for the history delete dialog; it chooses between one delete-all request
 * and one request per selected id. It reaches the history state through the HistoryController it
 * holds, and the callbacks it creates reach that same state back through it.
 */
package renterix.me.vms.player;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import renterix.me.vms.dialog.ConfirmListener;

final class DeleteDialogListener implements ConfirmListener {
	final HistoryController controller;

	DeleteDialogListener(HistoryController historycontroller) {
		this.controller = historycontroller;
	}

	@Override
	public final void onConfirm() {
		List<Integer> ids = controller.adapter.getSelectedIds();
		Map<Integer, Integer> positions = controller.adapter.getSelectedPositions();
		// When the number of selected ids equals the adapter count, every row is selected, so a
		// single delete-all call replaces the per-item calls.
		if (ids.size() == controller.adapter.getCount()) {
			controller.historyRequest.onConfigFlag(new DeleteAllCallback(this));
		} else {
			// All per-item callbacks share this adapter list, the selected-id list and the
			// position map, and each one removes from them as its answer arrives.
			List items = controller.adapter.getPath();
			// The snapshot keeps the original order, so the saved positions still index the right
			// rows after earlier deletions have shrunk the live list.
			List copyItems = new ArrayList<>();
			copyItems.addAll(items);
			for (Integer item : ids) {
				controller.historyRequest.onConfigFlagInt(new DeleteItemCallback(this, positions, item, ids, items, copyItems),
						item.intValue());
			}
		}
	}
}
