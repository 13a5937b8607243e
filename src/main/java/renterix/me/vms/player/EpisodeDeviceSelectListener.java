/*
 * Routes the device picked in the device dialog. A remote server gets the current session torn
 * down if it is a different server. It is then sent either the file, season and episode already
 * playing remotely, or the episode the presenter has selected. Both paths open the detail fragment
 * with the device's address, port and name. Any other choice falls back to local playback on the
 * presenter.
 */
package renterix.me.vms.player;

import android.text.TextUtils;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode.EpisondesData;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.VMSApp;
import renterix.me.vms.dialog.DeviceSelectListener;
import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;

/**
 * Handles the device picked to play on. A device with no username means playing on this device.
 */
final class EpisodeDeviceSelectListener implements DeviceSelectListener {
final TvShowPresenter owner;
EpisodeDeviceSelectListener(TvShowPresenter owner) {
    this.owner = owner;
}

@Override
public final void onDeviceSelected(NetworkShare device) {
  // One PlayerClient instance serves both the session check and the teardown below.
  PlayerControl playerController = PlayerClient.getInstance();
  // The username field holds the server IP address, as the comparison with getServerIp below
  // shows.
  if (device != null && !TextUtils.isEmpty(device.getUsername())) {
      String currentServerIP = playerController.getServerIp();
      // The current session is stopped only when the target is a different server.
      if (currentServerIP == null || !currentServerIP.equals(device.getUsername())) {
          // Stopping, then disconnecting, then releasing ends playback before the connection that
          // carries it is closed.
          playerController.stopPlayback();
          playerController.disconnect();
          playerController.release();
      }
      int seasonId = 0;
      int episodeId = 0;
      // If remote playback is running, its file and season/episode are carried over; otherwise the
      // episode at seasonIndex and episodeIndex is sent.
      if (TvShowPresenter.isPlaybackActive()) {
          seasonId = playerController.getSeason();
          episodeId = playerController.getEpisode();
           
            owner.openDetailFragment(device.getUsername(), device.getPort(), device.getName(), playerController.getFile(), seasonId, episodeId);
      } else {
          // The episode list comes from VMSApp. seasonIndex and episodeIndex must lie within it,
          // or get throws IndexOutOfBoundsException.
          List<EpisondesData> seasons = VMSApp.getInstance().episodes;
            String videoUrl =
                    seasons.get(owner.seasonIndex).episodes.get(owner.episodeIndex).file;
            seasonId = seasons.get(owner.seasonIndex).season;
            episodeId =
                    seasons.get(owner.seasonIndex).episodes.get(owner.episodeIndex).episodeId;
            owner.openDetailFragment(device.getUsername(), device.getPort(), device.getName(), videoUrl, seasonId, episodeId);
      }

  } else {
      // A null device also lands here. Local playback is started before onLocalPlay informs the
      // presenter.
      owner.playLocal();
      owner.onLocalPlay();
  }
 
    }
}
