/*
 * Tracks which codec path the player reports and records it in VideoView's omxCodec flag. It then
 * logs the value and passes the call on to the optional omxListener.
 */
package org.selvevel.lib.view;

import cn.pellador.player.AbsMediaPlayer;
import org.selvevel.log.VmsLog;

final class VideoViewOmxListener implements AbsMediaPlayer.OnOmxlistener {
    final VideoView videoView;

    VideoViewOmxListener(VideoView videoview) {
        videoView = videoview;
    }

    @Override
    public final void onOmx(AbsMediaPlayer absmediaplayer, int i) {
        // Only 0 and 1 change the flag: 0 clears it and 1 sets it. Any other value leaves omxCodec
        // as it was but is still logged and forwarded.
        if (i == 0) {
            videoView.omxCodec = false;
        } else if (i == 1) {
            videoView.omxCodec = true;
        }
        VmsLog.print("VideoView", (new StringBuilder("onOmx")).append(i).toString());
        if (videoView.omxListener != null) {
            videoView.omxListener.onOmx(absmediaplayer, i);
        }
    }
}
