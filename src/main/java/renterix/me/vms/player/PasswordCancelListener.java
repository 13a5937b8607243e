/*
 * Dialog button handler that holds the AirPlayController. The which argument is ignored, so any
 * button this listener is attached to calls stopIfActive.
 */
package renterix.me.vms.player;

import android.content.DialogInterface;

/**
 * The AirPlay password dialog's cancel button: AirPlay is given up and the phone plays again.
 */
final class PasswordCancelListener implements DialogInterface.OnClickListener {
	final AirPlayController owner;

	PasswordCancelListener(AirPlayController owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.stopIfActive();
	}
}
