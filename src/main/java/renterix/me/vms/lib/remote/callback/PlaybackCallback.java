/*
 * Declares playback callbacks yielding a PlaybackStatus or a PlaybackDetail; both carry an error
 * code, a max fault value and a file id, and each adds a title plus its own duration or position
 * fields.
 */
package renterix.me.vms.lib.remote.callback;

import jsonrpc.api.result.PlaybackDetail;
import jsonrpc.api.result.PlaybackStatus;

public interface PlaybackCallback extends BaseCallback {
    public void onPlaybackStatus(ResultHolder<PlaybackStatus> holder, int nativeId, int errorCode,
                                 int maxFault, int fileId, int videoDuration, String videoTitle);

    public void onPlaybackDetail(ResultHolder<PlaybackDetail> holder, int errorCode, int maxFault,
                                 int fileId, String playMode, int mediaId, int position,
                                 String title);
}
