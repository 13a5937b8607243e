package renterix.me.vms.lib.remote.callback;

/**
 * Carries a single callback result in the public field value. run() does nothing, so posting this
 * object as a task has no effect of its own.
 */
public class ResultHolder<T> implements Runnable {
    public T value;

    @Override
    public void run() {
        // this class is parameter holder
    }
}
