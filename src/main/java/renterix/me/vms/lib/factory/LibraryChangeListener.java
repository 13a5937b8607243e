/*
 * Two callbacks a screen implements so a manager can report failures by method name and hand it
 * work to run on the UI thread.
 */
package renterix.me.vms.lib.factory;

/**
 * What a manager reports to the screen that bound it: errors, and result holders (Runnables) to
 * be run on the UI thread.
 */
public interface LibraryChangeListener {
    void handleError(Exception e, String method);

    void runOnUi(Runnable result);
}
