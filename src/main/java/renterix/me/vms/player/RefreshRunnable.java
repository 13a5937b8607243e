package renterix.me.vms.player;

/**
 * Runs a refresh of the list from the handler after a delay.
 */
final class RefreshRunnable implements Runnable {


    final MovieListFragment2 owner ;
    RefreshRunnable(MovieListFragment2 owner){
        this.owner = owner ;
    }
    @Override
    public void run() {
        owner.onRefresh(null);
    }
}
