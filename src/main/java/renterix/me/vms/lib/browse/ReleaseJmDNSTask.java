/*
 * Posted by stop. Releases the multicast lock and closes JmDNS, but leaves the found-server set as
 * it is, unlike ClearJmDNSServersTask.
 */
package renterix.me.vms.lib.browse;

import java.io.IOException;

final class ReleaseJmDNSTask implements Runnable {

	final JmDNSBrowser owner;

	ReleaseJmDNSTask(JmDNSBrowser owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {

			if (owner.multicastLock != null) {
				owner.multicastLock.release();
			}

			// Closing happens only while running is set, and the start tasks set it only after
			// JmDNS.create returns an instance.
			if (owner.jmDNS != null && owner.running) {
				owner.jmDNS.close();
				owner.jmDNS = null;

				owner.running = false;
			}
		} catch (IOException e) {

		}
	}

}
