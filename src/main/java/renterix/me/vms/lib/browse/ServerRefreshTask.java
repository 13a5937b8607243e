/*
 * Parses an SSDP announcement through the owning handler's browser, then adds the server or
 * refreshes its entry, notifying listeners with REFRESH_SEARCH in both cases.
 */
package renterix.me.vms.lib.browse;

final class ServerRefreshTask implements Runnable {

	final SsdpEventHandler owner;
	final String[] addresses;

	ServerRefreshTask(SsdpEventHandler o, String[] addr) {
		owner = o;
		addresses = addr;
	}

	@Override
	public final void run() {

		if (addresses == null) {
			return;
		}

		ServerInfo server = owner.owner.parseService(addresses);
		synchronized (owner.owner.lock) {
			if (server != null && !owner.owner.servers.contains(server)) {
				owner.owner.servers.add(server);
				SsdpBrowser.notifyListeners(ServerListeners.REFRESH_SEARCH, server);
			} else if (server != null && owner.owner.servers.contains(server)) {
				owner.owner.servers.remove(server);
				owner.owner.servers.add(server);
				SsdpBrowser.notifyListeners(ServerListeners.REFRESH_SEARCH, server);
			}
		}
	}
}
