/*
 * Applies one page of video results to MovieListFragment when a list request completes. It ends
 * the pull refresh, clears the adapter if a pull refresh was pending, and copies the page's end
 * and total into pageNo and pageCount. It then either appends the items or marks the load as
 * failed. A trailing null in the movie list acts as the loading footer: it is removed before new
 * items are appended and added back only while more pages remain.
 */
package renterix.me.vms.player;

import java.util.List;

import jsonrpc.api.call.model.VideoModel;
import jsonrpc.api.result.VideoPage;

import renterix.me.vms.lib.remote.callback.ResultHolder;

final class VideoListLoader extends ResultHolder<VideoPage> {
    final MovieListFragment fragment;

    VideoListLoader(MovieListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.refreshView.onRefreshComplete();
        this.fragment.showList();
        if(this.fragment.pullEnabled) {
            this.fragment.movieAdapter.clearItems();
            this.fragment.pullEnabled = false;
        }

        this.fragment.isLoading = false;
        if(this.value != null) {
            this.fragment.pageNo = this.value.end;
            this.fragment.pageCount = this.value.total;
        }

        // A zero total, a zero end, or a missing or empty item list counts as no data and goes to
        // the failure branch. A null page also keeps the previous pageNo and pageCount.
        if(this.fragment.pageCount != 0 && this.fragment.pageNo != 0 && this.value != null && this.value.items != null && this.value.items.size() != 0) {
            if(this.value != null && this.value.items != null && this.value.items.size() > 0) {
            	List<VideoModel.CompositeVideo> movies = this.fragment.getMovieList();
                // drop the trailing null placeholder of the loading footer before appending
                if(this.fragment.movieAdapter != null && this.fragment.movieAdapter.getEnabled() && movies != null && movies.size() > 0) {
                    movies.remove(movies.get(movies.size() - 1));
                }

                this.fragment.movieAdapter.appendItems(this.value.items, false);
                int start = this.value.start;
                movies = this.fragment.getMovieList();
                // Paging stops when the list size equals the total or the page held fewer than
                // pageSize items. Example with pageSize 20: start 40 and end 55 give 15, so
                // reachedEnd is set. Start 20, end 40, total 100 and 40 listed items keep paging
                // and put the footer back.
                if(movies != null && movies.size() == this.fragment.pageCount || this.fragment.pageNo - start < this.fragment.pageSize) {
                    this.fragment.reachedEnd = true;
                    this.fragment.movieAdapter.setEnabled(false);
                    this.fragment.movieAdapter.notifyDataSetChanged();
                } else {
                    this.fragment.reachedEnd = false;
                    movies = this.fragment.getMovieList();
                    if(movies != null) {
                        movies.add(null);
                    }

                    this.fragment.movieAdapter.setEnabled(true);
                    this.fragment.movieAdapter.notifyDataSetChanged();
                }
            }
        } else {

            // state 2 marks the failure. An empty list gets the full error view, while a list that
            // already has items keeps them and calls showLoadFailed instead.
            this.fragment.state = 2;
            List<VideoModel.CompositeVideo> shown = this.fragment.getMovieList();
            if(shown == null || shown.size() == 0) {
                this.fragment.showError(2, 6);
            } else {
                this.fragment.showLoadFailed();
            }
        }

    }
}
