/*
 * Scrolls the popup's season bar horizontally by scrollOffset pixels relative to its current
 * position.
 */
package renterix.me.vms.ui.view;

final class ScrollByOffsetTask implements Runnable {

	final EpisodeSelectPopup popup;

	ScrollByOffsetTask(EpisodeSelectPopup selectPopup) {
		popup = selectPopup;
	}

	@Override
	public final void run() {
		popup.seasonScroller.scrollBy(popup.scrollOffset, 0);
	}
}
