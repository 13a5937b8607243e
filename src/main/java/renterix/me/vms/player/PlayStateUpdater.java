/*
 * Applies one player state report to the play-to fragment on the UI thread, posted by the
 * fragment's state listener. It copies quality and detail fields into the fragment and shows which
 * device is playing. It then maps the status string to the fragment's numeric play state and
 * mirrors that state to the player. Playing and pause also broadcast the report to app listeners,
 * error disables all controls but play/pause, and stop closes the activity.
 */
package renterix.me.vms.player;

import android.text.TextUtils;
import android.view.View;

import org.selvevel.lib.playback.MediaState;
import org.selvevel.lib.playback.PlayStatusDetail;

import renterix.me.vms.R;
import renterix.me.vms.lib.util.StringUtils;
import renterix.me.vms.lib.util.VmsLogger;

final class PlayStateUpdater implements Runnable {

	final PlayToVideoFragment owner;
	final MediaState state;

	PlayStateUpdater(PlayToVideoFragment controller, MediaState value) {
		owner = controller;
		state = value;
	}

	@Override
	public void run() {
		String playstate = state.status;

		// vmfQuality is true only for the exact format "vmf"; a null format gives false.
		owner.vmfQuality = "vmf".equals(state.format);
		owner.quality = state.quality;
		owner.bitrate = state.bitrate;
		VmsLogger.info("Quality: " + state.format + "  " + owner.quality);

		PlayStatusDetail detail = state.detail;

		// Without detail, the chapter, 3D, display mode and speed fields keep their previous
		// values.
		if (detail != null) {
			owner.chapter = detail.chapter;
			owner.chapterTotal = detail.chapterTotal;
			owner.is3d = detail.threeD;
			owner.displayMode = detail.displayMode;
			owner.fastForwardSpeed = detail.fastForward;
			owner.rewindSpeed = detail.rewind;
		}

		String deviceName = owner.player.getDeviceName();
		if (!TextUtils.isEmpty(deviceName)) {
			owner.loadingView.setVisibility(View.GONE);
			owner.messageView.setVisibility(View.VISIBLE);
			// The resource text marks where the device name goes with "|", which replace fills in.
			String str = owner.resources.getString(R.string.playto_where)
					.replace("|", deviceName);
			owner.messageView.setText(str);
		}

		// loading播放
		if ("prepare".equals(playstate)) {
			VmsLogger.info("playState:PREPARE");
			owner.playState = 7;
			owner.player.setState(owner.playState);
		} else if ("loading".equals(playstate)) {
			owner.playState = 2;
			owner.player.setState(owner.playState);
			VmsLogger.info("playState:LOADING");

			// play播放
		} else if ("playing".equals(playstate)) {
			VmsLogger.info("playState:PLAYING");
			owner.playState = 0;
			owner.player.setState(owner.playState);
			owner.playPauseButton.setImageResource(R.drawable.btn_playto_pause);
			// Entering playing resets both speed ladders, so the next fast forward or rewind
			// starts at its first step.
			owner.fastForwardIndex = 0;
			owner.rewindIndex = 0;
			owner.fastForwardSpeed = null;
			owner.rewindSpeed = null;
			PlayToVideoFragment.notifyPlayTo("refresh.playto.status", state);
			// pause播放
		} else if ("pause".equals(playstate)) {
			VmsLogger.info("playState:PAUSE");
			owner.playState = 1;
			owner.player.setState(owner.playState);
			owner.playPauseButton.setImageResource(R.drawable.btn_playto_play);
			PlayStatusDetail detail1 = state.detail;
			if (detail1 != null) {
				long len = detail1.duration;
				long len2 = detail1.position;
				if (len > 0) {
					owner.duration = len;

					// Progress is kept in thousandths and computed in long. For example, position
					// 30000 of duration 120000 gives 250.
					int pro = (int) (1000L * len2 / len);
					owner.progressBar.setProgress(pro);

					String currentTime = StringUtils.formatDuration(len2);
					if (owner.currentTimeView != null) {
						owner.currentTimeView.setText(currentTime);
					}

					if (owner.remainingTimeView != null) {
						owner.remainingTimeView.setText("-"
								+ StringUtils.formatDuration((len - len2)));
					}
				}
			}

			PlayToVideoFragment.notifyPlayTo("refresh.playto.status", state);
			// 错误播放
		} else if ("error".equals(playstate)) {
			VmsLogger.info("playState:ERROR");
			owner.handler3.removeMessages(0);
			owner.playState = 4;
			owner.player.setState(owner.playState);
			owner.loadingView.setVisibility(View.GONE);
			owner.messageView.setVisibility(View.VISIBLE);
			owner.messageView.setText(R.string.playto_play_error);
			owner.setControlsEnabled(false);
			// Play/pause stays usable because the fragment's click handler treats state 4 as a
			// request to cast again.
			owner.playPauseButton.setEnabled(true);
			owner.released = true;
			// stop播放
		} else if ("stop".equals(playstate)) {

			// A stop that arrives after an error is ignored, so the error message stays on screen
			// and the activity stays open.
			if (owner.playState != 4) {
				owner.playState = 3;
				owner.player.setState(owner.playState);

				PlayToVideoFragment.notifyPlayTo("refresh.playto.close", null);

				VmsLogger.info("playState:STOP");

				if (owner.posterDialog != null) {
					owner.posterDialog.dismiss();
				}

				owner.handler3.removeMessages(0);
				owner.activity.setResult(100);
				owner.activity.finish();
			}
		}
	}
}
