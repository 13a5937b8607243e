package renterix.me.vms.lib.browse;

import renterix.me.media.model.NetworkShare;

/**
 * Runs saveBackupServer on the service's handler thread, which tags the entity "Backup" before
 * updating its stored record.
 */
final class SsdpUpdateBackupServerTask implements Runnable {

	final SsdpService service;
	final NetworkShare server;

	SsdpUpdateBackupServerTask(SsdpService service, NetworkShare server) {
		this.service = service;
		this.server = server;
	}

	@Override
	public final void run() {
		service.saveBackupServer(server);
	}
}
