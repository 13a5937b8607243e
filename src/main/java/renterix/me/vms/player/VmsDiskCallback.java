/*
 * Handles the backup-disk result requested by bindViews. An existing disk path becomes the shown
 * path and rootPath, and its last path segment becomes folderName; a missing or empty path shows
 * the no-result text. Either way the confirm button is refreshed afterwards.
 */
package renterix.me.vms.player;

import android.text.TextUtils;

import jsonrpc.api.call.model.PictureModel;

import renterix.me.vms.R;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class VmsDiskCallback extends ResultHolder<PictureModel.BackupRootFile> {
    final BackupDirectoryPicker owner;
    VmsDiskCallback(BackupDirectoryPicker backupDirectoryPicker) {
        this.owner = backupDirectoryPicker;
    }

    @Override
    public final void run() {
        // A null result or an empty diskPath falls through to the no-result text.
        if (value != null && !TextUtils.isEmpty(value.diskPath)) {
            if (!value.exists) {
                String defaultPath = owner.activity.getString(R.string.no_result);
                owner.pathText.setText(defaultPath);
            } else {
                owner.pathText.setText(value.diskPath);
                owner.rootPath = value.diskPath;
                // folder name is the last path segment, ignoring a trailing slash
                String newPath = this.value.diskPath.replaceAll("\\\\", "/");
                // For "E:\Backup\", normalizing gives "E:/Backup/". The trailing slash is cut to
                // "E:/Backup", and folderName becomes "Backup". "E:/Backup" gives the same name
                // directly.
                int index = newPath.lastIndexOf("/");
                if (index >= 0) {
                    if (newPath.endsWith("/")) {
                        newPath = newPath.substring(0, index);
                        index = newPath.lastIndexOf("/");
                    }
                    owner.folderName = newPath.substring(index + 1, newPath.length());
                }
                // Marks the root in the folder list so it appears as the current choice.
                if (owner.folderAdapter != null) {
                    owner.folderAdapter.setCurrentPath(owner.rootPath);
                    owner.folderAdapter.notifyDataSetChanged();
                }
            }
        } else {
            owner.pathText.setText(R.string.no_result);
        }
        owner.updateConfirmButton();
    }
}
