/*
 * Binds ServerDiscoveryPage to the SSDP discovery service. On connection it fills the page's
 * serviceBound, ssdpService and discoveredServers fields, which the page reads later.
 */
package renterix.me.vms.player;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import renterix.me.vms.lib.browse.SsdpBinder;
import renterix.me.vms.lib.browse.SsdpService;

/**
 * When the service connects, marks the page bound, keeps the service and its server set, and shows
 * them if the views exist.
 */
final class DiscoverySsdpConnection implements ServiceConnection {
	final ServerDiscoveryPage page;

	DiscoverySsdpConnection(ServerDiscoveryPage page) {
		this.page = page;
	}

	/**
	 * Disconnection leaves serviceBound, ssdpService and the stored server set as they were.
	 */
	@Override
	public void onServiceDisconnected(ComponentName service) {
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		page.serviceBound = true;
		// The binder must be an SsdpBinder; any other binder type fails this cast with a
		// ClassCastException.
		SsdpBinder ssdpBinder = (SsdpBinder) binder;
		page.ssdpService = (SsdpService) ssdpBinder.getService();
		page.discoveredServers = page.ssdpService.getServers();
		// The views may not be bound yet; bindViews shows the stored set later.
		if (ServerDiscoveryPage.serverListView != null) {
			page.showServers(page.discoveredServers);
		}
	}
}
