/*
 * Receives the outcome of the library scan started after paths were added. It always clears busy.
 * On a true result it announces completion through applyFilter, clears the batch names in batch
 * mode, and finishes the activity.
 */
package renterix.me.vms.player;

import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class ScanFinishCallback extends ResultHolder<Boolean> {

    final LibraryFolderFragment owner;

    ScanFinishCallback(LibraryFolderFragment folderFragment) {
        this.owner = folderFragment;
    }

    @Override
    public final void run() {
        owner.busy = false;
        // A null or false result leaves the screen open with no message.
        if (this.value != null && this.value.booleanValue()) {
            if (owner.batchMode) {
                LibraryFolderFragment.applyFilter("close_activity_to_media_library", null);
                LibraryFolderFragment.applyFilter("add_media_library_over_refresh_data", null);
                VMSApp.getInstance().names.clear();
            } else {
                LibraryFolderFragment.applyFilter("close_activity_to_main", null);
            }
            owner.activity.finish();
        }
    }
}
