/*
 * Puts a native playback engine behind the AbsMediaPlayer interface. Most public methods pass
 * their arguments straight to an nt-prefixed native method, while the Java side keeps the wake
 * lock, the keep-screen-on flag and the listener references. Native code reports events through
 * the static postEventFromNative, which turns each event into a Message on an EventHandler bound
 * to a looper, so listeners run on that looper's thread rather than the native caller's. The
 * static initializer loads the native libraries before any instance exists, and the constructor
 * runs nativeInit before nativeSetup. start, replay, pause, stop, reset and release each call
 * stayAwake alongside their native call.
 */
package cn.pellador.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

public class CorePlayer extends AbsMediaPlayer {
    public static final String TAG = "CorePlayer";
    /**
     * Set once in the constructor and null only when no looper is found; in that case
     * postEventFromNative drops every native event.
     */
    private EventHandler mEventHandler;
    /**
     * Null until setWakeMode is called, and until then stayAwake only changes the screen flag.
     */
    private PowerManager.WakeLock mWakeLock = null;
    /**
     * Event codes that arrive as msg.what from native code; handleMessage switches on them and
     * ignores any other value.
     */
    private static final int MEDIA_PREPARED = 1;
    private static final int MEDIA_PLAYBACK_COMPLETE = 2;
    private static final int MEDIA_BUFFERING_UPDATE = 3;
    private static final int MEDIA_SEEK_COMPLETE = 4;
    private static final int MEDIA_SET_VIDEO_SIZE = 5;
    private static final int MEDIA_PLAYBACK_START = 6;
    private static final int MEDIA_PLAYBACK_PAUSED = 7;
    private static final int MEDIA_PLAYBACK_RESUME = 8;
    private static final int MEDIA_PLAYBACK_STOPED = 9;
    private static final int MEDIA_UPDATE_SUBTITLE = 10;
    private static final int MEDIA_SET_SURFACESIZE = 11;
    private static final int MEDIA_VIDEOCODED_OMX = 12;
    private static final int MEDIA_SCREENSHOT = 13;
    private static final int MEDIA_ERROR = 100;

    private boolean UseOMXCodec = false;
    private String GPUModule;

    public static native void ntExtractMeidaInfo(String url, MeidaInfo mi);

    public static native void nativeInit(Object player);
    public native void nativeSetup();

    public static native int ntGetFileDuration(String mFileName);

    public native boolean ntIsPlaying();
    public native int ntIsPaused();
    public native long ntGetCurrentPosition();
    public native long ntGetDuration();
    public native int ntGetVideoWidth();
    public native int ntGetVideoHeight();
    public native void ntPause();
    public native boolean ntStart();
    public native void ntStop(boolean whenended);
    public native void ntSeekTo(long ms);
    public native void ntRelease();
    public native void ntReset();
    public native void ntSetDataSource(String path, long duration);
    public native void ntSetVideoSurface(Surface s);
    public native boolean ntGetCurrentFrame(String path);
    public native float ntGetPercentage();
    public native float ntGetCachePercentage();
    public native int ntGetCacheLevel();
    public static native void ntSetThumbSize(int w, int h);
    public static native int ntExtractThumb(String url, String path, int offset);
    public native boolean ntSysCaptureInit();
    public native boolean ntSysCapture(String path, int width, int height);
    public native int ntGetAudioStreamCount();
    public native int ntGetAudioStream();
    public native void ntSetAudioStream(int count);
    public native String ntGetAudioStreamName(int pos);
    public native int ntGetSubtitleCount();
    public native int ntGetSubtitle();
    public native void ntSetSubtitle(int count);
    public native String ntGetSubtitleName(int pos);
    public native String ntGetSubtitleLanguage(int pos);
    public native float ntGetSubTitleDelay();
    public native void ntSetSubTitleDelay(float delay);
    public native boolean ntGetSubtitleVisible();
    public native void ntSetSubtitleVisible(boolean visible);
    public native boolean ntSetSubtitleFile(String path);
    public native void ntConfig(int which);
    public native void ntSetPassword(String user, String password, String domain);
    public static native void ntLogOutPut(String pszLog);
    public static native void ntSetLogEnable(boolean enable, int count);
    public static native void ntSetLogFolder(String Folder);
    public native boolean ntInitConvert(String outfilename);
    public native void ntSetRealVideoSize(int w, int h);
    public native void ntExtPlayerSyncTime(int time);
    public native void ntSetPlayEndThumb(String path);
    public static native int ntGetHwCodecLevel();
    public native boolean ntExtPlayerPrepareSeek(int time);
    public native int ntGetReadSpeed();
    public native boolean ntExtPlayerPrepareSeekOver(int time);
    public native String ntGetSubtitlePath(int count);
    public native void ntSetRestoreStream(int audiostream, int subtitlestream, String u2);
    public native void ntSetSubtitleSize(int size);
    public native void ntSetSubtitleColor(int Color);
    public native void ntSetSubtitleStyle(int style);
    public native void ntSetSubtitlePos(int pos, float alpha);

