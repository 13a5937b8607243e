/*
 * Inflates the playback layout and drives it through a SubtitleFragment controller. The host
 * activity, taken in onAttach, is handed to the controller in onActivityCreated, after the view
 * exists. The controller then binds the views and either reuses the host's subtitles or requests
 * them. Resume and pause turn the controller's actions on and off, and onDestroy clears the static
 * state of SubtitleFragment.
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
import renterix.me.vms.player.SubtitleFragment;

/**
 * Hosts a SubtitleFragment controller whose static state is reset when this fragment is created
 * and cleared when it is destroyed.
 */
public class SubtitleOptionsFragment extends Fragment {

    private View playerView;
    private SubtitleFragment playbackController;
    private ListingView host;

    public SubtitleOptionsFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement ListingView.
        host = (ListingView) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The new Handler is bound to the main thread, which is the thread that runs onCreate.
        playbackController = new SubtitleFragment(getActivity(), new Handler());
        // Static state is reset after the controller is built, so each new screen starts fresh
        // even if an earlier one left data behind.
        SubtitleFragment.resetStatic();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // With a null parent the root's own layout parameters from the XML are not applied; the
        // container sets them when it adds the view.
        playerView = inflater.inflate(R.layout.fragment_playback, null);

        return playerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The controller needs the host before initViews binds it to the inflated layout, so this
        // order is kept.
        playbackController.setController(host);

        playbackController.initViews(playerView);

        boolean loaded = host.isLoaded();
        boolean empty = host.isEmpty();
        // Data already in the host is reused; otherwise, or when it is empty, subtitles are
        // requested again.
        if (loaded && !empty) {
            playbackController.refreshSubtitles();
        } else {
            playbackController.requestSubtitles();
        }
        // The controller receives its own item clicks; this is set last, once its views are bound.
        playbackController.setOnItemClickListener(playbackController);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playbackController != null) {
            // Actions are turned on in onResume and off in onPause, so they work only while the
            // fragment is in the foreground.
            playbackController.enableActions();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playbackController != null) {
            playbackController.disableActions();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (playbackController != null) {
            // Static state is shared, so clearing it also affects any other live user of
            // SubtitleFragment.
            SubtitleFragment.clearStatic();
        }
    }
}
