/*
 * Probes each discovered server on the worker thread and keeps those that report a current
 * playback status. For each accepted device it connects through the native play control and polls
 * serverId until RemoteHandler.OnConnect sets it. It then sends one status request and waits
 * briefly for RemoteHandler to fill the shared StringBuilder. Before moving on it stops the client
 * and blocks on stopLock until OnStopClient clears clientRunning.
 */
package renterix.me.vms.player;

import java.util.Set;

import org.selvevel.lib.playback.PlayerStatusInfoRequest;
import org.selvevel.playcontrol.JNIRenterixPlayControl;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.browse.ServerInfo;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.model.MediaKey;

final class DeviceScanTask implements Runnable {

    final PlayToServiceConnection connection;
    final Set devices;

    DeviceScanTask(PlayToServiceConnection connection, final Set devices) {
        this.connection = connection;
        this.devices = devices;

    }

    @Override
    public void run() {

        for (Object obj : devices) {
            // Checked before each device, so release() ends the scan between devices; a device
            // already being probed finishes first, and ScanResultUpdater is then never posted.
            if (connection.owner.destroyed) return;
            ServerInfo device = (ServerInfo) obj;
            PlayToPanel owner=connection.owner;
            String version=device.getVersion();
            // Only servers with one of these two version strings are probed; all others are
            // skipped without connecting.
            if (!"vms_playto_box".equals(version)&&
                    !"vms_playto_win".equals(version)){
                continue;
            }

            // Reset to the -1 sentinel because the wait below treats any other value as
            // OnConnect's answer, and 0 as a failed connect.
            owner.serverId = -1;
            VmsLogger.info("connect" + device.getAddress());
            MediaKey key = new MediaKey();

            String type = device.getDeviceId();
            String name = device.getName();
            String host = device.getAddress();
            int port = device.getPort();
            String username = device.getUuid();
            String password = device.getExtra();
            NetworkShare profile = new NetworkShare(
                    null,
                    name,
                    null,
                    null,
                    host,
                    port,
                    device.getVersion(),
                    "MediaBox",
                    null,
                    null,
                    0,
                    type, username, password);
            key.profile = profile;
            // Re-armed for each device, because the previous device's OnStopClient cleared
            // clientRunning and its first status reply cleared statusPending.
            owner.clientRunning = true;
            owner.statusPending = true;
            final StringBuilder sb = new StringBuilder();
            RemoteHandler handler = new RemoteHandler(owner, sb);


            JNIRenterixPlayControl.connect(handler, device.getAddress(),
                    device.getPort());
            // wait until OnConnect reports the connection id
            while (owner.serverId == -1) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (owner.serverId == 0) {

                JNIRenterixPlayControl.stopRemoteClient(handler);
                owner.serverId = -1;
                synchronized (owner.stopLock) {
                    while (owner.clientRunning) {
                        try {
                            owner.stopLock.wait();
                        } catch (InterruptedException e) {
                        }
                    }

                }
                continue;
            }

            PlayerStatusInfoRequest requuest = new PlayerStatusInfoRequest();
            String msgStr = requuest.toJsonString();

            JNIRenterixPlayControl.sendMsg(owner.serverId, msgStr);
            int count = 0;
            // At most three 500 ms sleeps, so a device has about 1.5 s to reply or it is left out
            // of the results.
            while (sb.length() == 0 && count < 3) {
                count++;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (sb.length() != 0) {
                String result = sb.toString();
                // Only a reply that parses with success set is kept, and the request is attached
                // as key.owner for onItemClick to read.
                requuest.parseResult(result, "result");
                if (requuest.success) {
                    key.owner = requuest;
                    connection.owner.items.add(key);
                }
            }
            // Waiting for OnStopClient keeps connections strictly one at a time, since serverId
            // and both flags are shared by every connection.
            JNIRenterixPlayControl.stopRemoteClient(handler);
            synchronized (owner.stopLock) {
                while (owner.clientRunning) {
                    try {
                        owner.stopLock.wait();
                    } catch (InterruptedException e) {
                    }
                }

            }
        }

        // Runs on the panel's handler even when no device qualified, so the empty layout can be
        // shown.
        connection.owner.handler.post(new ScanResultUpdater(this));
    }


}
