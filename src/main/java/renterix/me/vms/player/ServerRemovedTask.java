package renterix.me.vms.player;

import renterix.me.vms.lib.browse.ServerInfo;

/**
 * Runnable that ServerDiscoveryPage.onDeviceFound posts for a removed-server event; it runs
 * removeServer with that server on statusHandler's thread.
 */
final class ServerRemovedTask implements Runnable {
	final ServerDiscoveryPage page;
	final ServerInfo server;

	ServerRemovedTask(ServerDiscoveryPage page, ServerInfo server) {
		this.page = page;
		this.server = server;
	}

	@Override
	public void run() {
		page.removeServer(server);
	}
}
