/*
 * Drives MainActivity and the screens it starts against a VmsServer that serves a temporary media
 * folder, with StandIn writing files, connecting Wi-Fi and setting the port. The helpers poll
 * instead of waiting on events. await searches the visible view tree with find and advances time
 * with step until a text appears. tapRow and row turn any view into a click on its list row. next
 * always builds the recorded intent as a FragmentManagerActivity. start prepares files, network
 * and the LoginService binding, while the server starts in videosTab. stop releases the loaders,
 * stops the server and clears the ClientFactory instance, so the next test starts from nothing.
 */
package renterix.me.vms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.selvevel.download.cache.ClientFactory;
import org.selvevel.usercenter.LoginService;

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
import org.robolectric.util.ReflectionHelpers;

import renterix.me.vms.R;
import renterix.me.vms.StandIn;
import renterix.me.vms.lib.factory.LoaderFactory;
import vmsserver.VmsServer;

/**
 * From the main screen's Videos tab, against the media-server stand-in: a folder
 * opens to its videos, a typed title is saved, a re-scrape's match is applied, and a folder added as a
 * media source shows up after the scan.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFolderEditTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private VmsServer server;
    private File media;

    @Before
    public void start() throws Exception {
        // Movies/Cold River (2010).mp4 exists in every test; it is the library movie the re-scrape
        // later offers.
        media = tmp.newFolder("media");
        StandIn.write(new File(media, "Movies/Cold River (2010).mp4"), "");
        StandIn.connectWifi();
        // the menu binds LoginService for the login state
        Application app = RuntimeEnvironment.getApplication();
        // A bindService for LoginService is answered with a freshly created service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LoginService.class),
                Robolectric.buildService(LoginService.class).create().get().onBind(null));
    }

    @After
    public void stop() {
        // Releases what LoaderFactory holds, then stops the server videosTab started.
        LoaderFactory.release();
        server.stop();
        // the video rows made the app-wide download manager on this test's application
        ReflectionHelpers.setStaticField(ClientFactory.class, "instance", null);
    }

    /** The visible view under v showing the text, else null. */
    private static View find(View v, String text) {
        // A hidden view ends the search of its whole subtree, so text under a GONE or INVISIBLE
        // parent is never matched, even if the child itself is visible.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only the whole text matches, compared exactly after toString.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Searches depth-first in child order, so the first match in layout order is the one
            // returned.
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tenth of a second passes on the screen (and the stand-in answers meanwhile). */
    private static void step() throws InterruptedException {
        // 100 ms of looper time runs posted and delayed tasks. The 20 ms real sleep gives
        // background threads and the server time to answer before the next pass.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Thread.sleep(20);
    }

    /** Runs the looper until the screen shows the text, and returns its view. */
    private static View await(Activity a, String text) throws InterruptedException {
        // At most 200 steps, about 4 s real and 20 s of looper time, before failing with the
        // missing text.
        for (int i = 0; i < 200; i++) {
            View found = find(a.getWindow().getDecorView(), text);
            if (found != null) {
                return found;
            }
            step();
        }
        throw new AssertionError("never shown: " + text);
    }

    /** Taps the list row that holds the view. */
    private static void tapRow(View v) {
        View r = row(v);
        // row stops at the list, so the parent cast holds. Taking the position from the list makes
        // the click report the adapter position and the item id.
        AbsListView list = (AbsListView) r.getParent();
        int pos = list.getPositionForView(r);
        list.performItemClick(r, pos, list.getItemIdAtPosition(pos));
    }

    /** The row (of a list) that holds the view. */
    private static View row(View v) {
        // Climbs until the parent is an AbsListView. A view outside any list climbs to the root
        // and then fails on the cast.
        while (!(v.getParent() instanceof AbsListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The screen the activity started last, started. */
    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent is always built as FragmentManagerActivity. If nothing was started, the
        // intent is null.
        return Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
    }

    /** The main screen on its Videos tab, the stand-in serving the media folder. */
    private MainActivity videosTab() throws Exception {
        // The server starts here rather than in start, so a test can add files to the media folder
        // before it serves them.
        server = VmsServer.start(media, 0);
        StandIn.useServer(server.getPort());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the tab label to show, then taps it.
        await(main, "Videos").performClick();
        return main;
    }

    /** Opens the video's edit screen from its row: expand, then details. */
    private static Activity edit(Activity folder, String title) throws InterruptedException {
        // The row is looked up again after the looper idles, so the second click goes to the row
        // as shown after the expand.
        row(await(folder, title)).findViewById(R.id.expand_button).performClick();
        ShadowLooper.idleMainLooper();
        row(await(folder, title)).findViewById(R.id.details_expanded_button).performClick();
        return next(folder);
    }

    @Test
    public void foldersEditAndRescrape() throws Exception {
        StandIn.write(new File(media, "Holidays/Beach Day.mp4"), "");
        StandIn.write(new File(media, "Holidays/Party.mp4"), "");
        MainActivity main = videosTab();
        // The folder row is found by its full path.
        tapRow(await(main, new File(media, "Holidays").getPath()));
        Activity folder = next(main);
        await(folder, "Beach Day");

        // Saving a typed title of a plain video: the folder's list shows the new title.
        Activity info = edit(folder, "Party");
        ((EditText) info.findViewById(R.id.mediainfo_edit_title)).setText("After Party");
        info.findViewById(R.id.mediainfo_edit_save_btn).performClick();
        await(folder, "After Party");

        // Re-scraping as a movie offers the typed title and the library's movie sharing a word.
        info = edit(folder, "Beach Day");
        ((EditText) info.findViewById(R.id.mediainfo_edit_title)).setText("Cold Beach 2012");
        info.findViewById(R.id.mediainfo_edit_radio_movie).performClick();
        info.findViewById(R.id.mediainfo_edit_save_btn).performClick();
        // The save starts the match list only after the server answers. peek leaves the intent
        // queued for next, and the wait is capped at 100 steps.
        for (int i = 0; i < 100 && shadowOf(info).peekNextStartedActivity() == null; i++) {
            step();
        }
        Activity matches = next(info);
        // Cold River is offered because it shares the word Cold with the typed title.
        await(matches, "Cold River");
        // Applying the first match makes the video a movie: it leaves the folder for the Movies tab.
        tapRow(await(matches, "Cold Beach"));
        // The applied match shows up under its new title on the Movies tab.
        await(main, "Movies").performClick();
        await(main, "Cold Beach");
        // The folder screen drops the video without further input; this waits up to 100 steps for
        // it to go before asserting.
        for (int i = 0; i < 100 && find(folder.getWindow().getDecorView(), "Beach Day") != null; i++) {
            step();
        }
        assertNull(find(folder.getWindow().getDecorView(), "Beach Day"));
    }

    @Test
    public void addSourceFolderAndScan() throws Exception {
        MainActivity main = videosTab();
        // Camera lives under the server's backup root, outside the media folder that is already in
        // the library.
        File camera = new File(server.getBackupRoot(), "Camera");
        StandIn.write(new File(camera, "clip.mp4"), "");
        // No videos yet: the empty tab's button opens the media source picker.
        await(main, main.getString(R.string.bumper_back_collection)).performClick();
        Activity picker = next(main);
        // The media folder is in the library already: the stand-in refuses it and the picker says so.
        tapRow(await(picker, media.getPath()));
        // Seeing the Movies subfolder confirms the picker opened the media folder.
        await(picker, new File(media, "Movies").getPath());
        picker.findViewById(R.id.bottom_switch_button).performClick();
        // Waits up to 100 steps for any toast, then reads its text from the toast_msg view.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            step();
        }
        assertEquals(picker.getString(R.string.add_library_error),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString());
        // Goes up one level, into the backup root, then into Camera.
        tapRow(await(picker, picker.getString(R.string.transmit_upper_directory)));
        tapRow(await(picker, server.getBackupRoot().getPath()));
        tapRow(await(picker, camera.getPath()));
        // the picker takes no click while the folder is loading
        for (int i = 0; i < 100 && ((AbsListView) picker.findViewById(R.id.content_list)).getCount() != 1; i++) {
            step();
        }
        picker.findViewById(R.id.bottom_switch_button).performClick();
        // After the scan the main screen lists the added folder by its path.
        await(main, camera.getPath());
    }
}
