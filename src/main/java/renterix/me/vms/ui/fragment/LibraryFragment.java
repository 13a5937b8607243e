/*
 * Base for library screens that must handle back presses; every subclass reports its page start
 * and end to Umeng as LibraryFragment.
 */
package renterix.me.vms.ui.fragment;

import com.umeng.analytics.MobclickAgent;

public abstract class LibraryFragment extends BaseResumeFragment {
	
	public abstract void handleBack();
	
	@Override
	public void onPause() {		
		super.onPause();
		MobclickAgent.onPageEnd("LibraryFragment");
	}

	@Override
	public void onResume() {		
		super.onResume();
		MobclickAgent.onPageStart("LibraryFragment");
	}
}
