package renterix.me.vms.player;

import android.view.View;

import cn.pellador.player.CorePlayer;

import renterix.me.vms.R;
import renterix.me.vms.lib.util.MediaFileUtils;

// Restarts the video at its current position with another decoder mode after a playback error.
final class ErrorPlaybackRunnable implements Runnable {

    final VideoPlayController owner;
    final int state;

    ErrorPlaybackRunnable(VideoPlayController owner, int state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void run() {
        String message = owner.activity.getResources().getString(R.string.loading);
        owner.showLoading(message);
        long currentPosition = 0;
        if (owner.videoView != null) {
            currentPosition = owner.videoView.getCachedPosition();
            owner.videoView.setVisibility(View.GONE);
            owner.videoView.stop();
        }
        // State 1 never shows the message. Other states show it only while decodeSwitching is set.
        if (state != 1 && owner.decodeSwitching) {
            owner.showError(state == 2 ? R.string.unavailable_Hardwaresolution_plus : R.string.unavailable_Hardwaresolution);
        }
        // stopPlayer clears the controller's path; the retry plays the same one
        String videoPath = owner.videoPath;
        owner.stopPlayer();
        // The decoder is chosen by state. State 0 picks 2, or 0 for m3u8. State 2 picks 0, or 1
        // for m3u8 when the hardware codec level is below 2. State 1 picks 3. Any other state
        // leaves the mode unchanged.
        if (state == 0) {
            if (!MediaFileUtils.isM3u8File(videoPath)) {
                owner.videoView.switchDecoderMode(2);
            } else {
                owner.videoView.switchDecoderMode(0);
            }
        } else {
            if (state == 2) {
                if (!MediaFileUtils.isM3u8File(videoPath) || CorePlayer.ntGetHwCodecLevel() >= 2) {
                    owner.videoView.switchDecoderMode(0);
                } else {
                    owner.videoView.switchDecoderMode(1);
                }
            } else {
                if (state == 1) {
                    owner.videoView.switchDecoderMode(3);
                }
            }
        }
        // The last polled position, read before stop and stopPlayer are called, is used
        // to resume.
        owner.videoView.setErrorVideoPath(owner.activity, videoPath, currentPosition, R.string.unavailable_Hardwaresolution_plus, owner.gpuMode);
        owner.videoView.setVisibility(View.VISIBLE);
    }
}
