/*
 * Runs the history and search screens from MainActivity against a VmsServer serving the sample
 * media folder, which is started fresh for each test and stopped after it together with the
 * heartbeat and the loaders. Screens the main activity starts are built by hand from the intent
 * Robolectric recorded, because nothing launches them for real. The server answers on other
 * threads, so the helpers poll. await idles the looper and sleeps until a visible TextView shows
 * an exact text. texts flattens the visible labels of a subtree, for order checks and failure
 * messages. clickRow climbs from a label to its list row, so a click reaches the list the way a
 * tap would.
 */
package renterix.me.vms.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jsonrpc.api.call.model.VideoModel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import renterix.me.vms.R;
import renterix.me.vms.StandIn;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.player.VideoPlayerPresenter;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.MainActivity;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import vmsserver.VmsServer;

/**
 * From the main screen against the media-server stand-in: plays recorded as the
 * player records them are listed in the menu's history newest first, replay resumes, one record and
 * then all are deleted; the title bar's search lists the matching movies, shows and videos, a
 * movie opens its details, and a blank search box is not searched. The tall screen lays out every
 * row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HistoryAndSearchTest {
    /**
     * An absolute path, so the file paths built from it match the paths the server returns for
     * these files.
     */
    private static final String MEDIA = new File("stubs/server/sample").getAbsolutePath();
    private static final String MOVIE = MEDIA + "/Movies/Comedy/Some Movie (2010).mp4";
    private static final String EPISODE = MEDIA + "/TV/Some Show/Season 1/Some Show S01E02.mp4";
    private VmsServer server;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        // Port 0 takes a free port, and StandIn.mainScreen is handed that port so the main screen
        // talks to this server.
        server = VmsServer.start(new File(MEDIA), 0);
        StandIn.mainScreen(server.getPort());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() throws Exception {
        // Stops the heartbeat and releases LoaderFactory before the server goes down, so the next
        // test starts without either.
        StandIn.stopHeartbeat();
        LoaderFactory.release();
        server.stop();
    }

    /** The visible texts under the view, in tree order. */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<String>();
        // A hidden or gone view is skipped along with everything under it, so only what a user
        // could see is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        // EditText is left out so typed search text is not taken for a result, and empty labels
        // are skipped.
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** Runs the looper until the screen shows the text, and gives the view that shows it. */
    private static View await(Activity activity, String text) throws InterruptedException {
        // Up to 200 rounds of idle plus 50 ms, roughly ten seconds, then fails with every visible
        // text listed for diagnosis.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            View found = find(activity.getWindow().getDecorView(), text);
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(text + " not shown in " + texts(activity.getWindow().getDecorView()));
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on the whole text, and unlike texts this also matches an EditText. The
        // first hit in depth-first order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the row (a child of a list or grid) that holds the view. */
    private static void clickRow(View inRow) {
        View row = inRow;
        // If the view sits in no AdapterView, the climb reaches the root and the cast of its
        // parent to View fails.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        // A row with its own click listener handles the click itself. Otherwise performClick
        // returns false and the click goes through the list, so its item listener gets the
        // position and id.
        if (!row.performClick()) {
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
    }

    private static Activity open(Activity from) {
        // getNextStartedActivity consumes the recorded intent, so each call yields the next screen
        // started. The target is always built as FragmentManagerActivity, whatever component the
        // intent names.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
    }

    private static void confirm() {
        // Clicks confirm on the newest dialog, which must be the delete confirmation just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
    }

    @Test
    public void historyListsPlaysNewestFirstReplaysAndDeletes() throws Exception {
        // What the player sends when a play stops (VideoPlayController.savePlaybackState), then
        // the bookmark it reads when a play starts (StartPlayCallback).
        VideoPlayerPresenter player = new VideoPlayerPresenter(main, new Handler());
        // The movie is reported first and the episode second, so the episode is the newer play and
        // must be listed above the movie.
        player.reportPlayback(MOVIE, 90500L, "0", "#ffffff", 0.0, "normal", 40, 20);
        player.reportPlayback(EPISODE, 30000L, "0", "#ffffff", 0.0, "normal", 40, 20);
        ResultHolder<VideoModel.BookMark> bookmark = new ResultHolder<VideoModel.BookMark>();
        player.fetchBookmark(bookmark, MOVIE);
        // Polls until the callback fills bookmark.value. If it never does, the next line throws
        // NullPointerException.
        for (int i = 0; i < 200 && bookmark.value == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The reported 90500 ms comes back as "90", whole seconds with the half second dropped.
        assertEquals("90", bookmark.value.position);

        main.findViewById(R.id.item_download).performClick();
        Activity history = open(main);
        // The episode is awaited first and then the movie, so both rows exist before their order
        // is read.
        await(history, "Some Show S01E02");
        View movie = await(history, "Some Movie");
        List<String> shown = texts(history.findViewById(R.id.history_list));
        assertTrue(shown.toString(), shown.indexOf("Some Show S01E02") < shown.indexOf("Some Movie"));
        // "S1E2" is the season and episode label shown for the S01E02 file.
        assertTrue(shown.contains("S1E2"));

        // Replaying opens the player on the file, which resumes at the bookmark read above.
        clickRow(movie);
        // The player is started for a result, so its intent is taken from the for-result record.
        Intent play = shadowOf(history).getNextStartedActivityForResult().intent;
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(MOVIE, play.getStringExtra("video.selvevel.play.file"));

        // The action button shows the select bar; one row picked and deleted.
        history.findViewById(R.id.btn_search).performClick();
        clickRow(movie);
        history.findViewById(R.id.list_delete).performClick();
        confirm();
        // Waits until the deleted row is gone. There is no assert on the timing; the checks below
        // decide.
        for (int i = 0; i < 200 && find(history.getWindow().getDecorView(), "Some Movie") != null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        shown = texts(history.findViewById(R.id.history_list));
        assertTrue(shown.contains("Some Show S01E02"));
        assertFalse(shown.contains("Some Movie"));

        // Select all takes the remaining episode, so after this delete the history is empty.
        history.findViewById(R.id.list_select_all).performClick();
        history.findViewById(R.id.list_delete).performClick();
        confirm();
        await(history, history.getString(R.string.no_result));
        // With nothing left, the no-result notice shows and the list itself is gone, not just
        // empty.
        assertEquals(View.GONE, history.findViewById(R.id.history_list).getVisibility());
    }

    @Test
    public void searchListsMatchesAndOpensAMovie() throws Exception {
        main.findViewById(R.id.title_search_button).performClick();
        Activity search = open(main);
        EditText box = (EditText) search.findViewById(R.id.edt_search);
        box.setText("some");
        // Awaits the last expected result, so the whole list has arrived before it is read.
        await(search, "Some Show S02E01");
        List<String> shown = texts(search.findViewById(R.id.list_search_result));
        // Each section's label comes before its entries: movies, then shows, then the episodes
        // under the seasons label.
        assertEquals(Arrays.asList(search.getString(R.string.movie), "Some Movie", search.getString(R.string.tvshow),
                "Some Show", search.getString(R.string.seasons), "Some Show S01E01", "Some Show S01E02",
                "Some Show S02E01"), shown);

        // Blank text is not searched: the results are cleared and hidden.
        box.setText("   ");
        // A single drain already hides both views, so a blank query is handled on the main thread
        // without waiting on the server.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, search.findViewById(R.id.list_search_result).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.ll_container).getVisibility());

        // The blank text cleared the results, so "some" is typed again to bring the movie row back
        // before it is clicked.
        box.setText("some");
        clickRow(await(search, "Some Movie"));
        Activity details = open(search);
        await(details, "Some Movie");
    }
}
