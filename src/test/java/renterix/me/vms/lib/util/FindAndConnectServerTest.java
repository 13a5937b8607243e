package renterix.me.vms.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import renterix.me.vms.StandIn;
import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.browse.BrowseCallback;
import renterix.me.vms.lib.browse.ServerInfo;
import renterix.me.vms.lib.browse.ServerListeners;
import renterix.me.vms.lib.browse.SsdpService;
import vmsserver.VmsServer;

/**
 * Job 2 below the screens (ServerDiscoveryPage and ServerListPage wait for ActionBarController):
 * SSDP discovery finds the media-server stand-in as a VMS server, and connecting to it as the pages
 * do (ServerManager.setServer, then the heartbeat) logs in and keeps the heartbeat answered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FindAndConnectServerTest {
    private VmsServer server;
    private final List<ServerInfo> found = new ArrayList<ServerInfo>();
    private final BrowseCallback listener = new BrowseCallback() {
        @Override
        public void onDeviceFound(String type, ServerInfo info) {
            if (ServerListeners.REFRESH_SEARCH.equals(type)) {
                synchronized (found) {
                    found.add(info);
                }
            }
        }
    };

    @Before
    public void start() throws Exception {
        server = VmsServer.start(new File("stubs/server/sample"), 0);
        System.setProperty("vms.server.port", String.valueOf(server.getPort()));
        ServerListeners.getInstance().addListener(listener);
        // Discovery runs on a connected Wi-Fi network only.
        StandIn.connectWifi();
    }

    @After
    public void stop() {
        ServerListeners.getInstance().removeListener(listener);
        System.clearProperty("vms.server.port");
        server.stop();
    }

    @Test
    public void discoveryFindsTheServerAndTheHeartbeatKeepsTheLogin() throws Exception {
        SsdpService ssdp = Robolectric.setupService(SsdpService.class);
        // What the server list does once it is bound to the service.
        ssdp.pauseBrowsing();
        for (int i = 0; i < 100 && found.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, found.size());
        ServerInfo info = found.get(0);
        // ServerDiscoveryPage and ServerListPage list only these versions.
        assertEquals("vms", info.getVersion());
        assertEquals("127.0.0.1", info.getAddress());
        assertEquals(server.getPort(), info.getPort());
        assertNotNull(info.getDeviceId());

        NetworkShare share = new NetworkShare(null, info.getName(), null, null, info.getAddress(), info.getPort(),
                info.getVersion(), "SelveVel", null, null, 0, info.getDeviceId(), info.getUuid(), info.getExtra());
        ServerManager.getInstance().setServer(share);
        HeartbeatManager heartbeat = HeartbeatManager.getInstance();
        heartbeat.start(share.getUsername(), share.getPort(), RuntimeEnvironment.getApplication());
        for (int i = 0; i < 100 && !heartbeat.online; i++) {
            Thread.sleep(50);
        }
        assertTrue(heartbeat.loggedIn);
        assertTrue(heartbeat.online);
        assertTrue(heartbeat.clientId.startsWith("client-"));
    }
}
