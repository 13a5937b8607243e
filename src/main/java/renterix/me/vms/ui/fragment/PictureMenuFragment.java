/*
 * Shows the picture filter menu through a PictureFilterFragment controller. The controller loads
 * its data in onCreate and builds its views once the activity exists. Resume and pause turn the
 * controller's actions on and off and record page analytics. Stop calls noOpStart and destroy
 * calls noOpStop.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;
import renterix.me.vms.player.PictureFilterFragment;

public class PictureMenuFragment extends BaseResumeFragment {
    private final String tag = "PictureMenuFragment";

    private View rootView;
    private PictureFilterFragment menuController;

    public PictureMenuFragment() {
        super();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.menuController = new PictureFilterFragment(this.getActivity(), new Handler());
        this.menuController.initData();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout's root layout parameters are not resolved against the
        // container.
        this.rootView = inflater.inflate(R.layout.fragment_picture_menu, null);
        return this.rootView;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        // Unlike the other fragments here, the controller's views are built before
        // super.onActivityCreated runs.
        this.menuController.initViews(this.rootView);
        super.onActivityCreated(savedInstanceState);

    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PictureMenuFragment");
        if (this.menuController != null)
            this.menuController.enableActions();
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PictureMenuFragment");
        if (this.menuController != null)
            this.menuController.disableActions();
    }

    public void onStop() {
        super.onStop();
        if (this.menuController != null)
            this.menuController.noOpStart();
    }

    public void onDestroy() {
        super.onDestroy();
        if (this.menuController != null)
            this.menuController.noOpStop();
    }
}
