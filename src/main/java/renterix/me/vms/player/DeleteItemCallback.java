/*
 * Handles the server's answer to deleting one history record. On success, it looks up the record's
 * row position from the shared position map and removes the record from the map, the selected ids
 * and the adapter's live list. It then refreshes the delete button and redraws the list. When the
 * live list ends up empty, it also switches to the empty state and leaves selection mode. On
 * failure, it shows a toast.
 */
package renterix.me.vms.player;

import android.view.View;

import java.util.List;
import java.util.Map;

import renterix.me.vms.R;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class DeleteItemCallback extends ResultHolder<Boolean> {
	final DeleteDialogListener controller;
	final Map positionMap;
	final Integer itemIndex;
	final List selectedList;
	final List visibleList;
	final List copyList;

	DeleteItemCallback(DeleteDialogListener ondeletedialoglistener
						, Map map
						, Integer integer
						, List list
						, List list1
						, List list2) {
		this.controller = ondeletedialoglistener;
		this.positionMap = map;
		this.itemIndex = integer;
		this.selectedList = list;
		this.visibleList = list1;
		this.copyList = list2;
	}

	@Override
	public void run() {
		if (value.booleanValue()) {
			// The position was recorded when the dialog was confirmed, so it refers to the
			// snapshot and not to the live list.
			int position = ((Integer) positionMap.get(itemIndex)).intValue();
			positionMap.remove(itemIndex);
			// itemIndex is an Integer, so List.remove(Object) removes the id by value and not the
			// element at that index.
			selectedList.remove(itemIndex);
			// The row object is taken from the unchanged copy; for example, with rows A, B, C
			// where A and C are selected, deleting A first still lets C be found at saved position
			// 2.
			visibleList.remove(copyList.get(position));
			controller.controller.adapter.updateDeleteButton(false);
			if (visibleList.size() == 0) {
				HistoryController.showContent(controller.controller, Boolean.valueOf(false));
				controller.controller.filterBar.setVisibility(View.GONE);
				controller.controller.adapter.setSelectionMode(0);
			}
			controller.controller.adapter.notifyDataSetChanged();
		} else {
			controller.controller.showToast(R.string.clear_history_failed);
		}
	}
}
