package renterix.me.vms.shadows;

import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import cn.pellador.player.CorePlayer;

/**
 * Stand-in for libcoreplayer's player engine (the natives of cn.pellador.player.CorePlayer).
 * A plain engine without decoding: ntStart opens the URL it was given (HTTP, ftp or a local file;
 * vmf://host:port/path goes, as ShadowVtx streams do, to the media-server stand-in's /path) on a
 * worker thread and reads its size; a source that does not answer posts MEDIA_ERROR. Otherwise it posts PREPARED and PLAYBACK_START through
 * CorePlayer.postEventFromNative, lets the position run with the clock from the start offset,
 * toggles pause/resume on ntPause, and posts PLAYBACK_COMPLETE when the position reaches the
 * duration. The duration is the media size played at a nominal byte rate (system property
 * vms.player.byterate, bytes per second, default 125000, i.e. 1 Mbit/s).
 */
@Implements(CorePlayer.class)
public class ShadowCorePlayer {
    static final int MEDIA_PREPARED = 1;
    static final int MEDIA_PLAYBACK_COMPLETE = 2;
    static final int MEDIA_SEEK_COMPLETE = 4;
    static final int MEDIA_PLAYBACK_START = 6;
    static final int MEDIA_PLAYBACK_PAUSED = 7;
    static final int MEDIA_PLAYBACK_RESUME = 8;
    static final int MEDIA_PLAYBACK_STOPED = 9;
    static final int MEDIA_ERROR = 100;
    /** The error code of a source that cannot be read (as android.media.MediaPlayer's; 1 and 2 are decoder failures). */
    static final int MEDIA_ERROR_IO = -1004;
    /** ntIsPaused values: 0 playing, 1 paused, 3 idle or stopped. */
    static final int PLAYING = 0, PAUSED = 1, IDLE = 3;

    @RealObject
    private CorePlayer player;

    private String url;
    private long startOffset;
    private long duration;
    private long position;
    private long playingSince;
    private int state = IDLE;
    private Thread worker;
    private int audioStream = -1;
    private int subtitle = -1;
    private String subtitleFile;
    private boolean subtitleVisible = true;
    private float subtitleDelay;

    @Implementation
    protected static void nativeInit(Object owner) {
    }

    @Implementation
    protected void nativeSetup() {
    }

    @Implementation
    protected static void ntSetLogFolder(String folder) {
    }

    @Implementation
    protected static void ntSetLogEnable(boolean enable, int count) {
    }

    @Implementation
    protected static void ntLogOutPut(String line) {
        Log.i("coreplayer", line);
    }

    /** No hardware codec behind the stand-in. */
    @Implementation
    protected static int ntGetHwCodecLevel() {
        return 0;
    }

    @Implementation
    protected synchronized void ntSetDataSource(String path, long offset) {
        url = path;
        startOffset = Math.max(0, offset);
    }

    @Implementation
    protected void ntSetVideoSurface(Surface s) {
    }

    @Implementation
    protected void ntConfig(int which) {
    }

