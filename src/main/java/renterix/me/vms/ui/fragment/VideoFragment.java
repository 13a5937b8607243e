/*
 * Video tab of MainActivity, backed by a VideoPresenter. onAttach keeps the host activity as a
 * LibraryView, and onCreate creates the presenter. onActivityCreated gives it the views and, if
 * the host's current index is the video tab, has it show its empty view and load paths from 0.
 * handleBack reloads the default video browse state when no paths are loaded. Lifecycle events are
 * forwarded to the presenter.
 */
package renterix.me.vms.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import jsonrpc.api.call.model.VideoModel.PrivVideoPaths;

import renterix.me.vms.R;
import renterix.me.vms.player.VideoPresenter;
import renterix.me.vms.prefs.BrowseState;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.listener.LibraryView;
import renterix.me.vms.ui.activity.MainActivity;

public final class VideoFragment extends LibraryFragment {
  private View rootView;
  private VideoPresenter presenter;
  private LibraryView mainActivity;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // The cast throws ClassCastException if the fragment is attached to any activity other than
    // MainActivity.
    mainActivity = (MainActivity) activity;

  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = new VideoPresenter(getActivity(), new Handler());
    presenter.init();
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    VmsLogger.info("VideoFragment---onActivityCreated");
    // rootView was set in onCreateView, which runs before this callback.
    presenter.initViews(rootView);

    // 101 is the index of the video tab
    if (101 == mainActivity.getIndex()) {
      presenter.showEmptyView();
      presenter.loadPaths(0);
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.video_details_fragment, null);
    // The shared layout's title bar is hidden for this tab.
    rootView.findViewById(R.id.relativelayout_top).setVisibility(View.GONE);
    return rootView;
  }

  @Override
  public final void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("VideoFragment");
    if (presenter != null) {
      presenter.onResume();
    }
  }

  @Override
  public final void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("VideoFragment");
    if (presenter != null) {
      presenter.onPause();
    }
  }

  @Override
  public final void onStop() {
    super.onStop();
    if (presenter != null) {
      VideoPresenter.stop();
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.release();
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
  }

  @Override
  public final void handleBack() {
    if (presenter != null) {
      List<PrivVideoPaths> list = presenter.getPaths();
      // Only a null or empty path list triggers the reset; otherwise back does nothing here.
      if (list == null || list.size() == 0) {
        BrowseState state = new BrowseState();
        Bundle params = state.getVideoBundle();
        // A new BrowseState supplies the default video bundle, which replaces the presenter's args
        // before reloadLoader runs.
        presenter.args = params;
        presenter.reloadLoader();
        presenter.showEmptyView();
        presenter.loadPaths(0);
      }
    }
  }

  @Override
  public final boolean onContextItemSelected(MenuItem item) {
    VideoPresenter presenter = this.presenter;
    // Every context item is reported as handled.
    return true;
  }
}
