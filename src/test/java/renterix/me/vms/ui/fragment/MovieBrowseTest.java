/*
 * Builds a small media tree in a temporary folder and serves it from a local VmsServer: three
 * single movies with distinct ranks, one with an .nfo carrying plot and cast, and two movies
 * joined into a set by their .nfo. The single test walks the movies tab through its default order,
 * the name sort both ways, the set's page, the genre and year filters, recently added and one
 * movie's details. shows is the shared wait: it rebuilds every adapter cell, joins one TextView's
 * text per cell with semicolons, and polls until the string matches, failing with the last string
 * it saw. Teardown clears FilterStore so the next test starts unfiltered.
 */
package renterix.me.vms.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import renterix.me.vms.R;
import renterix.me.vms.StandIn;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.prefs.FilterStore;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.MainActivity;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.view.PullToRefreshHeadGridView;
import vmsserver.VmsServer;

/**
 * From the main screen, against the server stand-in: the movies tab, its filter and
 * sort menu, recently added, and a movie's details with cast and its play button.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieBrowseTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private VmsServer server;

    @Before
    public void start() throws Exception {
        File media = tmp.newFolder("media");
        // The last argument ranks the files: Cold River 3000, Anna Laughs 2000, Brave Hearts 1000,
        // the set's movies 500 and 501. This gives the newest-first order checked first, with the
        // set placed by its newest member.
        StandIn.write(new File(media, "Movies/Drama/Brave Hearts (1999).mp4"), "", 1000L);
        StandIn.write(new File(media, "Movies/Drama/Cold River (2010).mp4"), "", 3000L);
        StandIn.write(new File(media, "Movies/Drama/Cold River (2010).nfo"), "<movie><plot>A long winter.</plot>"
                + "<actor><name>Ann Lee</name><role>Mara</role></actor></movie>", 3000L);
        StandIn.write(new File(media, "Movies/Comedy/Anna Laughs (2010).mp4"), "", 2000L);
        String[] saga = {"Saga One (2001)", "Saga Two (2003)"};
        for (int i = 0; i < saga.length; i++) {
            // 500 + i ranks Saga Two (501) above Saga One (500), which is why the set's page lists
            // Saga Two first.
            StandIn.write(new File(media, "Movies/Comedy/" + saga[i] + ".mp4"), "", 500L + i);
            // The shared set name folds both movies into one grid entry titled Saga.
            StandIn.write(new File(media, "Movies/Comedy/" + saga[i] + ".nfo"), "<movie><set>Saga</set></movie>");
        }
        server = VmsServer.start(media, 0);
        StandIn.mainScreen(server.getPort());
    }

    @After
    public void stop() {
        FilterStore.clearAll(); // the chosen sort and genre, kept for the process
        LoaderFactory.release();
        server.stop();
    }

    /** Checks the titles (view id) of the grid's cells, waiting up to 10 s for them while the looper runs. */
    private static void shows(String want, AdapterView<?> grid, int id) throws InterruptedException {
        // s starts empty, so a want of "" passes at once, and a grid with no adapter reads as "".
        String s = "";
        for (int i = 0; i < 200 && !want.equals(s); i++) {
            // Moves the looper clock on 50 ms so delayed posts run, then sleeps for real so the
            // server threads can answer.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            StringBuilder b = new StringBuilder();
            for (int p = 0; grid.getAdapter() != null && p < grid.getAdapter().getCount(); p++) {
                // Each cell is built fresh with no view to reuse. A cell without the TextView adds
                // "-", so a missing title still shows in the string.
                View cell = grid.getAdapter().getView(p, null, grid);
                TextView t = cell == null ? null : (TextView) cell.findViewById(id);
                b.append(t == null ? "-" : t.getText()).append(';');
            }
            s = b.toString();
        }
        assertEquals(want, s);
    }

    @Test
    public void listFilterSortRecentAndDetails() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdapterView<?> grid = ((PullToRefreshHeadGridView) main.findViewById(R.id.pull_refresh_gridview))
                .getRefreshableView();
        shows("Cold River;Anna Laughs;Brave Hearts;Saga;", grid, R.id.inner_grid_item_title);

        // The right drawer's sort: by name (descending first, a second tap flips it).
        main.findViewById(R.id.frag_menu_button).performClick();
        main.findViewById(R.id.sort_name).performClick();
        // The first tap on name sorts descending; the second tap flips it to ascending.
        shows("Saga;Cold River;Brave Hearts;Anna Laughs;", grid, R.id.inner_grid_item_title);
        main.findViewById(R.id.sort_name).performClick();
        shows("Anna Laughs;Brave Hearts;Cold River;Saga;", grid, R.id.inner_grid_item_title);

        // The set's entry opens the set's page with its movies.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        FragmentManagerActivity set = next(main);
        assertEquals("Saga", ((TextView) set.findViewById(R.id.tv_title)).getText().toString());
        shows("Saga Two;Saga One;", (AdapterView<?>) set.findViewById(R.id.grid_local_mark_movie),
                R.id.collection_item_title);

        // The genre section: a tap on its header loads the server's genres, a tap on one filters.
        ListView menu = ((StickyListHeadersListView) main.findViewById(R.id.sectionedListView)).getWrappedList();
        ((WrapperView) menu.getAdapter().getView(0, null, menu)).getHeader().performClick();
        // The genre section now reads All, Comedy, Drama. The other two sections hold only All, so
        // position 2 is Drama.
        shows("All;Comedy;Drama;All;All;", menu, R.id.text_section_title);
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        // Drama keeps only the two movies in the Drama folder.
        shows("Brave Hearts;Cold River;", grid, R.id.inner_grid_item_title);
        // A year as well: both filters go to the server. Drama of 2001 lists none (the empty notice shows).
        ((WrapperView) menu.getAdapter().getView(3, null, menu)).getHeader().performClick();
        shows("All;Comedy;Drama;All;2010;2003;2001;1999;All;", menu, R.id.text_section_title);
        // Position 6 is 2001. No Drama movie has that year, so the grid empties and the
        // action_layout notice appears.
        menu.performItemClick(menu.getAdapter().getView(6, null, menu), 6, 6);
        View notice = main.findViewById(R.id.action_layout);
        // Waits for the notice but does not fail on timeout; the count assertion that follows
        // decides.
        for (int i = 0; i < 200 && notice.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(0, grid.getAdapter().getCount());
        // Position 4 is 2010, and with Drama still chosen only Cold River matches.
        menu.performItemClick(menu.getAdapter().getView(4, null, menu), 4, 4);
        shows("Cold River;", grid, R.id.inner_grid_item_title);

        // Recently added: the newest first.
        main.findViewById(R.id.id_recently_add_ll).performClick();
        FragmentManagerActivity recent = next(main);
        // Recently added lists the same newest-first order as the unfiltered tab.
        shows("Cold River;Anna Laughs;Brave Hearts;Saga;", (AdapterView<?>) recent.findViewById(R.id.grid_recently_add),
                R.id.collection_item_title);

        // A tap on a movie opens its details; the play button starts the player.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        FragmentManagerActivity details = next(main);
        TextView plot = (TextView) details.findViewById(R.id.description_text);
        // The details arrive from the server after the screen opens, so the plot text is polled
        // until it fills.
        for (int i = 0; i < 200 && plot.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals("Cold River", ((TextView) details.findViewById(R.id.title_text)).getText().toString());
        assertEquals("2010", ((TextView) details.findViewById(R.id.value_text_2)).getText().toString());
        assertEquals("A long winter.", plot.getText().toString());
        // The cast grid is taken as the second child of the casts container.
        AdapterView<?> cast = (AdapterView<?>) ((ViewGroup) details.findViewById(R.id.casts)).getChildAt(1);
        shows("Ann Lee;", cast, R.id.actor_name);
        // The cast section is laid out with its grid, where the details scroll.
        assertTrue(details.findViewById(R.id.casts).getHeight() >= cast.getHeight() && cast.getHeight() > 0);
        details.findViewById(R.id.expanded_collapse_button).performClick();
        assertEquals(VideoPlayActivity.class.getName(), shadowOf(details).getNextStartedActivity()
                .getComponent().getClassName());
    }

    /** The screen the activity started last, opened. */
    private static FragmentManagerActivity next(Activity from) {
        // Consumes the recorded intent, so each call returns the screen started after the previous
        // call.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
    }
}
