/*
 * Shows the movie library as a paged grid filled by a movie loader, whose replies go to
 * VideoListLoader and whose failures come to onError. Pull-to-refresh restarts paging from the
 * first page, and idle scrolling at the end loads the next page; the isLoading flag allows only
 * one request at a time. Sort and filter choices and refresh requests arrive as KeyValue results
 * from VMSApp and either rebuild the filter arguments or reload. Item clicks route each entry by
 * type to a set, an episode list, a file detail, the now-playing screen or the local player.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.VideoModel.CompositeVideo;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.result.VideoPage;

import org.selvevel.download.cache.ClientFactory;
import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;

import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.dialog.ChoiceDialog;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.BundleCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.util.MediaFileUtils;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.ResultCallback;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.adapter.CompositeVideoAdapter;
import renterix.me.vms.ui.fragment.NowPlayingFragment;
import renterix.me.vms.ui.fragment.SetDetailFragment;
import renterix.me.vms.ui.fragment.TvShowEpisodesFragment;
import renterix.me.vms.ui.fragment.MovieFileDetailFragment;
import renterix.me.vms.ui.view.CustomToast;
import renterix.me.vms.ui.view.HeaderGridView;

public final class MovieListFragment extends GridPullRefreshFragment implements
        AdapterView.OnItemClickListener, ResultCallback {

    /**
     * Last sort and filter bundle from a "movie_sort_type" or "movie_filter_type" result; null
     * until one arrives, in which case loads use the default sort.
     */
    public Bundle filterState = null;
    CompositeVideoAdapter movieAdapter;
    /**
     * Server filter arguments built from filterState by buildFilterArgs; it starts empty, so the
     * first load is unfiltered.
     */
    public Bundle filterBundle;
    /**
     * Created once and reused for every page request.
     */
    ResultHolder<VideoPage> movieCallback;
    /** Set by VideoListLoader once the last page has arrived. */
    boolean reachedEnd;
    /**
     * Replaced by resetLoader when an in-flight request is cancelled.
     */
    private BundleCallback movieService;

    public MovieListFragment(FragmentActivity activity, Handler handler) {
        super(activity, handler);
        this.filterBundle = new Bundle();
        this.movieCallback = new VideoListLoader(this);
        this.movieService = LoaderFactory.createMovieLoader(activity, this);
    }

    /**
     * Must run before setupListView, which sets this adapter on the grid.
     */
    public final void initAdapter() {
        VMSApp.getInstance().addListener(this);
        this.movieAdapter = new CompositeVideoAdapter(activity);
    }

    public final void setupListView(View view) {
        initPullRefresh(view);
        initProgressView(view);
        bindBaseViews(view);
        this.gridView.setOnItemClickListener(this);
        this.gridView.setAdapter(this.movieAdapter);
    }

    /**
     * Handles only failures of the movie request. Every such failure ends the pull-to-refresh and
     * clears isLoading, so later loads are not blocked.
     */
    @Override
    public final void onError(Exception error, String key) {
        List<CompositeVideo> movies;
        if ("getVmsMovies".equals(key)) {
            if (this.refreshView != null) {
                this.refreshView.onRefreshComplete();
            }
            isLoading = false;
            // With no movies shown, a network error fills the screen through showError. Otherwise
            // the grid scrolls back by the footer height over 1000 ms and the footer is set to
            // status 3, which onScrollIdle turns back to 0 on the next idle instead of loading.
            if ((error instanceof NetworkException)) {
                movies = getMovieList();
                if (movies == null || movies.size() == 0) {
                    showError(0, 999);
                    return;
                }
                int footHeight = (int) activity.getResources().getDimension(R.dimen.setFooter_dismiss_dis);
                this.gridView.smoothScrollBy(-footHeight, 1000);
                if (this.movieAdapter != null) {
                    this.movieAdapter.setFootStatus(3);
                    return;
                }
            } else {
                // A server error calls showError whether or not movies are already listed.
                if ((error instanceof RpcException)) {
                    showError(1, 6);
                    return;
                }
                // A parse error keeps the existing movies, with the same footer handling plus a
                // toast, or calls showError when the grid is empty; other exception types only get
                // the cleanup above.
                if ((error instanceof IOException)) {
                    movies = getMovieList();
                    if (movies != null && movies.size() != 0) {
                        int footHeight = (int) activity.getResources().getDimension(R.dimen.setFooter_dismiss_dis);
                        this.gridView.smoothScrollBy(-footHeight, 1000);
                        if (this.movieAdapter != null) {
                            this.movieAdapter
                                    .setFootStatus(3);
                        }
                        showToast(R.string.invalid_exception_parse);
                        return;
                    }
                    showError(3, 0);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Requests one page from the movie loader. It is ignored while another request runs, so
     * callers that must restart call resetLoader first.
     */
    public final void loadMovies(int pageNo, Bundle localBundle1,
            Bundle localBundle2) {
        if (this.isLoading == true) {
            return;
        }
        isLoading = true;
        // The order mode comes from VMSApp and is passed on unchanged.
        int orderMode = VMSApp.getInstance().getOrderMode();
        BundleCallback bundleCallback;
        ResultHolder movieCallback;
        int mediaId;
        int orderBy;
        // Missing bundles or missing keys fall back to 1 and 0; a filterState with "orderby.key" 2
        // and no "sort.key" sends 1 and 2.
        if (localBundle1 != null && localBundle2 != null) {
            mediaId = localBundle1.getInt("sort.key", -1);
            orderBy = localBundle1.getInt("orderby.key", -1);
            bundleCallback = this.movieService;
            movieCallback = this.movieCallback;
            if (mediaId == -1) {
                mediaId = 1;
            }
            if (orderBy == -1) {
                orderBy = 0;
            }
        } else {
            bundleCallback = this.movieService;
            movieCallback = this.movieCallback;
            orderBy = 0;
            mediaId = 1;
        }
        // The last two arguments bound the page, so pageNo is used as the start of the range;
        // pageNo 40 with pageSize 20 asks for 40 to 60.
        bundleCallback.onBundleResult(movieCallback, orderMode, mediaId, orderBy,
                filterBundle,
                pageNo, pageNo + pageSize);
    }

    /**
     * Returns the adapter's current items, or null before initAdapter has run.
     */
    public final List<CompositeVideo> getMovieList() {
        List<CompositeVideo> movieList = null;
        if (this.movieAdapter != null) {
            movieList = this.movieAdapter
                    .getPath();
        }
        return movieList;
    }

    /**
     * Rebinds the loader to this fragment on each resume.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (this.movieService != null) {
            movieService.bind(this);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    public static void noopInit() {

    }

    /**
     * Undoes the listener registration made in initAdapter.
     */
    public final void unregisterEvents() {
        VMSApp.getInstance().removeListener(this);
    }

    /**
     * Reacts to app-wide results; each handled key returns at once, so only the first matching
     * branch runs.
     */
    @Override
    public final void onResult(KeyValue keyValue) {
        String str = keyValue.getKey();
        // A sort or filter change stores the new bundle, rebuilds the server filters and reloads
        // from the start behind the empty view.
        if ("movie_sort_type".equals(str) || "movie_filter_type".equals(str)) {
            this.filterState = ((Bundle) keyValue
                    .getValue());
            filterBundle = buildFilterArgs();
            showEmptyView();
            reloadMovies();
            return;
        }
        // Clearing the data empties the grid and resets paging without loading again.
        if ("clear_vms_data".equals(str)) {
            resetPaging();
            movieAdapter.clearItems();
            return;
        }

        if ("refresh.movie.data".equals(str)) {
            onRefresh(null);
            return;
        }

        // After an item is edited, the grid is refreshed from the first page even when the bundle
        // is missing or its type is not "movie".
        if ("modify_success_refresh_data".equals(str)) {
            Bundle localBundle = (Bundle) keyValue
                    .getValue();
            if (localBundle != null) {
                String str2 = localBundle.getString("type");
                String newType = localBundle.getString("newtype");
                if ("movie".equals(str2)) {
                    // Same type: only a toast; a new type shows the empty dialog. A refresh
                    // follows either way.
                    if (str2.equals(newType))
                        new CustomToast(activity)
                                .showMessageRes(R.string
                                        .refresh_file_data);
                    else {
                        showEmptyDialog(newType);
                    }
                }
            }
            onRefresh((PullToRefreshBase<HeaderGridView>) null);
            return;
        }
        // The reload is posted 200 ms later through PullRefreshRunnable rather than run at once.
        if ("close_activity_to_main".equals(str)
                || "add_media_library_over_refresh_data".equals(str)) {
            showEmptyView();
            handler.postDelayed(new PullRefreshRunnable(this), 200L);
            return;
        }
    }

    @Override
    final void onScrolled() {
    }

    /**
     * Loads the next page when the grid settles on its last item; with 20 items, a last visible
     * position of 19 qualifies.
     */
    @Override
    @SuppressWarnings("rawtypes")
    final void onScrollIdle(AbsListView view) {
        if (view.getLastVisiblePosition() != view.getCount() - 1) {
            return;
        }
        // Stops when there is no footer, the footer is already at status 1, or a refresh or load
        // is in progress, so one idle event starts at most one request.
        if (this.movieAdapter.getFootView() == null
                || this.movieAdapter.getFootView().getStatus() == 1) {
            return;
        }
        if (isRefreshing || isLoading) {
            return;
        }
        // Status 3, set after a failed load, is reset to 0 without loading, so the user must
        // scroll to the end again to retry.
        if (this.movieAdapter.getFootView().getStatus() == 3) {
            if (this.movieAdapter != null) {
                this.movieAdapter.setFootStatus(0);
            }
        } else {
            if (this.movieAdapter != null) {
                this.movieAdapter.setFootStatus(1);
            }
            loadMovies(pageNo, filterState, filterBundle);
        }
    }

    /**
     * Starts again from the first page with an empty grid.
     */
    private void reloadMovies() {
        resetPaging();
        movieAdapter.clearItems();
        loadMovies(pageNo, filterState, filterBundle);
    }

    /**
     * Copies the year, genre, country and watch option from filterState into server keys, skipping
     * empty values and the localized "all" choice; year "2010" with genre set to all gives a
     * bundle holding only the year. filterState must be non-null here.
     */
    public final Bundle buildFilterArgs() {
        Bundle resultBuilder = new Bundle();
        String year = this.filterState.getString("year.key");
        String country = this.filterState.getString("county.key");
        String genre = this.filterState.getString("genre.key");
        String option = this.filterState.getString("watchoption.key");
        String allFilters = activity.getResources().getString(R.string.menu_filter_option_all);
        if (!TextUtils.isEmpty(year) && !allFilters.equals(year)) {
            resultBuilder.putString("year", year);
        }
        if (!TextUtils.isEmpty(genre) && !allFilters.equals(genre)) {
            resultBuilder.putString("genre", genre);
        }
        if (!TextUtils.isEmpty(country) && !allFilters.equals(country)) {
            resultBuilder.putString("country", country);
        }
        if (!TextUtils.isEmpty(option) && !allFilters.equals(option)) {
            resultBuilder.putString("watchoption", option);
        }
        return resultBuilder;
    }

    @Override
    public final void onIndexSelected(int index) {
    }

    /**
     * Routes a tapped entry by its type: "movie", "tvshow" or anything else.
     */
    @Override
    @SuppressWarnings("rawtypes")
    public final void onItemClick(AdapterView<?> view, View itemView,
            int position, long id) {
        if (this.movieAdapter != null) {
            List<CompositeVideo> movieList = this.movieAdapter
                    .getPath();
            if (movieList != null) {
                // While getEnabled is true, the last position is ignored.
                if ((this.movieAdapter.getEnabled())
                        && (position == movieList.size() - 1))
                    return;
                CompositeVideo getter = movieList
                        .get(position);
                if (getter.type.equals("movie")) {
                    // A movie with more than one item opens the set screen with the set's id and
                    // title.
                    if (getter.itemCount > 1) {
                        Intent intent = new Intent(activity,
                                FragmentManagerActivity.class);
                        intent.putExtra("fragment_name",
                                SetDetailFragment.class.getName());
                        intent.putExtra("idset", getter.id);
                        intent.putExtra("set_name", getter.title);
                        activity.startActivity(intent);
                        return;
                    }
                    String file = getter.file;
                    // The file detail opens when this file is the current media or no playback is
                    // active. Otherwise a disc file brings up a choice dialog, and any other file
                    // goes to the now-playing screen.
                    boolean isRead = isCurrentMedia(file);
                    boolean isConnect = isPlaybackActive();
                    if (isRead || !isConnect) {
                        Intent intent = new Intent(activity,
                                FragmentManagerActivity.class);
                        intent.putExtra("fragment_name",
                                MovieFileDetailFragment.class.getName());
                        intent.putExtra("ext.file", file);
                        intent.putExtra("ext.idFile", getter.id);
                        activity.startActivity(intent);
                    } else {
                        if (MediaFileUtils.isDiscFile(file))
                            new ChoiceDialog(activity, new VideoOptionListener(this,
                                    isRead, isConnect, getter)).show();
                        else {
                            PlayerControl client = PlayerClient.getInstance();
                            // In this branch isRead is false and isConnect is true, so the flag is
                            // always set to true.
                            client.setReconnecting((!isRead) && isConnect);
                            openDetailFragment(getter, client.getServerIp(),
                                    client.getServerPort(), 1,
                                    client.getDeviceName());
                        }
                    }
                } else if (getter.type.equals("tvshow")) {
                    // Episodes open when this show is current or no playback is active; otherwise
                    // it goes to now-playing with reconnecting set, since flag2 is false and
                    // isConnect is true there.
                    boolean isConnect = isPlaybackActive();
                    boolean flag2 = isCurrentTvShow(getter.id);
                    if (flag2 || !isConnect) {
                        Intent intent = new Intent(activity,
                                FragmentManagerActivity.class);
                        intent.putExtra("ext.idTVShow", getter.id);
                        intent.putExtra("ext.lib。id",
                                VMSApp.getInstance().getOrderMode());
                        intent.putExtra("fragment_name",
                                TvShowEpisodesFragment.class.getName());
                        activity.startActivity(intent);
                    } else {
                        PlayerControl client = PlayerClient.getInstance();
                        client.setReconnecting((!flag2) && isConnect);
                        openDetailFragment(getter, client.getServerIp(),
                                client.getServerPort(), 1,
                                client.getDeviceName());
                    }
                } else {
                    // Other types go to now-playing when they are current or any playback is
                    // active, with reconnecting true only in the second case. Otherwise they play
                    // locally, with play type 5 for disc files and 2 for others, and pending
                    // download tasks are cleared.
                    boolean isRead = isCurrentMedia(getter.file);
                    boolean isConnect = isPlaybackActive();
                    if (isRead || isConnect) {
                        PlayerControl client = PlayerClient.getInstance();
                        client.setReconnecting((!isRead) && isConnect);
                        openDetailFragment(getter, client.getServerIp(),
                                client.getServerPort(), 1,
                                client.getDeviceName());
                    } else {
                        Intent intent = new Intent(activity,
                                VideoPlayActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("video.selvevel.play.file", getter.file);
                        bundle.putString("video.play.name", getter.title);
                        bundle.putInt(
                                "video.play.type",
                                MediaFileUtils.isDiscFile(getter.file) ? 5 : 2);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        ClientFactory.getInstance(activity).clearTasks();
                    }
                }
            }
        }
    }

    /**
     * Opens the now-playing screen with the item's poster, title, file and parsed resolution, plus
     * the player's host, port and device name, for a result with request code 0.
     */
    final void openDetailFragment(CompositeVideo item, String serverIp, int serverPort,
            int playMode, String deviceName) {
        Intent intent = new Intent(activity, FragmentManagerActivity.class);
        intent.putExtra("fragment_name", NowPlayingFragment.class.getName());
        intent.putExtra("poster_url_key", item.poster);
        intent.putExtra("title_key", item.title);
        intent.putExtra("file_key", item.file);
        intent.putExtra("serverName", deviceName);
        intent.putExtra("resolution_key",
                parseResolution(item.resolution));
        intent.putExtra("host_key", serverIp);
        intent.putExtra("port_key", serverPort);
        intent.putExtra("playmode", playMode);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Works like a sort change: empty view, then a fresh first page.
     */
    @Override
    public final void reload() {
        showEmptyView();
        reloadMovies();
    }

    /**
     * Restarts from the first page; resetLoader runs first because loadMovies drops requests while
     * isLoading is set.
     */
    @Override
    public final void onRefresh(PullToRefreshBase<HeaderGridView> pullRefreshBase) {
        resetPaging();
        resetLoader();
        pullEnabled = true;
        loadMovies(pageNo, filterState, filterBundle);
    }

    @Override
    public final void onClick(View v) {
    }

    /**
     * Acts only when a request is in flight: it clears isLoading, cancels all loader work, then
     * creates and binds a fresh movie loader so the restarted load is not blocked by the old one.
     */
    public final void resetLoader() {
        if (isLoading == true) {
            isLoading = false;
            LoaderFactory.cancelAll();
            movieService = LoaderFactory.createMovieLoader(activity, this);
            movieService.bind(this);
        }
    }
}
