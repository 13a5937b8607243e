/*
 * Runs when connectivity is lost: releases the multicast lock, closes JmDNS if it is running, then
 * empties the found-server set.
 */
package renterix.me.vms.lib.browse;

import java.io.IOException;

final class ClearJmDNSServersTask implements Runnable {

	final JmDNSBrowser owner;

	ClearJmDNSServersTask(JmDNSBrowser owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {

			if (owner.multicastLock != null) {
				owner.multicastLock.release();
			}

			if (owner.jmDNS != null && owner.running) {
				owner.jmDNS.close();
				owner.jmDNS = null;
				owner.running = false;
			}
		} catch (IOException e) {

		}
		// This sits outside the try, so the set is emptied even when close throws.
		owner.servers.clear();
	}
}
