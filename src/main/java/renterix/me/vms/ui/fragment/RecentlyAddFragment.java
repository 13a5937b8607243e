/*
 * Lists recently added items of one media type through a RecentlyAddController. The type comes
 * from the fragment's arguments and is set on the controller before init. Views and the title bar
 * are bound once the activity exists, with the action button hidden. Lifecycle events resume,
 * pause, stop and release the controller, with page analytics on resume and pause.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;
import renterix.me.vms.player.RecentlyAddController;

public class RecentlyAddFragment extends BaseTitleFragment {
    private View rootView;

    private RecentlyAddController controller;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the fragment's arguments, not the activity intent, so the fragment must be created
        // with an arguments bundle. A missing type_key gives a null type.
        String type = this.getArguments().getString("type_key");
        this.controller = new RecentlyAddController(this.getActivity(), new Handler());
        this.controller.type = type;
        this.controller.init();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_recentlyadd, null);
        return this.rootView;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.controller.bindViews(this.rootView);
        bindTitleViews(this.rootView);
        // Only the back icon is set here; no title text is assigned.
        backButton.setImageResource(R.drawable.ic_title_back);
        actionButton.setVisibility(View.INVISIBLE);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RecentlyAddFragment");
        if (controller != null)
            this.controller.resume();
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RecentlyAddFragment");
        if (controller != null)
            this.controller.pause();
    }

    public void onStop() {
        super.onStop();
        if (controller != null)
            this.controller.stop();
    }

    public void onDestroy() {
        super.onDestroy();
        if (controller != null)
            this.controller.release();
    }
}
