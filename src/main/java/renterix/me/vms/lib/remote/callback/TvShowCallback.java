/*
 * Declares TV show callbacks delivering show and season details, playback data with a Bundle of
 * parameters, episode lists and a show's last played file.
 */
package renterix.me.vms.lib.remote.callback;

import android.os.Bundle;

import java.util.List;

import jsonrpc.api.result.TvShowPlayback;
import jsonrpc.api.call.model.SelveVelMode;
import jsonrpc.api.call.model.VideoModel;

public interface TvShowCallback extends BaseCallback {
    void onTvShowDetail(ResultHolder<VideoModel.TVShowDetail> holder, int mediaId);

    void onTvShowSeason(ResultHolder<VideoModel.TVShowDetail> holder, int limit, int offset);

    void onTvShowPlayback(ResultHolder<TvShowPlayback> holder, int total, int index, int number,
                    int status, int error,Bundle params);

    /**
     * Episodes are requested either by one integer here or, in onEpisodesRange, by a start and end
     * pair.
     */
    void onEpisodes(ResultHolder<List<SelveVelMode.EpisondesData>> holder, int episodes);

    void onEpisodesRange(ResultHolder<List<SelveVelMode.EpisondesData>> holder, int start, int end);

    void onTvShowLastPlayed(ResultHolder<VideoModel.LastPlayedFile> holder, int show);
}
