/*
 * Handles the reply to adding one folder to a library: a failed add clears the fragment's busy
 * flag and shows an error toast, while a successful one starts a library scan whose
 * ScanFinishCallback clears busy later.
 */
package renterix.me.vms.player;

import renterix.me.vms.R;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class AddPathCallback extends ResultHolder<Boolean> {

    final LibraryFolderFragment owner;

    AddPathCallback(LibraryFolderFragment folderFragment) {
        this.owner = folderFragment;
    }

    @Override
    public final void run() {
        if (!this.value.booleanValue()) {
            owner.busy = false;
            owner.showToast(R.string.add_library_error);
            return;
        } else {
            owner.scanService.onLibraryFlag(new ScanFinishCallback(owner), owner.libraryId);
        }
    }
}
