/*
 * Switches a player screen from local playback to an AirPlay session: unless airPlayState is 0 it
 * sets state 3, stops and releases the local player, shows the device name in the controls view,
 * applies the audio mode, sets paused to true, refreshes and shows the controls, and starts the
 * server last.
 */
package renterix.me.vms.player;

import android.view.View;

final class AirPlayStartTask implements Runnable {
	
	final AirPlayCallback callback;

	AirPlayStartTask(AirPlayCallback callback) {
		this.callback = callback;
	}

	public final void run() {
		if (this.callback.owner.airPlayState != 0) {
			
			callback.owner.airPlayState = 3;
			callback.owner.playerController.stop();
			callback.owner.playerController.release();

			callback.owner.controlsView.setText(
					callback.request.getName());
			callback.owner.videoView.setIsAirPlay(true);
			callback.owner.controlsView.setVisibility(View.VISIBLE);

			if (callback.owner.playerController != null) {
				callback.owner.playerController.setVolume(callback.owner.audioMode);
			}
			callback.owner.hideLoadingDialog();
			callback.owner.paused = true;
			callback.owner.controller.refreshControls();
			callback.owner.controller.showControls();
			
			callback.owner.startServer();
		}
	}
}
