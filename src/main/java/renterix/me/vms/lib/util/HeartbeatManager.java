/*
 * Process-wide holder for heartbeat state. start cancels any running HeartbeatTask and queues a
 * new one; restart clears the login and online flags and queues a ClientIdClearTask instead. Both
 * run on one single-thread executor, so queued tasks execute one after another, and the
 * package-private fields are read and written by those tasks.
 */
package renterix.me.vms.lib.util;

import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HeartbeatManager {
    private static HeartbeatManager instance;

    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private AsyncTask<Void, Void, Void> currentTask;

    String clientId;
    boolean loggedIn = false;
    boolean online;
    int failCount = 0;

    public static synchronized HeartbeatManager getInstance() {
        if (instance == null) {
            instance = new HeartbeatManager();
        }
        return instance;
    }

    public final void start(final String host, final int port, final Context appContext) {
        // cancel(true) interrupts the old task, but the new one still waits behind it on the
        // executor until the old one returns.
        if (currentTask != null) {
            currentTask.cancel(true);
        }
        currentTask = new HeartbeatTask(this, appContext, host, port);
        currentTask.executeOnExecutor(executor, new Void[0]);
    }

    public final void restart(final String host, final int port, final Context appContext) {
        // The flags are cleared before the running task is cancelled, and the clear task runs
        // after it on the same executor.
        loggedIn = false;
        online = false;

        if (currentTask != null) {
            currentTask.cancel(true);
        }
        new ClientIdClearTask(this, appContext, host, port).executeOnExecutor(executor, new Void[0]);
    }
}
