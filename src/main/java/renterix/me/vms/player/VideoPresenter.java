/*
 * Lists the video folder paths of the media library page by page and opens a path's detail screen
 * when one is tapped. Requests go through a PlaybackCallback loader with the sort, order and
 * watch-option values from args, which init reads from BrowseState and sort or filter events
 * replace; the anonymous callback merges each page into the adapter and manages the load-more
 * footer, and onError handles failures. The inherited isLoading flag blocks a second request, and
 * loading makes the next result replace the list. reloadLoader swaps in a new loader when a
 * request is still running and must be abandoned.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.VideoModel;

import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.PlaybackCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.prefs.BrowseState;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.ResultCallback;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.adapter.PrivVideoPathsAdapter;
import renterix.me.vms.ui.fragment.ChooseMediaSourcePathFragment;
import renterix.me.vms.ui.fragment.VideoDetailsFragment;

public final class VideoPresenter extends PullRefreshListController implements AdapterView.OnItemClickListener, ResultCallback {
    /**
     * Sort, order-by and watch-option values passed to every request and to the detail screen;
     * sort and filter events replace the whole Bundle.
     */
    public Bundle args;
    PrivVideoPathsAdapter adapter;
    /**
     * Merges each page: ends the refresh, clears old rows when loading is set, and takes pageNo
     * and pageCount from the result's end and total.
     */
    ResultHolder<jsonrpc.api.result.PlaybackStatus> callback = new ResultHolder<jsonrpc.api.result.PlaybackStatus>() {
        @Override
        public final void run() {
            refreshList.onRefreshComplete();
            showListView();
            if (loading) {
                adapter.clearItems();
            }
            isLoading = false;
            if (value != null) {
                pageNo = value.end;
                pageCount = value.total;
            }
            VmsLogger.info("endSize" + pageNo + "totalSize" + pageCount);
            // A null result is treated as an empty page.
            if (value == null || pageCount == 0 || pageNo == 0 || value.items == null || value.items.size() == 0) {
                // An empty result shows error 2 with 5 unless a watch option is set, in which case
                // showLoadFailed is called instead.
                if (args == null || args.size() == 0 || args.getString("watchoption.key", null) == null) {
                    showError(2, 5);
                } else {
                    showLoadFailed();
                }
            } else if (value != null && value.items != null && value.items.size() > 0) {
                // the first page replaces the list, later pages are appended
                if (value.start == 0) {
                    adapter.setItems(value.items, false);
                } else {
                    adapter.addItems(value.items);
                }
                // The footer is removed and re-added before setAdapter so only one footer exists;
                // this runs on the first page and on every replacing load.
                if (listView.getAdapter() == null || loading) {
                    listView.removeFooterView(footView);
                    listView.addFooterView(footView);
                    listView.setAdapter(adapter);
                    loading = false;
                } else {
                    adapter.notifyDataSetChanged();
                }
                Log.i("AbstractController", "mAdapter" + adapter.getPath().size());
                int i = value.start;
                // no more pages to load: drop the "load more" footer
                if (adapter.getPath().size() == pageCount || pageNo - i < pageSize) {
                    listView.removeFooterView(footView);
                }
            }
        }
    };
    private PlaybackCallback playbackCallback;

    public VideoPresenter(FragmentActivity fragmentActivity, Handler handler) {
        super(fragmentActivity, handler);
        this.playbackCallback = LoaderFactory.createLoader(fragmentActivity, this);
    }

    /**
     * Call before initViews and loadPaths, and pair with release so the app listener is removed.
     */
    public final void init() {
        VMSApp.getInstance().addListener(this);
        this.adapter = new PrivVideoPathsAdapter(this.activity);
        this.args = new BrowseState().getVideoBundle();
    }

    public final void initViews(View view) {
        bindListView(view);
        initProgressView(view);
        bindBaseViews(view);
        createFootView();
        this.refreshList.setOnItemClickListener(this);
    }

    /**
     * Requests paths from offset i to i + pageSize, skipped while isLoading is set. With args null
     * the sort is 0; otherwise missing keys give sort 1 and order-by 0.
     */
    public final void loadPaths(int i) {
        int i2 = 0;
        if (!this.isLoading) {
            this.isLoading = true;
            int orderMode = VMSApp.getInstance().getOrderMode();
            int sort;
            if (this.args == null) {
                sort = 0;
            } else {
                sort = this.args.getInt("sort.key", 1);
            }
            if (this.args != null) {
                i2 = this.args.getInt("orderby.key", 0);
            }
            this.playbackCallback.onPlaybackStatus(this.callback, orderMode, sort, i2, i, this.pageSize + i, this.args != null ? this.args.getString("watchoption.key", null) : null);
        }
    }

    @Override
    public final void onClick(View view) {
    }

    @Override
    public final void onIndexSelected(int i) {
    }

    /**
     * Re-registers this object as the loader's listener, as reloadLoader also does for a fresh
     * loader.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (this.playbackCallback != null) {
            this.playbackCallback.setListener(this);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    public static void stop() {
    }

    public final void release() {
        VMSApp.getInstance().removeListener(this);
    }

    /**
     * Reads the adapter item at i - 1, so list position 1 maps to item 0, and opens its detail
     * screen with the path, display name and the current args under "sort".
     */
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (this.adapter != null) {
            VideoModel.PrivVideoPaths item = (VideoModel.PrivVideoPaths) this.adapter.getItem(i - 1);
            Intent intent = new Intent(this.activity, FragmentManagerActivity.class);
            intent.putExtra("path", item.path);
            intent.putExtra("sort", this.args);
            intent.putExtra("name", item.name);
            intent.putExtra("fragment_name", VideoDetailsFragment.class.getName());
            this.activity.startActivity(intent);
        }
    }

    @Override
    public final void onResult(KeyValue keyValue) {
        // Clearing data empties the list and drops the footer without reloading.
        if ("clear_vms_data".equals(keyValue.getKey())) {
            resetPaging();
            if (this.footView != null) {
                this.listView.removeFooterView(this.footView);
            }
            this.adapter.clearItems();
        } else if ("video_sort_type".equals(keyValue.getKey()) || "video_filter_type".equals(keyValue.getKey())) {
            // The event's Bundle becomes the new args; any running request is abandoned through
            // reloadLoader before loading from offset 0 with loading set.
            this.args = (Bundle) keyValue.getValue();
            if (this.footView != null) {
                this.listView.removeFooterView(this.footView);
            }
            this.adapter.clearItems();
            showEmptyView();
            reloadLoader();
            this.loading = true;
            loadPaths(0);
        } else if ("modify_success_refresh_data".equals(keyValue.getKey())) {
            // After an edit the list is cleared and reloaded from pageNo as left by resetPaging.
            resetPaging();
            if (this.footView != null) {
                this.listView.removeFooterView(this.footView);
            }
            this.adapter.clearItems();
            reloadLoader();
            this.loading = true;
            loadPaths(this.pageNo);
        } else if ("close_activity_to_main".equals(keyValue.getKey()) || "add_media_library_over_refresh_data".equals(keyValue.getKey())) {
            // These events show the empty view and run a full refresh after 200 ms; onRefresh does
            // not use its argument, so null is passed.
            showEmptyView();
            this.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    onRefresh((PullToRefreshBase) null);
                }
            }, 200L);
        }
    }

    /**
     * Unlike onRefresh, reload keeps the current loader, so while a request is in flight isLoading
     * makes loadPaths return without sending a new one.
     */
    @Override
    public final void reload() {
        showEmptyView();
        resetPaging();
        this.adapter.clearItems();
        loadPaths(this.pageNo);
    }

    public final List<VideoModel.PrivVideoPaths> getPaths() {
        return this.adapter != null ? this.adapter.getPath() : null;
    }

    @Override
    final void onScrolled() {
    }

    /**
     * Opens the screen for choosing a media source path, typed as "video".
     */
    @Override
    public final void onReady() {
        Intent intent = new Intent(this.activity, FragmentManagerActivity.class);
        intent.putExtra("media_source_type", "video");
        intent.putExtra("fragment_name", ChooseMediaSourcePathFragment.class.getName());
        this.activity.startActivity(intent);
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        resetPaging();
        reloadLoader();
        this.loading = true;
        loadPaths(this.pageNo);
    }

    /**
     * Logs the positions, then loads the next page only when the last visible row equals the item
     * count plus two, no request is running, fewer items than the total are held, and the footer
     * is still attached.
     */
    @Override
    final void onScrollIdle(AbsListView absListView) {
        VmsLogger.info("lastitem" + this.lastVisibleItem + "c" + this.adapter.getCount());
        if (this.lastVisibleItem == this.adapter.getCount() + 2 && !this.isLoading && this.adapter.getPath() != null && this.adapter.getPath().size() != this.pageCount && this.listView.getFooterViewsCount() > 0) {
            loadPaths(this.pageNo);
        }
    }

    /**
     * Handles only "getVmsPrivVideoPaths" failures. Network and I/O errors show an error only when
     * no paths are listed; otherwise the list scrolls back by one item margin, with a timeout
     * toast for I/O errors alone. RPC errors always show error 1 with 5.
     */
    @Override
    public final void onError(Exception exception, String str) {
        if ("getVmsPrivVideoPaths".equals(str)) {
            this.isLoading = false;
            if (this.refreshList != null) {
                this.refreshList.onRefreshComplete();
            }
            if (exception instanceof NetworkException) {
                List paths = getPaths();
                if (paths == null || paths.size() == 0) {
                    showError(0, 999);
                    return;
                }
                this.listView.smoothScrollBy(-((int) this.activity.getResources().getDimension(R.dimen.single_video_item_margin_left)), 1000);
            } else if (exception instanceof jsonrpc.api.exception.RpcException) {
                showError(1, 5);
            } else if (exception instanceof IOException) {
                List paths2 = getPaths();
                if (paths2 == null || paths2.size() == 0) {
                    showError(3, 999);
                    return;
                }
                this.listView.smoothScrollBy(-((int) this.activity.getResources().getDimension(R.dimen.single_video_item_margin_left)), 1000);
                showToast(R.string.uc_timeout);
            }
        }
    }

    /**
     * Acts only while a request is running: it clears isLoading so the next loadPaths can start,
     * detaches and cancels the shared LoaderFactory.loader and sets that field to null, then
     * creates a new loader with this object as listener. Callers set loading and call loadPaths
     * right after.
     */
    public final void reloadLoader() {
        if (this.isLoading) {
            this.isLoading = false;
            if (LoaderFactory.loader != null) {
                LoaderFactory.loader.setListener(null);
                LoaderFactory.loader.cancel();
                LoaderFactory.loader = null;
            }
            this.playbackCallback = LoaderFactory.createLoader(this.activity, this);
            this.playbackCallback.setListener(this);
        }
    }
}
