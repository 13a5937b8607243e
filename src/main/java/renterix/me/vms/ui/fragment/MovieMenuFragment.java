/*
 * Sort and filter menu page driven by a SortFilterController. onCreate reads the menu type from
 * the "key_menu_type" argument and applies it before any view exists. onCreateView then inflates
 * the layout and lets the controller bind it. Resume and pause toggle actions and report the page
 * to analytics, stop calls the controller's onPause, and destroy calls its onDestroy.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;
import renterix.me.vms.player.SortFilterController;

public class MovieMenuFragment extends BaseResumeFragment {
    private SortFilterController presenter;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle params = getArguments();
        // The raw value is cast and unboxed, so a missing key throws NullPointerException and a
        // value that is not an Integer throws ClassCastException.
        int keyType = (Integer) params.get("key_menu_type");
        presenter = new SortFilterController(getActivity(), new Handler());
        presenter.setSortMode(keyType);
        presenter.applySortMode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_movie_sort, null);
        // The controller binds the layout as soon as it is inflated, before the view is returned.
        presenter.initViews2(rootView);
        return rootView;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MovieMenuFragment");
        if (null != presenter) {
            presenter.enableActions();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MovieMenuFragment");
        if (null != presenter) {
            presenter.disableActions();
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        if (null != presenter) {
            presenter.onPause();
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.onDestroy();
        }
    }
}
