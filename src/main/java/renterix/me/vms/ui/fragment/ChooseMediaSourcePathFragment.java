/*
 * Screen for choosing media source folders, with folder loading and display handed to a
 * LibraryFolderFragment presenter. Its settings arrive as extras on the host activity's intent,
 * and one flag picks between listing the chosen paths and browsing folders. The fragment joins the
 * app-wide listener list in onCreate and leaves it in onDestroy, finishing its activity when a
 * refresh.close.activity result is posted.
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
import renterix.me.vms.VMSApp;
import renterix.me.vms.player.LibraryFolderFragment;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.ResultCallback;

public class ChooseMediaSourcePathFragment extends BaseTitleFragment implements
		ResultCallback {
	private LibraryFolderFragment presenter;
	private View contentView;
	private boolean repeatChoosePath;
	/**
	 * Library being edited, read from the intent with -1 when absent; package-visible so the
	 * action-button listener can pass it on.
	 */
	int libraryId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter is built and its services started before any view exists, because
		// onActivityCreated calls setupViews on it.
		presenter = new LibraryFolderFragment(getActivity(), new Handler());
		presenter.initServices();
		Intent it = getActivity().getIntent();
		repeatChoosePath = it.getBooleanExtra("repeat_choose_path", false);
		libraryId = it.getIntExtra("intent_key_library_id", -1);
		VMSApp.getInstance().addListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_choose_media_source,
				null);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindTitleViews(contentView);
		backButton.setImageResource(R.drawable.back_button);
		actionButton.setImageResource(R.drawable.button_share);
		presenter.setupViews(contentView, repeatChoosePath);
		titleText.setText(R.string.choose_media_source_path);

		actionButton.setOnClickListener(new ChooseMediaSourcePathClickListener(this));

		// Repeat mode shows the action button and the paths already chosen; first-time mode hides
		// the button and browses folders instead.
		if (repeatChoosePath) {
			actionButton.setVisibility(View.VISIBLE);
			presenter.showSelectedPaths();
		} else {
			actionButton.setVisibility(View.INVISIBLE);
			presenter.loadFolder();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ChooseMediaSourcePathFragment");
		if (presenter != null)
			presenter.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChooseMediaSourcePathFragment");
		if (presenter != null)
			presenter.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (presenter != null)
			LibraryFolderFragment.onStopped();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (presenter != null)
			LibraryFolderFragment.onDestroyed();
		VMSApp.getInstance().removeListener(presenter);
		VMSApp.getInstance().removeListener(this);
	}

	@Override
	public final void onResult(KeyValue keyValue) {
		if ("refresh.close.activity".equals(keyValue.getKey())) {
			getActivity().finish();
		}
	}

	@Override
	public final void onBackClicked() {
		super.onBackClicked();
		// Back also clears the app-wide names collection, so the next visit starts from an empty
		// one.
		VMSApp.getInstance().names.clear();
	}

	public final void returnToParent() {
		onBackClicked();
	}
}