    private SurfaceHolder mSurfaceHolder;
    /**
     * Together with mStayAwake this decides keep-screen-on, and the screen is kept on only while
     * both are true.
     */
    private boolean mScreenOnWhilePlaying;

    /**
     * Holds the last value passed to stayAwake, whether or not a wake lock exists.
     */
    private boolean mStayAwake;

    /**
     * Public charsets set by setChar and setFtpChar, each of which calls ntConfig(2) after the
     * assignment.
     */
    public String charSet = "UTF-8";
    public String GUIcharSet = "UTF-8";


    /**
     * Prefers the calling thread's looper so events come back on the creating thread, and falls
     * back to the main looper. nativeInit gets the caller-supplied object, not this, and must run
     * before nativeSetup; setlogEnable then turns native logging off.
     */
    private CorePlayer(Object corePlayer) {
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);

        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);

        } else {
            mEventHandler = null;
        }
        nativeInit(corePlayer);
        nativeSetup();
        setlogEnable();

    }

    /**
     * Each call builds a new player with its own handler and native setup, and no instance is
     * cached.
     */
    public static CorePlayer getInstance(Object corePlayer) {
        return new CorePlayer(corePlayer);
    }

    /**
     * Acquires or releases only when the held state differs, so repeating the same value leaves
     * the lock as it is. The flag is recorded even without a lock and then pushed to the surface.
     */
    final void stayAwake(boolean awake) {

        if (mWakeLock != null) {
            if (awake && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
            } else if (!awake && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
        mStayAwake = awake;
        updateSurfaceScreenOn();
    }

    /**
     * Acts only on a change. Without a SurfaceHolder the flag is still stored, and it takes effect
     * once setDisplay supplies a holder.
     */
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (mScreenOnWhilePlaying != screenOn) {
            if (screenOn && mSurfaceHolder == null) {
                Log.w(TAG,
                        "setScreenOnWhilePlaying(true) is ineffective without a SurfaceHolder");
            }
            mScreenOnWhilePlaying = screenOn;
            updateSurfaceScreenOn();
        }
    }

    /**
     * Replaces any existing lock with a new one for the given mode plus ON_AFTER_RELEASE. If the
     * old lock was held, the new one is acquired, so the device stays awake across a mode change.
     * Example: while a held lock exists, a new mode is requested, so the old lock is released and
     * the new one is created and acquired.
     */
    public void setWakeMode(Context context, int mode) {
        boolean washeld = false;
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                washeld = true;
                mWakeLock.release();
            }
            mWakeLock = null;
        }

        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE,
                MediaPlayer.class.getName());
        // Not reference counted, so a single release in stayAwake drops the lock however many
        // acquires came before it.
        mWakeLock.setReferenceCounted(false);
        if (washeld) {
            mWakeLock.acquire();
        }
    }

    /**
     * Does nothing without a holder. Otherwise screen-on is the AND of both flags, so
     * screen-on-while-playing true with stay-awake false gives false.
     */
    private void updateSurfaceScreenOn() {
        if (mSurfaceHolder != null) {
            Log.i("CorePlayer", "mScreenOnWhilePlaying"
                    + mScreenOnWhilePlaying + "mStayAwake" + mStayAwake);
            mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
        }
    }

    @SuppressWarnings("unused")
    public static void onNativeCrash(String crashinfo) {
        ntLogOutPut("coreplay crash");
    }

    @SuppressWarnings("unused")
    public static void postEventFromNative(Object ref, int what, int eventAr1,
                                           Object eventAr2) {
        Log.i(TAG, "---------------plcore activity get event " + what
                + "----------");
        Log.i(TAG, "---------------plcore activity get eventAr1 " + eventAr1
                + "----------");
        Log.i(TAG, "---------------plcore activity get eventAr2 " + eventAr2
                + "----------");
        CorePlayer uplayer = (CorePlayer) ref;
        if (uplayer == null || uplayer.mEventHandler == null) {
            return;
        }
        Message m = uplayer.mEventHandler.obtainMessage(what, eventAr1, 0,
                eventAr2);// create message
        uplayer.mEventHandler.sendMessage(m);// send message
    }

    @Override
    public int getVideoWidth() {

        return ntGetVideoWidth();
    }

    @Override
    public int getVideoHeight() {

        return ntGetVideoHeight();
    }

    @Override
    public long getCurrentPosition() {
        return ntGetCurrentPosition();
    }

    @Override
    public long getDuration() {
        return ntGetDuration();
    }

    @Override
    public boolean isPlaying() {
        // Treats the native codes 0 and 2 as playing and every other value, including 1, as not
        // playing.
        int ret = ntIsPaused();
        if (ret == 0 || ret == 2) {
            return true;
        }

        return false;
    }

    @Override
    public void seekTo(long msec) {
        ntSeekTo(msec);
    }

    @Override
    public void release() {
        stayAwake(false);
        updateSurfaceScreenOn();
        // Clears most listeners so that events still queued after release call nothing; the stop,
        // OMX and screenshot listeners stay set.
        mOnVideoStartListener = null;
        mOnCompletionListener = null;
        mOnErrorListener = null;
        mOnPreparedListener = null;
        mOnVideoPauseListener = null;
        mOnVideoResumeListener = null;
        mOnVideoSizeChangedListener = null;
        mOnUpdateSubtitlelistener = null;
        ntRelease();
    }

    @Override
    public void reset() {
        stayAwake(false);
        ntReset();
        // Drops queued native events after the native reset so that no stale completion or error
        // reaches the listeners for the next source.
        mEventHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setAudioStreamType(int streamtype) {
    }

    @Override
    public void setLooping(boolean looping) {
    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public void setDataSource(Context context, String path, long offset) {
        String url = Uri.decode(path);
        if (url.startsWith("http://")) {
            url = Uri.encode(url, "|$#=;,?&@:/");
        }
        ntSetDataSource(url, offset);
    }

    @Override
    public void setDataSource(Context context, Uri uri, long offset) {
        // Works like the String overload, but '$' is not in the kept set, so a '$' in an http URL
        // becomes %24 here.
        String path = Uri.decode(uri.toString());
        if (path.startsWith("http://")) {
            path = Uri.encode(path, "|#=;,?&@:/");
        }
        ntSetDataSource(path, offset);

    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        // The holder is kept for the screen-on flag; a null holder sends a null Surface to native
        // code.
        mSurfaceHolder = sh;
        Surface surface;
        if (sh != null) {

            surface = sh.getSurface();

        } else {

            surface = null;
        }
        ntSetVideoSurface(surface);
        updateSurfaceScreenOn();

    }

    @Override
    public void prepare() {

    }

    @Override
    public void prepareAsync() {

    }

    @Override
    public void replay() {
        // Marks the player awake and calls ntStart, whereas start and corePlayStart go through
        // ntPause.
        stayAwake(true);
        ntStart();
    }

    @Override
    public void start() {
        // Keeps the device awake and then calls ntPause; corePlayStart makes the same two calls
        // without the log line.
        stayAwake(true);
        ntPause();
        ntLogOutPut("--coreplay start");
    }

    @Override
    public void stop(boolean whenended) {
        // whenended is passed to native code unchanged.
        stayAwake(false);
        ntStop(whenended);
        ntLogOutPut("--coreplay stop");
    }

    @Override
    public void pause() {
        // pause and start call the same native method and differ only in the value passed to
        // stayAwake.
        stayAwake(false);
        ntPause();
        ntLogOutPut("--coreplay pause");
    }

    OnPreparedListener mOnPreparedListener = null;

    @Override
    public void setOnPreparedListener(AbsMediaPlayer.OnPreparedListener listener) {

    }

    /**
     * EventHandler reads the listener fields when it handles a message, so replacing a listener
     * also affects messages that are already queued.
     */
    OnVideoSizeChangedListener mOnVideoSizeChangedListener = null;

    public void setOnVideoSizeChangedListener(
            OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;

    }

    OnCompletionListener mOnCompletionListener = null;

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;

    }

    OnVideoStartListener mOnVideoStartListener = null;

    public void setOnStartListener(OnVideoStartListener listener) {
        mOnVideoStartListener = listener;

    }

    OnErrorListener mOnErrorListener = null;

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;

    }

    OnVideoStopListener mOnVideoStopListener = null;

    public void setOnStopListener(OnVideoStopListener listener) {
        mOnVideoStopListener = listener;

    }

    @Override
    public void setOMXCodec(boolean OMXCodec) {
        UseOMXCodec = OMXCodec;
    }

    @Override
    public void setGPU(String GPUModule) {

        this.GPUModule = GPUModule;
    }

    @Override
    public boolean getCurrentFrame(String filename, Activity activity, int w,
                                   int h, int pxiscatchy) {
        boolean result;
        result = ntGetCurrentFrame(filename);
        if (result == false) {
            return result;
        }
        return result;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {

    }

    public static int extractThumb(String src, String dst, int width,
                                   int height, int time) {
        // The thumbnail size is static native state shared with setPlayThumbnailEnd, so it is set
        // right before each extraction, and time is passed as the offset.
        ntSetThumbSize(width, height);
        return ntExtractThumb(src, dst, time);
    }

    @Override
    public boolean sysCaptureInit() {

        return ntSysCaptureInit();
    }

    @Override
    public boolean sysCapture(String path, int maxw, int maxh) {
        return ntSysCapture(path, maxw, maxh);
    }

    OnVideoResumeListener mOnVideoResumeListener = null;

    @Override
    public void setOnResumeListener(OnVideoResumeListener listener) {
        mOnVideoResumeListener = listener;
    }

    OnVideoPauseListener mOnVideoPauseListener = null;

    @Override
    public void setOnPauseListener(OnVideoPauseListener listener) {
        mOnVideoPauseListener = listener;
    }

    @Override
    public int getAudioStreamCount() {
        return ntGetAudioStreamCount();

    }

    @Override
    public int getAudioStream(int streamcount) {
        return ntGetAudioStream();

    }

    @Override
    public void setAudioStream(int streamid) {
        ntSetAudioStream(streamid);

    }

    @Override
    public String getAudioStreamName(int audiostreamid) {
        return ntGetAudioStreamName(audiostreamid);

    }

    @Override
    public int getPercentage() {
        // Returns the native cache level rather than ntGetPercentage or ntGetCachePercentage.
        return ntGetCacheLevel();
    }

    @Override
    public int getSubtitleCount() {
        return ntGetSubtitleCount();
    }

    @Override
    public int getSubtitle(int subtitlecount) {
        return ntGetSubtitle();
    }

    @Override
    public void setSubtitle(int subtitleid) {
        ntSetSubtitle(subtitleid);

    }

    @Override
    public String getSubtitleName(int subtitlecount) {
        return ntGetSubtitleName(subtitlecount);

    }

    @Override
    public String getSubtitleLanguage(int subtitlecount) {
        return ntGetSubtitleLanguage(subtitlecount);

    }

    @Override
    public float getSubTitleDelay() {
        return ntGetSubTitleDelay();

    }

    @Override
    public void setSubTitleDelay(float fDelay) {
        ntSetSubTitleDelay(fDelay);

    }

    @Override
    public boolean getSubtitleVisible() {
        return ntGetSubtitleVisible();
    }

    @Override
    public void setSubtitleVisible(boolean visible) {
        ntSetSubtitleVisible(visible);
    }

    /**
     * Public so other code can assign it; getSubView returns the current reference.
     */
    public Bitmap SubView;

    @Override
    public Bitmap getSubView() {
        return SubView;

    }

    OnUpdateSubtitlelistener mOnUpdateSubtitlelistener = null;

    public void setOnUpdateSubtitleListener(
            OnUpdateSubtitlelistener listener) {
        mOnUpdateSubtitlelistener = listener;

    }

    OnScreenShotListener mScreenShotListener;

    public void setScreenShotListener(OnScreenShotListener listener) {
        mScreenShotListener = listener;

    }

    public String subDir;

    /**
     * Stores the path and returns it; nothing is sent to native code.
     */
    public String setSubPath(String path) {

        subDir = path;

        return subDir;
    }

    @Override
    public boolean setSubFilePath(String filepath) {
        return ntSetSubtitleFile(filepath);
    }

    @Override
    public void corePlayStart() {
        stayAwake(true);
        ntPause();
    }

    @Override
    public void setSubtitleTextSize(int mSize) {
    }

    @Override
    public void setSubtitleTextColor(int mColor) {
    }

    @Override
    public void setSubtitleTextStyle(int mStyle) {
    }

    @Override
    public void setSubtitleTextTypeface(int mTypeface) {
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener mListener) {
    }

    @Override
    public void setOnSeekComleteListener(OnSeekCompleteListener mListener) {

    }

    /**
     * ntConfig receives only the code 2 and no string, and setFtpChar sends the same code after it
     * updates GUIcharSet.
     */
    public void setChar(String charSet) {
        this.charSet = charSet;
        ntConfig(2);

    }

    OnOmxlistener mOmxlistener;

    public void setOmxListener(OnOmxlistener mOmxlistener) {
        this.mOmxlistener = mOmxlistener;

    }

    @Override
    public void setPlayThumbnailEnd(String FileName, int w, int h) {
        // Sets the shared thumbnail size before it passes the file name to native code.
        ntSetThumbSize(w, h);
        ntSetPlayEndThumb(FileName);

    }

    public static int getFileDuration(String mFileName) {
        return ntGetFileDuration(mFileName);
    }

    public boolean initConvert(String outfilename) {
        return ntInitConvert(outfilename);
    }

    /**
     * The ext-player methods here pass their arguments to native code unchanged.
     */
    public void extPlayerTellVideoSize(int w, int h) {
        ntSetRealVideoSize(w, h);
    }

    public void extPlayerSyncTime(int time) {
        ntExtPlayerSyncTime(time);
    }

    public boolean extPlayerPrepareSeek(int time) {
        return ntExtPlayerPrepareSeek(time);
    }

    @Override
    public int getSpeed() {
        return ntGetReadSpeed();
    }

    @Override
    public void setFtpChar(String charSet) {
        this.GUIcharSet = charSet;
        ntConfig(2);
    }

    /**
     * Clears only the start and size listeners before the native release and, unlike release,
     * leaves the wake lock as it is.
     */
    public void releaseConvert() {
        mOnVideoStartListener = null;
        mOnVideoSizeChangedListener = null;
        ntRelease();

    }

    public void setlogEnable() {
        // Called from the constructor, so every instance switches native logging off with a count
        // of 0.
        ntSetLogEnable(false, 0);
    }

    @Override
    public String getExtSubtitelPath(int subtitlecount) {
        return ntGetSubtitlePath(subtitlecount);
    }

    @Override
    public void setRestoreStream(int audiostream, int subtitlestream, String u2) {
        ntSetRestoreStream(audiostream, subtitlestream, u2);
    }

    @Override
    public void setSubtitleSize(int size) {
        ntSetSubtitleSize(size);
    }

    @Override
    public void setSubtitleColor(int Color) {
        ntSetSubtitleColor(Color);
    }

    @Override
    public void setSubtitleStyle(int style) {
        ntSetSubtitleStyle(style);
    }

    @Override
    public void setSubtitleBottom(int pos, float alpha) {
        ntSetSubtitlePos(pos, alpha);
    }

    /**
     * Runs once when the class loads, before any native method is bound. It loads coreplayer first
     * and then one sys library chosen by API level: 18 gives sys4.3, 19 or 20 gives sys4.4, 21 and
     * above give sys5.0, and anything below 18 gives sys. A missing library throws
     * UnsatisfiedLinkError and the class fails to initialize.
     */
    static
    {
        System.loadLibrary("coreplayer");

        if(Build.VERSION.SDK_INT>=18 && Build.VERSION.SDK_INT<19)
        {
            System.loadLibrary("sys4.3");
        }
        else if(Build.VERSION.SDK_INT>=19 && Build.VERSION.SDK_INT<21)
        {
            System.loadLibrary("sys4.4");
        }
        else if(Build.VERSION.SDK_INT>=21)
        {
            System.loadLibrary("sys5.0");
        }
        else
        {
            System.loadLibrary("sys");
        }
    }

    // Dispatches native player events to the registered listeners on the looper thread.
    class EventHandler extends Handler {
        /**
         * Passed to listeners as the source; it is the enclosing instance whose listener fields
         * are read.
         */
        private CorePlayer owner;

        public EventHandler(CorePlayer uplayer, Looper looper) {
            super(looper);
            owner = uplayer;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MEDIA_SET_VIDEO_SIZE: {
                    Log.i(TAG, "MEDIA_SET_VIDEO_SIZE");
                    break;
                }
                case MEDIA_PREPARED:
                    Log.i(TAG, "MEDIA_PREPARED");
                    break;
                case MEDIA_PLAYBACK_COMPLETE:
                    Log.i(TAG, "MEDIA_PLAYBACK_COMPLETE");
                    // The listener runs first and the wake state drops afterwards, so the device
                    // is still awake while the listener runs.
                    if (mOnCompletionListener != null)
                        mOnCompletionListener.onCompletion(owner);
                    stayAwake(false);
                    break;
                case MEDIA_UPDATE_SUBTITLE:
                    Log.i(TAG, "MEDIA_UPDATE_SUBTITLE");
                    // msg.obj must be a String or null, or the cast throws on the looper thread.
                    if (mOnUpdateSubtitlelistener != null) {
                        mOnUpdateSubtitlelistener.onUpdateSubtitle(
                                owner, (String) (msg.obj));
                    }
                    break;
                case MEDIA_BUFFERING_UPDATE:
                    Log.i(TAG, "MEDIA_BUFFERING_UPDATE");
                    break;
                case MEDIA_SEEK_COMPLETE:
                    Log.i(TAG, "MEDIA_SEEK_COMPLETE");
                    break;
                case MEDIA_VIDEOCODED_OMX:
                    Log.i(TAG, "MEDIA_VIDEOCODED_OMX");
                    if (mOmxlistener != null) {
                        mOmxlistener.onOmx(owner, msg.arg1);
                    }
                    break;
                case MEDIA_PLAYBACK_START:
                    Log.i(TAG, "MEDIA_PLAYBACK_START");
                    if (mOnVideoStartListener != null)
                        mOnVideoStartListener.onStart(owner, (String) msg.obj);
                    break;
                case MEDIA_PLAYBACK_PAUSED:
                    Log.i(TAG, "MEDIA_PLAYBACK_PAUSED");
                    // postEventFromNative always sets arg2 to 0, so the second value is 0 for
                    // native events.
                    if (mOnVideoPauseListener != null)
                        mOnVideoPauseListener.onPause(owner,
                                msg.arg1, msg.arg2);
                    break;
                case MEDIA_PLAYBACK_RESUME:
                    Log.i(TAG, "MEDIA_PLAYBACK_RESUME");
                    if (mOnVideoResumeListener != null)
                        mOnVideoResumeListener.onResume(owner);
                    break;
                case MEDIA_ERROR:
                    Log.i(TAG, "MEDIA_ERROR");
                    if (mOnErrorListener != null) {
                        // Only arg1 is passed on; the other two arguments are the fixed values 0
                        // and 1.
                        mOnErrorListener.onError(owner,
                                msg.arg1, 0, 1);
                    }
                    break;
                case MEDIA_PLAYBACK_STOPED:
                    Log.i(TAG, "MEDIA_PLAYBACK_STOPED");
                    if (mOnVideoStopListener != null)
                        mOnVideoStopListener.onStop(owner);
                    break;
                case MEDIA_SET_SURFACESIZE:
                    Log.i(TAG, "MEDIA_SET_SURFACESIZE");
                    // arg2 is always 0 for messages posted through postEventFromNative.
                    if (mOnVideoSizeChangedListener != null) {
                        mOnVideoSizeChangedListener.onVideoSizeChangedListener(
                                owner, msg.arg1, msg.arg2);
                    }
                    break;

                case MEDIA_SCREENSHOT:
                    Log.i(TAG, "MEDIA_ERROR");
                    if (mScreenShotListener != null) {
                        mScreenShotListener.onScreenShot(
                                msg.arg1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Plain holder passed to ntExtractMeidaInfo. Width and height are shorts, so they cannot hold
     * values above 32767.
     */
    public static class MeidaInfo {
        public short videoWidth;
        public short videoHeight;
        public int videoCode;
        public long filesize;
        public int duration;
    }
}
