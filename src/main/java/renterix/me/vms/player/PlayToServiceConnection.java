/*
 * Starts a device scan when the SSDP service binds: it marks the panel bound, resumes browsing,
 * and posts a DeviceScanTask with a copy of the discovered servers to the panel's worker handler.
 */
package renterix.me.vms.player;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import renterix.me.vms.lib.browse.ServerInfo;
import renterix.me.vms.lib.browse.SsdpBinder;
import renterix.me.vms.lib.browse.SsdpService;

final class PlayToServiceConnection implements ServiceConnection {

    final PlayToPanel owner;

    PlayToServiceConnection(final PlayToPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) { }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        owner.bound = true;

        final SsdpBinder ssdpBinder = (SsdpBinder) binder;
        final SsdpService ssdpService = (SsdpService) ssdpBinder.getService();
        ssdpService.resumeBrowsing();

        synchronized (owner.scanLock) {
            final Set<ServerInfo> servers = ssdpService.getServers();
            // The concurrent copy gives the scan its own set to iterate rather than the service's;
            // nothing is posted if startWorker has not run.
            final Set<ServerInfo> innerSet = Collections.newSetFromMap(
                    new ConcurrentHashMap<ServerInfo, Boolean>());
            innerSet.addAll(servers);
            if (owner.workerHandler != null) {
                owner.workerHandler.post(new DeviceScanTask(this, innerSet));
            }
        }
    }

}
