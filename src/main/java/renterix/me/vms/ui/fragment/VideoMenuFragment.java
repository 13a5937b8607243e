/*
 * Hosts the video menu and gives the work to a VideoFilterFragment object, which is created and
 * refreshed in onCreate and receives its views in onActivityCreated. Actions are enabled on resume
 * and disabled on pause, while onStop and onDestroy call static hooks on the class. Unlike the
 * title screens, it extends BaseResumeFragment directly and has no title bar.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;
import renterix.me.vms.player.VideoFilterFragment;

public class VideoMenuFragment extends BaseResumeFragment{

	private View rootView;
	
	private VideoFilterFragment presenter;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new VideoFilterFragment(getActivity(), new Handler());
		presenter.refresh();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.video_menu_fragment, null);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews3 needs the view inflated in onCreateView.
		presenter.initViews3(rootView);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("VideoMenuFragment");
		if(presenter != null){
			presenter.enableActions();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VideoMenuFragment");
		if(presenter != null){
			presenter.disableActions();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if(presenter != null){
			VideoFilterFragment.noOperation();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(presenter != null){
			VideoFilterFragment.emptyHook();
		}
	}
}
