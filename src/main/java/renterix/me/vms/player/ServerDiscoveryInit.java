/*
 * Runs on a background thread started by ServerDiscoveryPage's constructor. It loads the bookmark
 * for the last used server id into page.currentServer, so that a later discovery result can
 * reconnect to it automatically. It also binds the SSDP discovery service through the page's
 * serviceConnection if the page is not bound yet.
 */
package renterix.me.vms.player;

import android.content.Context;
import android.content.Intent;

import renterix.me.vms.lib.browse.SsdpService;
import renterix.me.vms.lib.rpc.BookmarkApi;
import renterix.me.vms.lib.rpc2.ProviderFactory;
import renterix.me.vms.lib.util.ServerManager;

final class ServerDiscoveryInit implements Runnable {
	final ServerDiscoveryPage page;

	ServerDiscoveryInit(ServerDiscoveryPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		ServerManager.getInstance();
		BookmarkApi api = ProviderFactory.getMovieProvider(page.activity);
		int lastServerId = ServerManager.getLastServerId(page.activity);
		// With -1 the lookup is skipped and currentServer stays null, so neither showServers nor
		// addServer connects automatically.
		if (lastServerId != -1) {
			page.currentServer = api.getBookmark(lastServerId);
		}
		if (!page.serviceBound) {
			Intent ssdpService = new Intent(page.activity, SsdpService.class);
			page.activity.bindService(ssdpService, page.serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}
}
