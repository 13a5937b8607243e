/*
 * Routes the device chosen in a picker to EpisodeGridFragment's local or remote playback for the
 * episode at index.
 */
package renterix.me.vms.ui.fragment;

import android.text.TextUtils;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.dialog.DeviceSelectListener;

import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;

/**
 * The device picked for an episode of EpisodeGridFragment: this phone plays it locally, another
 * device remotely (a different device ends the current session first).
 */
final class PlayToDeviceListener implements DeviceSelectListener {
    final EpisodeGridFragment fragment;
    final int index;

    PlayToDeviceListener(EpisodeGridFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onDeviceSelected(NetworkShare networkShare) {
        // A null share, or one with an empty username, stands for this device, so the episode
        // plays locally.
        if (networkShare == null || TextUtils.isEmpty(networkShare.getUsername())) {
            this.fragment.playLocal(this.index);
            return;
        }
        PlayerControl instance = PlayerClient.getInstance();
        String serverIp = instance.getServerIp();
        // The username is compared with the player's server IP. If no server is connected or the
        // IP differs, the old connection is disconnected and released before playRemote. On the
        // same server the session is kept.
        if (serverIp == null || !serverIp.equals(networkShare.getUsername())) {
            instance.disconnect();
            instance.release();
        }
        this.fragment.playRemote(this.index);
    }
}
