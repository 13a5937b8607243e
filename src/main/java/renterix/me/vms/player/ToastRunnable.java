/*
 * Posted when the server returned no media name. It restores the local player on the UI thread,
 * then shows an error toast only if the activity exists and is not finishing.
 */
package renterix.me.vms.player;

import android.widget.Toast;

import renterix.me.vms.R;

final class ToastRunnable implements Runnable {
    final HttpServerRunnable outer;

    ToastRunnable(HttpServerRunnable outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.owner.restorePlayer();
        if (outer.owner.activity != null && !outer.owner.activity.isFinishing()) {
            Toast.makeText(outer.owner.activity, R.string.str_tv_error, Toast.LENGTH_SHORT).show();
        }
    }
}
