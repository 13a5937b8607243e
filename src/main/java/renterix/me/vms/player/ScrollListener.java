/*
 * Forwards list scroll events to its BannerListBase: every scroll updates the owner's
 * lastVisibleItem and calls onScrolled, and only a return to the idle state calls onScrollIdle.
 */
package renterix.me.vms.player;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import renterix.me.vms.lib.util.VmsLogger;

final class ScrollListener implements OnScrollListener {
	final BannerListBase owner;

	ScrollListener(BannerListBase owner) {
		this.owner = owner;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		VmsLogger.info("onScrollStateChanged" + scrollState);
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			owner.onScrollIdle(view);
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
		default:
			break;
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// If the first visible row is 10 and 5 rows are visible, this gives 14.
		owner.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
		owner.onScrolled();
	}
}
