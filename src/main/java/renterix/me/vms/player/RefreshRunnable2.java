package renterix.me.vms.player;

/**
 * Posted 2000 ms after onPlayAction to take the progress popup down.
 */
final class RefreshRunnable2 implements Runnable {

    final MovieDetailFragment owner;

    RefreshRunnable2(MovieDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
        owner.dismissProgress();
    }

}
