/*
 * Handles the backup-root result. A path that exists becomes the shown path and rootPath, and its
 * parent directory's name becomes folderName; otherwise the no-result text is shown. Either way
 * the confirm button is refreshed afterwards.
 */
package renterix.me.vms.player;

import android.text.TextUtils;

import jsonrpc.api.call.model.PictureModel;

import renterix.me.vms.R;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class PictureRootFolderCallback extends ResultHolder<PictureModel.BackupRootFile> {
    final BackupDirectoryPicker owner;
    PictureRootFolderCallback(BackupDirectoryPicker backupDirectoryPicker) {
        this.owner = backupDirectoryPicker;
    }

    @Override
    public final void run() {
        if (value != null && !TextUtils.isEmpty(value.path)) {
            // A path the server reports as missing shows the no-result text and leaves rootPath
            // and folderName unchanged, which disables confirm.
            if (!value.exists) {
                String defaultPath = owner.activity.getString(R.string.no_result);
                owner.pathText.setText(defaultPath);
            } else {
                owner.pathText.setText(value.path);
                owner.rootPath = value.path;
                // folder name is the name of the parent directory
                String newPath = this.value.path.replaceAll("\\\\", "/");
                // For "D:\Backup\Pixel\x", the slashes are normalized to "D:/Backup/Pixel/x", the
                // last segment is cut off, and folderName becomes "Pixel". A path with no slash
                // leaves folderName unchanged.
                int index = newPath.lastIndexOf("/");
                if (index >= 0) {
                    String nstr = newPath.substring(0, index);
                    int nindex = nstr.lastIndexOf("/");
                    owner.folderName = nstr.substring(nindex + 1, nstr.length());
                }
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
