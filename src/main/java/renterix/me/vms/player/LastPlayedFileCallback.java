/*
 * Picks the episode to play once the last-played lookup returns. It refreshes the owner's episode
 * list from the app, tries the last-played season and episode, and otherwise falls back to the
 * season matching the owner's serverId. Either way it plays the file at the owner's seasonIndex
 * and episodeIndex and shows its title.
 */
package renterix.me.vms.player;

import jsonrpc.api.call.model.SelveVelMode;
import jsonrpc.api.call.model.VideoModel;

import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.remote.callback.ResultHolder;

// Starts the last played episode, or the episode at the current indexes.
final class LastPlayedFileCallback extends ResultHolder<VideoModel.LastPlayedFile> {

    final VideoPlayController owner;

    LastPlayedFileCallback(VideoPlayController owner) {
        this.owner = owner;
    }

    // Resumes the last played file when it matches; otherwise looks up the season index
    // for the requested id and plays from there.
    @Override
    public final void run() {
        // The base run comes first, before any owner state is read.
        super.run();
        owner.episodes = VMSApp.getInstance().episodes;
        if (value != null) {
            int serverId = value.season;
            int episodeId = value.episodeId;
            // A serverId of -1 accepts any last-played season. Otherwise the last-played season
            // must equal serverId, or the fallback below runs.
            if (owner.serverId == -1 || serverId == owner.serverId) {
                owner.selectEpisode(serverId, episodeId);
                if (owner.episodes != null) {
                    owner.playEpisodeFile(owner.episodes.get(owner.seasonIndex).episodes.get(owner.episodeIndex).file);
                    owner.showEpisodeTitle(owner.seasonIndex, owner.episodeIndex);
                    // This path returns without calling postCurrentEpisode, which only the
                    // fallback calls.
                    return;
                }
            }
        }
        // Takes the first season whose season number equals serverId. When none matches, or
        // serverId is -1, seasonIndex keeps its previous value.
        if (owner.serverId != -1 && owner.episodes != null) {
            int i = 0;
            while (true) {
                if (i >= owner.episodes.size()) {
                    break;
                }
                if (owner.episodes.get(i).season == owner.serverId) {
                    owner.seasonIndex = i;
                    break;
                }
                i++;
            }
        }
        // This fallback reads episodes without a null check, so it relies on the list being set.
        owner.playEpisodeFile(owner.episodes.get(owner.seasonIndex).episodes.get(owner.episodeIndex).file);
        owner.showEpisodeTitle(owner.seasonIndex, owner.episodeIndex);
        owner.postCurrentEpisode();
    }
}
