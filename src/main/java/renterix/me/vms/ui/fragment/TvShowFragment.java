/*
 * TV show grid within the main library. The host is held as a LibraryView. Once the activity
 * exists, the presenter binds the grid and, only when the host's current index is 103, builds its
 * filter and request bundles from a fresh BrowseState and requests data. A back press reloads with
 * a reset filter only when the list is empty.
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

import jsonrpc.api.call.model.VideoModel.TVShowDetail;

import renterix.me.vms.R;
import renterix.me.vms.listener.LibraryView;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.player.TvShowListPresenter;
import renterix.me.vms.prefs.BrowseState;
import renterix.me.vms.ui.activity.MainActivity;

public final class TvShowFragment extends LibraryFragment {

    private TvShowListPresenter presenter;
    private View contentView;
    /**
     * Set in onAttach by a cast to MainActivity, so any other host activity throws
     * ClassCastException.
     */
    private LibraryView hostActivity;


    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = (MainActivity) activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TvShowListPresenter(getActivity(), new Handler());
        presenter.registerBus();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.main_video_gridview_fragment, null);
        return contentView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        VmsLogger.info("TvShowFragmentonActivityCreated");
        presenter.bindViews(contentView);
        // Load right away only when the TV show page is the current one
        if (103 == hostActivity.getIndex()) {
            final BrowseState state = new BrowseState();
            final Bundle args = state.getTvShowBundle();
            // filterArgs is assigned before buildFilterBundle is called, and both bundles go into
            // the request; handleBack repeats the same order.
            presenter.filterArgs = args;
            presenter.requestArgs = presenter.buildFilterBundle();
            presenter.showLoading();
            // Both requests made by this class pass 0 as the first argument, together with the
            // filter bundle and the built request bundle.
            presenter.requestData(0, args, presenter.requestArgs);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        VmsLogger.info("TvShowFragmentonResume");
        MobclickAgent.onPageStart("TvShowFragment");
        if (presenter != null) {
            presenter.enableActions();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        VmsLogger.info("TvShowFragmentonPause");
        MobclickAgent.onPageEnd("TvShowFragment");
        if (presenter != null) {
            presenter.disableActions();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        VmsLogger.info("TvShowFragmentonStop");
        if (presenter != null) {
            presenter.onStopped();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unregister();
        }
    }

    @Override
    public final void handleBack() {
        if (presenter != null) {
            List<TVShowDetail> list = presenter.getItems();

            if (list == null || list.size() == 0) {

                presenter.resetFilter();
                final Bundle args = new BrowseState().getTvShowBundle();
                presenter.filterArgs = args;
                presenter.requestArgs = presenter.buildFilterBundle();
                presenter.showLoading();

                presenter.requestData(0, args, presenter.requestArgs);
            }
        }
    }
}
