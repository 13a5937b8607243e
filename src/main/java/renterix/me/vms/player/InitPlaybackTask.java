/*
 * Runs once the player connection is ready. It reads the player state into the fragment, shows the
 * pause icon when the state is 0, enables the controls and then notifies the fragment.
 */
package renterix.me.vms.player;

import renterix.me.vms.R;

final class InitPlaybackTask implements Runnable {
	final PlayToVideoFragment owner;

	InitPlaybackTask(PlayToVideoFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void run() {
		owner.playState = owner.player.getState();
		if (owner.playState == 0) {
			owner.playPauseButton.setImageResource(R.drawable.btn_playto_pause);
		}
		owner.setControlsEnabled(true);
		PlayToVideoFragment.onPlayerReady(owner);
	}
}
