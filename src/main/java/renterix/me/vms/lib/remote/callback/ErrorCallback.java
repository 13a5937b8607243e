/*
 * Reports either a ResultHolder of any type or an exception with a message; it does not extend
 * BaseCallback.
 */
package renterix.me.vms.lib.remote.callback;

public interface ErrorCallback {
    public void onResult(ResultHolder<?> holder);

    public void onError(Exception ex, String message);
}
