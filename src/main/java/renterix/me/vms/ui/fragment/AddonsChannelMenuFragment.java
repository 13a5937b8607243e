/*
 * Shows the add-ons channel menu. A presenter is created and initialized in onCreate. Once the
 * activity exists, it gets the inflated list view and is asked to load channels, with a flag taken
 * from the fragment arguments. Page start and end are reported to analytics on resume and pause.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;
import renterix.me.vms.player.AddonsChannelPresenter;

public class AddonsChannelMenuFragment extends BaseResumeFragment {

    private AddonsChannelPresenter presenter;
    private View                   contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // new Handler() binds to the looper of the thread running onCreate, which is the main
        // thread in normal fragment use, so presenter callbacks posted through it reach the UI
        // thread.
        presenter = new AddonsChannelPresenter(getActivity(), new Handler());
        presenter.initialize();
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle savedInstanceState) {

        contentView = layoutinflater.inflate(R.layout.addons_menu_view_list, null);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        presenter.bindViews(contentView);
        Bundle args = getArguments();

        // Missing arguments and a missing key both give false, so the flag is true only when a
        // caller set it explicitly.
        boolean from_second = args == null ? false :
            args.getBoolean("intent_key_from_second",false);

        presenter.loadChannels(from_second);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AddonsChannelMenuFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddonsChannelMenuFragment");

    }

}
