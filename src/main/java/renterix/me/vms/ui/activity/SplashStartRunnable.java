/*
 * Clears all stored filters, then posts MSG_FORWARD so the splash handler calls the activity's
 * forward method.
 */
package renterix.me.vms.ui.activity;

import renterix.me.vms.prefs.FilterStore;

final class SplashStartRunnable implements Runnable {

    final SplashActivity activity;

    SplashStartRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FilterStore.clearAll();

        activity.handler.sendEmptyMessage(SplashActivity.MSG_FORWARD);

    }

}
