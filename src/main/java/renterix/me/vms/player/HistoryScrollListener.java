package renterix.me.vms.player;

import renterix.me.vms.pla.lib.internal.e;

final class HistoryScrollListener implements e {
	final HistoryController controller;

	HistoryScrollListener(HistoryController historycontroller) {
		this.controller = historycontroller;
	}

	@Override
	public final void a() {
		controller.checkLoadMore();
	}

	@Override
	public final void a(int firstItemIndex, int itemCount) {
		// Index of the last visible item; e.g. first 10 and count 5 gives 14.
		controller.lastVisibleIndex = firstItemIndex + itemCount - 1;
	}
}
