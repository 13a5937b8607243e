/*
 * Turns the device's answer to a request on a DeviceConnection into UI work on the owning
 * controller's activity. A 401 answer opens the password dialog. A 200 answer sends a rate request
 * and two end-time property requests, then starts the play task. Any other answer, a null answer
 * or no answer at all stops playback and restores the local player. Each UI step is posted with
 * runOnUiThread so that view work happens on the activity's main thread.
 */
package renterix.me.vms.player;

import cn.pellador.airplay.ConnectionManager;
import cn.pellador.airplay.DeviceConnection;
import cn.pellador.airplay.DeviceInfo;
import cn.pellador.airplay.DeviceResponse;
import cn.pellador.airplay.ResponseListener;
import cn.pellador.request.BinaryPutRequest;
import cn.pellador.request.RateRequest;
import cn.pellador.player.AirPlayServer;
import renterix.me.vms.lib.util.VmsLogger;

final class AirPlayCallback implements ResponseListener {
    final AirPlayController owner;
    final DeviceConnection fetcher;
    /**
     * Device whose registered connection receives the follow-up requests after a 200 answer.
     */
    final DeviceInfo request;

    AirPlayCallback(AirPlayController controller, DeviceConnection deviceConnection, DeviceInfo deviceInfo) {
        owner = controller;
        fetcher = deviceConnection;
        request = deviceInfo;
    }

    @Override
    public final void onNoResponse() {
        // The listener stays attached here; ErrorRunnable detaches it once it runs on the UI
        // thread.
        owner.activity.runOnUiThread(new ErrorRunnable(this));
    }

    @Override
    public final void onResponse(final DeviceResponse response) {
        // Detaching first means later answers on this connection no longer reach this callback.
        fetcher.setListener((ResponseListener) null);
        VmsLogger.info("ActionBarControllerresponseOk"
                + (response != null ? Integer.valueOf(response.getResponseCode()) : null));
        // A null response fails both code checks and ends on the fallback path.
        if ((response != null) && (response.getResponseCode() == 401)) {
            owner.activity.runOnUiThread(new AuthErrorRunnable(this, response));
        } else {
            if ((response != null) && (response.getResponseCode() == 200)) {
                // These three requests go to the connection registered for request, not to
                // fetcher. The same plist bytes are sent for both end-time properties.
                ConnectionManager.get(request).sendRequest(new RateRequest(1.0D, owner.player));
                byte[] plistData = AirPlayServer.plistXmltobin(BinaryPutRequest.toPlist());
                ConnectionManager.get(request).sendBinaryRequest(new BinaryPutRequest(owner.player, "setProperty?forwardEndTime", plistData));
                ConnectionManager.get(request).sendBinaryRequest(new BinaryPutRequest(owner.player, "setProperty?reverseEndTime", plistData));
                owner.activity.runOnUiThread(new AirPlayStartTask(this));
            } else {
                owner.activity.runOnUiThread(new FallbackRunnable(this));
            }
        }
    }
}
