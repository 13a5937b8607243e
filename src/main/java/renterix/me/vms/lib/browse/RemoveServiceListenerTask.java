/*
 * Mirror of AddServiceListenerTask: detaches the VMS host or AirPlay listener on the browser's
 * handler thread. Unknown types and a missing JmDNS instance make it a no-op.
 */
package renterix.me.vms.lib.browse;

final class RemoveServiceListenerTask implements Runnable { 

    final JmDNSBrowser owner;
    final String type;

    RemoveServiceListenerTask(JmDNSBrowser owner, String type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void run() {
        // Passes the same listener objects used when adding, since JmDNS removes the listener it
        // is given for that type.
        if (ServerListeners.TYPE_VMSHOST.equals(type)) {
            if (owner.jmDNS != null) {
                owner.jmDNS.removeServiceListener(type, owner.serviceListener);
            }
        } else if ("_airplay._tcp.local.".equals(type)) {
            if (owner.jmDNS != null) {
                owner.jmDNS.removeServiceListener(type, owner.airPlayListener);
            }
        }
    }
}
