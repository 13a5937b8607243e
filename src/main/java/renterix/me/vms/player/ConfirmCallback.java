/*
 * Listens for a back press on the confirm progress dialog. If a backup check is pending, it clears
 * the saving flag, cancels the loader work, replaces the picture service with a new one bound to
 * the picker, and dismisses the dialog.
 */
package renterix.me.vms.player;

import renterix.me.vms.dialog.BackPressListener;
import renterix.me.vms.lib.factory.LoaderFactory;

final class ConfirmCallback implements BackPressListener {
    final BackupDirectoryPicker owner;
    ConfirmCallback(BackupDirectoryPicker picker) {
        this.owner = picker;
    }

    @Override
    public final void onBack() {
        // When nothing is being saved, a back press changes nothing here.
        if (owner.saving) {
            owner.saving = false;
            // drop the pending check and start with a fresh service
            LoaderFactory.cancel();
            owner.pictureService = LoaderFactory.getPictureService(
                    owner.activity, owner);
            owner.pictureService.bind(owner);
            if (owner.progressDialog != null) {
                owner.progressDialog.dismiss();
            }
        }
    }
}
