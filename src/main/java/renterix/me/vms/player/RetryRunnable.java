package renterix.me.vms.player;

/**
 * Runs on the UI thread for RetryDialogListener: it stops playback first, then restores the local
 * player.
 */
final class RetryRunnable implements Runnable {
    final RetryDialogListener outer;

    RetryRunnable(RetryDialogListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.owner.stopPlayback();
        outer.owner.restorePlayer();
    }
}
