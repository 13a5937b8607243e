/*
 * Hosts the SearchFragment presenter on a full screen. The presenter is created and initialised in
 * onCreate and binds to the inflated layout once the activity exists. It then follows the
 * fragment's resume, pause and destroy. Page start and end are reported to MobclickAgent.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;
import renterix.me.vms.player.SearchFragment;

/**
 * Search screen opened from the main title bar; the presenter owns the search box, its back
 * button and the grouped results.
 */
public class FilmSearchFragment extends BaseResumeFragment {

    private SearchFragment presenter;
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SearchFragment(getActivity(), new Handler());
        presenter.init();
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout attributes on the root of fragment_film_search
        // are not resolved against the container.
        contentView = layoutinflater.inflate(R.layout.fragment_film_search, null);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.initViews(contentView);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FilmSearchFragment");
        // Every resume calls enableActions and then onResume on the presenter; onPause undoes only
        // enableActions.
        if (presenter != null) {
            presenter.enableActions();
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FilmSearchFragment");
        if (presenter != null) {
            presenter.disableActions();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
