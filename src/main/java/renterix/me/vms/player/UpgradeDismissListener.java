/*
 * Back-press handler for the dialog from showLoadingDialog. When an upgrade is pending, it clears
 * upgradePending and stops the upgrade service if one is set. Then it dismisses the dialog in
 * either case.
 */
package renterix.me.vms.player;

import renterix.me.vms.dialog.BackPressListener;

final class UpgradeDismissListener implements BackPressListener {
    final ServerListPage page;

    UpgradeDismissListener(ServerListPage page) {
        this.page = page;
    }

    /*
     * (non-Javadoc)
     * @see renterix.me.vms.dialog.BackPressListener#onBack()
     */
    @Override
    public void onBack() {
        if (page.upgradePending) {
            page.upgradePending = false;
            if (page.upgradeService != null) {
                page.upgradeService.stopUpdate();
            }
        }
        if (page.loadingDialog != null) {
            page.loadingDialog.dismiss();
        }
    }
}
