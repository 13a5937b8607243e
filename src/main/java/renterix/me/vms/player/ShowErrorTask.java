/*
 * Switches the playback screen into the disconnected state. It hides the controls, the popup and
 * the loading view, shows the server-disconnect message and disables the controls.
 */
package renterix.me.vms.player;

import renterix.me.vms.R;
import android.view.View;

final class ShowErrorTask implements Runnable {
	final PlayToVideoFragment owner;

	ShowErrorTask(PlayToVideoFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void run() {
		PlayToVideoFragment.hideControls(this.owner);
		PlayToVideoFragment.popupLayout.setVisibility(View.GONE);
		this.owner.loadingView.setVisibility(View.GONE);
		this.owner.messageView.setVisibility(View.VISIBLE);
		this.owner.messageView.setText(R.string.prompt_toast_disconnect_server);
		this.owner.setControlsEnabled(false);
	}
}
