/*
 * Declares a background worker: start a named thread, post Runnables to it, and shut it down.
 */
package renterix.me.vms.lib.remote.callback;

public interface WorkerHandler {

    void shutdown();

    void post(Runnable runnable);

    void startThread(String name);
}
