/*
 * Shows a channel grid whose data and views are driven by a ChannelListController created in
 * onCreate. On attach the hosting activity is cast to MainActivity and kept as the LibraryView,
 * and its index decides whether data loads when the activity is created. The controller's actions
 * are enabled on resume and disabled on pause, its static reset runs on stop and its static
 * release runs on destroy. handleBack reloads from a fresh BrowseState channel bundle when the
 * list is empty.
 */
package renterix.me.vms.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import jsonrpc.api.call.model.ChannelsModel;

import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.listener.LibraryView;
import renterix.me.vms.player.ChannelListController;
import renterix.me.vms.prefs.BrowseState;
import renterix.me.vms.ui.activity.MainActivity;

@SuppressLint({"InflateParams"})
public final class AddonsChannelFragment extends LibraryFragment {
    private View rootView;
    private LibraryView libraryView;
    private ChannelListController controller;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than MainActivity.
        this.libraryView = (MainActivity) activity;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The Handler is created on the thread running onCreate, which is the main thread, so work
        // the controller posts through it runs there.
        this.controller = new ChannelListController(getActivity(), new Handler());
        this.controller.init();
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // rootView is set in onCreateView, which the fragment lifecycle runs before
        // onActivityCreated, so it is not null here.
        this.controller.bindViews(this.rootView);
        // Data loads here only when the activity's index equals 104. Otherwise the grid is bound
        // but stays empty until handleBack reloads it.
        if (104 == this.libraryView.getIndex()) {
            this.controller.showProgress();
            this.controller.loadData();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.channel_grid, null);
        return this.rootView;
    }

    @Override
    public final void handleBack() {
        if (this.controller != null) {
            List<ChannelsModel.FileItem> items = this.controller.getItems();
            // A null or empty list triggers a reload, and a populated list is left as it is.
            if (items == null || items.size() == 0) {
                Bundle channelBundle = new BrowseState().getChannelBundle();
                // The sort arguments are replaced before reset, so the reload uses the default
                // channel bundle.
                this.controller.sortArgs = channelBundle;
                this.controller.reset();
                this.controller.showProgress();
                this.controller.loadData();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AddonsChannelFragment");
        VmsLogger.d("AddonsChannelFragment---onResume()");
        if (this.controller != null) {
            this.controller.enableActions();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddonsChannelFragment");
        VmsLogger.d("AddonsChannelFragment---onPause()");
        if (this.controller != null) {
            this.controller.disableActions();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        VmsLogger.d("AddonsChannelFragment---onStop()");
        if (this.controller != null) {
            ChannelListController.reset();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        VmsLogger.d("onDestroy()");
        if (this.controller != null) {
            ChannelListController.release();
        }
        // init registered the controller with VMSApp; it goes with the screen.
        VMSApp.getInstance().removeListener(this.controller);
    }
}
