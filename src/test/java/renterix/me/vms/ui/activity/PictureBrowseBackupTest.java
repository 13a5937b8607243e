/*
 * Drives the app's own screens under Robolectric against a VmsServer that serves a temporary
 * folder of two sample pictures. start copies the pictures with set modification days and starts
 * the server, and stop releases the loaders and stops it, so every test begins from the same two
 * pictures. Loading, saving and uploading finish off the main thread, so the tests poll with
 * idleUntil, which runs the main looper and sleeps between checks. Views are found by their
 * visible text through text and texts rather than by position.
 */
package renterix.me.vms.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.R;
import renterix.me.vms.StandIn;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.rpc2.ProviderFactory;
import renterix.me.vms.lib.util.ChannelUtils;
import renterix.me.vms.shadows.MediaStoreStandIn;
import renterix.me.vms.ui.fragment.PictureDetailFragment;
import renterix.me.vms.upload.BackupPictureService;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import vmsserver.VmsServer;

/**
 * From the main screen, against the media-server stand-in: the photos tab shows its
 * pictures by day, the viewer pages through them and saves one, the place filter narrows the tab;
 * backup to the stand-in of a phone folder uploads its pictures and the detail page counts them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class PictureBrowseBackupTest {
    /**
     * Started fresh for each test; its port is what the main screen and the backup share point at.
     */
    private VmsServer server;
    /**
     * Folder served by the server: IMG_0001 in a Paris subfolder and DSC_0002 at the top.
     */
    private File media;

    @Before
    public void start() throws Exception {
        // A new temporary folder per test, so files from one run do not reach the next.
        media = Files.createTempDirectory("photos").toFile();
        // The picture copied into Paris is the one the tests later expect under the place Paris.
        new File(media, "Paris").mkdirs();
        copy("Paris/IMG_0001.png", 5);
        copy("DSC_0002.png", 6);
        // Passes 0 as the port; the port in use is read back through getPort for the main screen
        // and the bookmark.
        server = VmsServer.start(media, 0);
        // Points the main screen at this server's port before any test builds an activity.
        StandIn.mainScreen(server.getPort());
    }

    /** A sample picture, dated 2024-03-day. */
    private void copy(String name, int day) throws Exception {
        // Copies from stubs/server/sample/Photos, then sets the modification time to noon of the
        // given day; days 5 and 6 are what the grid later shows as headers 05 and 06.
        File to = new File(media, name);
        Files.copy(new File("stubs/server/sample/Photos", name).toPath(), to.toPath());
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, day, 12, 0, 0);
        to.setLastModified(c.getTimeInMillis());
    }

    @After
    public void stop() {
        // LoaderFactory is released before the server stops, so the next test starts without
        // either.
        LoaderFactory.release();
        server.stop();
    }

    /** Runs the main looper until the check holds (or about ten seconds pass). */
    private static void idleUntil(Callable<Boolean> check) throws Exception {
        // 200 rounds with a 50 ms sleep give about ten seconds; if the check never holds the loop
        // just ends, and the assertion that follows reports the failure.
        for (int i = 0; i < 200 && !check.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** The shown texts of the views with the id, in screen order. */
    private static List<String> texts(View v, int id, List<String> into) {
        // An invisible view hides its whole subtree; visible views are walked depth-first in child
        // order, which for the grid is screen order.
        if (v.getVisibility() == View.VISIBLE) {
            if (v.getId() == id) {
                into.add(((TextView) v).getText().toString());
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), id, into);
            }
        }
        return into;
    }

    @Test
    public void photosTabGroupsByDateFiltersByPlaceShowsAndSaves() throws Exception {
        // setup runs create, start and resume, so the tabs exist before the polling starts.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(main.findViewById(R.id.pager_tabs), "Photos") != null;
            }
        });
        // text matches by prefix, so the tab is found by its label's start.
        text(main.findViewById(R.id.pager_tabs), "Photos").performClick();
        final GridView grid = (GridView) main.findViewById(R.id.picture_grid_view);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getChildCount() > 0;
            }
        });
        // Newest day first, each day under its header with its place.
        assertEquals(Arrays.asList("06", "05"), texts(grid, R.id.text_range, new ArrayList<String>()));
        // The top-level picture has no place and shows an empty text; it still counts because its
        // text view is visible.
        assertEquals(Arrays.asList("", "Paris"), texts(grid, R.id.text_director, new ArrayList<String>()));

        // The image's parent is its grid cell, the view that performItemClick and
        // getPositionForView expect.
        View first = (View) grid.findViewById(R.id.grid_image).getParent();
        // Each day starts a row of its own.
        assertEquals(0, first.getLeft());
        assertEquals(0, ((View) text(grid, "05").getParent()).getLeft());
        // Robolectric only records the started intent, so the test builds the viewer activity from
        // it.
        grid.performItemClick(first, grid.getPositionForView(first), 0);
        BrowsePictureActivity viewer = Robolectric.buildActivity(BrowsePictureActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The index counts from 1 and the total is the two pictures the server holds.
        assertEquals("1", ((TextView) viewer.findViewById(R.id.photo_index_text)).getText().toString());
        assertEquals("/2", ((TextView) viewer.findViewById(R.id.photo_total_text)).getText().toString());
        ((ViewPager) viewer.findViewById(R.id.photo_pager)).setCurrentItem(1);
        // Moving to page 1 shows the second picture, the one copied on day 5 into Paris, with the
        // noon time set in copy.
        assertEquals("2", ((TextView) viewer.findViewById(R.id.photo_index_text)).getText().toString());
        assertEquals("2024-03-05 12:00:00", ((TextView) viewer.findViewById(R.id.photo_date_text)).getText().toString());
        // Download writes into the public Pictures folder; the poll waits for a file with bytes in
        // it, not just for the file to appear.
        viewer.findViewById(R.id.download_button).performClick();
        final File saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return saved.list() != null && saved.list().length > 0 && saved.listFiles()[0].length() > 0;
            }
        });
        // A byte-for-byte match with the Paris source shows the saved file is the picture on the
        // viewer's current page.
        assertArrayEquals(Files.readAllBytes(new File(media, "Paris/IMG_0001.png").toPath()),
                Files.readAllBytes(saved.listFiles()[0].toPath()));

        // The filter menu: open the places and pick Paris.
        main.findViewById(R.id.frag_menu_button).performClick();
        final StickyListHeadersListView menu = (StickyListHeadersListView) main.findViewById(R.id.list_view);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(menu, "Location") != null;
            }
        });
        ((View) text(menu, "Location").getParent()).performClick();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(menu, "Paris") != null;
            }
        });
        // Rows are tapped on the wrapped ListView, since the sticky-header view only wraps it.
        ListView rows = menu.getWrappedList();
        // The filter panel heads the list: a tap on it picks nothing.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        View paris = text(menu, "Paris");
        // Climbs from the matched text view to the row that is a direct child of the list, the
        // view performItemClick needs.
        while (paris.getParent() != rows) {
            paris = (View) paris.getParent();
        }
        rows.performItemClick(paris, rows.getPositionForView(paris), 0);
        // Waits until one day header is left, which means the filtered reload has replaced the
        // grid.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return texts(grid, R.id.text_range, new ArrayList<String>()).size() == 1;
            }
        });
        // Only the day of the Paris picture remains, with its place.
        assertEquals(Arrays.asList("05"), texts(grid, R.id.text_range, new ArrayList<String>()));
        assertEquals(Arrays.asList("Paris"), texts(grid, R.id.text_director, new ArrayList<String>()));
    }

    @Test
    public void monthPageShowsItsPicturesAndBackClosesIt() throws Exception {
        // Year and month go as strings: the presenter reads them with getStringExtra and
        // Integer.parseInt, so int extras would read as null and fail the parse.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FragmentManagerActivity.class)
                .putExtra("fragment_name", PictureDetailFragment.class.getName())
                .putExtra("picture_year", "2024").putExtra("picture_month", "3");
        FragmentManagerActivity month = Robolectric.buildActivity(FragmentManagerActivity.class, open).setup().get();
        final GridView grid = (GridView) month.findViewById(R.id.picture_grid_view);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getChildCount() > 0;
            }
        });
        // The same two day headers as the photos tab, for the month both pictures were dated in.
        assertEquals(Arrays.asList("06", "05"), texts(grid, R.id.text_range, new ArrayList<String>()));
        // The title-bar back reaches the presenter's refresh, which finishes the activity.
        month.findViewById(R.id.btn_back).performClick();
        assertTrue(month.isFinishing());
    }

    /** Starts the activity the given one asked for, as the host does. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the recorded intent, so each call takes the next screen
        // started by from.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void backupUploadsTheChosenFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Saves the server as a share named Home VMS, which the backup server list then offers.
        ProviderFactory.getMovieProvider(app).addBookmark(new NetworkShare(null, "Home VMS", null, null,
                "127.0.0.1", server.getPort(), null, "SelveVel", null, null, 0, "VMS", null, null));
        // A content provider under the media authority lets the album screen find the pictures
        // copied below.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // The two server pictures copied into DCIM/Camera make a Camera album of two items.
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        Files.copy(new File(media, "DSC_0002.png").toPath(), new File(camera, "IMG_1.png").toPath());
        Files.copy(new File(media, "Paris/IMG_0001.png").toPath(), new File(camera, "IMG_2.png").toPath());

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.backup_layout).performClick();
        FragmentManagerActivity welcome = next(main, FragmentManagerActivity.class);
        welcome.findViewById(R.id.btn_backup_to).performClick();
        final FragmentManagerActivity servers = next(welcome, FragmentManagerActivity.class);
        ListView list = (ListView) servers.findViewById(R.id.backup_server_list);
        // One looper pass lets the server list fill before its row is looked up.
        ShadowLooper.idleMainLooper();
        View home = text(list, "Home VMS");
        list.performItemClick(home, list.getPositionForView(home), 0);
        // The next screen starts after work off the main thread; peekNextStartedActivity looks
        // without consuming, so next can still take the intent.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(servers).peekNextStartedActivity() != null;
            }
        });
        final FragmentManagerActivity albums = next(servers, FragmentManagerActivity.class);
        final ListView rows = (ListView) albums.findViewById(R.id.lv_albums);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(rows, "Camera") != null;
            }
        });
        // Backup with no album chosen shows the tip, and the screen stays.
        albums.findViewById(R.id.btn_backup).performClick();
        assertNotNull(text(albums.findViewById(R.id.action_layout), albums.getString(R.string.select_tip)));
        View row = text(rows, "Camera");
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        // With Camera picked, Backup starts the detail page and the upload service.
        albums.findViewById(R.id.btn_backup).performClick();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(albums).peekNextStartedActivity() != null;
            }
        });
        FragmentManagerActivity detail = next(albums, FragmentManagerActivity.class);
        Intent upload = shadowOf(app).getNextStartedService();
        // Other services may start first; they are skipped until the BackupPictureService intent,
        // which the test then runs itself.
        while (!BackupPictureService.class.getName().equals(upload.getComponent().getClassName())) {
            upload = shadowOf(app).getNextStartedService();
        }
        // Flags 0 and start id 1 drive onStartCommand once with the recorded intent.
        Robolectric.buildService(BackupPictureService.class, upload).create().startCommand(0, 1);
        // Uploads land in a folder named after this device's terminal uuid under the server's
        // backup root.
        final File uploaded = new File(server.getBackupRoot(), ChannelUtils.getTerminalUuid(app));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return uploaded.list() != null && uploaded.list().length == 2;
            }
        });
        // IMG_1 was copied from DSC_0002, so equal bytes show the upload carried the content, not
        // just the name.
        assertArrayEquals(Files.readAllBytes(new File(camera, "IMG_1.png").toPath()),
                Files.readAllBytes(new File(uploaded, "IMG_1.png").toPath()));
        // The detail page counts the pictures of the run once it ends.
        final TextView count = (TextView) detail.findViewById(R.id.backup_state_text);
        // The count text is polled because it changes only after the run ends.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "2".equals(count.getText().toString());
            }
        });
        assertEquals("2", count.getText().toString());
    }

    /** The first shown text view whose text starts with the given one. */
    private static View text(View v, String start) {
        // The first visible TextView whose text starts with the prefix, depth-first; an earlier
        // label that merely starts the same way would win over a later exact match.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE
                && ((TextView) v).getText().toString().startsWith(start)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = text(((ViewGroup) v).getChildAt(i), start);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
