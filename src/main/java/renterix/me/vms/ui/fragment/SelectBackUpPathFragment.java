/*
 * Lets the user pick a backup folder on a server using a BackupDirectoryPicker. Server details
 * come from the activity intent and are given to the picker in onCreate. The fragment also
 * registers itself with the app as a ResultCallback, so a refresh.close.activity result finishes
 * its activity.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.player.BackupDirectoryPicker;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.ResultCallback;

public class SelectBackUpPathFragment extends BaseTitleFragment implements ResultCallback
{
	private View rootView;
	private BackupDirectoryPicker controller;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = this.getActivity().getIntent();
		String ip = intent.getStringExtra("ext_data_ip");
		// Missing extras default to server id 0, node type 0 and port 31080; ip and share are null
		// when absent.
		int idShare=intent.getIntExtra("ext_data_idServer",0);
		int nodeType=intent.getIntExtra("ext_data_type", 0);
		int port=intent.getIntExtra("ext_data_port", 31080);
		NetworkShare share=(NetworkShare) intent.getSerializableExtra("ext_server_type");
		this.controller = new BackupDirectoryPicker(this.getActivity(), new Handler());
		this.controller.initAdapters();
		this.controller.setServerInfo(ip, idShare, nodeType, port,share);
		// Registered in onCreate and removed in onDestroy, so the callback stays live through stop
		// and restart for as long as the fragment exists.
		VMSApp.getInstance().addListener(this);

	}


	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.fragment_select_backup_path, null);
		return this.rootView;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindTitleViews(this.rootView);
		this.backButton.setImageResource(R.drawable.nav_back_selector);
		this.controller.bindViews(this.rootView);
		this.titleText.setText(R.string.title_backup_search);
		this.actionButton.setVisibility(View.INVISIBLE);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SelectBackUpPathFragment");
		if(this.controller!=null)this.controller.enableActions();

	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SelectBackUpPathFragment");
		if(this.controller!=null)this.controller.disableActions();

	}

	public void onStop() {
		super.onStop();
		// Stop resets the picker's state and destroy clears its cache; both are skipped when no
		// picker was built.
		if(this.controller!=null)this.controller.resetState();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(this.controller!=null)this.controller.resetCache();
		VMSApp.getInstance().removeListener(this);
	}


	@Override
	public final void onResult(KeyValue keyValue) {
		// Keys other than refresh.close.activity are ignored. The constant is on the left, so a
		// null key is simply no match, but keyValue itself must not be null.
		if ("refresh.close.activity".equals(keyValue.getKey()))
			this.getActivity().finish();
	}

}
