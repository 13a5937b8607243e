/*
 * Relays the player's completion event to VideoView's optional completionListener.
 */
package org.selvevel.lib.view;

import cn.pellador.player.AbsMediaPlayer;

final class VideoViewCompletionListener implements AbsMediaPlayer.OnCompletionListener {
    final VideoView videoView;

    VideoViewCompletionListener(VideoView videoview)
    {
        videoView = videoview;
    }

    @Override
    public final void onCompletion(AbsMediaPlayer absmediaplayer)
    {
        // The listener runs before currentState becomes 4, so it still sees the state value from
        // before completion.
        if (videoView.completionListener != null)
            videoView.completionListener.onCompletion(absmediaplayer);
        videoView.currentState = 4;
    }
}
