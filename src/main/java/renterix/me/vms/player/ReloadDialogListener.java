/*
 * Dialog button handler that stops playback and then restores the local player. Unlike
 * RetryDialogListener, it runs both steps directly inside onClick.
 */
package renterix.me.vms.player;

import android.content.DialogInterface;

final class ReloadDialogListener implements DialogInterface.OnClickListener {
    final AirPlayController owner;

    ReloadDialogListener(AirPlayController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        owner.stopPlayback();
        owner.restorePlayer();
    }
}
