/*
 * Season page for a TV show. The show id and an offset come from the host intent and are given to
 * a TvShowDetailPresenter at creation. The presenter binds views as soon as the layout is inflated
 * and loads data once the activity exists. Actions follow resume and pause, and the presenter is
 * unregistered on destroy.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import renterix.me.vms.R;
import renterix.me.vms.player.TvShowDetailPresenter;

public class TvShowEpisodesFragment extends BaseResumeFragment {

    private TvShowDetailPresenter presenter;
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras default to -1 when absent, and that value goes to the presenter unchanged.
        int id = getActivity().getIntent().getIntExtra("ext.idTVShow", -1);
        int offset = getActivity().getIntent().getIntExtra("ext.lib\u3002id", -1);
        presenter = new TvShowDetailPresenter(getActivity(), new Handler());
        presenter.setTvShowId(id);
        presenter.setPageOffset(offset);
        presenter.register();
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = layoutinflater.inflate(R.layout.selected_season_tvshow_view_gridview,
                null);
        // Views are bound here rather than in onActivityCreated, so they exist before loadData
        // runs there.
        presenter.bindViews(contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.disableActions();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.enableActions();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unregister();
        }
    }
}
