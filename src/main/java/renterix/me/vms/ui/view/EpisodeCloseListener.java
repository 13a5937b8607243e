/*
 * Close-button handler for EpisodeSelectPopup. It dismisses any showing tip popup first and then
 * the episode popup itself.
 */
package renterix.me.vms.ui.view;

import android.view.View;

final class EpisodeCloseListener implements View.OnClickListener {

	final EpisodeSelectPopup popup;

	EpisodeCloseListener(EpisodeSelectPopup selectPopup) {
		popup = selectPopup;
	}

	@Override
	public final void onClick(View view) {
		if (popup.tipPopup != null && popup.tipPopup.isShowing()) {
			popup.tipPopup.dismiss();
		}
		popup.dismiss();
	}
}
