/*
 * Ties the VideoView's player to its surface. A created surface is stored and, unless AirPlay mode
 * is on, the player is opened at the cached position. A destroyed surface is cleared and the
 * player released; surfaceChanged does nothing.
 */
package org.selvevel.lib.view;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import org.selvevel.log.MediaChecker;
import org.selvevel.log.VmsLog;

final class VideoSurfaceCallback
	implements android.view.SurfaceHolder.Callback
{
	final VideoView videoView;
	VideoSurfaceCallback(VideoView videoview)
	{
		videoView = videoview;
	}

	public final void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k)
	{
	}

	public final void surfaceCreated(SurfaceHolder surfaceholder)
	{
		videoView.surfaceHolder = surfaceholder;
		if(videoView.videoUri != null && MediaChecker.isStreamUrl(videoView.videoUri.toString()) && surfaceholder != null)
		{
			// Stream URLs are not bound to the display by openPlayer, so the new surface is
			// painted once with color 0 here.
			Canvas canvas = surfaceholder.lockCanvas();
			if(canvas != null)
			{
				canvas.drawColor(0);
				surfaceholder.unlockCanvasAndPost(canvas);
			}
		}
		long l = videoView.cachedPosition;
		VmsLog.print("VideoView---surfaceCreated");
		if(!videoView.airPlay)
		{
			if(videoView.surfaceListener != null)
				videoView.surfaceListener.onSurfaceCreated();
			videoView.openPlayer(l);
		}
	}

	public final void surfaceDestroyed(SurfaceHolder surfaceholder)
	{
		videoView.surfaceHolder = null;
		VmsLog.print("VideoView---surfaceDestroyed");
		if(videoView.surfaceListener != null && !videoView.airPlay)
			videoView.surfaceListener.onSurfaceDestroyed();
		// Runs in AirPlay mode too; the holder is already null, so no new player opens until the
		// next surface exists.
		videoView.releasePlayer();
	}
}
