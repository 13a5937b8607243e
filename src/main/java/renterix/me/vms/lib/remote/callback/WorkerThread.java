/*
 * Runs posted tasks one at a time on a dedicated HandlerThread, whose looper backs the Handler;
 * startThread must be called before post has any effect.
 */
package renterix.me.vms.lib.remote.callback;

import android.os.Handler;
import android.os.HandlerThread;

public final class WorkerThread implements WorkerHandler {
    private HandlerThread handlerThread;
    private Handler handler;

    @Override
    public final void post(Runnable task) {
        // Before startThread the handler is null, so tasks posted then are dropped without error.
        if (handler != null) {
            handler.post(task);
        }
    }

    @Override
    public final void startThread(String threadName) {
        handlerThread = new HandlerThread(threadName);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public final void shutdown() {
        if (handlerThread != null) {
            // quit discards messages still queued; if startThread never ran, nothing happens.
            handlerThread.quit();
        }
    }
}
