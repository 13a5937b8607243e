/*
 * Runs on LibraryMenuFragment's main handler after a load error, with the error message arriving
 * as requestName.
 */
package renterix.me.vms.ui.fragment;

import android.widget.LinearLayout;

final class EmptyLibraryUpdater implements Runnable {
	final LibraryMenuFragment fragment;
	final String requestName;
	
	EmptyLibraryUpdater(LibraryMenuFragment fragment, String requestName) {
		this.fragment = fragment;
		this.requestName = requestName;
	}
	
	@Override
	public final void run() {
		// When the library request failed and no rows exist, the divider loses its left margin,
		// which LibraryLoadCallback sets back to small_margin.
		if("getVmsLibraries".equals(requestName) && fragment.libraryViews != null 
				&& fragment.libraryViews.size() == 0) {
			LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) fragment.divider.getLayoutParams();
			lParams.leftMargin = 0;
			fragment.divider.setLayoutParams(lParams);
		}
	}
}
