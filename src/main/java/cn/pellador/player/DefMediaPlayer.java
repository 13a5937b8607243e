/*
 * Adapts the platform MediaPlayer to the AbsMediaPlayer contract: control calls are forwarded to
 * one wrapped MediaPlayer, and platform events come back through the onX callbacks, which pass
 * this wrapper, not the platform player, to the listener stored by the matching setter. Most
 * getters and controls catch any exception, log it and return -1 or false, so callers get sentinel
 * values instead of state errors. Features the platform player lacks, such as subtitles, track
 * selection and capture, are empty or return fixed values. The expected order is setDataSource,
 * setDisplay, prepare or prepareAsync, start, and release last.
 */
package cn.pellador.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

public class DefMediaPlayer extends AbsMediaPlayer implements
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener{
    public static final String TAG = "DefMediaPlayer";
    /**
     * Registers this object for every platform event before anything else runs, so no callback
     * from prepare onward can be missed; each onX method below then relays the event outward.
     */
    protected DefMediaPlayer(){
        mediaplayer = new MediaPlayer();
        mediaplayer.setOnPreparedListener(this);
        mediaplayer.setOnVideoSizeChangedListener(this);
        mediaplayer.setOnCompletionListener(this);
        mediaplayer.setOnErrorListener(this);
        mediaplayer.setOnInfoListener(this);
        mediaplayer.setOnBufferingUpdateListener(this);
        mediaplayer.setOnSeekCompleteListener(this);
    }
    protected static DefMediaPlayer instance = null;
    /**
     * Each call builds a new wrapper and a new platform player and overwrites instance, so this is
     * not a cached singleton; the caller owns releasing each player it gets.
     */
    public static DefMediaPlayer getInstance(){
        instance = new DefMediaPlayer();
        return instance;
    }
    private MediaPlayer mediaplayer = null;
    @Override
    public int getVideoWidth() {
        try{
            return mediaplayer.getVideoWidth();
        }catch(Exception e){
            Log.e(TAG, "getVideoWidth_def");
        }
        // -1 is the failure sentinel, returned for example after release has set mediaplayer to
        // null and the call throws NullPointerException.
        return -1;
    }

    @Override
    public int getVideoHeight() {
        try{
            return mediaplayer.getVideoHeight();
        }catch(Exception e){
            Log.e(TAG, "getVideoHeight_def");
        }
        return -1;
    }

    @Override
    public long getCurrentPosition() {
        try{
            return mediaplayer.getCurrentPosition();
        }catch(Exception e){
            Log.e(TAG, "getCurrentPosition_def");
        }
        return -1;
    }

    @Override
    public long getDuration() {
        try{
            return mediaplayer.getDuration();
        }catch(Exception e){
            Log.e(TAG, "getDuration_def");
        }
        return -1;
    }

    @Override
    public boolean isPlaying() {
        try{
            return mediaplayer.isPlaying();
        }catch(Exception e){
            Log.e(TAG, "isPlaying_def");
        }
        return false;
    }

    @Override
    public void seekTo(long millSec) {
        try{
            // The platform seekTo takes an int, so the long is narrowed: 2147483648 ms wraps to
            // -2147483648.
            mediaplayer.seekTo((int) millSec);
        }catch(Exception e){
            Log.e(TAG, "seekTo_def");
        }
    }

    @Override
    public void release() {
        try{
            // mediaplayer is cleared only if release succeeds; from then on the guarded methods
            // log and return sentinels, while unguarded ones such as setDisplay or prepare throw.
            mediaplayer.release();
            mediaplayer = null;
        }catch(Exception e){
            Log.i(TAG, "release_def");
        }
        // instance is cleared even when release failed, so getInstance's last reference is dropped
        // either way.
        instance = null;
    }

    @Override
    public void replay() {
    }

    @Override
    public void reset() {
        try{
            mediaplayer.reset();
        }catch(Exception e){
            Log.i(TAG, "reset_def");
        }
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        try{
            mediaplayer.setAudioStreamType(streamtype);
        }catch(Exception e){
            Log.i(TAG, "setAudioStreamType_def");
        }
    }

    @Override
    public void setLooping(boolean enable) {
        try{
            mediaplayer.setLooping(enable);
        }catch(Exception e){
            Log.i(TAG, "setLooping_def");
        }
    }

    @Override
    public boolean isLooping() {
        try{
            return mediaplayer.isLooping();
        }catch(Exception e){
            Log.i(TAG, "isLooping_def");
        }
        return false;
    }

    @Override
    public void pause() {
        try{
            mediaplayer.pause();
        }catch(Exception e){
            Log.i(TAG, "pause_def");
        }

    }

    @Override
    public void setScreenOnWhilePlaying(boolean onOff) {
        // Not wrapped in try, so calling this after release throws instead of logging.
        mediaplayer.setScreenOnWhilePlaying(onOff);
    }

    @Override
    public void setDataSource(Context context, String DataSource, long type)
            throws IOException {
        // The string must be a parseable Uri; the type argument is ignored in both overloads, and
        // the stream type is fixed to music after the source is set.
        Uri uri = Uri.parse(DataSource);
        mediaplayer.setDataSource(context, uri);
        mediaplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        mediaplayer.setDisplay(sh);
    }

    @Override
    public void setDataSource(Context context, Uri uri, long type)
            throws IOException {
        mediaplayer.setDataSource(context, uri);
        mediaplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void prepare() throws IOException {
        // Blocks until ready and lets IOException reach the caller; prepareAsync returns at once
        // and readiness arrives later through onPrepared.
        mediaplayer.prepare();
    }

    @Override
    public void prepareAsync() {
        mediaplayer.prepareAsync();
    }

    @Override
    public void start() {
        try{
            mediaplayer.start();
        }catch(Exception e){
            Log.i(TAG, "start_def");
        }
    }

    @Override
    public void stop(boolean cleargpu) {
        try{
            mediaplayer.stop();
        }catch(Exception e){
            Log.i(TAG, "stop_def");
        }
    }

    OnPreparedListener onPreparedListener = null;
    @Override
    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        // No null check here, so a prepared listener must be set before preparing or this throws
        // NullPointerException; the same holds for video size, completion and buffering events.
        onPreparedListener.onPrepared(this);
    }

    OnVideoSizeChangedListener onVideoSizeChangedListener = null;
    @Override
    public void setOnVideoSizeChangedListener(
            OnVideoSizeChangedListener onVideoSizeChangedListener) {
        this.onVideoSizeChangedListener = onVideoSizeChangedListener;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        onVideoSizeChangedListener.onVideoSizeChangedListener(this, width, height);
    }
    OnCompletionListener mOnCompletionListener = null;
    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.mOnCompletionListener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mOnCompletionListener.onCompletion(this);
    }

    @Override
    public void setOnStartListener(OnVideoStartListener onVideoStartListener) {}
    OnErrorListener mOnErrorListener = null;
    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }
    @Override
    public boolean onError(MediaPlayer mp, int what, int extral) {
        if (mOnErrorListener != null) {
            // The final argument is always 0. Returning false lets the platform go on to call
            // onCompletion, which then needs a completion listener set.
            return mOnErrorListener.onError(this, what, extral, 0);
        }
        return false;
    }

    @Override
    public void setOnStopListener(OnVideoStopListener onVideoStopListener) {}

    @Override
    public void setOMXCodec(boolean enable) {}

    @Override
    public boolean getCurrentFrame(String filename, Activity activity, int w,
                                   int h, int ms) {
        return false;
    }
    OnInfoListener mOnInfoListener = null;
    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int what2) {
        if (mOnInfoListener != null) {
            // Both int codes are passed through unchanged; with no listener the event is reported
            // as not handled.
            return mOnInfoListener.onInfo(this, what, what2);
        }

        return false;
    }

    @Override
    public void setSubTitleDelay(float offset) {}

    @Override
    public boolean sysCaptureInit() {
        return false;
    }

    @Override
    public boolean sysCapture(String filepath, int width, int height) {
        return false;
    }

    @Override
    public void setOnResumeListener(OnVideoResumeListener onVideoResumeListener) {}

    @Override
    public void setOnPauseListener(OnVideoPauseListener onVideoPauseListener) {}

    @Override
    public int getAudioStreamCount() {
        // Reports no audio tracks, and getAudioStream just echoes the index it is given.
        return 0;
    }

    @Override
    public int getAudioStream(int index) {
        return index;
    }

    @Override
    public void setAudioStream(int streamid) {}

    @Override
    public String getAudioStreamName(int streamid) {
        return null;
    }

    @Override
    public int getPercentage() {
        // Always 0; buffering progress is only available through onBufferingUpdate.
        return 0;
    }

    @Override
    public int getSubtitleCount() {
        return 0;
    }

    @Override
    public int getSubtitle(int index) {
        return index;
    }

    @Override
    public void setSubtitle(int streamid) {}

    @Override
    public String getSubtitleName(int streamid) {
        return null;
    }

    @Override
    public String getSubtitleLanguage(int index) {
        return null;
    }

    @Override
    public float getSubTitleDelay() { return 0.0f; }

    @Override
    public boolean getSubtitleVisible() {
        return false;
    }

    @Override
    public void setSubtitleVisible(boolean isVisible) {

    }

    @Override
    public String getExtSubtitelPath(int index) {
        return null;
    }

    @Override
    public Bitmap getSubView() {
        return null;
    }

    OnBufferingUpdateListener mBufferingUpdateListener = null;
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mBufferingUpdateListener = listener;
    }
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        mBufferingUpdateListener.onBufferUpdate(this, percent);
    }

    @Override
    public void setOnUpdateSubtitleListener(
            OnUpdateSubtitlelistener onUpdateSubtitlelistener) {

    }
    OnSeekCompleteListener mOnSeekCompleteListener = null;
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Unlike most other relays, this one is null-checked, so seeking without a listener is
        // harmless.
        if(mOnSeekCompleteListener != null){
            mOnSeekCompleteListener.onSeekComplete(this);
        }
    }
    @Override
    public void setOnSeekComleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
	public String setSubPath(String subPath) {return null;}

    @Override
	public boolean setSubFilePath(String subFilePath) {return false;}

	@Override
	public void corePlayStart() {}

	@Override
	public void setSubtitleTextSize(int textsize) {}

	@Override
	public void setSubtitleTextColor(int textColor) {}

	@Override
	public void setSubtitleTextStyle(int subtitleTextStyle) {}

	@Override
	public void setSubtitleTextTypeface(int textTypeface) {}

	@Override
	public void setChar(String charname) {}

	@Override
	public void setOmxListener(OnOmxlistener omxlistner) {}

	@Override
	public void setPlayThumbnailEnd(String path, int wPixel, int hPixel) {}

	@Override
	public void setScreenShotListener(OnScreenShotListener listener) {}

	@Override
	public void setGPU(String oglStr) {}

	@Override
	public int getSpeed() {
		// Always 0 here; no speed is read from the platform player.
		return 0;
	}
	
	/**
	 * These setters are not overrides and do nothing in this player.
	 */
	public void setFtpChar(String charset){}
	
	public void setRestoreStream(int streamtype, int volume, String mode){}
	
	public void setSubtitleSize(int cmd){}
	
	public void setSubtitleColor(int index){}
	
	public void setSubtitleStyle(int index){}
	
	public void setSubtitleBottom(int index, float per){}

}
