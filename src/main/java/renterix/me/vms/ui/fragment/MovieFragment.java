/*
 * Movie library tab hosted by MainActivity, which the cast in onAttach requires. onCreate creates
 * and sets up a MovieListPresenter, and onActivityCreated binds it to the inflated view. When the
 * host reports index 102, the first load starts at once, using the movie filter read from
 * BrowseState. Lifecycle callbacks are logged and passed on to the presenter, and handleBack
 * repeats the same filtered load from offset 0 whenever the current list is empty.
 */
package renterix.me.vms.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import jsonrpc.api.call.model.VideoModel;

import renterix.me.vms.R;
import renterix.me.vms.listener.LibraryView;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.player.MovieListPresenter;
import renterix.me.vms.prefs.BrowseState;
import renterix.me.vms.ui.activity.MainActivity;

public final class MovieFragment extends LibraryFragment {
    private MovieListPresenter presenter;
    private View rootView;
    private LibraryView hostActivity;

    public MovieFragment() {
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as the LibraryView interface; only getIndex is used here.
        hostActivity = (MainActivity) activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MovieListPresenter(getActivity(), new Handler());
        presenter.setup();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_movie, null);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        VmsLogger.info("MovieFragment---onActivityCreated()");
        presenter.bindViews(rootView);
        // Loads on creation only when the host's current index is 102; with any other index the
        // list is not loaded here.
        if (102 == hostActivity.getIndex()) {
            BrowseState cache = new BrowseState();
            Bundle paramsBundle = cache.getMovieBundle();
            // filterBundle is assigned before buildFilterBundle runs, and loadMovies then receives
            // both the raw bundle and the built parameters, starting at offset 0.
            presenter.filterBundle = paramsBundle;
            presenter.requestParams = presenter.buildFilterBundle();
            presenter.showEmptyView();
            presenter.loadMovies(0, paramsBundle, presenter.requestParams);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MovieFragment");
        VmsLogger.info("MovieFragment---onResume()");
        if (null != presenter) {
            presenter.enableActions();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MovieFragment");
        VmsLogger.info("MovieFragment---onPause()");
        if (null != presenter) {
            presenter.disableActions();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        VmsLogger.info("MovieFragment---onStop()");
        if (null != presenter) {
            presenter.onEmpty();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        VmsLogger.info("onDestroy()");
        if (null != presenter) {
            presenter.unregisterEvents();
        }
    }

    /**
     * Acts only on an empty list: a null or empty result resets the loader, then repeats the load
     * steps of onActivityCreated with a freshly read filter. A non-empty list is left as it is.
     */
    @Override
    public final void handleBack() {
        if (null != presenter) {
            List<VideoModel.MovieDetail> items = presenter.getMovies();
            if (null == items || items.size() == 0) {
                presenter.resetLoader();
                BrowseState cache = new BrowseState();
                Bundle paramsBundle = cache.getMovieBundle();
                presenter.filterBundle = paramsBundle;
                presenter.requestParams = presenter.buildFilterBundle();
                presenter.showEmptyView();
                presenter.loadMovies(0, paramsBundle, presenter.requestParams);
            }
        }
    }
}
