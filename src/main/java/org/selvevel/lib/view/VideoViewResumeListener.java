/*
 * Forwards the player's resume event to the optional resumeListener.
 */
package org.selvevel.lib.view;

import cn.pellador.player.AbsMediaPlayer;

final class VideoViewResumeListener implements AbsMediaPlayer.OnVideoResumeListener {
    final VideoView videoView;

    VideoViewResumeListener(VideoView videoview)
    {
        videoView = videoview;
    }

    @Override
    public final void onResume(AbsMediaPlayer absmediaplayer)
    {
        // currentState is set to 2 only if the view reports it is playing. If not, the state stays
        // as it was, but the listener is still notified.
        if (videoView.isPlaying())
            videoView.currentState = 2;
        if (videoView.resumeListener != null)
            videoView.resumeListener.onResume(absmediaplayer);
    }
}
