/*
 * Posted by JmDNSBrowser.addServiceType. On the browser's handler thread it attaches the matching
 * listener for the VMS host type or the AirPlay type.
 */
package renterix.me.vms.lib.browse;

final class AddServiceListenerTask implements Runnable {

	final JmDNSBrowser owner;
	final String type;

	AddServiceListenerTask(JmDNSBrowser owner, String type) {
		this.owner = owner;
		this.type = type;
	}

	@Override
	public final void run() {
		if (ServerListeners.TYPE_VMSHOST.equals(type)) {
			// Does nothing before JmDNS has started or after it was released; any other type
			// string is ignored.
			if (owner.jmDNS != null) {
				owner.jmDNS.addServiceListener(type, owner.serviceListener);
			}
		} else if ("_airplay._tcp.local.".equals(type)) {
			if (owner.jmDNS != null) {
				owner.jmDNS.addServiceListener(type, owner.airPlayListener);
			}
		}
	}

}
