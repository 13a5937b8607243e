/*
 * Holds one task's URL, target file and callback. creatTask always launches a daemon worker, while
 * start and resume launch one only when the running flag is clear. Pause, stop and freeTask clear
 * that flag and interrupt the worker, and pause and stop report only when a download was active.
 * The worker checks the flag between reads, so a halt ends the copy after the current chunk.
 * Progress is the file's length on disk, and speed is recomputed at most every 500 ms.
 */
package renterix.me.vms.shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import org.selvevel.player.Vmfdownload;

/**
 * Stand-in for libcoreplayer's downloader (the natives of org.selvevel.player.Vmfdownload).
 * creatTask starts downloading the URL into the save file (vmf://ip:playid/path, the play id being the
 * server's VTX port, is fetched as http://host:port/path from the media-server stand-in, as ShadowVtx
 * carries VTX: StandInServer) on a worker thread, going on from the bytes already saved (HTTP Range),
 * and reports size, start, finish, pause, resume, stop and failure through the DownCallBack.
 */
@Implements(Vmfdownload.class)
public class ShadowVmfdownload {
    private String url;
    private File file;
    private Vmfdownload.DownCallBack callback;
    private Thread worker;
    private volatile boolean running;
    private volatile double speed;

    @Implementation
    protected synchronized boolean creatTask(String ip, int port, String url, String savePath,
            Vmfdownload.DownCallBack callback, long fileSize) {
        if (url == null || savePath == null || callback == null) {
            return false;
        }
        this.url = url.startsWith("vmf://") ? StandInServer.http(url) : url;
        this.file = new File(savePath);
        this.callback = callback;
        startWorker(false);
        return true;
    }

    @Implementation
    protected synchronized void start() {
        if (!running && callback != null) {
            startWorker(false);
        }
    }

    @Implementation
    protected synchronized void resume() {
        if (!running && callback != null) {
            startWorker(true);
        }
    }

    @Implementation
    protected void pause() {
        if (halt()) {
            callback.OnDownloadPaused();
        }
    }

    @Implementation
    protected void stop() {
        if (halt()) {
            callback.OnDownloadStoped();
        }
    }

    @Implementation
    protected void freeTask() {
        halt();
    }

    @Implementation
    protected long getProgress() {
        return file == null ? 0 : file.length();
    }

    /** KB per second over the last read interval. */
    @Implementation
    protected double getSpeed() {
        return running ? speed : 0;
    }

    private synchronized boolean halt() {
        boolean was = running;
        running = false;
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
        return was;
    }

    private void startWorker(final boolean resumed) {
        running = true;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                download(resumed);
            }
        }, "vmfdownload-standin");
        worker.setDaemon(true);
        worker.start();
    }

    private void download(boolean resumed) {
        Vmfdownload.DownCallBack cb = callback;
        try {
            long have = file.isFile() ? file.length() : 0;
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(15000);
            if (have > 0) {
                c.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = c.getResponseCode();
            if (code == 416) {
                // everything is saved already
                finish(cb);
                return;
            }
            if (code >= 400) {
                throw new IOException("HTTP " + code);
            }
            boolean append = code == 206;
            long length = c.getContentLengthLong();
            if (length >= 0) {
                cb.OnGetConvertedSize(append ? have + length : length);
            }
            if (resumed) {
                cb.OnDownloadResumed();
            } else {
                cb.OnDownloadStarted();
            }
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            InputStream in = c.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buf = new byte[65536];
                long mark = System.currentTimeMillis();
                long bytes = 0;
                for (int n; running && (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    bytes += n;
                    long now = System.currentTimeMillis();
                    if (now - mark >= 500) {
                        speed = bytes / 1.024 / (now - mark);
                        mark = now;
                        bytes = 0;
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (running) {
                finish(cb);
            }
        } catch (IOException e) {
            if (running) {
                running = false;
                cb.OnDownloadFailed(-1);
            }
        }
    }

    private void finish(Vmfdownload.DownCallBack cb) {
        running = false;
        cb.OnDownloadFinished();
    }
}
