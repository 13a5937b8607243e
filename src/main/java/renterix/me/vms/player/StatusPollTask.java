/*
 * Background loop for an AirPlay session that runs while the owner's paused flag is true: about
 * once per second it asks the device for playback info and applies the reply on the UI thread
 * through runOnUiThread. The loop ends when paused turns false, which happens here on a lost
 * connection or an interrupt, or elsewhere through ResumeTask or the stop posted below. It blocks
 * in sleep, so it must run off the UI thread.
 */
package renterix.me.vms.player;

import cn.pellador.airplay.ConnectionManager;
import cn.pellador.airplay.DeviceConnection;
import cn.pellador.airplay.DeviceResponse;
import cn.pellador.request.PlaybackInfoRequest;

import android.util.Log;

final class StatusPollTask implements Runnable {
	final AirPlayController owner;

	StatusPollTask(AirPlayController owner) {
		this.owner = owner;
	}

	public final void run() {
		while (this.owner.paused) {
			if (this.owner.player != null) {

				DeviceConnection conn = ConnectionManager.get(owner.player);
				if (conn != null) {
					// Server state 4 posts a stop to the UI thread, but this round's request is
					// still sent; the loop exits only after the posted code clears paused.
					if (owner.httpServer != null
							&& owner.httpServer.state == 4) {
						owner.activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								owner.paused = false;
								owner.stopIfActive();

							}
						});
					}

					final DeviceResponse response = conn
							.sendRequest(new PlaybackInfoRequest(owner.player));
					if (response != null) {
						final String content = response.getBody();
						Log.i("ActionBarController", "content" + content);
						if (content != null) {
							owner.activity.runOnUiThread(new Runnable() {
								public void run() {
									try {
										if (owner.httpServer != null) {
											int state = owner.httpServer.state;
											// Rate 0 maps to state 3 and rate 1 to state 2; any
											// other rate keeps the previous state.
											double rate = response
													.getRate();
											if (rate == 0) {
												state = 3;
											} else if (rate == 1) {
												state = 2;

											}

											owner.httpServer.state = state;
											// Position and duration are taken only while playing
											// (2) or in state 1, which can only remain from an
											// earlier value.
											if (state == 2 || state == 1) {
												owner.position = response
														.getPosition();
												owner.duration = response
														.getDuration();
												owner.playerController
														.updateProgress(
																owner.position,
																owner.duration);
											}
											// audioMode follows the play state: 1 while the rate
											// is 1 and 0 while it is 0, passed on to setVolume.
											if (state == 2) {
												owner.audioMode = 1;

												if (owner.playerController != null) {
													owner.playerController
															.setVolume(owner.audioMode);
												}
											}

											if (state == 3) {
												owner.audioMode = 0;

												if (owner.playerController != null) {
													owner.playerController
															.setVolume(owner.audioMode);
												}
											}

											Log.i("ActionBarController",
													"duration"
															+ owner.duration
															+ "position"
															+ owner.position
															+ "state"
															+ state);
										}
									} catch (NumberFormatException e) {
										Log.i("ActionBarController",
												" update error"
														+ e.getMessage());
									}
								}
							});
						}
					}

					try {
						// Sets the poll interval to about one second; an interrupt clears paused
						// and so ends the loop.
						Thread.sleep(1000);
					} catch (InterruptedException ie) {
						ie.printStackTrace();
						owner.paused = false;
					}
				} else {
					// A missing connection ends the session loop at once.
					owner.paused = false;
				}
			}
		}
	}
}
