/*
 * Base fragment that keeps a private flag recording whether it is between onResume and onPause.
 */
package renterix.me.vms.ui.fragment;

import android.support.v4.app.Fragment;

public abstract class BaseResumeFragment extends Fragment{

	private boolean resumed = false;
	
	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
	}
}
