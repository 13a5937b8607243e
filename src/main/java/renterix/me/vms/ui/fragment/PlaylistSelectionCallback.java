/*
 * Applies the device picked in the play-to dialog to one playlist item. No device, or a device
 * with an empty username, means play here: the item plays locally and any remote playback is
 * stopped. Otherwise, a player connected to a host other than the username value is stopped and
 * released. The item then opens on the now-playing screen in play mode 1, or is sent with
 * playOnRemote if the remote is still playing.
 */
package renterix.me.vms.ui.fragment;

import android.text.TextUtils;

import jsonrpc.api.call.model.SelveVelMode;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.dialog.DeviceSelectListener;

import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;

final class PlaylistSelectionCallback implements DeviceSelectListener {
    final PlaylistFragment fragment;
    final SelveVelMode.Playlist playlist;
    final int position;

    PlaylistSelectionCallback(PlaylistFragment playlistFragment, SelveVelMode.Playlist playlist, int i) {
        this.fragment = playlistFragment;
        this.playlist = playlist;
        this.position = i;
    }

    @Override
    public final void onDeviceSelected(NetworkShare networkShare) {
        if (networkShare == null || TextUtils.isEmpty(networkShare.getUsername())) {
            this.fragment.playLocally(this.position);
            this.fragment.stopRemotePlayback();
            return;
        }
        PlayerControl instance = PlayerClient.getInstance();
        String serverIp = instance.getServerIp();
        if (serverIp == null || !serverIp.equals(networkShare.getUsername())) {
            instance.stopPlayback();
            instance.disconnect();
            instance.release();
        }
        if (!PlaylistFragment.isRemotePlaying()) {
            this.fragment.openNowPlaying(networkShare.getUsername(), networkShare.getPort().intValue(), 1, networkShare.getName(), this.playlist.file);
        } else {
            this.fragment.playOnRemote(this.position);
        }
    }
}
