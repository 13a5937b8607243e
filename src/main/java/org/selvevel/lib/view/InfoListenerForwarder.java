/*
 * Passes player info events to the VideoView's info listener, except what 901 with extra 0. That
 * case is treated as an error: state becomes -1 and the error listener gets code 0 under
 * useDefault, else -1. Always returns true.
 */
package org.selvevel.lib.view;

import cn.pellador.player.AbsMediaPlayer;

import org.selvevel.log.VmsLog;

final class InfoListenerForwarder
	implements AbsMediaPlayer.OnInfoListener
{
	final VideoView videoView;
	InfoListenerForwarder(VideoView videoview)
	{
		videoView = videoview;
	}

	public final boolean onInfo(AbsMediaPlayer amediaplayer, int i, int j)
	{
		VmsLog.print("VideoView", "onInfo" + i + j);
		if(i == 901 && j == 0)
		{
			videoView.currentState = -1;
			if(videoView.errorListener != null)
			{
				int k = -1;
				if(videoView.useDefault)
					k = 0;
				VmsLog.print("mCurrentState" + videoView.currentState + " state " + k);
				videoView.errorListener.onError(amediaplayer, i, j, k);
			}
		} else
		if(videoView.infoListener != null)
			videoView.infoListener.onInfo(amediaplayer, i, j);
		return true;
	}
}
