/*
 * Timer task that clears ExitConfirmFragment.exitPending, closing the three-second exit window
 * that exitApp opens.
 */
package renterix.me.vms.ui.fragment;

import java.util.TimerTask;

final class ExitResetTask extends TimerTask {
    final ExitConfirmFragment fragment;

    ExitResetTask(ExitConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ExitConfirmFragment.exitPending = false;
    }
}
