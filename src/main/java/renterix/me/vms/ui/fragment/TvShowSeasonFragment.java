/*
 * Season grid for a TV show. The season index and the poster extra come from the host intent and
 * are set on a TvShowPresenter at creation. Views are built as soon as the layout is inflated, and
 * the data is bound once the activity exists.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import renterix.me.vms.R;
import renterix.me.vms.player.TvShowPresenter;

public class TvShowSeasonFragment extends BaseResumeFragment {

    private TvShowPresenter presenter;
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing season_index gives 0, and a missing poster extra gives null, which is passed
        // to setServerName as it is.
        int index = getActivity().getIntent().getIntExtra("season_index", 0);
        String poster = getActivity().getIntent().getStringExtra("ext.tvshow.poster");

        presenter = new TvShowPresenter(getActivity(), new Handler());
        presenter.setSeasonIndex(index);
        presenter.setServerName(poster);
        presenter.register();
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = layoutinflater.inflate(R.layout.selected_season_tvshow_view_gridview,
                null);
        // Views are initialized here, so they exist before bindTvShowData runs in
        // onActivityCreated.
        presenter.initViews(contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.bindTvShowData();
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
        if (null != presenter) {
            // Unregistering here balances register from onCreate.
            presenter.unregister();
        }
    }
}
