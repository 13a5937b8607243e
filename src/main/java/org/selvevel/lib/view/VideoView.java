/*
 * A SurfaceView that owns one AbsMediaPlayer at a time and offers playback, audio-track, subtitle
 * and sizing controls over it. setVideoPath picks decoder flags and stores the URI and start
 * position. openPlayer only builds a player once a URI, a surface and a non-released view all
 * exist, so the surface callback usually does the real open, and surface destruction releases the
 * player. Each new player gets the forwarder objects made here, which relay its events to the
 * listener fields set by the setters. currentState is 1 after prepareAsync, 2 after start, 3 after
 * pause, -1 after an error and 0 with no player.
 */
package org.selvevel.lib.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import cn.pellador.player.AbsMediaPlayer;
import cn.pellador.player.AirPlayServer;
import cn.pellador.player.CorePlayer;

import java.io.IOException;

import org.selvevel.log.MediaChecker;
import org.selvevel.log.VmsLog;
import org.selvevel.player.controller.ICorePlayerControl;
import org.selvevel.player.controller.ICorePlayerSetting;

/**
 * VideoView
 * 
 * public功能列表：
 * {@link #setVideoPath}
 * {@link #release()}
 * {@link #replay()}
 * {@link #start()}
 * {@link #pause()}
 * {@link #stop()}
 * {@link #getDuration()}
 * {@link #getCurrentPosition()}
 * {@link #isPlaying()}
 * {@link #getPercentage()}
 * {@link #seekTo(long)}
 * {@link #changeVideoSize(int)}
 * {@link #setOnCompletionListener(cn.pellador.player.AbsMediaPlayer.OnCompletionListener)}
 * {@link #setOnErrorListener(cn.pellador.player.AbsMediaPlayer.OnErrorListener)}
 * {@link #setInfoListener(cn.pellador.player.AbsMediaPlayer.OnInfoListener)}
 * {@link #setOnVideoSizeChangedListener(cn.pellador.player.AbsMediaPlayer.OnVideoSizeChangedListener)}
 * {@link #setOnPauseListener(cn.pellador.player.AbsMediaPlayer.OnVideoPauseListener)}
 * {@link #setOnStartListener(cn.pellador.player.AbsMediaPlayer.OnVideoStartListener)}
 * {@link #setOnStopListener(cn.pellador.player.AbsMediaPlayer.OnVideoStopListener)}
 * {@link #setOnResumeListener(cn.pellador.player.AbsMediaPlayer.OnVideoResumeListener)}
 * {@link #setOnPreparedListener(cn.pellador.player.AbsMediaPlayer.OnPreparedListener)}
 * {@link #setBufferingUpdateListener(cn.pellador.player.AbsMediaPlayer.OnBufferingUpdateListener)}
 * {@link #setOnScreenShotListener(cn.pellador.player.AbsMediaPlayer.OnScreenShotListener)}
 * {@link #setIsAirPlay(boolean)}
 * {@link #setSubPath(String)}
 * {@link #setSubFilePath(String, String, int, String)}
 * {@link #setOnUpdateSubtitleListener(cn.pellador.player.AbsMediaPlayer.OnUpdateSubtitlelistener)}
 * {@link #setSubChar(String)}
 * {@link #setSubtitleTextSize(int)}
 * {@link #switchDecoderMode(int)}
 * {@link #setPlayListener(VideoViewMarker)}
 * {@link #getVideoWidth()}
 * {@link #getVideoHeigth()}
 * {@link #getCurrentSubtitle(int)}
 * {@link #setSubTitleDelay(float)}
 * {@link #getSubTitleDelay()}
 * {@link #setSubtitle(int)}
 * {@link #setSubtitleVisible(boolean)}
 * {@link #getSubtitleVisible()}
 * {@link #getAudioStreamCount()}
 * {@link #getExtSubPath(int)}
 * {@link #getSubtitleCount()}
 * {@link #getSubtitlelanguage(int)}
 * {@link #getSubtitleName(int)}
 * {@link #getDecoderMode()}
 * {@link #setOnSurfaceListener(VideoViewControlListener)}
 * 
 * @see VideoViewControlListener
 */
