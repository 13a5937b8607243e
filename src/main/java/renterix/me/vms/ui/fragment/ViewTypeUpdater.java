/*
 * Applies a login state to the menu's user area on the UI thread, posted from
 * LibraryMenuFragment.update.
 */
package renterix.me.vms.ui.fragment;

import android.annotation.SuppressLint;

final class ViewTypeUpdater implements Runnable {
	final LibraryMenuFragment fragment;
	final int viewType;
	
	ViewTypeUpdater(final LibraryMenuFragment fragment, final int viewType) {
		this.fragment = fragment;
		this.viewType = viewType;
	}
	
	@SuppressLint("NewApi")
	@Override
	public final void run() {
		// State 1 shows the logged-in user; 4, 5 and 6 show logged out; any other value changes
		// nothing.
		switch (viewType) {
		case 1:
			fragment.showLoggedIn();
			break;
		case 4:
			fragment.showLoggedOut();
			break;
		case 5:
			fragment.showLoggedOut();
			break;
		case 6:
			fragment.showLoggedOut();
			break;
		}
	}
}
