package cn.pellador.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Common player API; the static helpers pick between DefMediaPlayer and CorePlayer.
 */
public abstract class AbsMediaPlayer {

	public static AbsMediaPlayer getDefMediaPlayer()
	{
		return DefMediaPlayer.getInstance();
	}
	/**
	 * obj is passed straight to CorePlayer.getInstance.
	 */
	public static AbsMediaPlayer getCoreMediaPlayer(Object obj)
	{
		return CorePlayer.getInstance(obj);
	}
	
	/** 
	   Returns the default player or the core player.
	   **/
	public static AbsMediaPlayer getMediaPlayer(boolean def, Object obj)
	{
		return (def ? getDefMediaPlayer() : getCoreMediaPlayer(obj));
	}
	
	/** 
	   Sets the data source (file-path or http/rtsp URL) to use.
	   <p>This method must be called before one of the overloaded <code>prepare</code> methods.
	   */
	public abstract void setDataSource(Context context, Uri uri, long externSize)throws IOException;
	/** 
	   Sets the data source (file-path or http/rtsp URL) to use.
	   <p>This method must be called before one of the overloaded <code>prepare</code> methods.
	   */
	public abstract void setDataSource(Context context,String path, long externSize)throws IOException;
	/** 
	   Prepares the player for playback, synchronously.

	   After setting the datasource and the display surface, you need to either
	   call prepare() or prepareAsync(). For streams, you should call prepareAsync(),
	   which returns immediately, rather than blocking until enough data has been
	   buffered.
	   */
	public abstract void prepare()throws IOException;

	/** 
	   Prepares the player for playback, asynchronously.

	   After setting the datasource and the display surface, you need to either
	   call prepare() or prepareAsync(). For streams, you should call prepareAsync(),
	   which returns immediately, rather than blocking until enough data has been
	   buffered.
	   */
	public abstract void prepareAsync();

	/** 
	   Starts decoding on the core player once it has been prepared.
	   */
	public abstract void corePlayStart();

	/** 
	   Starts or resumes playback.
	   */
	public abstract void start();

	/** 
	   Stops playback.
	 * @param preveiw the preview status
	 **/
	public abstract void stop(boolean preveiw);

	/** 
	   Pauses playback. Call start() to resume.
	   */
	public abstract void pause();

	/** 
	   Releases the player.
	   */
	public abstract void release();

	/** 
	   Resets the player.
	   */
	public abstract void reset();

	/** 
	   Returns the playback speed.
	 **/
	public abstract int getSpeed();

	/** 
	   Return percentage of played duration of the video that already played
	   */
	public abstract int getPercentage();


	/** 
	   Gets the current playback position.

	   @return the current position in milliseconds
	   */
	public abstract long getCurrentPosition();

	/** 
	   Gets the duration of the media.
	   */
	public abstract long getDuration();

	/** 
	   Sets the player to be looping or non-looping.

	   @param looping whether to loop or not
	   */
	public abstract void setLooping(boolean looping);
	
	/** 
	   Checks whether the MediaPlayer is looping or non-looping.

	   @return true if the MediaPlayer is currently looping, false otherwise
	   */
	public abstract boolean isLooping();

	/**
	   Sets the SurfaceHolder to use for displaying the video portion of the media.
	   
	   @param sh the SurfaceHolder to use for video display
	   */
	public abstract void setDisplay(SurfaceHolder sh);

	/** 
	   Sets whether the screen stays on while playing.
	 */
	public abstract void setScreenOnWhilePlaying(boolean screenOn);
	
	
	
	/**
	 * Returns a String, unlike setSubFilePath which reports a boolean.
	 */
	public abstract String setSubPath(String path);
	/** Return the width of the video.
	 */
	public abstract int getVideoWidth();
	/** Return the height of the video.
	 */
	public abstract int getVideoHeight();

	/** Return whether having input subtitle.
	 */
	public abstract boolean setSubFilePath(String path);
	
