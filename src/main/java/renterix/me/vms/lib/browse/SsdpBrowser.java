/*
 * Discovers servers over SSDP through the Ssdp library and turns its result fields into ServerInfo
 * entries. start or onNetworkConnected create and start an Ssdp instance wired to an
 * SsdpEventHandler, which posts each add or remove event to handler. stop posts a StopSsdpTask
 * that tears the instance down and sets ssdp to null. The search methods and refresh do nothing
 * while ssdp is null. Creation, start and network changes are serialized on lock2, while
 * getServers reads under the inherited lock.
 */
package renterix.me.vms.lib.browse;

import android.content.Context;

import cn.pellador.libssdp.Ssdp;

import java.io.File;
import java.util.Set;

import renterix.me.vms.lib.util.StoragePaths;
import renterix.me.vms.lib.util.VmsLogger;

public class SsdpBrowser extends AbstractBrowser {
    public static final String TAG = renterix.me.vms.lib.browse.SsdpBrowser.class.getSimpleName();
    /**
     * Null until start finds a network or onNetworkConnected runs, and null again after
     * StopSsdpTask.
     */
    Ssdp ssdp;
    public Object lock2 = new Object();

    protected SsdpBrowser(Context context) {
        super(context);
    }

    @Override
    public final void start() {
        synchronized (this.lock2) {
            // Without a network start creates nothing; a later onNetworkConnected builds the
            // instance.
            if(isNetworkConnected(this.context)) {
                VmsLogger.info("startSsdp");
                this.ssdp = new Ssdp();
                this.ssdp.initSsdp();
                this.ssdp.setEventHandler(new SsdpEventHandler(this));
                this.ssdp.start();
                // File logging starts only when the cache Log directory resolves, and the path is
                // passed with a trailing slash.
                File logDir = StoragePaths.getAppCacheDir(this.context.getApplicationContext(), "/Log");
                if(logDir != null) {
                    this.ssdp.initLog(logDir.getAbsolutePath() + "/", 8);
                }
            }
        }
    }

    @Override
    public final void stop() {
        // Teardown runs when handler processes the posted task, while servers is cleared at once.
        this.handler.post(new StopSsdpTask(this));
        this.servers.clear();
    }

    @Override
    public final void addServiceType(String type) {
        if(this.ssdp != null) {
            this.ssdp.search(type);
        }

    }

    @Override
    public final void removeServiceType(String type) {
    }

    @Override
    public final void refresh() {
        if(this.ssdp != null) {
            // Clears first so the list is rebuilt from the responses to this search; searchVms
            // searches without clearing.
            this.servers.clear();
            this.ssdp.search("_vms-web._tcp");
        }
    }

    @Override
    public final void searchVms() {
        if(this.ssdp != null) {
            this.ssdp.search("_vms-web._tcp");
        }
    }

    @Override
    public final void onNetworkConnected() {
        synchronized (this.lock2) {
            // Creates the instance only if start or stop left none; an existing one is
            // restarted and searched again.
            if(this.ssdp == null) {
                // Built as in start but without file logging, and created even if start never ran.
                this.ssdp = new Ssdp();
                this.ssdp.initSsdp();
                this.ssdp.setEventHandler(new SsdpEventHandler(this));
            }

            if(this.ssdp != null) {
                VmsLogger.info("connectWifi");
                this.ssdp.start();
                this.ssdp.search("_vms-web._tcp");
            }
        }
    }

    @Override
    public final void onNetworkDisconnected() {
        synchronized (this.lock2) {
            if(this.ssdp != null) {
                VmsLogger.info("unConnectWifi");
                this.ssdp.stop();
            }

            // Cleared even when no instance exists, so no server outlives the disconnect.
            this.servers.clear();
        }
    }

    @Override
    public final Set<ServerInfo> getServers() {
        synchronized (this.lock) {
            return super.getServers();
        }
    }

    @Override
    public final void pauseSearch() {
    }

    @Override
    public final void resumeSearch() {
    }

    // Fields: name, id, ip, port, service type, search type, then optional "version:" and "protocol:" entries.
    // Only services of the VMS web type produce a server.
    synchronized ServerInfo parseService(String[] fields) {
        String name = null ;
        String serverId = null;
        String ip = null;
        int port = 0;
        String serviceType = null;
        String searchType = null;
        String version = null;
        String protocol = null;
        ServerInfo server = null;
        // A null or empty array yields null.
        if(fields != null && fields.length > 0) {
            if (fields.length > 0) {
                name = fields[0];
            }
            VmsLogger.info("name" + name);
            if (fields.length > 1) {
                serverId = fields[1];
            }

            if(fields.length > 2) {
                ip = fields[2];
            }

            // A port field that is not a number falls back to 32080, while a missing one leaves 0;
            // "abc" gives 32080 and a three-field array gives 0.
            try {
                if(fields.length > 3) {
                    port = Integer.parseInt(fields[3]);
                }
            } catch (NumberFormatException e) {
                port = 32080;
            }

            if(fields.length > 4) {
                serviceType = fields[4];
            }

            if(fields.length > 5) {
                searchType = fields[5];
            }

            // Extra entries from index 6 are split on ":"; "version:2" sets version to "2", a bare
            // "version" sets null, and a later entry of the same kind overwrites an earlier one.
            for(int index = 6; index < fields.length; ++index) {
                String entry = fields[index];
                if(entry != null) {
                    String[] parts;
                    if(entry.startsWith("version")) {
                        parts = entry.split(":");
                        version = parts.length > 1 ? parts[1] : null;
                    } else if(entry.startsWith("protocol")) {
                        parts = entry.split(":");
                        protocol = parts.length > 1 ? parts[1] : null;
                    }
                }
            }

            // Logs the raw port field, not the parsed port.
            VmsLogger.info(new StringBuilder("service_type").append(serviceType).append("ip").append(ip).append("port").append(fields.length > 3?fields[3]:null).toString());
            // The match is on the search type in field 5, not the service type in field 4.
            if("_vms-web._tcp".equals(searchType)) {
                server = new ServerInfo(name, ip, port, serverId, version, serviceType, protocol);
            }
        }

        return server;
    }
}
