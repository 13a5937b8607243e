/*
 * Wraps one request so that success and failure reach the same callback object through different
 * methods. run never calls both onError and onResult, and an Error thrown by execute reaches
 * neither.
 */
package renterix.me.vms.lib.factory;

import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

/**
 * One request run on a manager's worker thread. execute() fills the holder; on success the holder
 * is handed to onResult, on any exception the error goes to onError with the task's tag.
 */
public abstract class ApiCallTask<T> implements Runnable {
    private final ErrorCallback callback;
    private final ResultHolder holder;
    private final String tag;

    public ApiCallTask(ErrorCallback callback, ResultHolder holder, String tag) {
        this.callback = callback;
        this.holder = holder;
        this.tag = tag;
    }

    public abstract void execute() throws Exception;

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            callback.onError(e, tag);
            // Returning here keeps onResult from firing for a failed call, whose holder may be
            // unset or only partly filled.
            return;
        }
        callback.onResult(holder);
    }
}
