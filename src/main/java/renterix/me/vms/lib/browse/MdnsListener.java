/*
 * Handles JmDNS events for the owner's serverList. An added service is only asked to resolve. A
 * resolved one is converted with toDeviceInfo and added, and a removed one is looked up by name
 * and dropped. Each change that reaches the list notifies the owner's listeners with a find or
 * remove key. Every failure is swallowed, and serverList is read and changed without taking a
 * lock.
 */
package renterix.me.vms.lib.browse;

import java.util.Iterator;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

final class MdnsListener implements ServiceListener {
    final JmDNSBrowser owner;

    MdnsListener(JmDNSBrowser owner) {
        this.owner = owner;
    }

    @Override
    public final void serviceAdded(ServiceEvent event) {
        try {
            if(this.owner.jmDNS != null) {
                // Requests resolution with a 1 ms timeout, and the resolved details then reach
                // serviceResolved.
                this.owner.jmDNS.requestServiceInfo(event.getType(), event.getName(), true, 1L);
            }
        } catch (Exception ignored) {
        }

    }

    @Override
    public final void serviceRemoved(ServiceEvent event) {
        try {
            if(this.owner.jmDNS != null && event != null) {
                String name = event.getName();
                if(name != null && this.owner.serverList.size() > 0) {
                    Iterator<ServerInfo> iterator = this.owner.serverList.iterator();

                    ServerInfo found;
                    // Linear search for the first entry whose name equals the event name; found
                    // ends null when none matches.
                    while(true) {
                        if(!iterator.hasNext()) {
                            found = null;
                            break;
                        }

                        found = iterator.next();
                        if(found.getName().equals(name)) {
                            break;
                        }
                    }

                    if(found != null) {
                        this.owner.serverList.remove(found);
                        JmDNSBrowser.notifyListeners("refresh.remove.airplay。server", found);
                    }
                    return;
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void serviceResolved(ServiceEvent event) {
        try {
            if(this.owner.jmDNS != null) {
                ServiceInfo serviceInfo = this.owner.jmDNS.getServiceInfo(event.getType(), event.getName(), true, 1L);
                ServerInfo server = this.owner.toDeviceInfo(serviceInfo);
                // A null conversion, or an entry the list already contains, adds and notifies
                // nothing, so repeated resolution of one service is reported once.
                if(server != null && !this.owner.serverList.contains(server)) {
                    this.owner.serverList.add(server);
                    JmDNSBrowser.notifyListeners("refresh.find.airplay。server", server);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
