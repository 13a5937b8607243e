/*
 * Drives the now-playing screen through a PlayToVideoFragment controller. The controller reads the
 * launching intent in onCreate and, once the activity exists, is bound to the views and started
 * against the host and port from the intent. The layout has a front face and a back face, which
 * FlipClickListener and FlipAnimationListener turn between using this class's package-visible
 * layouts and interpolators. Lifecycle events enable, disable, stop and release the controller,
 * and a back press may set a result before the normal back handling runs.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import renterix.me.vms.R;
import renterix.me.vms.player.PlayToVideoFragment;

public class NowPlayingFragment extends BaseTitleFragment {
	private View rootView;

	private PlayToVideoFragment controller;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.controller = new PlayToVideoFragment(this.getActivity(),
				new Handler());
		this.controller.readIntentExtras();
	}

	/**
	 * Package-visible so the flip listeners can check which face is shown and animate it.
	 */
	RelativeLayout frontLayout;
	RelativeLayout backLayout;
	Interpolator accelerateInterpolator;
	Interpolator decelerateInterpolator;

	public NowPlayingFragment() {
		// One interpolator of each kind is made per fragment and shared by every flip: accelerate
		// for the face turning away, decelerate for the face turning in.
		this.accelerateInterpolator = new AccelerateInterpolator();
		this.decelerateInterpolator = new DecelerateInterpolator();
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.controller.bindViews(this.rootView);
		bindTitleViews(this.rootView);
		this.controller.setSwitchButton(this.actionButton);

		String mHost = this.getActivity().getIntent()
				.getStringExtra("host_key");
		// When the extras are missing, the port reads as 0, the local-playback flag as false and
		// the host as null.
		int mPort = this.getActivity().getIntent().getIntExtra("port_key", 0);
		boolean isLocalPlayback = this.getActivity().getIntent()
				.getBooleanExtra("is.nowplaying", false);
		this.controller.showTitle(this.titleText);
		this.controller.setLocalPlayback(isLocalPlayback);
		this.controller.loadPoster();
		// Playback starts last, after the title, the local flag and the poster have been set on
		// the controller.
		this.controller.startPlayback(mHost, mPort);

		this.backButton.setImageResource(R.drawable.ic_title_back);
		this.actionButton.setVisibility(View.VISIBLE);
		this.actionButton.setImageResource(R.drawable.ic_nowplaying_flip_list);
		this.actionButton.setOnClickListener(new FlipClickListener(this));
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.fragment_play_video, container,
				false);
		this.frontLayout = ((RelativeLayout) this.rootView
				.findViewById(R.id.rl_content));
		this.backLayout = ((RelativeLayout) this.rootView
				.findViewById(R.id.rl_extend));
		// The back face starts turned to -90 degrees, edge-on. This matches the start value of the
		// turn-in animation, so the first flip brings it into view cleanly.
		this.backLayout.setRotationY(-90.0F);
		return this.rootView;
	}

	public void onPause() {
		super.onPause();
		if (this.controller != null)
			this.controller.disableActions();
	}

	public void onResume() {
		super.onResume();
		if (this.controller != null)
			this.controller.enableActions();
	}

	public void onStop() {
		super.onStop();
		if (this.controller != null)
			this.controller.reserved();
	}

	@Override
	public final void onBackClicked() {
		if ((this.controller != null) && (this.controller.isReleasable())) {
			// Result code 99 is set only when the controller reports it can be released. The base
			// back handling runs in either case.
			this.getActivity().setResult(99);
		}
		super.onBackClicked();
	}

	public void onDestroy() {
		super.onDestroy();
		if (this.controller != null)
			this.controller.release();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 together with result code 16 opens the quality dialog; any other
		// pair is ignored.
		if ((requestCode == 0) && (resultCode == 16)
				&& (this.controller != null))
			this.controller.showQualityDialog();
	}

	/**
	 * Passes the given value to the controller's onVolumeKey. Nothing happens if the controller
	 * has not been created.
	 */
	public final void setPosition(int position) {
		if (this.controller != null)
			this.controller.onVolumeKey(position);
	}

	public final void refresh() {
		// Has no logic of its own; it behaves exactly like a back press, including the possible
		// result 99.
		onBackClicked();
	}
}
