/*
 * Runs on the Timer's thread each period and only posts an UpdateProgressRunnable to the
 * fragment's handler, leaving all view changes to that handler's thread.
 */
package renterix.me.vms.ui.view;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {

    final AirPlayFragment owner;

    RefreshTimerTask(AirPlayFragment paramAirPlayFragment) {
        super();
        this.owner = paramAirPlayFragment;
    }

    @Override
    public final void run() {
        this.owner.handler.post(new UpdateProgressRunnable(this));
    }
}
