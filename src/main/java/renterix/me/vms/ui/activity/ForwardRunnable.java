/*
 * Runnable that, when run, logs the message it was built with and then calls the splash activity's
 * forward method.
 */
package renterix.me.vms.ui.activity;

import renterix.me.vms.lib.util.VmsLogger;

final class ForwardRunnable implements Runnable {

    final SplashActivity activity;
    final String message;

    ForwardRunnable(SplashActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        VmsLogger.info("-------------forwad" + message);
        activity.forward();
    }

}
