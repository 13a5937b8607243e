/*
 * Receives the library list requested by LibraryMenuFragment.loadLibraries and decides whether to
 * rebuild the menu rows, keeping or dropping the current selection.
 */
package renterix.me.vms.ui.fragment;

import android.widget.LinearLayout;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode.MediaLibrary;

import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class LibraryLoadCallback extends ResultHolder<List<MediaLibrary>> {
	final LibraryMenuFragment owner;
	LibraryLoadCallback( final LibraryMenuFragment owner ) {
		this.owner = owner;
	}

	// Rebuilds the menu only when the loaded library ids differ from the shown ones.
	@Override
	public final void run() {
		// A null or empty list changes nothing, so the rows and divider from the last load stay.
		if(value != null && value.size() > 0) {
			LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) owner.divider.getLayoutParams();
			lParams.leftMargin = (int)owner.getResources().getDimension(R.dimen.small_margin);
			owner.divider.setLayoutParams(lParams);
			boolean changed = true;
			// With more loaded libraries than shown, or no id list at all, changed stays true and
			// the menu is rebuilt.
			if(owner.libraryIds != null && value.size() <= owner.libraryIds.size()) {
				if(value.size() == owner.libraryIds.size()) {
					changed = false;
					for(int i = 0; i < value.size(); i++) {
						if(value.get(i).libraryId != owner.libraryIds.get(i)) {
							changed = true;
							break;
						}
					}
				} else if(value.size() < owner.libraryIds.size()) {
					changed = false;
					// The selection survives when there is none or it is still listed; e.g. shown
					// ids 1, 3, 7, loaded 1, 7 with 3 selected: the selection is cleared, order
					// mode becomes 1, index 2, and the rebuild highlights a Commercial row.
					boolean hasSelected = owner.selectedLibrary == null;
					for(int i = 0; !hasSelected && i < value.size(); i++) {
						// With no selection, selectedLibrary is null and this loop is
						// skipped.
						if(value.get(i).libraryId == owner.selectedLibrary.libraryId) {
							hasSelected = true;
							break;
						}
					}	
					if(!hasSelected) {
						owner.clearSelection();
						VMSApp.getInstance().setOrderMode(1);
						owner.mainNavigator.setIndex(2);
					}
					owner.populateLibraries(value);					
				}								
			}		
			if(changed)
				owner.populateLibraries(value);
		}		
	}
}
