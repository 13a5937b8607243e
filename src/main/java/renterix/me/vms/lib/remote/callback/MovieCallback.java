/*
 * Declares movie callbacks: one delivers a VideoModel movie detail with an error code, the other a
 * MovieListResponse with status, counts, an access code, a Bundle of parameters and a content id.
 */
package renterix.me.vms.lib.remote.callback;

import android.os.Bundle;

import jsonrpc.api.result.MovieListResponse;
import jsonrpc.api.call.model.VideoModel;

public interface MovieCallback extends BaseCallback {
    void onMovieDetail(ResultHolder<VideoModel.MovieDetail> holder, int errorCode);

    void onMoviePlayback(ResultHolder<MovieListResponse> holder, int status, int errorCode, int total,
                         int accessCode, int count, Bundle params, int contentId);
}
