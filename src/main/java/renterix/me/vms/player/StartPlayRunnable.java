package renterix.me.vms.player;

// Background work started after the input dialog is confirmed.
final class StartPlayRunnable implements Runnable {

    final InputConfirmListener owner;

    StartPlayRunnable(InputConfirmListener owner) {
        this.owner = owner;
    }

    /**
     * This is empty, so the thread started on confirm does no work.
     */
    @Override
    public void run() {
    }
}
