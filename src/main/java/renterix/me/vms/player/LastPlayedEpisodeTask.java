/*
 * Runs when the last-played episode of the owner's TV show arrives, and points the owner's
 * episodeIndex at that episode if it belongs to the season the owner is showing. The season comes
 * from the remote player when it is playing this same show, and otherwise from the result itself.
 */
package renterix.me.vms.player;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode.EpisondesData;
import jsonrpc.api.call.model.VideoModel.EpisodeDetail;
import jsonrpc.api.call.model.VideoModel.LastPlayedFile;

import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;

final class LastPlayedEpisodeTask extends ResultHolder<LastPlayedFile> {
final TvShowPresenter owner;
LastPlayedEpisodeTask(TvShowPresenter owner) {
    super();
    this.owner = owner;
}

@Override
public final void run() {
  super.run();
  List<EpisondesData> seasons = VMSApp.getInstance().episodes;
  if (seasons != null && value != null) {
      PlayerControl playerController = PlayerClient.getInstance();
      int seasonID = 0;
      if (TvShowPresenter.isPlaybackActive() 
              && playerController.getIdTVshow() == owner.tvShow.tvShowId) {
          seasonID = playerController.getSeason();
      } else {
          seasonID = value.season;
      }
      // Nothing changes when the chosen season is not the one at owner.seasonIndex, or when no
      // episode id matches below. The first match wins.
      if (seasonID == seasons.get(owner.seasonIndex).season) {
          List<EpisodeDetail> episodes = seasons.get(owner.seasonIndex).episodes;
          for (int i = 0; i < episodes.size(); i++) {
              if (episodes.get(i).episodeId == value.episodeId) {
                  owner.episodeIndex = i;
                  break;
              }
          }
      }
  }
}
}
