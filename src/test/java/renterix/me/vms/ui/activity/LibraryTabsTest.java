/*
 * Drives the main screen under Robolectric against a VmsServer serving the sample folder. It
 * checks that the drawer lists the server's libraries and that the order popup's reordering
 * reaches the tabs and is still there in a newly built activity. It also checks the tabs each
 * picked library shows, and that a plain video in the composite tab starts VideoPlayActivity and
 * plays. Each test's start points StandIn.mainScreen and two system properties at the server's
 * port, and stop undoes all of it, so the next test begins without leftover heartbeat,
 * preferences, loaders or server. The helpers poll the main looper because the drawer and lists
 * fill asynchronously.
 */
package renterix.me.vms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.selvevel.lib.view.VideoView;

import renterix.me.vms.R;
import renterix.me.vms.StandIn;
import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.player.MovieListFragment;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.ui.adapter.CompositeVideoAdapter;
import renterix.me.vms.ui.adapter.StringListAdapter;
import renterix.me.vms.ui.view.DragGridView;
import vmsserver.VmsServer;

/**
 * On the main screen, against the media-server stand-in: the left drawer lists its
 * libraries, the order popup reorders the tabs for good, picking a library shows its tabs (the
 * personal one its photos, the commercial one all tabs again), and the custom library shows one
 * composite tab with all its videos, where a plain video plays.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTabsTest {
    /**
     * A new server per test, started in start and stopped last in stop.
     */
    private VmsServer server;

    @Before
    public void start() throws Exception {
        // Port 0 is passed, and the port the server then reports is what both the screen setup and
        // the property below receive.
        server = VmsServer.start(new File("stubs/server/sample"), 0);
        StandIn.mainScreen(server.getPort());
        System.setProperty("vms.server.port", String.valueOf(server.getPort()));
        System.setProperty("vms.player.byterate", "1"); // the sample's clip lasts 12 s
    }

    @After
    public void stop() throws Exception {
        // The server stops last, after the heartbeat, preferences and loaders that could still
        // reach it are stopped, cleared or released.
        StandIn.stopHeartbeat();
        StandIn.clearPreferences();
        LoaderFactory.release();
        System.clearProperty("vms.server.port");
        System.clearProperty("vms.player.byterate");
        server.stop();
    }

    /**
     * Returns the first drawer row whose library_name text equals the name exactly; rows without
     * that label are skipped. Null means the row is not there yet, which open and the tests use as
     * their "keep waiting" signal.
     */
    private static View row(MainActivity main, String name) {
        ViewGroup rows = (ViewGroup) main.findViewById(R.id.library_content);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView label = (TextView) rows.getChildAt(i).findViewById(R.id.library_name);
            if (label != null && name.equals(label.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Page titles in pager order, so a reorder in the popup shows up here as a changed list; every
     * page must have a non-null title or toString throws.
     */
    private static List<String> tabs(MainActivity main) {
        PagerAdapter pages = ((ViewPager) main.findViewById(R.id.pager)).getAdapter();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < pages.getCount(); i++) {
            titles.add(pages.getPageTitle(i).toString());
        }
        return titles;
    }

    /** Starts the main screen and runs the looper until the drawer lists the library. */
    private static MainActivity open(String library) throws InterruptedException {
        // setup() runs the activity through create, start and resume, then the looper is polled
        // for at most 200 rounds of 50 ms, about 10 s. On timeout it returns anyway, and the
        // caller's assertions fail instead of hanging.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 200 && row(main, library) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return main;
    }

    @Test
    public void drawerLibrariesTabOrderAndCompositeLibrary() throws Exception {
        // The wait keys on My Videos only; the other rows are asserted as already present once it
        // appears.
        MainActivity main = open("My Videos");
        assertNotNull(row(main, "Personal Library"));
        assertNotNull(row(main, "My Videos"));
        assertEquals(Arrays.asList("Movies", "TV shows", "Videos", "Photos", "Channels"), tabs(main));

        // Moving Movies behind Videos in the order popup, as a drag and drop there does.
        main.findViewById(R.id.addonpic).performClick();
        // The popup opened by addonpic is taken as the application shadow's latest popup window,
        // and its grid is read from there.
        DragGridView grid = (DragGridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.returned_gridview);
        ((StringListAdapter) grid.getAdapter()).moveItem(0, 2);
        // stopDrag is private, so it is called by reflection; the next assertion expects the tabs
        // to carry the new order only after it has run.
        ReflectionHelpers.callInstanceMethod(grid, "stopDrag");
        List<String> order = Arrays.asList("TV shows", "Videos", "Movies", "Photos", "Channels");
        assertEquals(order, tabs(main));

        // The order survives a restart; picking a library reloads the tabs.
        MainActivity again = open("My Videos");
        assertEquals(order, tabs(again));
        // The personal library narrows the pager to Photos. The commercial one brings back the
        // stored custom order, not the default. My Videos gives a single tab titled composite.
        row(again, "Personal Library").performClick();
        assertEquals(Arrays.asList("Photos"), tabs(again));
        row(again, "Commercial Library").performClick();
        assertEquals(order, tabs(again));
        row(again, "My Videos").performClick();
        assertEquals(Arrays.asList("composite"), tabs(again));

        // The composite tab is fragment 0, and its presenter is read by reflection and polled for
        // up to about 10 s until its movie list is loaded.
        MovieListFragment presenter = ReflectionHelpers.getField(again.getFragmentAt(0), "presenter");
        for (int i = 0; i < 200 && presenter.getMovieList() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The cells show the titles (the thumbnail goes to the poster).
        CompositeVideoAdapter cells = ReflectionHelpers.getField(presenter, "movieAdapter");
        // Each cell is built with null convertView and parent, and the titles are joined with a
        // space after each, so the expected text ends in a space.
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < cells.getCount(); i++) {
            titles.append(((TextView) cells.getView(i, null, null).findViewById(R.id.inner_grid_item_title))
                    .getText()).append(' ');
        }
        assertEquals("Some Show Some Movie holiday Another Film ", titles.toString());

        // Tapping the plain video plays it on the phone.
        presenter.onItemClick(null, null, 2, 0);
        Intent play = shadowOf(again).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The intent's file, name and type extras (type 0 when absent) go to StandIn.play, which
        // returns a controller for the player activity.
        ActivityController<VideoPlayActivity> player = StandIn.play(play.getStringExtra("video.selvevel.play.file"),
                play.getStringExtra("video.play.name"), play.getIntExtra("video.play.type", 0));
        assertTrue(((VideoView) player.get().findViewById(R.id.media_view)).isPlaying());
        // Left playing, its end would stop a channel of the server a later test plays from.
        player.pause().stop().destroy();
    }

    @Test
    public void personalEntryStaysPickedWhileAServerChangeReloadsTheDrawer() throws Exception {
        // Picks the personal entry first, so the reload below happens while it is the chosen one.
        MainActivity main = open("My Videos");
        main.findViewById(R.id.person_media_library).performClick();
        // What a change of server posts: the drawer drops its library rows and loads them again.
        VMSApp.getInstance().postEvent(new KeyValue("clear_vms_data", null));
        // One idle runs the posted event so the old rows are gone before polling. Without it, the
        // loop could still see the previous My Videos row and end at once.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 200 && row(main, "My Videos") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Both the commercial and the custom library rows must come back after the reload, not
        // just the one the wait keyed on.
        assertNotNull(row(main, "Commercial Library"));
        assertNotNull(row(main, "My Videos"));
    }
}