	/** Return the audio streams count.
	 */
	public abstract int getAudioStreamCount();
	
	/** Return the stream name.
	 */
	public abstract String getAudioStreamName(int stream_index);
	
	/** Return the stream stream_index.
	 */
	public abstract int getAudioStream(int stream_index);
	
	/** Change the audio stream.
	 */
	public abstract void setAudioStream(int stream_index);
	
	/** 
	   Sets the audio stream type for this MediaPlayer.

	   @param streamtype the audio stream type
	   */
	public abstract void setAudioStreamType(int streamtype);
	
	/** 
	   Checks whether the MediaPlayer is playing.
	   @return true if currently playing, false otherwise
	  */
	public abstract boolean isPlaying();

	/** 
	   Registers a callback to be invoked when the media source is ready
	   for playback.
	   */
	public abstract void setOnPreparedListener(OnPreparedListener listener);

	/** 
	   Register a callback to be invoked when the end of a media source
	   has been reached during playback.
	   */
	public abstract void setOnCompletionListener(OnCompletionListener listener);

	/**
	 * Callback receiving an integer level from the core player.
	 */
	public abstract void setOmxListener(OnOmxlistener listener);
	/** 
	   Register a callback to be invoked when a seek operation has been
	   completed.
	   */
	public abstract void setOnSeekComleteListener(OnSeekCompleteListener listener);
	/** 
	   Register a callback to be invoked when the video size is
	   known or updated.
	   */
	public abstract void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);
		/** 
	   Register a callback to be invoked when an error occurs
	   during asynchronous operations.
	   */
	public abstract void setOnErrorListener(OnErrorListener listener);
	/** 
	   Register a callback to be invoked when an informational event
	   occurs during asynchronous operations.
	   */
	public abstract void setOnInfoListener(OnInfoListener listener);
	/**
	 * The start callback also receives a thumbnail string.
	 */
	public abstract void setOnStartListener(OnVideoStartListener listener);
	public abstract void setOnResumeListener(OnVideoResumeListener listener);
	public abstract void setOnPauseListener(OnVideoPauseListener listener);
	public abstract void setOnStopListener(OnVideoStopListener listener);
	/** 
	   Register a callback to be invoked when subtitle should be shown .
	   */
	public abstract void setOnUpdateSubtitleListener(OnUpdateSubtitlelistener listener);
		
	/** 
	   Register a callback to be notify the caller of buffering update.
	*/
	public abstract void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);
	
	/**
	 * Chooses whether the OMX codec is used.
	 */
	public abstract void setOMXCodec(boolean omxCodec);
	
	public abstract void setGPU(String sGpu);
	
	/**
	 * Sets the charset id.
	 */
	public abstract void setChar(String charId);
	/**
	 * Sets the charset id used for FTP sources.
	 **/
	public abstract void setFtpChar(String charId);
	/** Change the subtitle stream.
	 */
	public abstract void setSubtitle(int stream_index);

	/** Return the subtitle stream_index.
	*/
	public abstract int getSubtitle(int stream_index);
	
	/** Return subtitle is visible
	   @return true means visible, false means invisible.
	 */
	public abstract boolean getSubtitleVisible();
	/* Seeks to the given position.
	 */
	public abstract void seekTo(long msec);
	
	/* set Screen shot listener
	 */
	public abstract void setScreenShotListener(OnScreenShotListener listener);
	
	/** Shows or hides the subtitle.
	 */
	public abstract void setSubtitleVisible(boolean visible);
	
	/** call MediaPlayer interface to screen shot.
	 */
	public abstract boolean getCurrentFrame(String text_path, Activity act, int req_width, int req_height, int pos);
	
	/** call system interface to screen shot.
	 */
	public abstract boolean sysCaptureInit();
	/**
	 * Capture through the system path; sysCaptureInit returns its readiness.
	 */
	public abstract boolean sysCapture(String text_path, int req_width, int req_height);
	
	public abstract int getSubtitleCount();
	
	/**
	 * Restarts playback of the current source.
	 */
	public abstract void replay(); 
	
	/** Restores the audio stream, the subtitle stream and the subtitle path.
	 */
	public abstract void setRestoreStream(int audiostream, int subttlestream, String subtitlePath);
	
	/** set subtitle bottom.
	 */
	public abstract void setSubtitleBottom(int bottom, float height);
	/************subtitle  display*******************************/
	/**
	 * 字体大小
	 */
	public abstract void setSubtitleSize(int size);
	/**
	 * 字体类型
	 */
	public abstract void setSubtitleTextTypeface(int typeFace);
	/**
	 * 文字样式 
	 */
	public abstract void setSubtitleStyle(int attrType);
	/**
	 * 字体颜色
	 */
	public abstract void setSubtitleColor(int color);
	
	/**
	 * Sets the subtitle delay.
	 */
	public abstract void setSubTitleDelay(float delay);
	/*
	 * get subtitle name 
	 */
	public abstract String  getSubtitleName(int position);
	
	/*
	 * get subtitle language
	 */
	public abstract String getSubtitleLanguage(int position);
	/*
	 * get the path of an external subtitle
	 */
	public abstract String  getExtSubtitelPath(int position);
	/**
	 * Pairs with setSubTitleDelay.
	 */
	public abstract float getSubTitleDelay();
	public abstract Bitmap getSubView();
	
	public abstract void  setSubtitleTextColor(int color);
	public abstract void  setSubtitleTextSize(int size);
	public abstract void  setSubtitleTextStyle(int style);
	/**
	 * Argument meanings are defined by the implementing player.
	 */
	public abstract void  setPlayThumbnailEnd(String in,int i ,int j);
	
	public static abstract interface OnPreparedListener
	{
		public abstract void onPrepared(AbsMediaPlayer mp);
	}

	public static abstract interface OnCompletionListener
	{
		public abstract void onCompletion(AbsMediaPlayer mp);
	}

	public static abstract interface OnBufferingUpdateListener
	{
		//the number of percentage buffered
		public abstract void onBufferUpdate(AbsMediaPlayer mp,
				int bufferPercentage);
	}

	public static abstract interface OnSeekCompleteListener
	{
		public abstract void onSeekComplete(AbsMediaPlayer mp);
	}
	
	public static abstract interface OnVideoSizeChangedListener
	{
		//Parameter: width size height
		public abstract void onVideoSizeChangedListener(AbsMediaPlayer mp,
				int width, int height);
	}

	public static abstract interface OnVideoStartListener
	{
		public abstract void onStart(AbsMediaPlayer mp,String thumb);
	}
	
	public static abstract interface OnVideoResumeListener
	{
		public abstract void onResume(AbsMediaPlayer mp);
	}
	
	/**
	 * position and duration are int here while getCurrentPosition and getDuration return long.
	 */
	public static abstract interface OnVideoPauseListener
	{
		//Parameter: position duration
		public abstract void onPause(AbsMediaPlayer mp,int position, int duration);
	}
	
	public static abstract interface OnVideoStopListener
	{
		public abstract void onStop(AbsMediaPlayer mp);
	}
	
	public static abstract interface OnErrorListener
	{
		/**
		 * Carries a request id besides what and extra; the boolean reports whether the error was
		 * handled.
		 */
		public abstract boolean onError(AbsMediaPlayer mp, int what, int extra ,int requesetID);
	}

	public static abstract interface OnInfoListener
	{
		public abstract boolean onInfo(AbsMediaPlayer mp, int what, int extra);
	}
	
	public abstract static interface  OnUpdateSubtitlelistener
	{
		public abstract void onUpdateSubtitle(AbsMediaPlayer mp,String subtitlelistener);
	}
	
	public static abstract interface OnScreenShotListener 
	{
		public abstract boolean onScreenShot(int nPathStyle);
	}
	
	public static abstract interface OnOmxlistener
	{
		public abstract void onOmx(AbsMediaPlayer mp, int level);
	}
}
