/*
 * Final step of the start chain. It receives the channel's file info, hides the loading view, and
 * either reports an error or fills the owner's name, path, token and session fields. On success it
 * builds the vmf URL and starts playback, either by continuing through the subtitle manager when
 * air play is active or by opening the path in the local video view.
 */
package renterix.me.vms.player;

import android.view.View;

import org.selvevel.libvdmlog.VDMLog;

import renterix.me.media.model.FileInfo;
import renterix.me.vms.R;
import renterix.me.vms.lib.remote.callback.ResultHolder;

// Handles the channel result.
final class ChannelCallback extends ResultHolder<FileInfo> {

    final VideoPlayController owner;

    ChannelCallback(VideoPlayController owner) {
        this.owner = owner;
    }

    // On success builds the vmf stream URL from the channel data and starts playback;
    // on an error code or failure shows the error.
    @Override
    public final void run() {
        owner.hideLoading();
        if (value != null) {
            // The scan state serves as the error code; zero or a negative value means success.
            int errorCode = value.getScanState();
            VDMLog.write(1, "--getChannel success-- error:" + errorCode);
            if (errorCode > 0) {
                switch (errorCode) {
                    // States 5 and 6 show the mount error and hide the loading text and progress
                    // bar, and they leave owner.state unchanged.
                    case 5:
                    case 6:
                        owner.showError(R.string.device_mount_error);
                        owner.loadingText.setVisibility(View.GONE);
                        owner.progressBar.setVisibility(View.GONE);
                        break;
                    default:
                        // State 4 is kept as it is, and any other state becomes 2. Both are states
                        // that RetryPlayClickListener can retry.
                        owner.state = owner.state == 4 ? 4 : 2;
                        owner.showStartError();
                        break;
                }
            } else {
                owner.infoText = value.getFileName();
                owner.extraText = value.getParentPath();
                owner.sessionToken = value.getMimeType();
                owner.videoPath = "vmf://" + owner.serverUuid + ":" + owner.port + "/file/" + owner.sessionToken;
                owner.sessionId = value.getDirectory();
                owner.playbackHelper.setMediaId(owner.sessionId);
                owner.playbackHelper.setMovieId(owner.sessionToken);
                owner.subtitleManager.setPath(owner.videoPath, owner.resumePosition);
                owner.playbackHelper.markResumed();
                if (owner.subtitleManager.isAirPlaying()) {
                    owner.subtitleManager.continuePlay();
                } else {
                    // The decoder mode is switched before the path is set, so the new path opens
                    // with the configured decoder.
                    owner.videoView.switchDecoderMode(owner.decodeMode);
                    boolean resumed = owner.playbackHelper.isResumed();
                    owner.videoView.setVideoPath(owner.activity, owner.videoPath, owner.resumePosition, owner.gpuMode, "UTF-8", owner.subtitleCharset, resumed);
                    // 8 is View.GONE.
                    if (owner.videoView.getVisibility() == 8) {
                        owner.videoView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            VDMLog.write(1, "--getChannel fail--");
            // A null result during air play shows the subtitle manager's error dialog instead of
            // setting a retry state.
            if (owner.subtitleManager.isAirPlaying()) {
                owner.subtitleManager.showErrorDialog();
            } else {
                owner.state = owner.state != 4 ? 2 : 4;
                owner.showStartError();
            }
        }
    }
}
