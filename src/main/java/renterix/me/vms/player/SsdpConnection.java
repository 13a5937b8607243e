/*
 * Binds the discovery service for connectToServer. On connect it sets serviceBound, keeps the
 * service on the page and pauses browsing at once; refreshServers is where resumeBrowsing is
 * called. A disconnect changes nothing, and release clears the flag and unbinds.
 */
package renterix.me.vms.player;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import renterix.me.vms.lib.browse.SsdpBinder;
import renterix.me.vms.lib.browse.SsdpService;

/**
 * Defines callbacks for binding to the service.
 */
final class SsdpConnection implements ServiceConnection {
    final ServerListPage page;

    SsdpConnection(ServerListPage page) {
        this.page = page;
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        page.serviceBound = true;
        SsdpBinder binder = (SsdpBinder) service;
        page.ssdpService = (SsdpService) binder.getService();
        page.ssdpService.pauseBrowsing();
    }
}
