/*
 * Carries one chosen AirPlay device to AirPlayController.startPlayback when the VideoView reports
 * its action; the owner and the device are both fixed at construction.
 */
package renterix.me.vms.player;

import org.selvevel.lib.view.VideoViewActionListener;

import cn.pellador.airplay.DeviceInfo;

/**
 * Told by the VideoView once the local player has stopped for AirPlay; starts playback on the
 * AirPlay device then.
 */
final class DelegateCallback implements VideoViewActionListener {
	final AirPlayController owner;
	final DeviceInfo info;

	DelegateCallback(AirPlayController owner, DeviceInfo info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public final void onAction() {
		owner.startPlayback(info);
	}
}
