/*
 * A Runnable that calls MovieDetailFragment.dismissProgress when the handler runs it; it holds
 * nothing but the fragment reference.
 */
package renterix.me.vms.player;

/**
 * Posted 2000 ms after onPlayAction to take the progress popup down.
 */
final class DismissProgressRunnable implements Runnable {

    final MovieDetailFragment owner;

    DismissProgressRunnable(MovieDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
        owner.dismissProgress();
    }

}
