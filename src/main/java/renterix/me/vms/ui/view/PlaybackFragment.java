/*
 * Inflates the playback options layout and hands its lifecycle to a MediaListController. The
 * controller's client is set up in onCreate and its views are bound once the activity is created.
 * It is resumed and paused with the fragment, and its client is released in both onStop and
 * onDestroy, so releaseClient can run twice for one instance.
 */
package renterix.me.vms.ui.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import renterix.me.vms.R;
import renterix.me.vms.player.MediaListController;

public class PlaybackFragment extends Fragment {
    private MediaListController helper;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Null parent, so layout params declared on the XML root are not applied against the
        // container.
        rootView = inflater.inflate(R.layout.playback_options, null);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new MediaListController(getActivity(), new Handler());
        helper.initClient();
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
        if (helper != null) {
            helper.releaseClient();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (helper != null) {
            helper.releaseClient();
        }
    }

}
