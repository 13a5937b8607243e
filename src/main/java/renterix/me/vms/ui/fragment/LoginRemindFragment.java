/*
 * Login screen hosted in FragmentManagerActivity, whose behaviour on back and exit is chosen by
 * the type_key intent extra read in onCreate. LoginRemindHelper does the login work: its observer
 * lives from onCreate to onDestroy, its actions are enabled only while resumed, and its views are
 * set up in onActivityCreated once onCreateView has inflated the layout.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;
import renterix.me.vms.player.LoginRemindHelper;
import renterix.me.vms.ui.activity.FragmentManagerActivity;

public class LoginRemindFragment extends ExitConfirmFragment {
	public static String TAG = LoginRemindFragment.class.getSimpleName();
	private View contentView;
	private LoginRemindHelper loginRemindHelper;
	/**
	 * Caller-chosen mode, 0 when the extra is missing; LibraryMenuFragment passes 3.
	 */
	int type;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		Intent intent = getActivity().getIntent();
		type = intent.getIntExtra("type_key", 0);
		// Only type 0 runs full screen.
		if(type == 0) {
			getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		}
		// The Handler binds to the thread running onCreate, the main thread for fragment
		// callbacks.
		loginRemindHelper = new LoginRemindHelper(getActivity(), new Handler());
		loginRemindHelper.registerLoginObserver();
		loginRemindHelper.setMode(type);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.login_activity, null);
		ImageButton backButton = (ImageButton)contentView.findViewById(R.id.back_button);
		// Other types get no back listener.
		if(type == 2 || type == 3 
				 || type == 0) {
			backButton.setVisibility(View.VISIBLE);
			backButton.setImageResource(R.drawable.actionbar_back_normal);
			backButton.setOnClickListener(new BackClickListener(this));
		}
		return contentView;	
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loginRemindHelper.initViews(contentView);
	}

	@Override
	public void onResume() {		
		super.onResume();
		MobclickAgent.onPageStart("LoginRemindFragment");
		if(loginRemindHelper != null) {
			loginRemindHelper.enableActions();
		}
	}

	@Override
	public void onPause() {		
		super.onPause();
		MobclickAgent.onPageEnd("LoginRemindFragment");
		if(loginRemindHelper != null) {
			loginRemindHelper.disableActions();
		}
	}

	@Override
	public void onStop() {		
		super.onStop();
		if(loginRemindHelper != null) {
			// stop is called on the class, not on this fragment's helper.
			LoginRemindHelper.stop();
		}
	}

	@Override
	public void onDestroy() {		
		super.onDestroy();
		if(loginRemindHelper != null) {
			loginRemindHelper.unregisterLoginObserver();
		}
	}

	@Override
	public final void exitApp() {
		// Type 2 returns result code 2 to the caller; type 3 just closes; type 0 goes back to
		// WelcomeFragment; other types use ExitConfirmFragment's exit.
		if(type == 2) {
			getActivity().setResult(2);
			getActivity().finish();		
		} else if(type == 3) {	
			getActivity().finish();	
		} else if(type == 0) {
			Intent intent = new Intent(getActivity(), FragmentManagerActivity.class);
			intent.putExtra("fragment_name", WelcomeFragment.class.getName());
			getActivity().startActivity(intent);
			getActivity().finish();	
		} else {
			super.exitApp();
		}
	}
}
