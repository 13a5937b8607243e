/*
 * Handles the result of the backup-directory check that confirm started. It always dismisses the
 * progress dialog and clears saving. A true result opens the picture-selection screen with the
 * full shown path; anything else shows an error toast.
 */
package renterix.me.vms.player;

import android.content.Intent;

import renterix.me.vms.R;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.SelectBackupPictureFragment;

final class SaveDirCallback extends ResultHolder<Boolean> {
    final BackupDirectoryPicker owner;
    final String dirPath;
    SaveDirCallback(BackupDirectoryPicker backupDirectoryPicker, String path) {
        this.owner = backupDirectoryPicker;
        this.dirPath = path;
    }

    @Override
    public final void run() {
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
        owner.saving = false;
        // A null result counts as failure.
        if (value != null && value.booleanValue()) {
            // The full path, including the device folder, becomes the server's domain, unlike the
            // parent path that was sent for the check.
            if (owner.serverId > 0) {
                owner.server.setDomain(dirPath);
                owner.serverService.onPersonRemoved(new ResultHolder<Boolean>(), owner.server);
            }
            Intent intent = new Intent(owner.activity, FragmentManagerActivity.class);
            intent.putExtra("ext_data_idServer", owner.serverId);
            intent.putExtra("ext_data_ip", owner.serverIp);
            intent.putExtra("ext_data_port", owner.serverPort);
            intent.putExtra("ext_data_path", dirPath);
            intent.putExtra("ext_data_type", owner.mediaType);
            intent.putExtra("ext_server_type", owner.server);
            intent.putExtra("fragment_name", SelectBackupPictureFragment.class.getName());
            owner.activity.startActivity(intent);
        } else {
            owner.showToast(R.string.bind_vpn_error);
        }
    }
}
