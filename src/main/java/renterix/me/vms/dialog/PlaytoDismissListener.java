/*
 * Runs whenever the play-to dialog is dismissed. It stops the spin and its pending stop task,
 * empties the shared device list, unbinds the discovery service if still bound and leaves the
 * server listener list.
 */
package renterix.me.vms.dialog;

import android.content.DialogInterface;

import renterix.me.vms.lib.browse.ServerListeners;

final class PlaytoDismissListener implements DialogInterface.OnDismissListener {
    final PlaytoDialog owner;

    PlaytoDismissListener(PlaytoDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.animating = false;
        owner.devices.clear();
        owner.handler.removeCallbacks(owner.stopAnimationTask);
        if (owner.refreshButton != null) {
            owner.refreshButton.clearAnimation();
        }
        if (owner.bound) {
            owner.bound = false;
            owner.context.unbindService(owner.connection);
        }
        ServerListeners.getInstance().removeListener(owner);
    }
}
