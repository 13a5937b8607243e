/*
 * Wraps a MovieListFragment refresh as a Runnable; onRefresh is called with null in place of the
 * pull widget.
 */
package renterix.me.vms.player;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class PullRefreshRunnable implements Runnable {
    final MovieListFragment fragment;

    PullRefreshRunnable(MovieListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.onRefresh((PullToRefreshBase)null);
    }
}
