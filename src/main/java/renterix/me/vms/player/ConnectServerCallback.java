/*
 * Continues the connection chain begun by connectServer. The Boolean result is not checked; the
 * page's task runner is called with onPersonUpdate for the stored server, and EnterHomeCallback
 * handles the reply.
 */
package renterix.me.vms.player;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class ConnectServerCallback extends ResultHolder<Boolean> {
	final ServerDiscoveryPage page;
	final NetworkShare server;

	ConnectServerCallback(ServerDiscoveryPage page, NetworkShare server) {
		this.page = page;
		this.server = server;
	}

	@Override
	public void run() {
		page.serverTaskRunner.onPersonUpdate(new EnterHomeCallback(this), server);
	}
}
