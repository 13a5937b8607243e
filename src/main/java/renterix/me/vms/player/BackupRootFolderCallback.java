/*
 * Receives the server's top-level folder list for BackupDirectoryPicker and fills the picker's
 * folder list, reading and writing the picker's package-visible fields directly. As a
 * ResultHolder, it holds the fetched list in value when run is called.
 */
package renterix.me.vms.player;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.SourceModel;

import renterix.me.vms.lib.remote.callback.ResultHolder;

/**
 * Fills the folder list with the server's top folders, skipping "desktop" and the root "/".
 */
final class BackupRootFolderCallback extends ResultHolder<List<SourceModel.FileItem>> {
    final BackupDirectoryPicker owner;
    BackupRootFolderCallback(BackupDirectoryPicker backupDirectoryPicker) {
        this.owner = backupDirectoryPicker;
    }

    @Override
    public final void run() {
        // The loading layout is hidden first, so it also goes away when the result is empty.
        owner.contentLayout.setVisibility(View.GONE);
        // An empty or missing result leaves the list as it was.
        if (value == null || value.size() == 0) {
            return;
        }
        List<SourceModel.FileItem> path = new ArrayList<SourceModel.FileItem>();
        for (int i = 0; i < value.size(); i++) {
            SourceModel.FileItem entity = value.get(i);
            String fileName = entity.name;
            String filePath = entity.path;
            // Example: an entry named "desktop" or one with path "/" is dropped, and every other
            // entry keeps its order.
            if ("desktop".equals(fileName) || "/".equals(filePath)) {
                continue;
            }
            path.add(entity);
        }
        // The list starts in plain selection mode, marking rootPath as current.
        owner.folderAdapter.setItems(path, false);
        owner.folderAdapter.setSelectable(false);
        owner.folderAdapter.setCurrentPath(owner.rootPath);
        // The adapter is attached only after its items and mode are set, so the list first draws
        // in its final state.
        owner.dirList.setAdapter(owner.folderAdapter);
    }
}
