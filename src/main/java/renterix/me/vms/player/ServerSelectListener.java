package renterix.me.vms.player;

import android.text.TextUtils;

import org.selvevel.lib.playback.PlayerControl;
import org.selvevel.lib.playback.PlayerClient;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.dialog.ChoiceDialog;
import renterix.me.vms.dialog.DeviceSelectListener;

/**
 * Handles the server picked in PlaytoDialog; an empty username or null server counts as a
 * disconnect.
 */
final class ServerSelectListener implements DeviceSelectListener {
    final MovieDetailFragment owner;

    ServerSelectListener(MovieDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onDeviceSelected(NetworkShare server)
    {
        if (server != null && !TextUtils.isEmpty(server.getUsername()))
        {
            if (owner.hostActivity != null) {
                owner.hostActivity.onConnecting();
            }
            PlayerControl player = PlayerClient.getInstance();
            String ip = player.getServerIp();
            // The username is compared to the current server IP; when they differ the old player
            // session is torn down before a new one is opened.
            if (ip == null || !ip.equals(server.getUsername())) {
                player.stopPlayback();
                player.disconnect();
                player.release();
            }
            if (!owner.isLocalPlayback())
            {
                // For whole-disc playback the user picks a play mode in ChoiceDialog; otherwise
                // the player's current mode is used.
                if (owner.playRequested)
                {
                    (new ChoiceDialog(owner.activity, new DialogChoiceListener(this, server))).show();
                }
                else
                {
                    owner.openPlayerWithServer(server.getUsername(), server.getPort().intValue(), player.getPlayMode(), server.getName());
                }
            }
            else
            {
                owner.openPlayerWithServer(server.getUsername(), server.getPort().intValue(), player.getPlayMode(), server.getName());
            }
        }
        else
        {
            if (owner.hostActivity != null) {
                owner.hostActivity.onDisconnected();
            }
            owner.clearServer();
        }
    }

}
