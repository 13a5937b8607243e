/*
 * Hides MovieGridFragment's loading view when a movie-list load finishes, then fills the grid from
 * the result held in value.
 */
package renterix.me.vms.player;

import renterix.me.vms.lib.remote.callback.ResultHolder;

/**
 * 加载VMS MoviesPlayback的返回结果
 */
final class GridLoadCallback extends ResultHolder<jsonrpc.api.result.MovieListResponse> {
    final MovieGridFragment owner ;
    GridLoadCallback(MovieGridFragment owner) {

        this.owner = owner;
    }
    @Override
    public void run() {

        owner.hideLoading();

        // A null, itemless or empty result leaves the grid's current items as they were.
        if (value != null && value.items != null
                && value.items.size() > 0) {

            owner.adapter.setItems(value.items, true);
            owner.adapter.notifyDataSetChanged();
        }
    }
}
