package renterix.me.vms.player;

import android.view.ViewTreeObserver;

/**
 * Updates the header panel state from the current scroll offset after each
 * layout pass.
 * 
 */
final class PanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final DetailPanel panel;

	PanelLayoutListener(DetailPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onGlobalLayout() {
		// Never animates, because a layout pass is not a user scroll.
		panel.updatePanel(panel.scrollView.getScrollY(), false);
	}
}
