/*
 * Forwards each subtitle text update to the VideoView's subtitle listener, reading the field at
 * call time, so a listener set after the player opened still gets updates.
 */
package org.selvevel.lib.view;

import cn.pellador.player.AbsMediaPlayer;

final class SubtitleUpdateForwarder
	implements AbsMediaPlayer.OnUpdateSubtitlelistener
{
	final VideoView videoView;
	SubtitleUpdateForwarder(VideoView videoview)
	{
		super();
		videoView = videoview;
	}

	public final void onUpdateSubtitle(AbsMediaPlayer amediaplayer, String s)
	{
		if(videoView.subtitleUpdateListener != null)
			videoView.subtitleUpdateListener.onUpdateSubtitle(amediaplayer, s);
	}
}
