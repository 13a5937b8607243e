/*
 * Inflates the player info options layout and delegates its setup and lifecycle to an InfoHelper.
 * The helper is built and initialised in onCreate and bound to the inflated root in
 * onActivityCreated, once onCreateView has run. It is resumed and paused with the fragment and
 * released in onDestroy. onAttach and onStop add nothing beyond the base class.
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
import renterix.me.vms.player.InfoHelper;

public class InfoFragment extends Fragment {
    private InfoHelper helper;
    private View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new InfoHelper(getActivity(), new Handler());
        helper.init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params declared on the XML root are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.player_options_info, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (helper != null) {
            helper.release();
        }
    }

}
