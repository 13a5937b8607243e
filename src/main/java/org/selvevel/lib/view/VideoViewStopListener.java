/*
 * Routes the player's stop event based on VideoView's currentState. A stop while the state is 1 is
 * reported as an error. Any other stop goes to the stopListener and, when airPlay is set, to
 * airPlayStartListener.
 */
package org.selvevel.lib.view;

import cn.pellador.player.AbsMediaPlayer;

final class VideoViewStopListener implements AbsMediaPlayer.OnVideoStopListener {
    final VideoView videoView;

    VideoViewStopListener(VideoView videoview)
    {
        videoView = videoview;
    }

    @Override
    public final void onStop(AbsMediaPlayer absmediaplayer)
    {
        // In this branch onError receives the codes 1, 1, -1. Neither stopListener nor the airPlay
        // action is called.
        if (videoView.currentState == 1)
        {
            if (videoView.errorListener != null)
                videoView.errorListener.onError(absmediaplayer, 1, 1, -1);
        } else
        {
            if (videoView.stopListener != null)
                videoView.stopListener.onStop(absmediaplayer);
            // Both conditions are needed: a listener must be set and airPlay must be true.
            if (videoView.airPlayStartListener != null && videoView.airPlay)
                videoView.airPlayStartListener.onAction();
        }
    }
}
