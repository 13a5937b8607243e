/*
 * Timer task that, when it fires, clears the static MainActivity.exitPending flag shared by all
 * instances.
 */
package renterix.me.vms.ui.activity;

import java.util.TimerTask;

final class ResetFlagTask extends TimerTask {
    final MainActivity activity;
    
    ResetFlagTask(final MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        MainActivity.exitPending = false;
    }
}