    /** Opens the source and starts playing it. */
    @Implementation
    protected synchronized boolean ntStart() {
        stopWorker();
        final String source = url;
        state = IDLE;
        position = startOffset;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                play(source);
            }
        }, "coreplayer-standin");
        worker.setDaemon(true);
        worker.start();
        return source != null;
    }

    /** Pauses a playing source and resumes a paused one (start(), pause() and corePlayStart() all land here). */
    @Implementation
    protected synchronized void ntPause() {
        if (state == PLAYING) {
            position = currentPosition();
            state = PAUSED;
            post(MEDIA_PLAYBACK_PAUSED, 0, null);
        } else if (state == PAUSED) {
            playingSince = System.currentTimeMillis();
            state = PLAYING;
            post(MEDIA_PLAYBACK_RESUME, 0, null);
        }
        notifyAll();
    }

    @Implementation
    protected synchronized int ntIsPaused() {
        return state;
    }

    @Implementation
    protected synchronized long ntGetCurrentPosition() {
        return currentPosition();
    }

    @Implementation
    protected synchronized long ntGetDuration() {
        return duration;
    }

    @Implementation
    protected synchronized void ntSeekTo(long ms) {
        position = Math.max(0, Math.min(ms, duration));
        playingSince = System.currentTimeMillis();
        post(MEDIA_SEEK_COMPLETE, 0, null);
        notifyAll();
    }

    @Implementation
    protected synchronized void ntStop(boolean whenEnded) {
        boolean wasOpen = worker != null;
        stopWorker();
        state = IDLE;
        if (wasOpen) {
            post(MEDIA_PLAYBACK_STOPED, 0, null);
        }
    }

    @Implementation
    protected synchronized void ntRelease() {
        stopWorker();
        state = IDLE;
    }

    @Implementation
    protected synchronized void ntReset() {
        stopWorker();
        state = IDLE;
        url = null;
        duration = 0;
        position = 0;
    }

    /** Everything the stand-in has is cached once it has opened the source. */
    @Implementation
    protected synchronized int ntGetCacheLevel() {
        return duration > 0 ? 100 : 0;
    }

    @Implementation
    protected int ntGetVideoWidth() {
        return 0;
    }

    @Implementation
    protected int ntGetVideoHeight() {
        return 0;
    }

    @Implementation
    protected int ntGetAudioStreamCount() {
        return 0;
    }

    @Implementation
    protected int ntGetAudioStream() {
        return audioStream;
    }

    @Implementation
    protected void ntSetAudioStream(int stream) {
        audioStream = stream;
    }

    @Implementation
    protected int ntGetSubtitleCount() {
        return subtitleFile != null ? 1 : 0;
    }

    @Implementation
    protected int ntGetSubtitle() {
        return subtitle;
    }

    @Implementation
    protected void ntSetSubtitle(int index) {
        subtitle = index;
    }

    @Implementation
    protected String ntGetSubtitleName(int index) {
        return index == 0 && subtitleFile != null ? new File(subtitleFile).getName() : null;
    }

    @Implementation
    protected String ntGetSubtitlePath(int index) {
        return index == 0 ? subtitleFile : null;
    }

    /**
     * An external subtitle is taken when it exists: a file, or a URL (VideoView names it on the
     * play's host and port, the VTX daemon's, so it is fetched as vmf:// is) that answers.
     * vmf://host:port/subtitle/<path> of a file the phone holds (VideoView's form for a phone
     * path) is that file.
     */
    @Implementation
    protected boolean ntSetSubtitleFile(String path) {
        int at = path != null && path.startsWith("vmf://") ? path.indexOf("/subtitle/") : -1;
        if (at >= 0 && new File(path.substring(at + "/subtitle/".length())).isFile()) {
            path = path.substring(at + "/subtitle/".length());
        }
        if (path == null || !path.contains("://") && !new File(path).isFile()) {
            return false;
        }
        if (path.contains("://")) {
            try {
                openSize("vmf://" + path.substring(path.indexOf("://") + 3));
            } catch (IOException e) {
                return false;
            }
        }
        subtitleFile = path;
        subtitle = 0;
        return true;
    }

    @Implementation
    protected void ntSetRestoreStream(int audio, int sub, String subPath) {
        audioStream = audio;
        subtitle = sub;
        if (subPath != null && new File(subPath).isFile()) {
            subtitleFile = subPath;
        }
    }

    @Implementation
    protected float ntGetSubTitleDelay() {
        return subtitleDelay;
    }

    @Implementation
    protected void ntSetSubTitleDelay(float delay) {
        subtitleDelay = delay;
    }

    @Implementation
    protected boolean ntGetSubtitleVisible() {
        return subtitleVisible;
    }

    @Implementation
    protected void ntSetSubtitleVisible(boolean visible) {
        subtitleVisible = visible;
    }

    private long currentPosition() {
        if (state != PLAYING) {
            return position;
        }
        return Math.min(duration, position + System.currentTimeMillis() - playingSince);
    }

    private void stopWorker() {
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    private void post(int what, int arg1, Object obj) {
        CorePlayer.postEventFromNative(player, what, arg1, obj);
    }

    /** Worker: open, report, then wait for the clock to reach the end. */
    private void play(String source) {
        long size;
        try {
            size = openSize(source);
        } catch (IOException e) {
            Log.w("coreplayer", "cannot open " + source + ": " + e);
            synchronized (this) {
                if (worker == Thread.currentThread()) {
                    worker = null;
                    post(MEDIA_ERROR, MEDIA_ERROR_IO, null);
                }
            }
            return;
        }
        long rate = Long.getLong("vms.player.byterate", 125000L);
        synchronized (this) {
            if (worker != Thread.currentThread()) {
                return;
            }
            duration = Math.max(1, size * 1000 / rate);
            position = Math.min(position, duration);
            post(MEDIA_PREPARED, 0, null);
            playingSince = System.currentTimeMillis();
            state = PLAYING;
            post(MEDIA_PLAYBACK_START, 0, source);
            try {
                while (worker == Thread.currentThread()) {
                    long left = duration - currentPosition();
                    if (state == PLAYING && left <= 0) {
                        position = duration;
                        state = IDLE;
                        worker = null;
                        post(MEDIA_PLAYBACK_COMPLETE, 0, null);
                        return;
                    }
                    wait(state == PLAYING ? left : 0);
                }
            } catch (InterruptedException e) {
                // stopped, reset or released
            }
        }
    }

    /** The size of the source in bytes; throws when it does not answer. */
    static long openSize(String source) throws IOException {
        if (source == null) {
            throw new IOException("no data source");
        }
        if (source.startsWith("vmf://")) {
            // a VTX stream: like ShadowVtx, it goes to the media-server stand-in
            source = StandInServer.http(source);
        }
        if (!source.contains("://")) {
            source = "file://" + source;
        }
        if (source.startsWith("file://")) {
            File f = new File(source.substring("file://".length()));
            if (!f.isFile()) {
                throw new IOException("no such file " + f);
            }
            return f.length();
        }
        URLConnection c = new URL(source).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(10000);
        if (c instanceof HttpURLConnection && ((HttpURLConnection) c).getResponseCode() >= 400) {
            throw new IOException("HTTP " + ((HttpURLConnection) c).getResponseCode());
        }
        long size = c.getContentLengthLong();
        InputStream in = c.getInputStream();
        try {
            if (size < 0) {
                size = 0;
                byte[] buf = new byte[65536];
                for (int n; (n = in.read(buf)) > 0; ) {
                    size += n;
                }
            }
        } finally {
            in.close();
        }
        return size;
    }
}
