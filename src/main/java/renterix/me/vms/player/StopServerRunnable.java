/*
 * Stops playback on a device and optionally removes its registration from ConnectionManager.
 * Whether a stop is sent depends on the playing flag, which is captured when the task is built.
 * Before sending, the task clears the connection's listener, so no response listener is told about
 * the stop answer. The stop request is sent and answered before any unregistering.
 */
package renterix.me.vms.player;

import cn.pellador.airplay.ConnectionManager;
import cn.pellador.airplay.DeviceConnection;
import cn.pellador.airplay.DeviceInfo;
import cn.pellador.airplay.DeviceResponse;
import cn.pellador.airplay.ResponseListener;
import cn.pellador.request.StopRequest;
import cn.pellador.player.CorePlayer;
import renterix.me.vms.lib.util.VmsLogger;

final class StopServerRunnable implements Runnable {
    final AirPlayController owner;
    final DeviceInfo fetcher;
    final boolean needStop;
    final boolean playing;

    StopServerRunnable(AirPlayController owner, DeviceInfo fetcher, boolean needStop) {
        this.owner = owner;
        this.fetcher = fetcher;
        this.needStop = needStop;
        // Read once here; run never looks at airPlayState again.
        this.playing = owner.airPlayState == 3;
    }

    /**
     * A stop request is sent only if the state was 3, meaning the device is playing, when the task
     * was made (the caller resets the state right after). Otherwise the device is just
     * unregistered when needStop is true.
     */
    @Override
    public final void run() {
        // A null device makes the task do nothing at all.
        if (fetcher != null) {
            if (playing) {
                CorePlayer.ntLogOutPut("stop start");
                VmsLogger.info("ActionBarControllerstop start");
                final DeviceConnection deviceConnection = ConnectionManager.get(fetcher);
                if (deviceConnection != null) {
                    deviceConnection.setListener((ResponseListener) null);
                    final StopRequest stopRequest = new StopRequest(fetcher);
                    final DeviceResponse sendRequest = deviceConnection.sendRequest(stopRequest);
                    VmsLogger.info("ActionBarControllerreponse" + sendRequest);
                }
                VmsLogger.info("ActionBarControllerstop end");
                CorePlayer.ntLogOutPut("stop end");
                // Unregistering comes after the stop answer, so the connection is still registered
                // while the stop is sent.
                if (fetcher != null && needStop) {
                    ConnectionManager.unregister(fetcher);
                }
            } else {
                if (fetcher != null && needStop) {
                    ConnectionManager.unregister(fetcher);
                }
            }
        }
    }
}
