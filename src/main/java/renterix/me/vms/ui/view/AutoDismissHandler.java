/*
 * Handles message 0 posted by AutoDismissPopup and closes the popup if it is still showing. Any
 * other message code is ignored.
 */
package renterix.me.vms.ui.view;

import android.os.Handler;
import android.os.Message;

final class AutoDismissHandler extends Handler {

	final AutoDismissPopup popup;

	AutoDismissHandler(AutoDismissPopup popup) {
		super();
		this.popup = popup;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// An IllegalArgumentException thrown by dismiss is swallowed, so a late message cannot
			// propagate that failure.
			try {
				if (popup.isShowing()) {
					popup.dismiss();
				}
			} catch (java.lang.IllegalArgumentException exception) {
			}
			break;

		default:
			break;
		}
	}
}
