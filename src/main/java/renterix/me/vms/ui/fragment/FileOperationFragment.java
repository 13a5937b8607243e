/*
 * Hosts a ScraperPage screen for one media item. The item's id, type and new type come from the
 * host activity's intent extras and go to the page in onCreate, before any view exists. Views are
 * bound once the activity is created, and the page's actions are turned on at resume and off at
 * pause. Both back and exitActivity finish the host activity.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.player.ScraperPage;

public class FileOperationFragment extends BaseTitleFragment {

    private View rootView;// resource_add_folder
    private ScraperPage controller;
    private int idFile;
    private String type;
    private String newType;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras come from the activity's intent, not from fragment arguments. The bundle must
        // exist; inside it, a missing idFile reads as 0 and a missing type or newtype reads as
        // null.
        Bundle bundle = this.getActivity().getIntent().getExtras();
        this.idFile = bundle.getInt("idFile");
        this.type = bundle.getString("type");
        this.newType = bundle.getString("newtype");
        this.controller = new ScraperPage(getActivity(), new Handler());
        this.controller.reset();
        this.controller.setMediaInfo(idFile, type, newType);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent and the title views are bound at once, so
        // backButton, actionButton and titleText can be used later in this method.
        this.rootView = inflater.inflate(R.layout.resource_add_folder, null);
        bindTitleViews(this.rootView);
        this.backButton.setImageResource(R.drawable.nav_back_selector);
        this.actionButton.setVisibility(View.INVISIBLE);
        this.titleText.setText(R.string.scrape_select_title);
        return this.rootView;
    }

    @Override
    public final void onBackClicked() {
        // Both exit paths clear the app-wide scraperDetail before finishing, so it never
        // outlives this screen.
        VMSApp.getInstance().scraperDetail = null;
        this.getActivity().finish();
    }

    /**
     * Does the same cleanup and finish as onBackClicked, but can be called without going through
     * the back handler.
     */
    public final void exitActivity() {
        VMSApp.getInstance().scraperDetail = null;
        this.getActivity().finish();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding waits for onActivityCreated so that rootView, set in onCreateView, exists before
        // the page attaches to it.
        this.controller.bindViews(this.rootView);
    }

    public void onResume() {
        super.onResume();
        if (this.controller != null)
            this.controller.enableActions();
    }

    public void onPause() {
        super.onPause();
        if (this.controller != null)
            this.controller.disableActions();
    }
}
