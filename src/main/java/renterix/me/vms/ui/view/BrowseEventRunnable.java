/*
 * Handles one browse event on the UI thread. It copies the ServerInfo name, address, port and
 * device id into a DeviceInfo, then adds that device to or removes it from the AirPlayFragment
 * list, depending on the action string.
 */
package renterix.me.vms.ui.view;

import cn.pellador.airplay.DeviceInfo;
import renterix.me.vms.lib.browse.ServerInfo;

final class BrowseEventRunnable implements Runnable {

    final AirPlayFragment owner;
    final ServerInfo info;
    final String action;

    BrowseEventRunnable(AirPlayFragment paramAirPlayFragment, ServerInfo paramAnonymousServerInfo, String paramAnonymousString) {
        this.owner = paramAirPlayFragment;
        this.info = paramAnonymousServerInfo;
        this.action = paramAnonymousString;
    }

    @Override
    public final void run() {
        // A null server info is ignored, as is any action other than the two matched below.
        if (this.info != null) {
            DeviceInfo deviceInfo = new DeviceInfo(info.getName(), info.getAddress(), info.getPort(), info.getDeviceId());
            if ("refresh.find.airplay\u3002server".equals(action)) {
                owner.addDevice(deviceInfo);
            } else if ("refresh.remove.airplay\u3002server".equals(action)) {
                owner.removeDevice(deviceInfo);
            }
        }
    }
}
