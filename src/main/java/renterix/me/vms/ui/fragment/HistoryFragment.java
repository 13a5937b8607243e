/*
 * Shows the playback history list through a HistoryController. The controller is created in
 * onCreate and bound to the inflated layout once the activity exists. The title's action button
 * starts disabled and is handed to the controller, and taps on it toggle the filter bar. Back
 * presses and refreshHistory both go to the controller's handleBack, and lifecycle events enable,
 * disable, stop and release the controller.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;
import renterix.me.vms.player.HistoryController;

public class HistoryFragment extends BaseTitleFragment {

    private View rootView;

    HistoryController controller;

    public HistoryFragment() {

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.controller = new HistoryController(this.getActivity(), new Handler());
        // The adapter is set up in onCreate, before any view exists; views are bound later, in
        // onActivityCreated.
        this.controller.initAdapter();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceData) {
        this.rootView = inflater.inflate(R.layout.fragment_history, null);
        return this.rootView;
    }

    public void onActivityCreated(Bundle savedInstanceData) {
        super.onActivityCreated(savedInstanceData);
        this.controller.bindViews(this.rootView);
        bindTitleViews(this.rootView);
        this.titleText.setText(R.string.app_menu_history);
        this.backButton.setImageResource(R.drawable.nav_back_selector);
        this.actionButton.setImageResource(R.drawable.ic_check_box_blank);
        // The button is disabled here. The controller gets it through setSortButton, so enabling
        // it later is up to the controller.
        this.actionButton.setEnabled(false);

        this.controller.setSortButton(this.actionButton);
        this.actionButton.setOnClickListener(new HistoryClickListener(this));
    }

    @Override
    public final void onBackClicked() {
        this.controller.handleBack();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 triggers a refresh. Other request codes are ignored, whatever the
        // result code is.
        if (requestCode == 1000)
            this.controller.refresh();

    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HistoryFragment");
        if (this.controller != null)
            this.controller.enableActions();
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HistoryFragment");
        if (this.controller != null)
            this.controller.disableActions();
    }

    public void onStop() {
        super.onStop();
        if (this.controller != null)
            this.controller.stop();
    }

    public void onDestroy() {
        super.onDestroy();
        if (this.controller != null)
            this.controller.release();
    }

    /**
     * Does not refresh the controller directly; it runs the same handleBack path as the back
     * button.
     */
    public final void refreshHistory() {
        if (this.controller != null)
            this.controller.handleBack();
    }
}
