/*
 * Declares the lifecycle of one way of discovering servers: start and stop bracket it, pause and
 * resume suspend searching, and getServers returns what has been found.
 */
package renterix.me.vms.lib.browse;

import java.util.Set;

/**
 * A way of finding servers on the network (mDNS or SSDP), driven by its service.
 */
public interface Browser {
    void start();

    void stop();

    void addServiceType(String type);

    void removeServiceType(String type);

    void pauseSearch();

    void resumeSearch();

    void refresh();

    void searchVms();

    Set<ServerInfo> getServers();
}
