/*
 * Adapter between the player's buffering callback and VideoView. Each update is logged with its
 * percentage, then passed unchanged to the VideoView's optional bufferingUpdateListener, if one is
 * set.
 */
package org.selvevel.lib.view;

import cn.pellador.player.AbsMediaPlayer;
import org.selvevel.log.VmsLog;

final class VideoViewBufferListener implements AbsMediaPlayer.OnBufferingUpdateListener {
    final VideoView videoView;

    VideoViewBufferListener(VideoView videoview)
    {
        videoView = videoview;
    }

    @Override
    public final void onBufferUpdate(AbsMediaPlayer absmediaplayer, int percent) {
        VmsLog.print((new StringBuilder("onBufferUpdate")).append(percent).toString());
        if (videoView.bufferingUpdateListener != null)
            videoView.bufferingUpdateListener.onBufferUpdate(absmediaplayer, percent);
    }
}
