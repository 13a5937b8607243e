/*
 * Hosts the backup detail screen and forwards its lifecycle to a BackUpDetailPresenter, which owns
 * loading and display. The presenter is created and told to load in onCreate, before any view
 * exists. It only gets the views in onActivityCreated, after which content and title are shown.
 * Start, resume, pause and stop are passed through, and onDestroy detaches the presenter from both
 * ServerListeners and the VMSApp listeners.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.player.BackUpDetailPresenter;
import renterix.me.vms.lib.browse.ServerListeners;

public class BackUpDetailFragment extends BaseTitleFragment {
	
	private View rootView;
	
	private BackUpDetailPresenter presenter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "eta.oncreate" extra defaults to false when absent.
		boolean autoLoad = getActivity().getIntent().getBooleanExtra("eta.oncreate", false);
		presenter = new BackUpDetailPresenter(getActivity(), new Handler());
		presenter.setAutoLoad(autoLoad);
		// Loading starts before bindViews, so the presenter has to handle results that arrive
		// before its views are bound.
		presenter.load();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_back_up_detail, null);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindTitleViews(rootView);
		
		backButton.setImageResource(R.drawable.btn_back);
		actionButton.setVisibility(View.INVISIBLE);
		titleText.setText(R.string.title_back_up);
		
		presenter.bindViews(rootView);
		presenter.showContent();
		presenter.showTitle();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("BackUpDetailFragment");
		if(presenter != null){
			presenter.resume();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if(presenter != null){
			presenter.start();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if(presenter != null){
			presenter.stop();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BackUpDetailFragment");
		if(presenter != null){
			presenter.pause();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(presenter != null){
			// Removing it from both listener sources means neither keeps a reference to the
			// presenter once the screen is gone.
			ServerListeners.getInstance().removeListener(presenter);
			VMSApp.getInstance().removeListener(presenter);
		}
	}
	
}
