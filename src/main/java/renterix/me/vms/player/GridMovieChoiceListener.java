/*
 * Handles the answer from the choice dialog that MovieGridFragment shows before playing a disc
 * file. Choice 0 or 1 opens the player with that play mode, using the server address, port and
 * device name of the shared player client. Any other choice does nothing.
 */
package renterix.me.vms.player;

import jsonrpc.api.call.model.VideoModel;

import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;

import renterix.me.vms.dialog.ChoiceListener;

final class GridMovieChoiceListener implements ChoiceListener {
    final boolean playedBefore;
    final boolean askBeforePlay;
    final VideoModel.MovieDetail movie;
    final MovieGridFragment owner;

    GridMovieChoiceListener(MovieGridFragment owner,
                                   boolean played, boolean ask, VideoModel.MovieDetail movieItem) {
        this.owner = owner;
        this.playedBefore = played;
        this.askBeforePlay = ask;
        this.movie = movieItem;

    }

    @Override
    public void onChoice(int type) {
        if (type == 0) {
            PlayerControl player = PlayerClient.getInstance();
            // This is always true from the grid, because the dialog is shown only when
            // playedBefore is false and askBeforePlay is true.
            player.setReconnecting(!playedBefore && askBeforePlay);
            owner.openPlayer(movie, player.getServerIp(), player.getServerPort(), 0,
                    player.getDeviceName());
        } else if (type == 1) {
            PlayerControl player = PlayerClient.getInstance();
            player.setReconnecting(!playedBefore && askBeforePlay);
            owner.openPlayer(movie, player.getServerIp(), player.getServerPort(), 1,
                    player.getDeviceName());
        }
    }
}
