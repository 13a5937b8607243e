/*
 * Runs on the UI thread after a 401 answer and opens the controller's password dialog with that
 * response.
 */
package renterix.me.vms.player;

import cn.pellador.airplay.DeviceResponse;

final class AuthErrorRunnable implements Runnable {
    final AirPlayCallback outer;
    final DeviceResponse response;

    AuthErrorRunnable(AirPlayCallback outer, DeviceResponse response) {
        this.outer = outer;
        this.response = response;
    }

    @Override
    public final void run() {
        AirPlayController.showPasswordDialog(outer.owner, response);
    }
}
