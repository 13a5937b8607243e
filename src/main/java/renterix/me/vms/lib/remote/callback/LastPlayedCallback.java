/*
 * Declares one callback delivering the last played VideoModel file with status, format and
 * duration.
 */
package renterix.me.vms.lib.remote.callback;

import jsonrpc.api.call.model.VideoModel;

public interface LastPlayedCallback extends BaseCallback {
    void onLastPlayed(ResultHolder<VideoModel.LastPlayedFile> holder, int status, String format, int duration);
}
