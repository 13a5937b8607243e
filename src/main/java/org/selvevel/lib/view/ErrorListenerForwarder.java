/*
 * Relays player errors to the VideoView's error listener after setting the view's state to -1, and
 * replaces the fourth argument with a code chosen from the decoder flags. Errors with code -38
 * change nothing and call no one. Every call returns true.
 */
package org.selvevel.lib.view;

import cn.pellador.player.AbsMediaPlayer;

import org.selvevel.log.VmsLog;

final class ErrorListenerForwarder
	implements AbsMediaPlayer.OnErrorListener
{
	final VideoView videoView;
	ErrorListenerForwarder(VideoView videoview)
	{
		videoView = videoview;
	}

	public final boolean onError(AbsMediaPlayer amediaplayer, int i, int j, int k)
	{
		if(i != -38) {
			videoView.currentState = -1;
			if(videoView.errorListener != null)
			{
				// Resulting code: useDefault gives 0; otherwise what 2 gives 1 and turns omxCodec
				// off for the next open, what 1 keeps 2, and any other what gives -1.
				int state = 2;
				if(videoView.useDefault)
				{
					state = 0;
				} else if((!videoView.useDefault) && (i == 2))
				{
					videoView.omxCodec = false;
					state = 1;
				} else
				if(videoView.useDefault || i != 1)
				{
					state = -1;
				}
				VmsLog.print("mCurrentState" + videoView.currentState + " state " + state);
				videoView.errorListener.onError(amediaplayer, i , j , state);
			}
		}
	 return true;
	}
}
