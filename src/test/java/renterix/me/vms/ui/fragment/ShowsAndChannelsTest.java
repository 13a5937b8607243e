/*
 * Walks the TV and channel tabs of MainActivity against a local VmsServer serving the sample
 * folder, following each screen the previous one starts. Static helpers hide the different kinds
 * of list. list finds the view in the current tab's fragment or in the screen, unwrapping
 * pull-to-refresh views. rows polls until that list has entries, then joins one text per row.
 * click uses performItemClick on adapter views and a child's own click otherwise. next builds
 * whichever activity class the last started intent names. Teardown clears preferences so the tiled
 * display chosen here does not carry over.
 */
package renterix.me.vms.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import renterix.me.vms.R;
import renterix.me.vms.StandIn;
import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.player.VideoPlayerPresenter;
import renterix.me.vms.prefs.PreferencesStore;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.MainActivity;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import vmsserver.VmsServer;

/**
 * From the main screen against the stand-in: the TV tab lists its shows, a show its
 * seasons, a season its episodes, and an episode starts the player; the channels tab lists its
 * channels, a channel its items (as a list or tiled) and an item plays from the server's URL.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowsAndChannelsTest {
    private VmsServer server;

    @Before
    public void start() throws Exception {
        // Port 0 takes a free port, and mainScreen is handed that port so the main screen queries
        // this server.
        server = VmsServer.start(new File("stubs/server/sample"), 0);
        StandIn.mainScreen(server.getPort());
    }

    @After
    public void stop() {
        StandIn.clearPreferences(); // the tiled display
        LoaderFactory.release();
        server.stop();
    }

    /** Runs the looper until the view lists something; returns its rows' first texts. */
    static String rows(Activity screen, int id, int textId) throws InterruptedException {
        // The view is looked up again on each round, so a list that only appears after loading is
        // still found. count treats a missing view as empty.
        View list = list(screen, id);
        for (int i = 0; i < 200 && count(list) == 0; i++) {
            idle();
            list = list(screen, id);
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < count(list); i++) {
            // Adapter rows are built fresh; plain ViewGroup children are read as they are. Each
            // row must hold the textId TextView, or the read throws NullPointerException.
            View row = list instanceof AdapterView ? ((AdapterView<?>) list).getAdapter().getView(i, null,
                    (ViewGroup) list) : ((ViewGroup) list).getChildAt(i);
            s.append(((TextView) row.findViewById(textId)).getText()).append(';');
        }
        return s.toString();
    }

    /** The list of the screen (of the main screen's current tab); a pull-to-refresh list's inner list. */
    static View list(Activity screen, int id) {
        // On MainActivity the search stays inside the fragment of the pager's current page, so
        // only the visible tab is searched.
        View list = screen instanceof MainActivity ? ((MainActivity) screen).getFragmentAt(
                ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem()).getView().findViewById(id)
                : screen.findViewById(id);
        // Pull-to-refresh wrappers are replaced by their inner list, so callers always get the
        // view that holds the rows.
        return list instanceof PullToRefreshBase ? ((PullToRefreshBase<?>) list).getRefreshableView() : list;
    }

    static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper();
        Thread.sleep(50);
    }

    private static int count(View list) {
        if (list instanceof AdapterView) {
            AdapterView<?> grid = (AdapterView<?>) list;
            return grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
        }
        // A missing view counts as zero rows, and a plain group counts its children.
        return list == null ? 0 : ((ViewGroup) list).getChildCount();
    }

    static void click(View list, int index) {
        if (list instanceof AdapterView) {
            ((AdapterView<?>) list).performItemClick(null, index, index);
        } else {
            ((ViewGroup) list).getChildAt(index).performClick();
        }
    }

    /** The screen the activity started last, built and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The cast is unchecked: if the started class is not the caller's T, the caller fails with
        // ClassCastException.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
    }

    /** The main screen, showing the tab of the title (the tab order is the user's). */
    static MainActivity tab(String title) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab strip's first child holds one TextView per tab. Each tab is matched by title, so
        // the order of the tabs does not matter, and with no match the default tab stays.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.pager_tabs)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (title.equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
            }
        }
        return main;
    }

    @Test
    public void showsSeasonsEpisodesAndPlay() throws Exception {
        MainActivity main = tab("TV shows");
        assertEquals("Some Show;", rows(main, R.id.pull_refresh_gridview, R.id.inner_grid_item_title));

        click(list(main, R.id.pull_refresh_gridview), 0);
        Activity show = next(main);
        assertEquals("Season 1;Season 2;", rows(show, R.id.season_layout, R.id.season_item_text));

        click(list(show, R.id.season_layout), 0);
        FragmentManagerActivity season = next(show);
        // Episode numbers are shown with two digits, as 01 and 02.
        assertEquals("01;02;", rows(season, R.id.content_grid, R.id.episode_number));
        // Index 1 is the second episode, so the intent carries season 1, episode 2 and play type
        // 100.
        click(list(season, R.id.content_grid), 1);
        Intent play = shadowOf(season).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(100, play.getIntExtra("video.play.type", 0));
        assertEquals(1, play.getIntExtra("season", 0));
        assertEquals(2, play.getIntExtra("episode", 0));

        // The player (another job) reports the episode it played as it stops; the season screen
        // then points at it.
        new VideoPlayerPresenter(season, new Handler()).reportPlayback(
                VMSApp.getInstance().episodes.get(0).episodes.get(1).file, 60000, null, null, 0, null, 0, 0);
        // The show screen is still alive, so its first season is clicked again and a new season
        // screen is built with next.
        click(list(show, R.id.season_layout), 0);
        // Reads the presenter field of the fragment in R.id.content by reflection, to watch its
        // episodeIndex.
        Object presenter = ReflectionHelpers.getField(((FragmentManagerActivity) next(show)).getSupportFragmentManager()
                .findFragmentById(R.id.content), "presenter");
        // Polls while the index is still 0. Index 1 means the screen now points at the episode
        // reported above.
        for (int i = 0; i < 100 && (Integer) ReflectionHelpers.getField(presenter, "episodeIndex") == 0; i++) {
            idle();
        }
        assertEquals(Integer.valueOf(1), ReflectionHelpers.getField(presenter, "episodeIndex"));
    }

    @Test
    public void channelsItemsAndPlay() throws Exception {
        MainActivity main = tab("Channels");
        assertEquals("News;", rows(main, R.id.pull_refresh_grid, R.id.addon_item_title));
        click(list(main, R.id.pull_refresh_grid), 0);
        Activity channel = next(main);
        // The channel opens in list mode first, with one name per row.
        assertEquals("Archive;Morning Report;", rows(channel, R.id.channel_list, R.id.name));
        // The channel menu's tiled display opens the channel again, its items in a grid.
        channel.findViewById(R.id.actionbar_menu_ib).performClick();
        // Tiled display opens the channel again, so the new activity replaces the one in the
        // variable.
        channel.findViewById(R.id.tiled_mode).performClick();
        channel = next(channel);
        assertEquals("Archive;Morning Report;", rows(channel, R.id.channel_grid, R.id.collection_cell_title));
        // A folder opens in place.
        click(list(channel, R.id.channel_grid), 0);
        // The folder replaces the grid's contents in place, so the wait runs until the first row
        // no longer starts with Archive.
        for (int i = 0; i < 200 && rows(channel, R.id.channel_grid, R.id.collection_cell_title)
                .startsWith("Archive"); i++) {
            idle();
        }
        assertEquals("Old Report;", rows(channel, R.id.channel_grid, R.id.collection_cell_title));
        click(list(channel, R.id.channel_grid), 0);
        Intent play = null;
        // The item's intent is sent only once the server answers, so the loop polls until an
        // activity is recorded.
        for (int i = 0; i < 200 && (play = shadowOf(channel).getNextStartedActivity()) == null; i++) {
            idle();
        }
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The address is built from the server's port and the media path, with the space in the
        // file name escaped as %20.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/media/m/Channels/News/Archive/Old%20Report.mp4",
                play.getStringExtra("video.selvevel.play.file"));
    }
}
