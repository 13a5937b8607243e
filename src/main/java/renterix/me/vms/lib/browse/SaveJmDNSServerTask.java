/*
 * Carries an entity from onStartCommand to the service's handler thread, where applyServer stores
 * it as the VMS server.
 */
package renterix.me.vms.lib.browse;

import renterix.me.media.model.NetworkShare;

final class SaveJmDNSServerTask implements Runnable {

	final JmDNSService service;
	final NetworkShare server;

	SaveJmDNSServerTask(JmDNSService service, NetworkShare server) {
		this.service = service;
		this.server = server;
	}

	@Override
	public final void run() {
		service.applyServer(server);
	}
}
