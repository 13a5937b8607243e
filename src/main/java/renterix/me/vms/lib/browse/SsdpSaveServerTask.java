package renterix.me.vms.lib.browse;

import renterix.me.media.model.NetworkShare;

/**
 * Runs applyServer for the chosen entity on the service's handler thread rather than on the thread
 * that posted it.
 */
final class SsdpSaveServerTask implements Runnable {

	final SsdpService service;
	final NetworkShare server;

	SsdpSaveServerTask(SsdpService service, NetworkShare server) {
		this.service = service;
		this.server = server;
	}

	@Override
	public final void run() {
		service.applyServer(server);
	}
}
