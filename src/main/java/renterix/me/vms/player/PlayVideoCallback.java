/*
 * Routes a chosen video to a device. A share that is null or has an empty username plays the video
 * locally and dismisses the tip. Otherwise it plays on a remote device through playOnDevice,
 * reusing the current PlayerClient connection for the current media and resetting it first when
 * needed.
 */
package renterix.me.vms.player;

import android.text.TextUtils;

import jsonrpc.api.call.model.VideoModel;

import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.dialog.DeviceSelectListener;

// Plays the video on the selected device, or reports that no device was chosen.
final class PlayVideoCallback implements DeviceSelectListener {

    final PlayerActivity owner;
    final VideoModel.PrivVideo video;

    PlayVideoCallback(PlayerActivity owner, VideoModel.PrivVideo video) {
        this.owner = owner;
        this.video = video;
    }

    @Override
    public final void onDeviceSelected(NetworkShare share) {
        if (share != null && !TextUtils.isEmpty(share.getUsername())) {
            String path = video.filePath;
            PlayerActivity player = owner;
            // For the current media, the existing client's ip, port and device name are used and
            // the selected share is ignored.
            boolean local = PlayerActivity.isCurrentMedia(path);
            if (local) {
                PlayerControl playerControl = PlayerClient.getInstance();
                owner.playOnDevice(video, playerControl.getServerIp(), playerControl.getServerPort(), playerControl.getDeviceName());
            } else {
                PlayerControl playerControl = PlayerClient.getInstance();
                String serverIp = playerControl.getServerIp();
                // Reconnect when targeting a different device (or when a fresh connection is required).
                PlayerActivity player2 = owner;
                boolean forceReset = PlayerActivity.isPlaybackActive();
                // A reset happens when there is no server ip, when the ip differs from the share's
                // username, or when playback is active. It sets state -1, then stops, disconnects
                // and releases, in that order.
                if (serverIp == null || !serverIp.equals(share.getUsername()) || forceReset) {
                    playerControl.setState(-1);
                    playerControl.stopPlayback();
                    playerControl.disconnect();
                    playerControl.release();
                }
                // The share's username is used as the host for the new connection.
                owner.playOnDevice(video, share.getUsername(), share.getPort().intValue(), share.getName());
            }
        } else {
            owner.playLocal(video);
            owner.dismissTip();
        }
    }
}
