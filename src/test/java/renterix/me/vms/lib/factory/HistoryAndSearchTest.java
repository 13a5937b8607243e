package renterix.me.vms.lib.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jsonrpc.api.call.model.VideoModel;
import jsonrpc.api.result.HistoryResult;
import jsonrpc.api.result.SearchResult;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import renterix.me.vms.StandIn;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.remote.callback.VideoCallback;
import vmsserver.VmsServer;

/**
 * Jobs 23 and 24 below the screens (HistoryController and SearchFragment wait for
 * ActionBarController): plays reported as the player reports them land in the history newest
 * first, one record and then all are deleted as the history screen does, and a search answers
 * the stand-in's movies, shows and videos in the groups SearchResultTask shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class HistoryAndSearchTest {
    private static final String MEDIA = new File("stubs/server/sample").getAbsolutePath();
    private VmsServer server;

    @Before
    public void start() throws Exception {
        server = VmsServer.start(new File(MEDIA), 0);
        StandIn.connectWifi();
        StandIn.useServer(server.getPort());
    }

    @After
    public void stop() {
        LoaderFactory.cancelAll();
        server.stop();
    }

    /** Sends one call through the manager and waits for its result on the listener. */
    private abstract static class Call implements LibraryChangeListener {
        final CountDownLatch done = new CountDownLatch(1);
        Exception error;

        abstract void send(LibraryChangeListener listener);

        final void run() throws InterruptedException {
            send(this);
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertNull(error);
        }

        @Override
        public void handleError(Exception e, String method) {
            error = e;
            done.countDown();
        }

        @Override
        public void runOnUi(Runnable result) {
            result.run();
            done.countDown();
        }
    }

    /** What VideoPlayerPresenter.reportPlayback sends for a play stopped at the given second. */
    private void play(final String file, final long seconds) throws InterruptedException {
        final ResultHolder<Boolean> saved = new ResultHolder<Boolean>();
        new Call() {
            void send(LibraryChangeListener listener) {
                VideoCallback stream = LoaderFactory.createVideoCallback(RuntimeEnvironment.getApplication(), listener);
                stream.onVideoSave(saved, file, String.valueOf(seconds), "-1", Integer.valueOf(0), "audio 1",
                        Integer.valueOf(-1), String.valueOf(System.currentTimeMillis() / 1000L), "name", " ", "",
                        "movie", 1.0, "mp4", 1280, 720);
            }
        }.run();
        assertTrue(saved.value.booleanValue());
    }

    private HistoryResult history() throws InterruptedException {
        final ResultHolder<HistoryResult> page = new ResultHolder<HistoryResult>();
        new Call() {
            void send(LibraryChangeListener listener) {
                // As HistoryController.loadPage(0) asks for the first page.
                LoaderFactory.createHistoryRequest(RuntimeEnvironment.getApplication(), listener)
                        .onConfigCount(page, 0, 60);
            }
        }.run();
        return page.value;
    }

    @Test
    public void playsAreListedNewestFirstAndCanBeDeleted() throws Exception {
        play(MEDIA + "/Movies/Comedy/Some Movie (2010).mp4", 90);
        play(MEDIA + "/TV/Some Show/Season 1/Some Show S01E02.mp4", 30);

        HistoryResult page = history();
        assertEquals(2, page.c);
        assertEquals(2, page.b);
        VideoModel.HistoryRecord newest = page.d.get(0);
        VideoModel.HistoryRecord older = page.d.get(1);
        assertEquals(4, newest.type);
        assertEquals(2, newest.episode);
        assertEquals("30", newest.playedTime);
        assertEquals(1, older.type);
        assertEquals("Some Movie", older.label);
        assertEquals("90", older.playedTime);

        // DeleteDialogListener: one record by id, then all at once.
        final ResultHolder<Boolean> deleted = new ResultHolder<Boolean>();
        final int id = older.id.intValue();
        new Call() {
            void send(LibraryChangeListener listener) {
                LoaderFactory.createHistoryRequest(RuntimeEnvironment.getApplication(), listener)
                        .onConfigFlagInt(deleted, id);
            }
        }.run();
        assertTrue(deleted.value.booleanValue());
        page = history();
        assertEquals(1, page.d.size());
        assertEquals(newest.id, page.d.get(0).id);

        final ResultHolder<Boolean> cleared = new ResultHolder<Boolean>();
        new Call() {
            void send(LibraryChangeListener listener) {
                LoaderFactory.createHistoryRequest(RuntimeEnvironment.getApplication(), listener).onConfigFlag(cleared);
            }
        }.run();
        assertTrue(cleared.value.booleanValue());
        assertEquals(0, history().d.size());
    }

    @Test
    public void searchAnswersMoviesShowsAndVideosInTheirGroups() throws Exception {
        final ResultHolder<SearchResult> found = new ResultHolder<SearchResult>();
        new Call() {
            void send(LibraryChangeListener listener) {
                // As SearchFragment.search does with the trimmed text.
                LoaderFactory.createConfigCallback(RuntimeEnvironment.getApplication(), listener)
                        .onConfigUpdate(found, "some", Boolean.TRUE);
            }
        }.run();
        SearchResult result = found.value;
        assertEquals(1, result.movies.size());
        assertEquals("Some Movie", result.movies.get(0).title);
        assertEquals(1, result.tvShows.size());
        assertEquals("Some Show", result.tvShows.get(0).title);
        assertTrue(result.tvShows.get(0).libId > 0);
        // The three episodes, played straight from the third group.
        assertEquals(3, result.seasons.size());
        assertTrue(result.seasons.get(0).file.startsWith(MEDIA + "/TV/Some Show/"));
        assertEquals(5, result.results.size());
    }
}
