/*
 * Handles a change in video size. It re-reads the dimensions from the player, logs them and
 * resizes the view to screenSize when both are non-zero. The call is then forwarded to the
 * optional videoSizeChangedListener.
 */
package org.selvevel.lib.view;

import cn.pellador.player.AbsMediaPlayer;
import org.selvevel.log.VmsLog;

final class VideoViewSizeListener
    implements AbsMediaPlayer.OnVideoSizeChangedListener
{

    VideoViewSizeListener(VideoView videoview)
    {
        videoView = videoview;
    }

    @Override
    public final void onVideoSizeChangedListener(AbsMediaPlayer absmediaplayer, int i, int j)
    {
        // The dimensions come from the player getters rather than from i and j. Those two values
        // are only passed through unchanged to the user listener.
        videoView.videoHeight = absmediaplayer.getVideoHeight();
        videoView.videoWidth = absmediaplayer.getVideoWidth();
        VmsLog.print((new StringBuilder("VideoView---onVideoSizeChangedListener")).append("VideoHeight").append(videoView.videoHeight).append("VideoWidth").append(videoView.videoWidth).toString());
        // A size of 0 in either dimension skips the resize but still reaches the listener.
        if (videoView.videoWidth != 0 && videoView.videoHeight != 0)
            videoView.changeVideoSize(videoView.screenSize);
        if (videoView.videoSizeChangedListener != null)
            videoView.videoSizeChangedListener.onVideoSizeChangedListener(absmediaplayer, i, j);
    }

    final VideoView videoView;
}
