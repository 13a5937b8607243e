/*
 * Dialog button handler that posts a RetryRunnable to the activity's UI thread instead of doing
 * the work inside onClick.
 */
package renterix.me.vms.player;

import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener {
    final AirPlayController owner;

    RetryDialogListener(AirPlayController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        owner.activity.runOnUiThread(new RetryRunnable(this));
    }
}
