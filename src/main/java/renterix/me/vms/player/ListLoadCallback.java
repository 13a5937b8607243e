/*
 * Applies a finished page load to MovieListPresenter's list, which keeps a trailing null item as
 * its footer loading row. It ends the pull-to-refresh, clears old items after a pull, and records
 * the page end and total. When nothing usable comes back, it shows an error or load-failed view.
 * Otherwise it drops the old footer, appends the new items, and adds a new footer only when more
 * pages remain.
 */
package renterix.me.vms.player;

import java.util.List;

import jsonrpc.api.call.model.VideoModel;

import renterix.me.vms.lib.remote.callback.ResultHolder;

/**
 * 加载VMS MoviesPlayback的返回结果
 */
final class ListLoadCallback extends ResultHolder<jsonrpc.api.result.MovieListResponse> {
    final MovieListPresenter owner;

    ListLoadCallback(MovieListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshView.onRefreshComplete();
        owner.showList();


        // A pull refresh replaces the list, so the old items are cleared once here, before the new
        // page is added.
        if (owner.pullEnabled) {
            owner.adapter.clearItems();
            owner.pullEnabled = false;
        }


        owner.isLoading = false;

        if (value != null) {
            // pageNo takes the result's end index, not a page number, and pageCount takes the
            // total.
            owner.pageNo = value.end;
            owner.pageCount = value.total;
        }

        if (value == null || owner.pageCount == 0 || owner.pageNo == 0
                || value.items == null || value.items.size() == 0) {
            owner.state = 2;

            // With no request filters the error view is shown; with filters the load-failed view
            // is shown.
            if (owner.requestParams.size() == 0) {
                owner.showError(2, 6);
            } else {
                owner.showLoadFailed();
            }

            return;
        }
        if (value != null && value.items != null
                && value.items.size() > 0) {
            List<VideoModel.MovieDetail> list = owner.getMovies();
            // While the adapter is enabled, the last item is the null footer from the previous
            // page, so it is removed before appending.
            if (owner.adapter != null && owner.adapter.getEnabled()) {
                if (list != null && list.size() > 0) {
                    list.remove(list.get(list.size() - 1));
                }
            }
            owner.adapter.appendItems(value.items, false);

            int start = value.start;

            List<VideoModel.MovieDetail> movies = owner.getMovies();
            if (movies != null && movies.size() == owner.pageCount) {
                owner.allLoaded = true;

                owner.adapter.setEnabled(false);
                owner.adapter.notifyDataSetChanged();
            } else if (owner.pageNo - start < owner.pageSize) {
                owner.allLoaded = true;
                owner.adapter.setEnabled(false);
                owner.adapter.notifyDataSetChanged();
            } else {
                owner.allLoaded = false;
                list = owner.getMovies();
                // 末尾的 null 项对应底部加载视图
                if (list != null) {
                    list.add(null);
                }

                owner.adapter.setEnabled(true);
                owner.adapter.notifyDataSetChanged();
            }
        }

    }
}
