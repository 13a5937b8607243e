/*
 * Drives the app's start-up flow end to end under Robolectric against a VmsServer started on a
 * free port, whose port is published through the vms.server.port system property. Setup maps
 * bindService calls for SsdpService and LoginService to binders from real service instances, so
 * the screens that bind to them get working services. Screen changes come from background work, so
 * helpers idle the main looper and sleep in bounded loops, and next() then builds the activity
 * that was started. The second test covers the add-server screen's checks on an empty host and on
 * a port where nothing answers. Teardown releases the loader factory, clears the property and
 * stops both servers.
 */
package renterix.me.vms.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import org.selvevel.usercenter.LoginService;

import renterix.me.vms.R;
import renterix.me.vms.StandIn;
import renterix.me.vms.lib.browse.SsdpService;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.MainActivity;
import renterix.me.vms.ui.activity.SplashActivity;
import renterix.me.vms.ui.adapter.ServerHolder;
import renterix.me.vms.ui.fragment.ServerSettingFragment;
import vmsserver.VmsServer;

/**
 * From the launcher: a new user goes from the welcome screen to the server list, sees
 * the stand-in found (SSDP stand-in), connects and lands on the main screen with its libraries and
 * heartbeat; from the left menu a second stand-in is added by its typed address and switched to.
 */
