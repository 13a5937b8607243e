/*
 * Shows a subfolder listing from the server. It makes sure the "return to parent" header is in
 * place, loads the files into serverAdapter, and attaches that adapter to the list.
 */
package renterix.me.vms.player;

import renterix.me.vms.lib.model.FileListing;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class ServerListCallback extends ResultHolder<FileListing> {
    final BackupDirectoryPicker owner;
    ServerListCallback(BackupDirectoryPicker backupDirectoryPicker) {
        this.owner = backupDirectoryPicker;
    }

    @Override
    public final void run() {
        // the "back to parent" header is added only once
        if (owner.dirList.getHeaderViewsCount() == 0) {
            // The adapter is detached before the header is added, since a ListView accepts a
            // header more reliably before its adapter is set.
            owner.dirList.setAdapter(null);
            owner.dirList.addHeaderView(owner.headerView);
        }
        // Only a null result skips the update, because a size is never negative. The previous
        // server rows then stay in the adapter.
        if (value != null && value.files.size() >= 0) {
            owner.serverAdapter.setItems(value.files, false);
        }
        // Attached even on a null result, so the list then shows the earlier listing under the
        // header.
        owner.dirList.setAdapter(owner.serverAdapter);
    }
}
