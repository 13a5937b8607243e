/*
 * Receives the play-to dialog's pick; item is null when the default first row is chosen.
 */
package renterix.me.vms.dialog;

import renterix.me.media.model.NetworkShare;

public interface DeviceSelectListener {
	public void onDeviceSelected(NetworkShare item);
}
