/*
 * Library tab listing all videos, driven by a MovieListFragment presenter created in onCreate.
 * Once the activity exists the presenter binds the list view, takes the movie filter bundle from
 * BrowseState, derives its filter arguments, shows the empty view and loads from offset 0.
 * Lifecycle callbacks map onto the presenter: actions are enabled on resume and disabled on pause,
 * and its events are unregistered on destroy.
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
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.player.MovieListFragment;
import renterix.me.vms.prefs.BrowseState;

public final class CompositeAllVideoFragment extends LibraryFragment {
	private View contentView;
	private MovieListFragment presenter;

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new MovieListFragment(getActivity(), new Handler());
		presenter.initAdapter();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater
				.inflate(R.layout.fragment_movie_list_test, null);
		return contentView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		VmsLogger.info("CompositeAllVideoFragment---onActivityCreated()");
		presenter.setupListView(contentView);
		// filterState is assigned before buildFilterArgs runs, and both are stored on the
		// presenter even though loadMovies also receives them explicitly.
		final Bundle filterState = new BrowseState().getMovieBundle();
		presenter.filterState = filterState;
		presenter.filterBundle = presenter.buildFilterArgs();
		presenter.showEmptyView();
		presenter.loadMovies(0, filterState, presenter.filterBundle);
	}

	@Override
	public final void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CompositeAllVideoFragment");
		VmsLogger.info("CompositeAllVideoFragment---onResume()");
		if (presenter != null) {
			presenter.enableActions();
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CompositeAllVideoFragment");
		VmsLogger.info("CompositeAllVideoFragment---onPause()");
		if (presenter != null) {
			presenter.disableActions();
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		VmsLogger.info("CompositeAllVideoFragment---onStop()");
		if (presenter != null)
			presenter.noopInit();
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		VmsLogger.info("onDestroy()");
		if(presenter!=null)
		presenter.unregisterEvents();
	}

	/**
	 * Repeats the initial load only when the presenter's list is null or empty; a list that
	 * already has items is left untouched.
	 */
	@Override
	public final void handleBack() {
		if (presenter != null) {
			List<VideoModel.CompositeVideo> list = presenter.getMovieList();
			// Reload only when nothing has been loaded yet
			if (list == null || list.size() == 0) {
				// resetLoader runs first, then the same steps as onActivityCreated rebuild the
				// filter from BrowseState and load again from offset 0.
				presenter.resetLoader();
				final Bundle filterState = new BrowseState().getMovieBundle();
				presenter.filterState = filterState;
				presenter.filterBundle = presenter.buildFilterArgs();
				presenter.showEmptyView();
				presenter.loadMovies(0, filterState, presenter.filterBundle);
			}
		}
	}
}
