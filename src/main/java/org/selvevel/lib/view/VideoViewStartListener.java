/*
 * Reacts to the player starting. It sets currentState to 2, refreshes and logs the video
 * dimensions, and resizes the view to screenSize when both are non-zero. The start string is then
 * forwarded to the optional startListener.
 */
package org.selvevel.lib.view;

import cn.pellador.player.AbsMediaPlayer;
import org.selvevel.log.VmsLog;

final class VideoViewStartListener implements AbsMediaPlayer.OnVideoStartListener {
    final VideoView videoView;

    VideoViewStartListener(VideoView videoview)
    {
        videoView = videoview;
    }

    @Override
    public final void onStart(AbsMediaPlayer absmediaplayer, String s)
    {
        // The state is set before the dimensions are read. A size of 0 in either dimension skips
        // the resize step.
        videoView.currentState = 2;
        VmsLog.print("VideoView---onStart");
        videoView.videoHeight = absmediaplayer.getVideoHeight();
        videoView.videoWidth = absmediaplayer.getVideoWidth();
        VmsLog.print((new StringBuilder("VideoView---")).append("VideoHeight").append(videoView.videoHeight).append("VideoWidth").append(videoView.videoWidth).toString());
        long position = videoView.cachedPosition;
        if (videoView.videoHeight != 0 && videoView.videoWidth != 0)
            videoView.changeVideoSize(videoView.screenSize);
        // The string s is passed through untouched. This adapter does not read it.
        if (videoView.startListener != null)
            videoView.startListener.onStart(absmediaplayer, s);
    }
}
