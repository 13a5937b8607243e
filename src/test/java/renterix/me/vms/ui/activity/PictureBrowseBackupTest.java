package renterix.me.vms.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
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

import org.selvevel.usercenter.LoginService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import renterix.me.vms.R;
import renterix.me.vms.StandIn;
import renterix.me.vms.lib.factory.LoaderFactory;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import vmsserver.VmsServer;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h2000dp")
public class PictureBrowseBackupTest {
    private VmsServer server;
    private File media;

    @Before
    public void start() throws Exception {
        media = Files.createTempDirectory("photos").toFile();
        new File(media, "Paris").mkdirs();
        copy("Paris/IMG_0001.png", 5);
        copy("DSC_0002.png", 6);
        server = VmsServer.start(media, 0);
        StandIn.connectWifi();
        StandIn.useServer(server.getPort());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LoginService.class),
                Robolectric.buildService(LoginService.class).create().get().onBind(null));
    }

    private void copy(String name, int day) throws Exception {
        File to = new File(media, name);
        Files.copy(new File("stubs/server/sample/Photos", name).toPath(), to.toPath());
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, day, 12, 0, 0);
        to.setLastModified(c.getTimeInMillis());
    }

    @After
    public void stop() {
        LoaderFactory.release();
        server.stop();
    }

    /** Runs the main looper until the check holds (or about ten seconds pass). */
    private static void idleUntil(Callable<Boolean> check) throws Exception {
        for (int i = 0; i < 200 && !check.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** The shown texts of the views with the id, in screen order. */
    private static List<String> texts(View v, int id, List<String> into) {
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
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(main.findViewById(R.id.pager_tabs), "Photos") != null;
            }
        });
        text(main.findViewById(R.id.pager_tabs), "Photos").performClick();
        final GridView grid = (GridView) main.findViewById(R.id.picture_grid_view);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getChildCount() > 0;
            }
        });
        // Newest day first, each day under its header with its place.
        assertEquals(Arrays.asList("06", "05"), texts(grid, R.id.text_range, new ArrayList<String>()));
        assertEquals(Arrays.asList("", "Paris"), texts(grid, R.id.text_director, new ArrayList<String>()));

        View first = (View) grid.findViewById(R.id.grid_image).getParent();
        grid.performItemClick(first, grid.getPositionForView(first), 0);
        BrowsePictureActivity viewer = Robolectric.buildActivity(BrowsePictureActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("1", ((TextView) viewer.findViewById(R.id.photo_index_text)).getText().toString());
        assertEquals("/2", ((TextView) viewer.findViewById(R.id.photo_total_text)).getText().toString());
        ((ViewPager) viewer.findViewById(R.id.photo_pager)).setCurrentItem(1);
        assertEquals("2", ((TextView) viewer.findViewById(R.id.photo_index_text)).getText().toString());
        assertEquals("2024-03-05 12:00:00", ((TextView) viewer.findViewById(R.id.photo_date_text)).getText().toString());
        viewer.findViewById(R.id.download_button).performClick();
        final File saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return saved.list() != null && saved.list().length > 0 && saved.listFiles()[0].length() > 0;
            }
        });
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
        ListView rows = menu.getWrappedList();
        View paris = text(menu, "Paris");
        while (paris.getParent() != rows) {
            paris = (View) paris.getParent();
        }
        rows.performItemClick(paris, rows.getPositionForView(paris), 0);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return texts(grid, R.id.text_range, new ArrayList<String>()).size() == 1;
            }
        });
        assertEquals(Arrays.asList("05"), texts(grid, R.id.text_range, new ArrayList<String>()));
        assertEquals(Arrays.asList("Paris"), texts(grid, R.id.text_director, new ArrayList<String>()));
    }

    static View text(View v, String s) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && s.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = text(((ViewGroup) v).getChildAt(i), s);
                if (f != null) return f;
            }
        }
        return null;
    }
}
