/*
 * Hosts a download list driven by a DownloadListPresenter, whose mode comes from the "bundle_key"
 * fragment argument. In onCreate the presenter is created, its mode is set and it registers its
 * download listener. In onActivityCreated it gets its views, adapter and data. Resume and pause
 * toggle its actions, and onDestroy unregisters the listener, so registration and removal pair up
 * over the fragment's life.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import renterix.me.vms.R;
import renterix.me.vms.player.DownloadListPresenter;

public final class ItemListFragment extends BaseResumeFragment {
    private DownloadListPresenter presenter;
    private View rootView;
    private int bundleKey;

    @Override
    public final void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        setHasOptionsMenu(true);
        // The arguments must be set before the fragment is created; a missing key reads as 0.
        bundleKey = super.getArguments().getInt("bundle_key");
        presenter = new DownloadListPresenter(getActivity(), new Handler());
        presenter.setMode(bundleKey);
        presenter.registerDownloadListener();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false: the container supplies layout params, but the framework adds the
        // view itself.
        rootView = inflater.inflate(R.layout.fragment_item_list, container, false);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so rootView holds the inflated list layout. Views are bound
        // first, then the adapter is reloaded, then the data.
        presenter.initViews(rootView);
        presenter.reloadAdapter();
        
        if (null != presenter) {
            presenter.reloadData();
        }
    }
    
    public static void prepare() {
    }
    
    @Override
    public final void onResume() {
        if (null != presenter) {
            presenter.enableActions();
        }
        super.onResume();
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        if (null != presenter) {
            presenter.disableActions();
        }
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.unregisterDownloadListener();
        }
    }
}
