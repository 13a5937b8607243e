/*
 * Saves a bookmark for a path with setVmsBookmark on the SubtitleTrackManager's JSON-RPC API and
 * stores the Boolean reply in the callback holder. The constructor copies fifteen values into
 * final fields, and execute sends them in that same order. The constructor's parameter order is
 * therefore the argument order of the call.
 */
package renterix.me.vms.lib.factory;

import java.io.IOException;

import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class SetVmsBookmarkTask extends ApiCallTask<Boolean> {
    final SubtitleTrackManager manager;

    final ResultHolder callback;

    final String path;

    final String title;
    final String subtitle;

    /**
     * year and rating are boxed Integers and may be null, unlike the primitive duration and size.
     */
    final Integer year;
    final String director;

    final Integer rating;
    final String genre;

    final String thumbnail;
    final String fanart;

    final String plot;
    final String tagline;

    /**
     * The only fractional value sent.
     */
    final double position;
    final String status;

    final int duration;
    final int size;

    SetVmsBookmarkTask(SubtitleTrackManager trackManager,
            ErrorCallback errorCallback,
            ResultHolder resultHolder,
            String methodName,
            ResultHolder callbackHolder,
            String path,
            String title,
            String subtitle,
            Integer year,
            String director,
            Integer rating,
            String genre,
            String thumbnail,
            String fanart,
            String plot,
            String tagline,
            double position,
            String status,
            int duration,
            int size) {
        super(errorCallback, resultHolder, methodName);
        manager = trackManager;
        callback = callbackHolder;
        this.path = path;
        this.title = title;
        this.subtitle = subtitle;
        this.year = year;
        this.director = director;
        this.rating = rating;
        this.genre = genre;
        this.thumbnail = thumbnail;
        this.fanart = fanart;
        this.plot = plot;
        this.tagline = tagline;
        this.position = position;
        this.status = status;
        this.duration = duration;
        this.size = size;
    }

    @Override
	public final void execute() throws IOException, JsonRpcException, RpcException, NetworkException {
	        Boolean result;

        // SubtitleTrackManager.onVideoSave fills these fields by position, so its downloadStatus
        // argument becomes title and its id becomes tagline. Changing either parameter list
        // without the other shifts every later value.
        result = manager.getJsonRpcApi().setVmsBookmark(path, title, subtitle, year, director, rating, genre, thumbnail, fanart, plot, tagline, position, status, duration, size);
        callback.value = result;
	}}
