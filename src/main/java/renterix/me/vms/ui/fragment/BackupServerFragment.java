/*
 * Lists the servers a backup can go to, with the work done by a BackupServerController. onCreate
 * reads "ext_data_type" (default 0), then creates and registers the controller and passes it the
 * type. onActivityCreated binds the views and starts loading servers. Resume and pause are
 * forwarded, onStop clears the controller's cache and onDestroy unregisters it. Like the welcome
 * screen, it listens on VMSApp and finishes on "refresh.close.activity", so one event closes both.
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
import renterix.me.vms.player.BackupServerController;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.ResultCallback;

public class BackupServerFragment extends BaseTitleFragment implements ResultCallback {
	
	private View rootView;
	
	private BackupServerController presenter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int extDataType = getActivity().getIntent().getIntExtra("ext_data_type", 0);
		presenter = new BackupServerController(getActivity(), new Handler());
		// Paired with unregister in onDestroy; register comes before setType.
		presenter.register();
		presenter.setType(extDataType);
		VMSApp.getInstance().addListener(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_backup_to, null);
		bindTitleViews(rootView);
		
		titleText.setText(R.string.back_up_choose_server);
		backButton.setImageResource(R.drawable.btn_back);
		actionButton.setImageResource(R.drawable.btn_refresh);
		actionButton.setVisibility(View.INVISIBLE);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		presenter.bindViews(rootView);
		presenter.loadServers();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("BackupServerFragment");
		if(presenter != null){
			presenter.resume();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BackupServerFragment");
		if(presenter != null){
			presenter.pause();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if(presenter != null){
			// The cache is dropped each time the screen stops being visible, not only when it is
			// destroyed.
			presenter.clearCache();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(presenter != null){ 
			presenter.unregister();
		}
		VMSApp.getInstance().removeListener(this);
	}

	@Override
	public final void onResult(KeyValue keyValue) {
		if("refresh.close.activity".equals(keyValue.getKey())){
			getActivity().finish();
		}
	}
}
