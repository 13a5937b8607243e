/*
 * Page for one movie set. The set id and name come from the fragment arguments; the name becomes
 * the title, and the back button finishes through FinishClickListener. A MovieGridFragment
 * presenter is created and set up in onCreate, then bound to the view and asked to load the set's
 * page in onActivityCreated. Resume and pause toggle its actions, and destroy removes it from the
 * app-wide listener list.
 */
package renterix.me.vms.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.player.MovieGridFragment;

@SuppressLint("InflateParams")
public class SetDetailFragment extends BaseTitleFragment {
    private MovieGridFragment presenter;
    private int setId;
    private String setName;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle params = getArguments();
        // A missing "idset" reads as 0, and a missing name reads as null, which leaves the title
        // empty.
        this.setId = params.getInt("idset");
        this.setName = params.getString("set_name");
        presenter = new MovieGridFragment(getActivity(), new Handler());
        presenter.setup();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_set_detail, null);
        bindTitleViews(rootView);
        titleText.setText(setName);
        backButton.setImageResource(R.drawable.navi_back_selector);
        backButton.setOnClickListener(new FinishClickListener(this));
        actionButton.setVisibility(View.INVISIBLE);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so rootView is set; the views are bound before the set's page
        // is loaded.
        presenter.bindViews(rootView);
        presenter.loadPage(setId);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != presenter) {
            presenter.disableActions();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != presenter) {
            presenter.enableActions();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // setup registered the presenter with VMSApp; it goes with the screen.
        VMSApp.getInstance().removeListener(presenter);
    }
}
