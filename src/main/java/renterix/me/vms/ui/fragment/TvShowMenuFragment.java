/*
 * Filter menu for the TV show list. A TvShowFilterView is registered on its bus at creation and
 * binds the inflated list once the activity exists. Its actions are enabled between resume and
 * pause, page timing is reported to analytics, and noOp and noOpPlaceholder are called on stop and
 * destroy.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;
import renterix.me.vms.player.TvShowFilterView;

public class TvShowMenuFragment extends BaseResumeFragment {

    private TvShowFilterView presenter;
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built in onCreate, before any view exists, and receives its views only
        // in onActivityCreated.
        presenter = new TvShowFilterView(getActivity(), new Handler());
        presenter.registerBus();
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup container, Bundle savedInstanceState) {

        contentView = layoutinflater.inflate(R.layout.menu_view_list, null);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        presenter.bindViews(contentView);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TvShowMenuFragment");
        if (presenter != null) {
            presenter.enableActions();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TvShowMenuFragment");
        if (presenter != null) {
            presenter.disableActions();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.noOp();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.noOpPlaceholder();
        }
    }
}