public class VideoView extends SurfaceView implements ICorePlayerControl,
		ICorePlayerSetting {
	private Context context;
	/**
	 * Package-private fields are read and written by the forwarder and surface callback classes
	 * that hold this view, so renaming them or making them private breaks those classes.
	 */
	Uri videoUri;
	private Activity activity;
	private AbsMediaPlayer mediaPlayer;
	AbsMediaPlayer.OnUpdateSubtitlelistener subtitleUpdateListener;
	private VideoViewMarker playListener;
	AbsMediaPlayer.OnScreenShotListener screenShotListener;
	/**
	 * Playback state; the guards below treat 0, 1 and -1 as not ready for control or queries.
	 */
	int currentState;
	VideoViewControlListener surfaceListener;
	SurfaceHolder surfaceHolder;
	int videoWidth;
	int videoHeight;
	int screenSize;
	/**
	 * Decoder flags applied to each new player: useDefault picks the implementation the factory
	 * returns, and omxCodec goes to setOMXCodec. switchDecoderMode sets both;
	 * ErrorListenerForwarder can clear omxCodec.
	 */
	boolean omxCodec;
	boolean useDefault;
	AbsMediaPlayer.OnInfoListener infoListener;
	AbsMediaPlayer.OnOmxlistener omxListener;
	/**
	 * When true, the surface callbacks neither open the player nor notify surfaceListener, and
	 * audio-stream calls fall back to AirPlayServer when there is no player.
	 */
	boolean airPlay;
	VideoViewActionListener airPlayStartListener;
	AbsMediaPlayer.OnVideoStartListener startListener = null;
	AbsMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = null;
	AbsMediaPlayer.OnCompletionListener completionListener = null;
	AbsMediaPlayer.OnVideoStopListener stopListener = null;
	AbsMediaPlayer.OnVideoPauseListener pauseListener = null;
	AbsMediaPlayer.OnVideoResumeListener resumeListener = null;
	AbsMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = null;
	AbsMediaPlayer.OnPreparedListener preparedListener = null;
	AbsMediaPlayer.OnErrorListener errorListener = null;
	/**
	 * Resume position: set by openVideo and refreshed by getCurrentPosition. surfaceCreated
	 * reopens from it, so a surface recreated mid-playback resumes where the position was last
	 * polled.
	 */
	long cachedPosition;
	private long cachedDuration;
	private float subtitleDelay;
	private int fixedWidth;
	private int fixedHeight;
	private String gpuName;
	private String ftpCharset;
	private String subtitleCharset;
	/**
	 * -1 until setVideoPath picks a mode from the URL; after that, the chosen mode is kept for
	 * later paths.
	 */
	private int decoderMode;
	/**
	 * Set by release() to block openPlayer, including one started by a new surface; only
	 * setVideoPath and setErrorVideoPath clear it.
	 */
	private boolean released;
	/**
	 * Choices remembered across reopens and handed to setRestoreStream; updated by setAudiaStream,
	 * setSubtitle and setSubFilePath even when no player exists.
	 */
	private int audioStream;
	private int subtitleIndex;
	private String subtitlePath;

	/**
	 * Registered in initView so surface creation and destruction open and release the player.
	 */
	SurfaceHolder.Callback surfaceCallback = new VideoSurfaceCallback(
			this);

	/**
	 * One forwarder of each kind is built per view and registered on every new player in
	 * openPlayer.
	 */
	private AbsMediaPlayer.OnVideoSizeChangedListener sizeChangedForwarder = new VideoViewSizeListener(
			this);

	private AbsMediaPlayer.OnCompletionListener completionForwarder = new VideoViewCompletionListener(
			this);

	private AbsMediaPlayer.OnVideoStopListener stopForwarder = new VideoViewStopListener(
			this);

	private AbsMediaPlayer.OnVideoStartListener startForwarder = new VideoViewStartListener(
			this);

	private AbsMediaPlayer.OnPreparedListener preparedForwarder = new VideoViewPreparedListener(
			this);

	private AbsMediaPlayer.OnVideoResumeListener resumeForwarder = new VideoViewResumeListener(
			this);

	private AbsMediaPlayer.OnScreenShotListener screenShotForwarder = new VideoViewScreenShotListener(
			this);

	private AbsMediaPlayer.OnVideoPauseListener pauseForwarder = new VideoViewPauseListener(
			this);

	private AbsMediaPlayer.OnUpdateSubtitlelistener subtitleForwarder = new SubtitleUpdateForwarder(
			this);

	private AbsMediaPlayer.OnErrorListener errorForwarder = new ErrorListenerForwarder(
			this);

	private AbsMediaPlayer.OnInfoListener infoForwarder = new InfoListenerForwarder(
			this);

	private AbsMediaPlayer.OnOmxlistener omxForwarder = new VideoViewOmxListener(
			this);

	private AbsMediaPlayer.OnBufferingUpdateListener bufferingForwarder = new VideoViewBufferListener(
			this);

	public VideoView(Context context) {
		super(context);
		screenSize = 0;
		currentState = 0;
		omxCodec = true;
		useDefault = false;
		subtitleDelay = 0.0F;
		fixedWidth = 0;
		fixedHeight = 0;
		// No decoder mode chosen yet; omxCodec true with useDefault false matches what
		// switchDecoderMode(2) sets.
		decoderMode = -1;
		released = false;
		airPlay = false;
		audioStream = 0;
		subtitleIndex = -1;
		subtitlePath = null;
		initView(context);
	}

	public VideoView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		screenSize = 0;
		currentState = 0;
		omxCodec = true;
		useDefault = false;
		subtitleDelay = 0.0F;
		fixedWidth = 0;
		fixedHeight = 0;
		decoderMode = -1;
		released = false;
		airPlay = false;
		audioStream = 0;
		subtitleIndex = -1;
		subtitlePath = null;
		initView(context);
	}

	public VideoView(Context context, AttributeSet attributeset, int i) {
		super(context, attributeset, i);
		screenSize = 0;
		currentState = 0;
		omxCodec = true;
		useDefault = false;
		subtitleDelay = 0.0F;
		fixedWidth = 0;
		fixedHeight = 0;
		decoderMode = -1;
		released = false;
		airPlay = false;
		audioStream = 0;
		subtitleIndex = -1;
		subtitlePath = null;
		initView(context);
	}

	@Override
	protected void onMeasure(int i, int j) {
		// getDefaultSize returns the video size only for an UNSPECIFIED spec; AT_MOST and EXACTLY
		// yield the spec's size, so the view usually takes what its parent offers.
		int k = getDefaultSize(videoWidth, i);
		int l = getDefaultSize(videoHeight, j);
		VmsLog.print("VideoView---width" + k + "height" + l);
		setMeasuredDimension(k, l);
	}

	private void initView(Context context1) {
		context = context1;
		videoWidth = 0;
		videoHeight = 0;
		getHolder().addCallback(surfaceCallback);
		setFocusable(true);
		setFocusableInTouchMode(true);
		currentState = 0;
		requestFocus();
		// Hardware volume keys in the hosting Activity then control stream type 3, the same type
		// openPlayer sets on the player.
		if (context1 instanceof Activity)
			((Activity) context1).setVolumeControlStream(3);
	}

	/**
	 * Stores the target and resets duration and subtitle delay before trying to open. If no
	 * surface exists yet, openPlayer does nothing and surfaceCreated later opens at
	 * cachedPosition.
	 */
	private void openVideo(Activity activity1, Uri uri, Long value) {
		activity = activity1;
		videoUri = uri;
		cachedPosition = value;
		cachedDuration = 0L;
		subtitleDelay = 0.0F;
		openPlayer(value);
		requestLayout();
		invalidate();
	}

	public void setVideoPath(Activity activity, String videoPath, long startPos,
			String gpuName, String ftpCharset, String subTitleCharset,
			boolean flag) {
		released = false;
		this.gpuName = gpuName;
		this.ftpCharset = ftpCharset;
		this.subtitleCharset = subTitleCharset;
		VmsLog.print("VideoView---currentDecode" + decoderMode);
		if (decoderMode == -1 && MediaChecker.isMp4(videoPath)
				&& !videoPath.startsWith("ftp://")
				&& !videoPath.startsWith("smb://")) {
			decoderMode = 1;
			VmsLog.print("VideoView---HW mp4");
		} else if (decoderMode == -1 && MediaChecker.isM3u8(videoPath)
				&& CorePlayer.ntGetHwCodecLevel() < 2) {
			decoderMode = 1;
			VmsLog.print("VideoView---HW m3u8");
		} else if (decoderMode == -1) {
			decoderMode = 2;
		} else if (decoderMode == 1 && flag) {
			decoderMode = 2;
		}
		switchDecoderMode(decoderMode);
		openVideo(activity, Uri.parse(videoPath), startPos);
	}

	/**
	 * Reopens without touching decoderMode, the decoder flags or the charsets, so a retry uses
	 * whatever switchDecoderMode or the error forwarder last set; only gpuName is replaced.
	 */
	public void setErrorVideoPath(Activity activity, String videoPath,
			long startPos, int currentDecode, String gpuName) {
		released = false;
		this.gpuName = gpuName;
		openVideo(activity, Uri.parse(videoPath), startPos);
	}

	/**
	 * Final teardown: unlike releasePlayer it sets released, so a later surface creation will not
	 * reopen until a new path is set. The player is stopped with stop(false) before release.
	 */
	public final void release() {
		VmsLog.print("VideoView---release start");
		released = true;
		if (mediaPlayer != null) {
			mediaPlayer.stop(false);
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = 0;
		}
		VmsLog.print("VideoView---release end");
	}

	/**
	 * Builds a fresh player and starts preparing it at position l. Nothing happens without a URI,
	 * without a surface or after release(). Any previous player is released first, so at most one
	 * exists.
	 */
	void openPlayer(long l) {
		if (videoUri != null && surfaceHolder != null && !released) {
			VmsLog.print("VideoView---" + videoUri + "mUrimSurfaceHolder"
					+ surfaceHolder + "start" + l);
			VmsLog.print("VideoView---openVideoPlay");
			if (videoUri != null && surfaceHolder != null && !released) {
				// Sends a pause command on the music service command action, asking music apps
				// that listen for it to pause before this player starts.
				Intent intent = new Intent("com.android.music.musicservicecommand");
				intent.putExtra("command", "pause");
				context.sendBroadcast(intent);
				releasePlayer();
				try {
					mediaPlayer = AbsMediaPlayer.getMediaPlayer(useDefault,
							activity);
					mediaPlayer.setOnPreparedListener(preparedForwarder);
					mediaPlayer.setOnErrorListener(errorForwarder);
					mediaPlayer.setOnInfoListener(infoForwarder);
					mediaPlayer
							.setOnBufferingUpdateListener(bufferingForwarder);
					mediaPlayer
							.setOnVideoSizeChangedListener(sizeChangedForwarder);
					mediaPlayer.setOnCompletionListener(completionForwarder);
					mediaPlayer.setOmxListener(omxForwarder);
					mediaPlayer.setOnStartListener(startForwarder);
					mediaPlayer.setOnStopListener(stopForwarder);
					mediaPlayer.setOnResumeListener(resumeForwarder);
					mediaPlayer.setOnPauseListener(pauseForwarder);
					mediaPlayer.setOnUpdateSubtitleListener(subtitleForwarder);
					mediaPlayer.setScreenShotListener(screenShotForwarder);
					// The decoder flag, charsets and GPU name come from the last setVideoPath or
					// switchDecoderMode, so every reopen reuses them.
					mediaPlayer.setOMXCodec(omxCodec);
					mediaPlayer.setFtpChar(ftpCharset);
					mediaPlayer.setGPU(gpuName);
					mediaPlayer.setChar(subtitleCharset);
					// Restores the audio stream, subtitle index and external subtitle path chosen
					// earlier, so a surface-driven reopen keeps those picks.
					mediaPlayer.setRestoreStream(audioStream, subtitleIndex,
							subtitlePath);
					VmsLog.print("VideoView---subtitleIndex " + subtitleIndex
							+ " subtitlefile " + subtitlePath);
					mediaPlayer.setDataSource(context, videoUri, l);
					// Stream URLs are not bound to the surface here; surfaceCreated only clears
					// the canvas for them.
					if (!MediaChecker.isStreamUrl(videoUri.toString())) {
						mediaPlayer.setDisplay(surfaceHolder);
					}
					mediaPlayer.setScreenOnWhilePlaying(true);
					mediaPlayer.setAudioStreamType(3);
					mediaPlayer.prepareAsync();
					// State 1 blocks start, pause, seekTo and the position queries until another
					// state is set.
					currentState = 1;
					if (!useDefault)
						replay();
					VmsLog.print("VideoView---mCurrentState" + currentState);
					VmsLog.print("VideoView---useDefault " + useDefault
							+ " omxCodec " + omxCodec);
				} catch (IOException e) {
					// Each open failure sets state -1 and reports what 1, extra 0 and code 0 to
					// errorListener. That call has no null check, so errorListener must be set
					// before opening.
					Log.w("VideoView", (new StringBuilder(
							"Unable to open content: ")).append(videoUri)
							.toString(), e);
					currentState = -1;
					errorListener.onError(mediaPlayer, 1, 0, 0);
				} catch (IllegalArgumentException e) {
					Log.w("VideoView", (new StringBuilder(
							"Unable to open content: ")).append(videoUri)
							.toString(), e);
					currentState = -1;
					errorListener.onError(mediaPlayer, 1, 0, 0);
				} catch (IllegalStateException e) {
					Log.w("VideoView", (new StringBuilder(
							"Unable to open content: ")).append(videoUri)
							.toString(), e);
					currentState = -1;
					errorListener.onError(mediaPlayer, 1, 0, 0);
				}
			}
		}
	}

	/**
	 * Drops the current player with reset then release and returns the state to 0. It leaves
	 * released false, so the next surface or openPlayer call can create a new player. Does nothing
	 * when no player exists.
	 */
	final void releasePlayer() {
		if (mediaPlayer != null) {
			VmsLog.print("VideoView---release");
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = 0;
		}
	}

	public void replay() {
		if (mediaPlayer != null)
			mediaPlayer.replay();
	}

	public void start() {
		// Acts only outside states 0, 1 and -1 and when not already playing, so a repeated start
		// is ignored; the state becomes 2.
		if (currentState != 1 && currentState != -1 && currentState != 0 && mediaPlayer != null && !isPlaying()) {
			mediaPlayer.start();
			currentState = 2;
			if (playListener != null) {
				VideoViewMarker listener = playListener;
			}
		}
		VmsLog.print("VideoView---mCurrentState_start" + currentState);
	}

	public void pause() {
		// Pauses only a ready player that is playing, and sets the state to 3.
		if (currentState != 1 && currentState != -1 && currentState != 0 && mediaPlayer != null && isPlaying()) {
			mediaPlayer.pause();
			currentState = 3;
			if (playListener != null) {
				VideoViewMarker listener = playListener;
			}
		}
		VmsLog.print("VideoView---mCurrentState_pause" + currentState);
	}

	public void stop() {
	}

	/**
	 * Returns 0 until the player is ready; each real read also refreshes cachedDuration for
	 * getCachedDuration.
	 */
	public long getDuration() {
		long l;
		if (mediaPlayer != null && currentState != 1 && currentState != -1 && currentState != 0) {
			l = mediaPlayer.getDuration();
			cachedDuration = l;
		} else {
			l = 0L;
		}
		return l;
	}

	/**
	 * Each real read stores the position in cachedPosition, where a recreated surface reopens
	 * playback. While not ready it returns 0 and leaves the cache as it is.
	 */
	public long getCurrentPosition() {
		long l;
		if (mediaPlayer != null && currentState != 1 && currentState != -1 && currentState != 0) {
			l = mediaPlayer.getCurrentPosition();
			cachedPosition = l;
		} else {
			l = 0L;
		}
		return l;
	}

	public final long getCachedPosition() {
		return cachedPosition;
	}

	public final long getCachedDuration() {
		return cachedDuration;
	}

	public boolean isPlaying() {
		if (mediaPlayer != null && currentState != 1 && currentState != -1 && currentState != 0)
			return mediaPlayer.isPlaying();
		else
			return false;
	}

	public void seekTo(long l) {
		if (mediaPlayer != null && currentState != 1 && currentState != -1 && currentState != 0)
			mediaPlayer.seekTo(l);
	}

	public int getPercentage() {
		int i;
		if (mediaPlayer != null && currentState != 1 && currentState != -1 && currentState != 0)
			i = mediaPlayer.getPercentage();
		else
			i = 0;
		return i;
	}

	/**
	 * Sizes the layout for mode i. Mode 1 uses the video's pixel size, 0 fits the video's aspect
	 * ratio inside the view box, 2 fits 16:9, 3 fits 4:3, and any other value keeps the box. For
	 * example, a 1000x1000 box (ratio 1.0) with a 1600x900 video in mode 0 keeps width 1000 and
	 * sets height to (int)(1000/1.777...) = 562.
	 */
	public void changeVideoSize(int i) {
		VmsLog.print("currentSize" + i);
		ViewGroup.LayoutParams layoutparams = getLayoutParams();
		int height;
		int width;
		// the first measured bottom/right edges are cached and reused
		if (fixedWidth != 0 && fixedHeight != 0) {
			// fixedWidth holds the height and fixedHeight the width, both here and when cached
			// below, so setFixedSize(i, j) supplies height i and width j. getBottom and getRight
			// equal the view's size only when it sits at its parent's top-left.
			height = fixedWidth;
			width = fixedHeight;
		} else {
			height = getBottom();
			width = getRight();
			fixedWidth = height;
			fixedHeight = width;
		}
		double viewRatio = (double) width / height;
		double videoW = videoWidth;
		// With videoHeight 0 the ratio is infinite, or NaN if videoWidth is also 0. Mode 0 then
		// gives height 0, or width 0 in the NaN case, because a comparison with NaN is false.
		double videoRatio = (double) videoWidth / videoHeight;
		screenSize = i;
		if (i == 1) {
			height = videoHeight;
			width = (int) videoW;
		} else if (i == 0) {
			if (viewRatio < videoRatio) {
				height = (int) (width / videoRatio);
			} else {
				width = (int) (height * videoRatio);
			}
		} else if (i == 2) {
			// 16:9
			if (viewRatio < 1.7777777777777777) {
				height = (int) (width / 1.7777777777777777);
			} else {
				width = (int) (height * 1.7777777777777777);
			}
		} else if (i == 3) {
			// 4:3
			if (viewRatio < 1.3333333333333333) {
				height = (int) (width / 1.3333333333333333);
			} else {
				width = (int) (height * 1.3333333333333333);
			}
		}
		Log.i("VideoView", "mVideoWidth" + videoWidth + "mVideoHeight" + videoHeight);
		// The surface buffer always takes the video's pixel size; only the layout params vary with
		// the mode.
		if (surfaceHolder != null)
			surfaceHolder.setFixedSize(videoWidth, videoHeight);
		layoutparams.width = width;
		layoutparams.height = height;
		setLayoutParams(layoutparams);
		invalidate();
		Log.i("VideoView", "dw" + width + "dh" + height);
	}

	public void setOnPreparedListener(
			AbsMediaPlayer.OnPreparedListener onpreparedlistener) {
		preparedListener = onpreparedlistener;
	}

	public void setOnErrorListener(
			AbsMediaPlayer.OnErrorListener onerrorlistener) {
		errorListener = onerrorlistener;
	}

	public void setOnStartListener(
			AbsMediaPlayer.OnVideoStartListener onvideostartlistener) {
		startListener = onvideostartlistener;
	}

	public void setOnCompletionListener(
			AbsMediaPlayer.OnCompletionListener oncompletionlistener) {
		completionListener = oncompletionlistener;
	}

	public void setOnVideoSizeChangedListener(
			AbsMediaPlayer.OnVideoSizeChangedListener onvideosizechangedlistener) {
		videoSizeChangedListener = onvideosizechangedlistener;
	}

	public void setOnStopListener(
			AbsMediaPlayer.OnVideoStopListener onvideostoplistener) {
		stopListener = onvideostoplistener;
	}

	public void setOnResumeListener(
			AbsMediaPlayer.OnVideoResumeListener onvideoresumelistener) {
		resumeListener = onvideoresumelistener;
	}

	public void setOnPauseListener(
			AbsMediaPlayer.OnVideoPauseListener onvideopauselistener) {
		pauseListener = onvideopauselistener;
	}

	public void setOnUpdateSubtitleListener(
			AbsMediaPlayer.OnUpdateSubtitlelistener onupdatesubtitlelistener) {
		subtitleUpdateListener = onupdatesubtitlelistener;
	}

	public void setOnSurfaceListener(
			VideoViewControlListener videoviewcontrollistener) {
		surfaceListener = videoviewcontrollistener;
	}

	public void setOnOmxListener(AbsMediaPlayer.OnOmxlistener ondecodechanged) {
		omxListener = ondecodechanged;
	}

	public void setBufferingUpdateListener(
			AbsMediaPlayer.OnBufferingUpdateListener onbufferingupdatelistener) {
		bufferingUpdateListener = onbufferingupdatelistener;
	}

	public void setInfoListener(AbsMediaPlayer.OnInfoListener oninfolistener) {
		infoListener = oninfolistener;
	}

	public void setOnScreenShotListener(
			AbsMediaPlayer.OnScreenShotListener onscreenshotlistener) {
		// The given object replaces the forwarder itself and is registered directly on the next
		// player that openPlayer builds.
		screenShotForwarder = onscreenshotlistener;
	}

	public int getScreenSize() {
		int i = screenSize;
		return i;
	}

	public void setScreenSize(int i) {
		screenSize = i;
	}

	/**
	 * With no player, AirPlay mode falls back to AirPlayServer's static stream calls; otherwise
	 * the count is 0.
	 */
	public int getAudioStreamCount() {
		int i;
		if (mediaPlayer != null)
			i = mediaPlayer.getAudioStreamCount();
		else if (airPlay)
			i = AirPlayServer.getAudioStreamCount();
		else
			i = 0;
		return i;
	}

	/**
	 * Returns the argument unchanged when there is neither a player nor AirPlay mode.
	 */
	public int getCurrentAudioStream(int i) {
		if (mediaPlayer != null)
			i = mediaPlayer.getAudioStream(i);
		else if (airPlay)
			i = AirPlayServer.getAudioStream();
		return i;
	}

	/**
	 * The index is remembered even without a player, so the next openPlayer restores it.
	 */
	public void setAudiaStream(int i) {
		audioStream = i;
		if (mediaPlayer != null)
			mediaPlayer.setAudioStream(i);
		else if (airPlay)
			AirPlayServer.setAudioStream(i);
	}

	public String getAudioSreamName(int i) {
		String s;
		if (mediaPlayer != null)
			s = mediaPlayer.getAudioStreamName(i);
		else if (airPlay)
			s = AirPlayServer.getAudioStreamName(i);
		else
			s = null;
		return s;
	}

	public int getSubtitleCount() {
		int i;
		if (mediaPlayer != null)
			i = mediaPlayer.getSubtitleCount();
		else
			i = 0;
		return i;
	}

	/**
	 * Returns i unchanged when there is no player.
	 */
	public int getCurrentSubtitle(int i) {
		if (mediaPlayer != null)
			i = mediaPlayer.getSubtitle(i);
		return i;
	}

	/**
	 * Remembered for setRestoreStream on the next open, even when no player exists.
	 */
	public void setSubtitle(int i) {
		subtitleIndex = i;
		if (mediaPlayer != null)
			mediaPlayer.setSubtitle(i);
	}

	public String getSubtitleName(int i) {
		String s;
		if (mediaPlayer != null)
			s = mediaPlayer.getSubtitleName(i);
		else
			s = null;
		return s;
	}

	public String getSubtitlelanguage(int i) {
		String s;
		if (mediaPlayer != null)
			s = mediaPlayer.getSubtitleLanguage(i);
		else
			s = null;
		return s;
	}

	/**
	 * Without a player, reports the last delay stored by setSubTitleDelay, which openVideo resets
	 * to 0.
	 */
	public float getSubTitleDelay() {
		float f;
		if (mediaPlayer != null)
			f = mediaPlayer.getSubTitleDelay();
		else
			f = subtitleDelay;
		return f;
	}

	/**
	 * The delay is stored only when a player exists, so a value set with no player is dropped.
	 */
	public void setSubTitleDelay(float f) {
		if (mediaPlayer != null) {
			subtitleDelay = f;
			mediaPlayer.setSubTitleDelay(f);
		}
	}

	public boolean getSubtitleVisible() {
		boolean flag;
		if (mediaPlayer != null)
			flag = mediaPlayer.getSubtitleVisible();
		else
			flag = false;
		return flag;
	}

	public void setSubtitleVisible(boolean flag) {
		if (mediaPlayer != null)
			mediaPlayer.setSubtitleVisible(flag);
	}

	/**
	 * Not remembered, unlike setSubFilePath, so it is lost when the player is reopened.
	 */
	public void setSubPath(String s) {
		if (mediaPlayer != null)
			mediaPlayer.setSubPath(s);
	}

	public void setSubFilePath(String s, String s1, int i, String s2) {
		String s3 = s;
		if (!TextUtils.isEmpty(s) && s.startsWith("http://")
				&& !TextUtils.isEmpty(s1))
			s3 = "http://" + s1 + ":" + i
					+ Uri.parse(s).getEncodedPath();
		else if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s2))
			s3 = "vmf://" + s1 + ":" + i + "/subtitle/"
					+ s;
		VmsLog.print("setSubFilePath" + s3);
		subtitlePath = s3;
		if (mediaPlayer != null)
			mediaPlayer.setSubFilePath(s3);
	}

	public String getExtSubPath(int i) {
		String s;
		if (mediaPlayer != null)
			s = mediaPlayer.getExtSubtitelPath(i);
		else
			s = null;
		return s;
	}

	public void setSubtitleTextSize(int i) {
		if (mediaPlayer != null)
			mediaPlayer.setSubtitleTextSize(i);
	}

	/**
	 * Changes the charset on the current player only; subtitleCharset, used on reopen, still holds
	 * the value from setVideoPath.
	 */
	public void setSubChar(String s) {
		if (mediaPlayer != null)
			mediaPlayer.setChar(s);
	}

	public final int getPlayState() {
		return currentState;
	}

	public void setPlayThumbnail(String s, int i, int j) {
		// Unlike the other guards, this one allows state 0.
		if (mediaPlayer != null && currentState != 1 && currentState != -1)
			mediaPlayer.setPlayThumbnailEnd(s, i, j);
	}

	public int getVideoWidth() {
		int l = videoWidth;
		return l;
	}

	public int getVideoHeigth() {
		int l = videoHeight;
		return l;
	}

	public void setIsAirPlay(boolean flag) {
		airPlay = flag;
	}

	public boolean isAirplay() {
		boolean flag = airPlay;
		return flag;
	}

	public void setOnAirPlayStartListener(
			VideoViewActionListener videoViewActionListener) {
		airPlayStartListener = videoViewActionListener;
	}

	/**
	 * Derived from the flags, not from decoderMode: 1 when useDefault, else 2 when omxCodec, else
	 * 0. So after switchDecoderMode(3) this returns 2.
	 */
	public int getDecoderMode() {
		int i;
		if (useDefault)
			i = 1;
		else if (!useDefault && omxCodec)
			i = 2;
		else if (useDefault)
			i = 3;
		else
			i = 0;
		return i;
	}

	/**
	 * Sets decoderMode and the two flags, which take effect at the next openPlayer because the
	 * current player is not rebuilt. 0 clears both flags, 1 sets both, and 2 and 3 give useDefault
	 * false with omxCodec true. Other values change only decoderMode.
	 */
	public void switchDecoderMode(int i) {
		decoderMode = i;
		switch (i) {
		case 0:
			useDefault = false;
			omxCodec = false;
			break;
		case 1:
			useDefault = true;
			omxCodec = true;
			break;
		case 2:
			useDefault = false;
			omxCodec = true;
			break;
		case 3:
			useDefault = false;
			omxCodec = true;
			break;
		}
	}

	public void setPlayListener(VideoViewMarker videoViewMarker) {
		playListener = videoViewMarker;
	}

	/**
	 * Overrides the box changeVideoSize uses; i goes into fixedWidth, which changeVideoSize reads
	 * as the height. A 0 in either value makes it remeasure from getBottom and getRight.
	 */
	public final void setFixedSize(int i, int j) {
		fixedWidth = i;
		fixedHeight = j;
	}

	/**
	 * With no URI, openPlayer does nothing, so a new surface will not reopen the last video until
	 * a path is set again.
	 */
	public final void clearUri() {
		videoUri = null;
	}

	/**
	 * This setter and the styling setters below reach only the current player and are not
	 * remembered for a reopen.
	 */
	public void setSubtitleSize(int size) {
		if (mediaPlayer != null) {
			mediaPlayer.setSubtitleSize(size);
		}
	}

	public void setSubtitleColor(int color) {
		if (mediaPlayer != null) {
			mediaPlayer.setSubtitleColor(color);
		}
	}

	public void setSubtitleStyle(int style) {
		if (mediaPlayer != null) {
			mediaPlayer.setSubtitleStyle(style);
		}
	}
	
	public void setSubtitleBottom(int style, float Line) {
		if (mediaPlayer != null) {
			mediaPlayer.setSubtitleBottom(style, Line);
		}
	}
}
