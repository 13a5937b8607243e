/*
 * Sends a RateRequest built from the stored integer type to the device's registered connection and
 * logs the answer. Because sendRequest returns the response directly, run waits for the device
 * before it logs.
 */
package renterix.me.vms.player;

import cn.pellador.airplay.ConnectionManager;
import cn.pellador.airplay.DeviceConnection;
import cn.pellador.airplay.DeviceInfo;
import cn.pellador.airplay.DeviceResponse;
import cn.pellador.request.RateRequest;
import renterix.me.vms.lib.util.VmsLogger;

final class ReportRunnable implements Runnable {
    final AirPlayController owner;
    final DeviceInfo fetcher;
    final int type;

    ReportRunnable(AirPlayController owner, DeviceInfo fetcher, int type) {
        this.owner = owner;
        this.fetcher = fetcher;
        this.type = type;
    }

    @Override
    public final void run() {
        final DeviceConnection deviceConnection = ConnectionManager.get(fetcher);
        // If the device has no registered connection, nothing is sent and nothing is logged.
        if (deviceConnection != null) {
            // type is the rate value; AirPlayCallback passes 1.0 in the same place.
            final RateRequest rateRequest = new RateRequest(type, fetcher);
            final DeviceResponse sendRequest = deviceConnection.sendRequest(rateRequest);
            VmsLogger.info("ActionBarControllerreponse" + sendRequest);
        }
    }
}
