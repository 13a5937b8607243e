/*
 * Full-screen welcome screen offering registration, login, manual server connection and a link for
 * users who cannot find servers. Each choice that opens a new screen starts
 * FragmentManagerActivity with the fragment class in "fragment_name" and then finishes this
 * activity, so back does not return here. Extending ExitConfirmFragment gives it the two-press
 * exit helper, and page start and end are logged for analytics.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;
import renterix.me.vms.prefs.WebLinks;
import renterix.me.vms.lib.util.BitmapUtils;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.ui.activity.FragmentManagerActivity;

public class WelcomeFragment extends ExitConfirmFragment implements View.OnClickListener {

	private View rootView;
	private TextView settingsView;

	/**
	 * Simple class name, available for use as a log tag.
	 */
	public static String TAG = WelcomeFragment.class.getSimpleName();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag applies to the whole activity window, not only to this fragment's view.
		getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing the container with attachToRoot false applies its layout params without adding
		// the view to it here.
		rootView = inflater.inflate(R.layout.welcome_fragment, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		settingsView = (TextView) rootView.findViewById(R.id.tv_can_not_find_servers);
		TextView server_connect_manual = (TextView) rootView.findViewById(R.id.tv_server_connect_manual);
		settingsView.setOnClickListener(this);
		server_connect_manual.setOnClickListener(this);
		Button registBtn = (Button) rootView.findViewById(R.id.btn_regist);
		Button loginBtn = (Button) rootView.findViewById(R.id.btn_login);
		registBtn.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		ImageView  adView = (ImageView) rootView.findViewById(R.id.iv_ad);
		try {
			adView.setImageBitmap(BitmapUtils.readBitmap(getActivity().getApplicationContext(), R.drawable.welcome_ad));
		} catch (OutOfMemoryError e) {
			// the image is optional; leave it out when memory is short
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		VmsLogger.info("onResume");
		MobclickAgent.onPageStart("WelcomeFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WelcomeFragment");
		VmsLogger.info("onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_can_not_find_servers:
			// WebLinks.openServerPage is given the activity to launch from.
			WebLinks.openServerPage(getActivity());
			break;
		case R.id.btn_regist:
			intent = new Intent(getActivity(), FragmentManagerActivity.class);
			// Registration sends "type_key" 1 and login sends 0; the login screen reads this key
			// with a default of 0.
			intent.putExtra("type_key", 1);
			intent.putExtra("fragment_name", RegisterFragment.class.getName());
			getActivity().startActivity(intent);
			getActivity().finish();
			break;
		case R.id.btn_login:
			intent = new Intent(getActivity(), FragmentManagerActivity.class);
			intent.putExtra("fragment_name", LoginRemindFragment.class.getName());
			intent.putExtra("type_key", 0);
			getActivity().startActivity(intent);
			getActivity().finish();
			break;
		case R.id.tv_server_connect_manual:
			intent = new Intent(getActivity(), FragmentManagerActivity.class);
			// No "type_key" is sent here, so any reader of that key gets its default.
			intent.putExtra("fragment_name", ServerListFragment.class.getName());
			getActivity().startActivity(intent);
			getActivity().finish();
			break;

		default:
			break;
		}
	}
}
