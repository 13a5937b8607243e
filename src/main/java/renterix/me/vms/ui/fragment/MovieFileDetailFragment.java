/*
 * Detail and playback screen for one movie file. The file path and file id come from the host
 * activity's intent, and a MovieDetailController is built around them in onCreate. The controller
 * is bound to the inflated layout in onCreateView and asked to load the playlist once the activity
 * is created. Resume and pause switch its actions on and off, and destroy ends it. The static
 * onStart and onStop calls bracket the controller's use for the whole screen.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import renterix.me.vms.R;
import renterix.me.vms.player.MovieDetailController;

public class MovieFileDetailFragment extends BaseResumeFragment {
    private MovieDetailController presenter;
    private View rootView;

    public MovieFileDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = super.getActivity().getIntent();
        // Null when the intent has no ext.file extra; it is passed to the controller as it is.
        String file = data.getStringExtra("ext.file");
        // -1 stands for a missing file id.
        int idFile = data.getIntExtra("ext.idFile", -1);
        presenter = new MovieDetailController(getActivity(), new Handler());
        // Static call made before setSource, paired with the static onStop in this fragment's
        // onStop.
        MovieDetailController.onStart();
        presenter.setSource(file, idFile);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_play, null);
        // The presenter's views are set up here, before onActivityCreated loads the playlist into
        // them.
        presenter.initViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.loadPlaylist();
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
        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != presenter) {
            // Static, so it does not act on the presenter instance; the null check only ties it to
            // a presenter that was created.
            MovieDetailController.onStop();
        }
    }
}
