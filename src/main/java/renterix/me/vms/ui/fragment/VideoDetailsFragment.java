/*
 * Shows the contents of one video path, with a PlayerActivity object doing the loading and
 * display. onCreate creates and initialises it. onActivityCreated reads "path", "name" and "sort"
 * from the fragment arguments, shows the name as the title and asks the presenter to load the path
 * with that sort bundle. Lifecycle calls are passed on, and result code 99 with "play" set starts
 * playback of the selected item.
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
import renterix.me.vms.player.PlayerActivity;

public class VideoDetailsFragment extends BaseTitleFragment {
	private View rootView;
	private PlayerActivity presenter;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new PlayerActivity(getActivity(), new Handler());
		presenter.init();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.video_details_fragment, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final Bundle bundle = getArguments();
		// getArguments() is used without a null check, so the fragment must be created with an
		// arguments bundle.
		final String path = bundle.getString("path");
		final String name = bundle.getString("name");
		final Bundle sort = bundle.getBundle("sort");
		bindTitleViews(rootView);
		titleText.setText(name);
		actionButton.setVisibility(View.INVISIBLE);
		backButton.setImageResource(R.drawable.btn_back);

		presenter.initViews(rootView);
		presenter.loadPath(path, sort);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("VideoDetailsFragment");
		if (presenter != null) {
			presenter.onResume();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VideoDetailsFragment");
		if (presenter != null) {
			presenter.onPause();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (presenter != null) {
			// stop is static and is called on the class rather than the instance.
			PlayerActivity.stop();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			// On destroy, release runs before stop.
			presenter.release();
		}

		if (presenter != null) {
			presenter.stop();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 99) {
			// A null result intent counts as play being false.
			boolean play = data == null ? false : data.getBooleanExtra("play",
					false);
			if (presenter != null && play) {
				presenter.playSelected();
			}
		}
	}

	@Override
	public final void onBackClicked() {
		if (presenter != null) {
			// The presenter is released before the base class finishes the activity, so back frees
			// it before the screen closes.
			presenter.release();
		}
		super.onBackClicked();
	}
}
