/*
 * Confirm handler for the dialog shown on the upgrade-found key. The upgradePending flag stops
 * repeated confirms from opening a second downloading dialog until a failure, an error or a back
 * press clears it.
 */
package renterix.me.vms.player;

import renterix.me.vms.R;
import renterix.me.vms.dialog.ConfirmListener;

final class UpgradeShowListener implements ConfirmListener {
    final ServerListPage page;

    UpgradeShowListener(ServerListPage page) {
        this.page = page;
    }

    /*
     * (non-Javadoc)
     * @see renterix.me.vms.dialog.ConfirmListener#onConfirm()
     */
    @Override
    public void onConfirm() {
        if (!page.upgradePending){
            page.upgradePending = true;
            page.showLoadingDialog(page.activity.getString(R.string.upgrade_server_downloading_file));}
    }
}
