/*
 * Scrolls the popup's season bar to the absolute horizontal position scrollOffset.
 */
package renterix.me.vms.ui.view;

final class ScrollToOffsetTask implements Runnable {

	final EpisodeSelectPopup popup;

	ScrollToOffsetTask(EpisodeSelectPopup selectPopup) {
		popup = selectPopup;
	}

	@Override
	public final void run() {
		popup.seasonScroller.scrollTo(popup.scrollOffset, 0);
	}
}
