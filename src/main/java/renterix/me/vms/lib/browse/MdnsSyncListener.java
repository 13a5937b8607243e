/*
 * Handles the same JmDNS events as MdnsListener but for the owner's servers, converting with
 * toServerInfo and notifying with REFRESH_SEARCH or the VMS removal key. Each read and change of
 * servers happens while holding owner.lock. Lookup and removal, or the contains check and the add,
 * are therefore one step for any other code that locks the same object. Failures are printed
 * rather than rethrown, and an added service is only asked to resolve.
 */
package renterix.me.vms.lib.browse;

import java.util.Iterator;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

final class MdnsSyncListener implements ServiceListener {
    final JmDNSBrowser owner;

    MdnsSyncListener(JmDNSBrowser owner) {
        this.owner = owner;
    }

    @Override
    public final void serviceAdded(ServiceEvent event) {
        try {
            if(this.owner.jmDNS != null) {
                // The 1 ms timeout returns at once; the resolved details arrive through
                // serviceResolved.
                this.owner.jmDNS.requestServiceInfo(event.getType(), event.getName(), true, 1L);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void serviceRemoved(ServiceEvent event) {
        try {
            if (this.owner.jmDNS != null && event != null) {
                String name = event.getName();
                synchronized (this.owner.lock) {
                    if (name != null && this.owner.servers.size() > 0) {
                        Iterator<ServerInfo> iterator = this.owner.servers.iterator();

                        ServerInfo found;
                        // Finds the first entry whose name equals the removed service's name,
                        // leaving found null if none does.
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

                        if (found != null) {
                            this.owner.servers.remove(found);
                            JmDNSBrowser.notifyListeners("refresh.remove.vmsserver", found);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void serviceResolved(ServiceEvent event) {
        try {
            if(this.owner.jmDNS != null) {
                // Resolution info is fetched outside the lock; only the check-and-add below holds
                // it.
                ServiceInfo server = this.owner.jmDNS.getServiceInfo(event.getType(), event.getName(), true, 1L);
                ServerInfo serverInfo = this.owner.toServerInfo(server);
                synchronized (this.owner.lock) {
                    if (serverInfo != null) {
                        if (!this.owner.servers.contains(serverInfo)) {
                            this.owner.servers.add(serverInfo);
                            JmDNSBrowser.notifyListeners(ServerListeners.REFRESH_SEARCH, serverInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
