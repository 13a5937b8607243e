/*
 * Hosts the playback options layout and hands its lifecycle to an AudioSelectController created in
 * onCreate. The activity it attaches to must implement ListingView. That reference goes to the
 * controller in onActivityCreated, followed by binding the inflated root. Later lifecycle
 * callbacks forward to the controller only when it has been created.
 */
package renterix.me.vms.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import renterix.me.vms.R;
import renterix.me.vms.listener.ListingView;
import renterix.me.vms.player.AudioSelectController;

public class ContainerFragment extends Fragment {
    private AudioSelectController helper;
    private View rootView;
    private ListingView activityCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater
                .inflate(R.layout.playback_options, null);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        // Throws ClassCastException if the hosting activity does not implement ListingView, so the
        // fragment cannot be attached to any other activity.
        activityCallback = (ListingView) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new AudioSelectController(getActivity(), new Handler());
        helper.init();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onAttach and onCreateView, so both activityCallback and rootView are already
        // set when the controller receives them.
        helper.setPlayerInfo(activityCallback);
        helper.bindViews(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (helper != null) {
            helper.resumeView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (helper != null) {
            helper.pauseView();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (helper != null) {
            helper.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (helper != null) {
            helper.onPause();
        }
    }

}
