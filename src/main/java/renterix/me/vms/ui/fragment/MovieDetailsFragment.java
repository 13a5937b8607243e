/*
 * Detail page for one movie inside a host activity that must implement PlayerControl; otherwise
 * the cast in onAttach throws. onCreate reads the file to play from the activity's intent and
 * builds a MovieDetailFragment presenter around it, handing it the host. onActivityCreated adds
 * the list position from the "id_key" argument and binds the views. Resume and pause toggle
 * actions and report the page to analytics, stop pauses the presenter, destroy releases it, and
 * setPlayInfo starts playback through it.
 */
package renterix.me.vms.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;
import renterix.me.vms.player.MovieDetailFragment;
import renterix.me.vms.ui.activity.PlayerControl;

public class MovieDetailsFragment extends BaseResumeFragment {
    private MovieDetailFragment presenter;
    private PlayerControl hostActivity;
    private View rootView;

    public MovieDetailsFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreate, so hostActivity is already set when the presenter
        // receives it.
        hostActivity = (PlayerControl) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read from the launch intent, so its extras bundle must exist; a missing key yields null.
        String file = super.getActivity().getIntent().getExtras().getString("video.selvevel.play.file");
        presenter = new MovieDetailFragment(getActivity(), new Handler(), file);
        presenter.setHostActivity(this.hostActivity);
        presenter.initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_movie_detail, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing "id_key" argument reads as position 0. The position is given to the presenter
        // before its views are bound.
        int position = super.getArguments().getInt("id_key");
        presenter.setPosition(position);
        presenter.bindViews(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MovieDetailsFragment");
        if (null != presenter) {
            presenter.enableActions();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MovieDetailsFragment");
        if (null != presenter) {
            presenter.disableActions();
        }
    }

    /**
     * The presenter's onPause is tied to the fragment's onStop; the fragment's own onPause only
     * disables actions.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (null != presenter) {
            presenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.release();
        }
    }

    /**
     * Does nothing until onCreate has built the presenter.
     */
    public final void setPlayInfo(String file, int type, int id, String nfoPath) {
        if (null != presenter) {
            presenter.openPlayerWithServer(file, type, id, nfoPath);
        }
    }
}
