/*
 * Hosts the login screen and hands the work to a LoginRemindHelper. onCreate sets the window to
 * resize for the soft keyboard and reads "type_key" (default 0) as the mode. It also registers the
 * helper's login observer, which stays registered until onDestroy. The helper receives its views
 * in onActivityCreated; its actions are enabled on resume and disabled on pause.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;
import renterix.me.vms.player.LoginRemindHelper;

public class UserLoginFragment extends BaseTitleFragment {
	
	private View rootView;
	
	private LoginRemindHelper presenter;
	
	private int loginType;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resizing the window keeps the input fields above the soft keyboard.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// WelcomeFragment sends 0 for login and 1 for registration under this key.
		loginType = getActivity().getIntent().getIntExtra("type_key", 0);
        presenter = new LoginRemindHelper(getActivity(), new Handler());
        presenter.registerLoginObserver();
        presenter.setMode(loginType);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_user_login, null);
        // Only the back button is wired here and bindTitleViews is not called, so the inherited
        // title fields stay null in this fragment.
        rootView.findViewById(R.id.btn_back).setOnClickListener(new UserLoginCloseListener(this));
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		presenter.initViews(rootView);
	}
	
	@Override
	public void onResume() {
		super.onResume();
        MobclickAgent.onPageStart("UserLoginFragment");
        if(presenter != null){
        	presenter.enableActions();
        }
	}
	
	@Override
	public void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd("UserLoginFragment");
        if(presenter != null){
        	presenter.disableActions();
        }
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if(presenter != null){
			// stop is static and called on the class, not the instance; the null check only ties
			// the call to a helper having been created.
			LoginRemindHelper.stop();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
        if(presenter != null){ 
        	presenter.unregisterLoginObserver();
        }
	}
}
