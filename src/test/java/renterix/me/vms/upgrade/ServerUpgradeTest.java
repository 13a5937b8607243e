package renterix.me.vms.upgrade;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.ResultCallback;
import vmsserver.VmsServer;

/**
 * UpgradeServerService driven with the intents the server pages send (check_update with host
 * and port, start_download), against the server stand-in with and without an upgrade on offer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = VMSApp.class)
public class ServerUpgradeTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The keys in arrival order; both tests compare this list as a whole, so any extra or missing
     * event fails them.
     */
    private final List<String> events = new ArrayList<String>();
    private VmsServer server;
    private UpgradeServerService service;

    /**
     * offered is the version the server is told to offer; with null the property stays unset, and
     * the second test expects no upgrade then.
     */
    private void start(String offered) throws Exception {
        if (offered != null) {
            System.setProperty("vms.server.upgrade", offered);
        }
        server = VmsServer.start(tmp.newFolder("media"), 0);
        // The property is cleared as soon as the server has started, so a later start with null
        // does not inherit an earlier offer.
        System.clearProperty("vms.server.upgrade");
        // A connected Wi-Fi network: the managers refuse to call the server without one.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default networks are dropped first, so the Wi-Fi network added next is the
        // only one.
        Shadows.shadowOf(cm).clearAllNetworks();
        Shadows.shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), wifi);
        // Sets each info's private mTypeName to WIFI, so getTypeName reports the type name a Wi-Fi
        // network has on a device.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", "WIFI");
        }
        // send stops waiting as soon as the awaited key shows up in this list.
        VMSApp.getInstance().addListener(new ResultCallback() {
            @Override
            public void onResult(KeyValue keyValue) {
                events.add(keyValue.getKey());
            }
        });
        // Robolectric creates the service and runs onCreate; the intents below go straight to
        // onStartCommand rather than through startService.
        service = Robolectric.setupService(UpgradeServerService.class);
    }

    @After
    public void stop() {
        LoaderFactory.release();
        // server is still null if start threw before the server came up, and this teardown runs
        // even when a test fails.
        if (server != null) {
            server.stop();
        }
    }

    /** Sends one intent as the pages do, then runs the polls until the service posts the event. */
    private void send(String action, String until) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpgradeServerService.class);
        // Only check_update carries the server address and port; start_download is sent with just
        // its action.
        if ("check_update".equals(action)) {
            intent.putExtra("host", "127.0.0.1").putExtra("port", server.getPort()).putExtra("check_update", true);
        }
        service.onStartCommand(intent.setAction(action), 0, 0);
        // Up to 80 rounds: each sleeps 25 ms for background threads and runs 500 ms of virtual
        // time on the main looper. The wait gives up after about 2 s of real time, silently, and
        // leaves the failure to the caller's asserts.
        for (int i = 0; i < 80 && !events.contains(until); i++) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void offeredUpgradeDownloadsWithProgressAndInstalls() throws Exception {
        start("2.0");
        send("check_update", "server_has_upgrade");
        send("start_download", "server_download_complete");
        // Exactly these three keys, in this order: the offer, one download event, then completion,
        // with nothing else reported.
        assertEquals("[server_has_upgrade, server_download, server_download_complete]", events.toString());
        // The install runs: a check reports it, the next one the new version with nothing more on offer.
        send("check_update", "server_has_no_upgrade");
        send("check_update", "server_has_no_upgrade");
        // Index 3 is the answer to the first check after the three download events.
        assertEquals("server_has_no_upgrade", events.get(3));
    }

    @Test
    public void noUpgradeOnOfferShowsNoPrompt() throws Exception {
        start(null);
        send("check_update", "server_has_no_upgrade");
        // The no-upgrade key is the only event: the check must neither report an offer nor start a
        // download.
        assertEquals("[server_has_no_upgrade]", events.toString());
    }
}
