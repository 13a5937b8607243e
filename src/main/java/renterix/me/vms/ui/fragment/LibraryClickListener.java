/*
 * Handles taps on rows built by populateLibraries, whose tags hold their MediaLibrary.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;

import jsonrpc.api.call.model.SelveVelMode.MediaLibrary;

import renterix.me.vms.VMSApp;

final class LibraryClickListener implements View.OnClickListener {
	final LibraryMenuFragment fragment;
	
	LibraryClickListener(LibraryMenuFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		MediaLibrary item = (MediaLibrary)view.getTag();
		VMSApp.getInstance().setOrderMode(item.libraryId);
		fragment.selectLibrary(view, item);
		// Custom libraries go to the navigator whole; a non-custom Commercial Library selects
		// index 2 and any other selects index 1, then a refresh follows 500 ms later.
		if(item.customLib) {
			fragment.mainNavigator.setLibrary(item);
		} else if(item.name.equals("Commercial Library")) {
			fragment.mainNavigator.setIndex(2);
		} else {
			fragment.mainNavigator.setIndex(1);
		}	
		fragment.scheduleMainRefresh();
	}
}
