/*
 * Adapter for the player's pause event. It logs the event, sets VideoView's currentState to 3 and
 * forwards both ints to the optional pauseListener.
 */
package org.selvevel.lib.view;

import cn.pellador.player.AbsMediaPlayer;
import org.selvevel.log.VmsLog;

final class VideoViewPauseListener implements AbsMediaPlayer.OnVideoPauseListener
{

    VideoViewPauseListener(VideoView videoview)
    {
        videoView = videoview;
    }

    @Override
    public final void onPause(AbsMediaPlayer absmediaplayer, int i, int j) {
        VmsLog.print("VideoView", (new StringBuilder("onPause")).append(i).toString());
        // The playback percentage is logged only when i is 1. The state change and the forwarding
        // below happen for every value of i.
        if (i == 1) {
            VmsLog.print("VideoView", (new StringBuilder("Percentage")).append(videoView.getPercentage()).toString());
        }
        videoView.currentState = 3;
        if(videoView.pauseListener != null)
            videoView.pauseListener.onPause(absmediaplayer, i, j);
    }

    final VideoView videoView;
}
