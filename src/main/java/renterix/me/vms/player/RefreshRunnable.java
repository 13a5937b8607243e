/*
 * Wraps MovieListPresenter's refresh as a Runnable, calling onRefresh with a null argument.
 */
package renterix.me.vms.player;

final class RefreshRunnable implements Runnable {


    final MovieListPresenter owner ;
    RefreshRunnable(MovieListPresenter owner){
        this.owner = owner ;
    }
    @Override
    public void run() {
        owner.onRefresh(null);
    }
}
