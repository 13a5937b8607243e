/*
 * Drives SplashActivity under Robolectric and checks where it forwards. On a fresh install it
 * starts two screens, the welcome screen and then GuideActivity. With a saved last server and a
 * false start_app flag it starts MainActivity alone. startFromSplash prepares what the splash
 * needs (networks typed WIFI and a bound LoginService), then polls the main looper until the
 * splash has started something. start turns each recorded intent into a live activity of the class
 * that intent names. The second test starts a VmsServer before the splash and stops it in finally,
 * so a failed assertion still shuts it down.
 */
package renterix.me.vms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import org.selvevel.usercenter.LoginService;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.R;
import renterix.me.vms.lib.rpc2.ProviderFactory;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.prefs.PreferencesStore;
import renterix.me.vms.ui.fragment.ResourceServerFragment;
import renterix.me.vms.ui.fragment.WelcomeFragment;
import vmsserver.VmsServer;

/**
 * The launcher opens the first-run welcome screen with the guide over it, or the main screen once a
 * server was chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Starts the splash, lets its start-up work finish and returns the screens it starts, in order. */
    private static List<Intent> startFromSplash() throws Exception {
        // Robolectric's networks have no type name; a device names its connected Wi-Fi "WIFI"
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network Robolectric reports gets the name, so whichever one the app checks reads
        // as Wi-Fi; the field is written by reflection.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", "WIFI");
        }
        // the main screen's menu binds LoginService for the login state
        Application app = RuntimeEnvironment.getApplication();
        // A bindService for the LoginService component is answered with the binder of a freshly
        // created service.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app,
                LoginService.class), Robolectric.buildService(LoginService.class).create().get().onBind(null));
        // setup runs create, start and resume, which sets off the splash's start-up work.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        List<Intent> started = new ArrayList<Intent>();
        // Runs at most 100 passes of a 50 ms sleep plus 100 ms of looper time, about 5 s real and
        // 10 s looper time, so background work can post back. The loop stops once any intent is
        // recorded, so every intent started in that same pass is collected together.
        for (int i = 0; i < 100 && started.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Robolectric hands the started screens back newest first
            for (Intent next; (next = Shadows.shadowOf(splash).getNextStartedActivity()) != null;) {
                // Inserting at index 0 undoes the newest-first order: welcome started before guide
                // ends up as [welcome, guide].
                started.add(0, next);
            }
        }
        assertTrue("the splash forwards", started.size() > 0);
        // Forwarding must also close the splash itself.
        assertTrue(splash.isFinishing());
        return started;
    }

    /**
     * Builds the class named by the intent's component and runs it to resumed with that intent.
     * asSubclass throws ClassCastException if that class is not an Activity.
     */
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void freshStartShowsGuideOverWelcome() throws Exception {
        List<Intent> started = startFromSplash();
        // A fresh start records exactly two screens, and the indices 0 and 1 below rely on their
        // order.
        assertEquals(2, started.size());
        Activity welcome = start(started.get(0));
        assertTrue(((FragmentActivity) welcome).getSupportFragmentManager()
                .findFragmentById(R.id.content) instanceof WelcomeFragment);
        assertNotNull(welcome.findViewById(R.id.btn_regist));
        // Start-up must have put files under system/shaders in the app's files directory. list()
        // returns null for a missing folder, so that case fails with an exception rather than a
        // false assertion.
        assertTrue(new File(welcome.getFilesDir(), "system/shaders").list().length > 0);

        Activity guide = start(started.get(1));
        assertTrue(guide instanceof GuideActivity);
        View startButton = guide.findViewById(R.id.startBtn);
        assertEquals(View.VISIBLE, startButton.getVisibility());
        // The click finishes the guide, and the screen it starts next is built from its recorded
        // intent.
        startButton.performClick();
        assertTrue(guide.isFinishing());
        // the main screen's menu opens the servers to choose from
        Activity main = start(Shadows.shadowOf(guide).getNextStartedActivity());
        // The menu entry starts a screen whose fragment_name extra names ResourceServerFragment.
        main.findViewById(R.id.setting_layout).performClick();
        assertEquals(ResourceServerFragment.class.getName(), Shadows.shadowOf(main)
                .getNextStartedActivity().getStringExtra("fragment_name"));
    }

    @Test
    public void startAfterServerChosenShowsMain() throws Exception {
        // With port 0 the server picks a free port, which getPort reads back for the bookmark.
        VmsServer server = VmsServer.start(new File("stubs/server/sample"), 0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Saves a bookmark to the local server on its chosen port. The returned share carries
            // the id that is stored as the last server and checked at the end.
            NetworkShare share = ProviderFactory.getMovieProvider(app).addBookmark(new NetworkShare(null,
                    "VMS", null, null, "127.0.0.1", server.getPort(), null, "SelveVel", null, null, 0,
                    "VMS", null, null));
            ServerManager.saveLastServerId(app, share.getShareId());
            // Together with the saved last server id, a false start_app sends the splash straight
            // to the main screen.
            PreferencesStore.putBoolean("start_app", false);

            List<Intent> started = startFromSplash();
            assertEquals(1, started.size());
            Activity shown = start(started.get(0));
            assertTrue(shown instanceof MainActivity);
            assertNotNull(shown.findViewById(R.id.pager));
            // The main screen has taken the saved bookmark as ServerManager's current server.
            assertEquals(share.getShareId(), ServerManager.getInstance().getServer().getShareId());
        } finally {
            server.stop();
        }
    }
}
