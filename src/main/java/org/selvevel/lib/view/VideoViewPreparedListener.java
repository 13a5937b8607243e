/*
 * Finishes setup once the player is prepared. It sets currentState to 5, copies the video
 * dimensions into VideoView, restores any cached position, resizes the view and starts playback.
 * The optional preparedListener is called last.
 */
package org.selvevel.lib.view;

import cn.pellador.player.AbsMediaPlayer;
import org.selvevel.log.VmsLog;

final class VideoViewPreparedListener implements AbsMediaPlayer.OnPreparedListener {
    final VideoView videoView;

    VideoViewPreparedListener(VideoView videoview)
    {
        videoView = videoview;
    }

    @Override
    public final void onPrepared(AbsMediaPlayer absmediaplayer)
    {
        VmsLog.print("VideoView", "OnPreparedListener");
        videoView.currentState = 5;
        videoView.videoHeight = absmediaplayer.getVideoHeight();
        videoView.videoWidth = absmediaplayer.getVideoWidth();
        // A cachedPosition of 0 means there is nothing to restore. The seek comes before start()
        // so that playback begins at the restored position.
        if (videoView.cachedPosition != 0L)
            videoView.seekTo(videoView.cachedPosition);
        // If either dimension is 0, the resize is skipped and the view keeps its current size.
        if (videoView.videoHeight != 0 && videoView.videoWidth != 0)
            videoView.changeVideoSize(videoView.screenSize);
        videoView.start();
        // This runs after start(), so the user listener sees playback already started.
        if (videoView.preparedListener != null)
            videoView.preparedListener.onPrepared(absmediaplayer);
    }
}
