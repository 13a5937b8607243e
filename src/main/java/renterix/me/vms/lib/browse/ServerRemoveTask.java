/*
 * Parses an SSDP message and, if the resulting server is known, drops it from the set and notifies
 * listeners with REMOVE_SEARCH.
 */
package renterix.me.vms.lib.browse;

final class ServerRemoveTask implements Runnable {

	final SsdpEventHandler owner;
	final String[] addresses;

	ServerRemoveTask(SsdpEventHandler o, String[] addr) {
		owner = o;
		addresses = addr;
	}

	@Override
	public final void run() {

		if (addresses == null) {
			return;
		}

		ServerInfo server = owner.owner.parseService(addresses);
		// Runs under the browser lock so the contains check and the remove cannot interleave with
		// a refresh task.
		synchronized (owner.owner.lock) {
			if (server != null && owner.owner.servers.contains(server)) {
				owner.owner.servers.remove(server);
				SsdpBrowser.notifyListeners(ServerListeners.REMOVE_SEARCH, server);
			}
		}
	}
}
