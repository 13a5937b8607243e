/*
 * Passes screenshot callbacks with their int argument to VideoView's optional screenShotListener.
 */
package org.selvevel.lib.view;

import cn.pellador.player.AbsMediaPlayer;

final class VideoViewScreenShotListener implements AbsMediaPlayer.OnScreenShotListener {
    final VideoView videoView;

    VideoViewScreenShotListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final boolean onScreenShot(int i) {
        if (videoView.screenShotListener != null)
            videoView.screenShotListener.onScreenShot(i);
        // Returns false in every case, whatever the forwarded listener does.
        return false;
    }
}
