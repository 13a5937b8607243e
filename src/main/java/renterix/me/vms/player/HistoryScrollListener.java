/*
 * Feeds scroll events to HistoryController: every scroll updates the last visible position, and
 * every scroll-state change asks the controller whether to load the next page.
 */
package renterix.me.vms.player;

import android.widget.AbsListView;

final class HistoryScrollListener implements AbsListView.OnScrollListener {
	final HistoryController controller;

	HistoryScrollListener(HistoryController historycontroller) {
		this.controller = historycontroller;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		controller.checkLoadMore();
	}

	@Override
	public final void onScroll(AbsListView view, int firstItemIndex, int itemCount, int totalItemCount) {
		// For example, first position 10 with 8 rows visible gives 17.
		controller.lastVisibleIndex = firstItemIndex + itemCount - 1;
	}
}
