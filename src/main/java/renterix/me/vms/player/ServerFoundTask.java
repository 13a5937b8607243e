package renterix.me.vms.player;

import renterix.me.vms.lib.browse.ServerInfo;

/**
 * Runnable that ServerDiscoveryPage.onDeviceFound posts for a found-server event; it runs
 * addServer with that server on statusHandler's thread.
 */
final class ServerFoundTask implements Runnable {
	final ServerDiscoveryPage page;
	final ServerInfo server;

	ServerFoundTask(ServerDiscoveryPage page, ServerInfo server) {
		this.page = page;
		this.server = server;
	}

	@Override
	public void run() {
		page.addServer(server);
	}
}
