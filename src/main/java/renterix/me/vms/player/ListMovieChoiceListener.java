/*
 * Handles the answer from a play-choice dialog for MovieListPresenter. Choice 0 or 1 marks the
 * shared player client as reconnecting when the movie is not the current media and playback is
 * active. It then opens the player with that play mode and the client's server address, port and
 * device name. Other choices are ignored.
 */
package renterix.me.vms.player;

import jsonrpc.api.call.model.VideoModel;

import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;

import renterix.me.vms.dialog.ChoiceListener;

final class ListMovieChoiceListener implements ChoiceListener {

    final MovieListPresenter owner;
    final boolean playedBefore;
    final boolean askBeforePlay;
    final VideoModel.MovieDetail movie ;


    ListMovieChoiceListener(MovieListPresenter owner,
                            boolean playedBefore,boolean askBeforePlay, VideoModel.MovieDetail movie) {
        this.owner = owner;
        this.playedBefore = playedBefore;
        this.askBeforePlay = askBeforePlay;
        this.movie = movie ;
    }

    @Override
    public void onChoice(int type) {
        if (type == 0) {

            PlayerControl player = PlayerClient.getInstance();
            // The two branches differ only in the play mode passed to openPlayer.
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
