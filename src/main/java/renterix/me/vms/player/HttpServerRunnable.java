/*
 * Starts the local HTTP server for the controller's media on a background thread and hands the
 * resulting name to the chosen device. It first waits on the controller's serverLock until the
 * lock's first element no longer equals "true". It continues only if the loading dialog still
 * exists and loading is set. It then records the device as the player, starts the server on the
 * Wi-Fi address, registers the device and checks it with a server-info request before asking the
 * controller to play. A cancel during startup stops the server again. Failures after startup stop
 * playback and restore the local player on the UI thread.
 */
package renterix.me.vms.player;

import android.net.Uri;
import android.net.wifi.WifiInfo;

import cn.pellador.airplay.ConnectionManager;
import cn.pellador.airplay.DeviceConnection;
import cn.pellador.airplay.DeviceInfo;
import cn.pellador.airplay.DeviceResponse;
import cn.pellador.request.ServerInfoRequest;
import cn.pellador.player.AirPlayServer;
import cn.pellador.player.CorePlayer;
import renterix.me.vms.lib.util.VmsLogger;

import java.util.Locale;

final class HttpServerRunnable implements Runnable {
    final AirPlayController owner;
    final DeviceInfo fetcher;

    HttpServerRunnable(AirPlayController controller, DeviceInfo fetcher) {
        owner = controller;
        this.fetcher = fetcher;
    }

    @Override
    public final void run() {
        // The whole run holds serverLock's monitor, so it is serialized with other code
        // synchronized on it; wait() also requires that monitor.
        synchronized (owner.serverLock) {
            // The flag is rechecked after every wake-up because wait() can return without the flag
            // changing. An interrupt is only printed, and the loop waits again.
            while ("true".equals(owner.serverLock[0])) {
                try {
                    VmsLogger.info("ActionBarControllerstopHttpServer wait");
                    CorePlayer.ntLogOutPut("stopHttpServer wait");
                    owner.serverLock.wait();
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
            // If loading ended or the dialog is gone by the time the lock is free, nothing starts,
            // the state goes back to 0 and the video view leaves AirPlay mode.
            if (owner.loadingDialog != null && owner.loading) {
                owner.airPlayState = 1;
                owner.player = fetcher;

                CorePlayer.ntLogOutPut("http server start");
                VmsLogger.info("ActionBarControllerhttp server start" + owner.mediaPath);
                WifiInfo wifiInfo = owner.wifiInfo;
                // The code takes the lowest byte as the first octet: 0x0101A8C0 formats as
                // 192.168.1.1.
                int ipAddress = wifiInfo.getIpAddress();
                String ipAddr =
                    String.format(Locale.getDefault(), "%d.%d.%d.%d", (ipAddress & 0xff),
                        (ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));
                AirPlayServer.initServer(ipAddr);

                String path = Uri.decode(owner.mediaPath);
                if (path.startsWith("http://")) {
                    path = Uri.encode(path, ";,?&@://");
                }
                // A null or empty name from startServer is treated as a failure below.
                owner.mediaName = AirPlayServer.startServer(path, owner.connectMode);

                owner.airPlayState = 2;
                // The dialog and loading flag are checked again because they can change while
                // startServer runs.
                if (owner.loadingDialog != null && owner.loading) {
                    CorePlayer.ntLogOutPut("http server end");
                    VmsLogger.info("ActionBarControllerhttp server end");
                    // The device is registered here so that ConnectionManager.get below can find
                    // its connection.
                    ConnectionManager.register(owner.player);
                    if (owner.mediaName != null && owner.mediaName.length() != 0) {
                        DeviceConnection deviceConnection = ConnectionManager.get(fetcher);
                        if (deviceConnection != null) {
                            // This call returns the device's answer directly. Only a non-null 200
                            // answer leads on to playing; anything else stops playback.
                            final DeviceResponse sendRequest = deviceConnection.sendRequest(new ServerInfoRequest(
                                fetcher));
                            if (sendRequest != null && sendRequest.getResponseCode() == 200) {
                                VmsLogger.info("ActionBarControllerplay url" + owner.mediaName);
                                // startHttpServer is called before sendPlayRequest, which plays
                                // mediaName on fetcher.
                                owner.startHttpServer();
                                AirPlayController.sendPlayRequest(owner, owner.mediaName, fetcher);
                            } else {
                                owner.stopPlayback();
                                // The restore is posted only while the activity exists and is not
                                // finishing.
                                if (owner.activity != null && !owner.activity.isFinishing()) {
                                    owner.activity.runOnUiThread(new RefreshOnErrorRunnable(this));
                                }
                            }

                        } else {
                            owner.stopPlayback();
                            if (owner.activity != null && !owner.activity.isFinishing()) {
                                owner.activity.runOnUiThread(new RefreshOnFailRunnable(this));
                            }
                        }

                    } else {
                        owner.stopPlayback();
                        owner.airPlayState = 0;
                        // An empty or null media name resets the state to 0 and posts
                        // ToastRunnable, which restores the player and shows an error.
                        owner.activity.runOnUiThread(new ToastRunnable(this));

                    }
                } else {
                    CorePlayer.ntLogOutPut("http server cacel");
                    VmsLogger.info("ActionBarControllerstopHttpServer cacel");
                    // Cancelled while starting: the server just started is stopped and the video
                    // view leaves AirPlay mode.
                    owner.stopServer(true);
                    owner.airPlayState = 0;
                    if (owner.videoView != null)
                        owner.videoView.setIsAirPlay(false);
                }
            } else {
                owner.airPlayState = 0;
                if (owner.videoView != null)
                    owner.videoView.setIsAirPlay(false);
            }
        }
    }
}
