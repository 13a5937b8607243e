package renterix.me.vms.player;

import java.util.List;

import jsonrpc.api.call.model.VideoModel;
import jsonrpc.api.result.VideoPage;

import renterix.me.vms.lib.remote.callback.ResultHolder;

/**
 * Applies one page of the video list to the fragment and keeps the trailing null footer entry in
 * step with the adapter's footer flag.
 */
final class VideoListLoader extends ResultHolder<VideoPage> {
    final MovieListFragment fragment;

    VideoListLoader(MovieListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.refreshView.onRefreshComplete();
        this.fragment.clearLoading();
        // A pull refresh keeps the old items on screen until the new page arrives, then replaces
        // them here.
        if(this.fragment.refreshing) {
            this.fragment.adapter.clear();
            this.fragment.refreshing = false;
        }

        this.fragment.loading = false;
        // With no result, endIndex and totalCount keep their previous values.
        if(this.value != null) {
            this.fragment.endIndex = this.value.end;
            this.fragment.totalCount = this.value.total;
        }

        // Any zero count or empty item list is treated as a failed load.
        if(this.fragment.totalCount != 0 && this.fragment.endIndex != 0 && this.value.items != null && this.value.items.size() != 0) {
            if(this.value != null && this.value.items != null && this.value.items.size() > 0) {
            	List<VideoModel.CompositeVideo> movies = this.fragment.getMovieList();
                // drop the trailing null placeholder of the loading footer before appending
                if(this.fragment.adapter != null && this.fragment.adapter.isFooterShown() && movies != null && movies.size() > 0) {
                    movies.remove(movies.get(movies.size() - 1));
                }

                this.fragment.adapter.appendItems(this.value.items, false);
                int start = this.value.start;
                movies = this.fragment.getMovieList();
                // Reaching totalCount or receiving a short page ends paging, e.g. start 40, end
                // 55, pageSize 20 gives 15 < 20.
                if(movies != null && movies.size() == this.fragment.totalCount || this.fragment.endIndex - start < this.fragment.pageSize) {
                    this.fragment.reachedEnd = true;
                    this.fragment.adapter.setFooterShown(false);
                    this.fragment.adapter.notifyDataSetChanged();
                } else {
                    this.fragment.reachedEnd = false;
                    movies = this.fragment.getMovieList();
                    if(movies != null) {
                        // The null entry is the placeholder row drawn as the loading footer; it is
                        // removed before the next append.
                        movies.add(null);
                    }

                    this.fragment.adapter.setFooterShown(true);
                    this.fragment.adapter.notifyDataSetChanged();
                }
            }
        } else {

            this.fragment.loadState = 2;
            // The full state view is shown only when nothing is listed yet; otherwise a
            // load-failed notice is shown and the list stays visible.
            if(this.fragment.movies.size() == 0) {
                this.fragment.showError(2, 6);
            } else {
                this.fragment.showLoadFailed();
            }
        }

    }
}
