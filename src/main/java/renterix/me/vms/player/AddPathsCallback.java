/*
 * Counts the replies to the batch add requests, one instance per request, all sharing the same
 * path list; once the count reaches the list size, it clears busy and starts a single library
 * scan.
 */
package renterix.me.vms.player;

import java.util.List;

import renterix.me.vms.R;
import renterix.me.vms.lib.remote.callback.LibraryCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class AddPathsCallback extends ResultHolder<Boolean> {

    final LibraryFolderFragment owner;
    final List paths;

    AddPathsCallback(LibraryFolderFragment folderFragment, List list) {
        this.owner = folderFragment;
        this.paths = list;
    }

    @Override
    public final void run() {
        if (!this.value.booleanValue()) {
            owner.showToast(R.string.add_library_error);
        }
        // A failed add still counts, so the scan starts after the last reply whatever the outcomes
        // were; with 3 paths, the third reply triggers it.
        owner.addedCount++;
        if (owner.addedCount == this.paths.size()) {
            owner.busy = false;
            LibraryCallback callback = owner.scanService;
            int libraryId = owner.libraryId;
            ResultHolder finishCallback = new ScanFinishCallback(owner);
            callback.onLibraryFlag(finishCallback, libraryId);
        }
    }
}
