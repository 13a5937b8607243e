/*
 * Detail page for one TV show inside a player host. The host activity is held as a PlayerControl,
 * and the presenter is registered at creation. Once the activity exists, the show id from the
 * arguments is set, the views are bound and the data is loaded. Both public reload methods call
 * loadData again, and the presenter is unregistered on destroy.
 */
package renterix.me.vms.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;
import renterix.me.vms.player.TvShowDetailPresenter;
import renterix.me.vms.ui.activity.PlayerControl;

public class TvShowDetailsFragment extends BaseResumeFragment {

    private TvShowDetailPresenter presenter;
    private View contentView;
    /**
     * Set in onAttach by a cast, so attaching to an activity that is not a PlayerControl throws
     * ClassCastException.
     */
    private PlayerControl hostActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = (PlayerControl) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TvShowDetailPresenter(getActivity(), new Handler());
        presenter.register();

    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle savedInstanceState) {

        contentView = layoutinflater.inflate(R.layout.movie_detail_view, null);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Bundle args = getArguments();
        // Arguments are required: a null bundle fails with a NullPointerException here, and a
        // missing id_key yields 0.
        int id = args.getInt("id_key");
        // Season and episode are read but not used
        args.getInt("season_key");
        args.getInt("episode_key");
        // The id is set before bindViews and loadData are called.
        presenter.setTvShowId(id);
        presenter.bindViews(contentView);
        presenter.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TvShowDetailsFragment");
        if (presenter != null) {
            presenter.enableActions();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TvShowDetailsFragment");
        if (presenter != null) {
            presenter.disableActions();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unregister();
        }

    }

    /**
     * Reloads the whole detail page through loadData, exactly as refresh does.
     */
    public final void loadSeason(String param, int position, String id) {
        if (presenter != null) {
            presenter.loadData();
        }
    }

    public final void refresh() {
        if (presenter != null) {
            presenter.loadData();
        }
    }
}