@RunWith(RobolectricTestRunner.class)
public class FindAndConnectServerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private VmsServer server;
    /**
     * Started only partway through the first test, so it stays null otherwise, which is why stop()
     * checks it.
     */
    private VmsServer second;

    @Before
    public void start() throws Exception {
        // Port 0 makes the server pick a free port, which getPort() reports.
        server = VmsServer.start(new File("stubs/server/sample"), 0);
        System.setProperty("vms.server.port", String.valueOf(server.getPort()));
        StandIn.connectWifi();
        // The host runs the bound services: discovery for the server pages, the login state for the menu.
        Application app = RuntimeEnvironment.getApplication();
        // SsdpService is matched by its intent and LoginService by component name; each binder
        // comes from onBind(null) on a service that Robolectric created.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, SsdpService.class),
                new ComponentName(app, SsdpService.class), Robolectric.setupService(SsdpService.class).onBind(null));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LoginService.class),
                Robolectric.buildService(LoginService.class).create().get().onBind(null));
    }

    @After
    public void stop() {
        LoaderFactory.release();
        // Cleared so that a later test does not pick up the port of a server that is about to
        // stop.
        System.clearProperty("vms.server.port");
        server.stop();
        if (second != null) {
            second.stop();
        }
    }

    /** Runs the looper until the activity starts another one, then starts that one. */
    private static Activity next(Activity from) throws Exception {
        Intent next = null;
        // At most 200 rounds, each advancing the looper clock by 100 ms and sleeping 50 ms of real
        // time so background threads can post their work.
        for (int i = 0; i < 200 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            // getNextStartedActivity removes the intent it returns, so each call sees only
            // activities started after the last one was taken.
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("a next screen starts", next);
        // The class comes from the intent's component name, and setup() takes the activity through
        // creation to a resumed, visible state with that intent.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
    }

    /** Runs the looper until the main screen's drawer lists the library. */
    private static boolean lists(Activity main, String library) throws Exception {
        ViewGroup rows = (ViewGroup) main.findViewById(R.id.library_content);
        // Checks the rows before each idle, so a row that is already shown returns at once; after
        // 200 rounds without a match the result is false.
        for (int i = 0; i < 200; i++) {
            for (int j = 0; j < rows.getChildCount(); j++) {
                TextView label = (TextView) rows.getChildAt(j).findViewById(R.id.library_name);
                // Not every child has a library_name view, hence the null check.
                if (label != null && library.equals(label.getText().toString())) {
                    return true;
                }
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return false;
    }

    /** Types the address in the add-server screen and confirms it, as the user does. */
    private static void type(Activity input, String host, int port) {
        ((EditText) input.findViewById(R.id.server_host)).setText(host);
        ((EditText) input.findViewById(R.id.server_port)).setText(String.valueOf(port));
        // The same btn_search id serves as the confirm button on this screen.
        input.findViewById(R.id.btn_search).performClick();
    }

    private static String toast() throws Exception {
        // Waits until any toast exists; if none ever shows, getLatestToast() stays null and the
        // next line throws, which fails the test.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    @Test
    public void newUserFindsConnectsAddsAndSwitchesServer() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Splash starts two screens: this first call takes the guide and drops it, and the second
        // call takes the welcome screen.
        next(splash); // the first-run guide, over the welcome screen
        Activity welcome = next(splash);
        welcome.findViewById(R.id.tv_server_connect_manual).performClick();
        Activity list = next(welcome);
        ListView found = (ListView) list.findViewById(R.id.lv_discovered_servers);
        // Discovered servers reach the list asynchronously, so the count is polled before it is
        // checked.
        for (int i = 0; i < 200 && found.getCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(1, found.getCount());
        View row = found.getAdapter().getView(0, null, found);
        // Row 0's subtitle shows the host of the one discovered server.
        assertEquals("127.0.0.1", ((ServerHolder) row.getTag()).subtitle.getText().toString());
        // Clicking the row connects to that server and leads on to the main screen.
        found.performItemClick(row, 0, 0);
        Activity main = next(list);
        assertTrue(main instanceof MainActivity);
        assertTrue(lists(main, "Personal Library"));
        assertTrue(lists(main, "My Videos"));
        // The connected server is the one from setup, identified by its port.
        assertEquals(server.getPort(), ServerManager.getInstance().getServer().getPort().intValue());
        HeartbeatManager heartbeat = HeartbeatManager.getInstance();
        // Polls online for up to about 5 s; loggedIn is asserted even if the loop ended by
        // timeout.
        for (int i = 0; i < 100 && !heartbeat.online; i++) {
            Thread.sleep(50);
        }
        assertTrue(heartbeat.loggedIn);

        // Left menu: the resource servers, "+" to type the second stand-in's address.
        second = VmsServer.start(tmp.newFolder("second"), 0);
        // The left menu's setting entry opens the resource server list.
        main.findViewById(R.id.setting_layout).performClick();
        Activity servers = next(main);
        servers.findViewById(R.id.btn_search).performClick();
        Activity input = next(servers);
        type(input, "127.0.0.1", second.getPort());
        // The add screen finishes once the typed address is accepted.
        for (int i = 0; i < 200 && !input.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Code 1 is the result the add screen sets when the address is accepted; it is passed back
        // unchanged below.
        assertEquals(1, shadowOf(input).getResultCode());
        // Robolectric does not deliver activity results by itself, so the input's result intent is
        // handed to the server list under the intent it started for result.
        shadowOf(servers).receiveResult(shadowOf(servers).getNextStartedActivityForResult().intent, 1,
                shadowOf(input).getResultIntent());
        // The switch to the new server happens asynchronously, so the current port is polled until
        // it is the second server's.
        for (int i = 0; i < 200 && ServerManager.getInstance().getServer().getPort() != second.getPort(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(second.getPort(), ServerManager.getInstance().getServer().getPort().intValue());
        // The recent list now holds both the first server and the added one.
        assertEquals(2, ((ListView) servers.findViewById(R.id.connect_recent_list)).getCount());
        servers.findViewById(R.id.btn_back).performClick();
        // The back button finishes the server list.
        assertTrue(servers.isFinishing());
    }

    @Test
    public void typedAddressIsCheckedAndAServerThatDoesNotAnswerIsReported() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentManagerActivity.class)
                .putExtra("fragment_name", ServerSettingFragment.class.getName());
        Activity input = Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
        // An empty host is rejected with a message before any connection is made, whatever the
        // port.
        type(input, "", 32080);
        assertEquals(input.getString(R.string.server_host_not_invalid), toast());
        int closed = server.getPort();
        // Stopping the server leaves its port with nothing listening, so the typed address cannot
        // answer.
        server.stop();
        type(input, "127.0.0.1", closed);
        // Clears the earlier toast; otherwise toast() would return the host message at once
        // instead of waiting for the new one.
        ShadowToast.reset();
        assertEquals(input.getString(R.string.server_can_not_connect), toast());
        // On a failed connection the screen stays open for another try.
        assertTrue(!input.isFinishing());
    }
}
