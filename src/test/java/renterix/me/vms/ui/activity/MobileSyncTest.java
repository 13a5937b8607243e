/*
 * Queues downloads from the My Videos tab and checks them on MobileSyncActivity's two pages, with
 * a VmsDownloadService built in the test and a temp folder as the phone's storage. A movie is
 * queued through startDownload and two episodes through the episode popup. The service intents
 * those screens send are taken from the application shadow and fed to the service by hand, because
 * Robolectric records started services instead of running them. An AsyncTask blocked on a latch
 * holds the queue, so the rows can be seen pending and one stopped before the latch is released.
 * Helpers reach each page's presenter, adapter and list by reflection and poll the looper, up to
 * 20 s, until a page holds the expected row count. The second test repeats one download under a
 * Turkish default locale.
 */
package renterix.me.vms.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import jsonrpc.api.call.model.VideoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.selvevel.download.cache.ClientFactory;
import org.selvevel.download.service.VmsDownloadService;
import org.selvevel.download.task.VmfDownloadTask;

import renterix.me.vms.R;
import renterix.me.vms.StandIn;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.util.MediaFileUtils;
import renterix.me.vms.player.DownloadListPresenter;
import renterix.me.vms.player.MovieListFragment;
import renterix.me.vms.prefs.PreferencesStore;
import renterix.me.vms.ui.adapter.DownloadAdapter;
import renterix.me.vms.ui.fragment.ItemListFragment;
import renterix.me.vms.ui.view.EpisodeSelectPopup;
import vmsserver.VmsServer;

/**
 * From the main screen, against the media-server stand-in: a movie and two episodes (picked
 * in the episode popup) are downloaded; they wait on the pending page of the mobile-sync screen,
 * one is stopped there and continued, all end on the finished page as files on the phone; a
 * finished one starts the player on its file and is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileSyncTest {
    private VmsServer server;
    /**
     * Temp folder registered as the downloads root; every finished file must lie under it.
     */
    private File phone;
    /**
     * The single service instance that runServiceIntents hands intents to.
     */
    private VmsDownloadService service;

    @Before
    public void start() throws Exception {
        server = VmsServer.start(new File("stubs/server/sample"), 0);
        // where the VTX and downloader stand-ins reach the server
        System.setProperty("vms.server.port", String.valueOf(server.getPort()));
        StandIn.mainScreen(server.getPort());
        // the storage root, as SplashActivity stores it
        phone = Files.createTempDirectory("phone").toFile();
        PreferencesStore.putString("downloads", phone.getPath());
        // Built after the downloads root is stored, and never started by Robolectric itself.
        service = Robolectric.buildService(VmsDownloadService.class).create().get();
    }

    @After
    public void stop() {
        LoaderFactory.release();
        // the download manager, with its tasks, is made once per process
        ReflectionHelpers.setStaticField(ClientFactory.class, "instance", null);
        server.stop();
        System.clearProperty("vms.server.port");
    }

    /** Runs the looper until the condition's view holds, at most 20 s. */
    private static void idleUntil(Object[] holder, Runnable check) throws InterruptedException {
        // Stops when check fills holder[0] or after 400 rounds of 50 ms, 20 s. The check runs
        // right after each idle, so it sees what the looper just did. Callers assert afterwards,
        // so a timeout ends in a failed assertion, not a hang.
        for (int i = 0; i < 400 && holder[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            check.run();
            Thread.sleep(50);
        }
    }

    /** Hands the download service the intents the screens sent it. */
    private void runServiceIntents() {
        // Drains every recorded service start. getNextStartedService consumes each intent, so
        // intents for other services are dropped, and each match is delivered with flags 0 and
        // start id 1.
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (VmsDownloadService.class.getName().equals(i.getComponent().getClassName())) {
                service.onStartCommand(i, 0, 1);
            }
        }
    }

    private static DownloadListPresenter page(MobileSyncActivity sync, int page) {
        // instantiateItem hands back the page's fragment, 0 for finished and 1 for pending. Its
        // presenter is private and is read by reflection.
        ItemListFragment fragment = (ItemListFragment) sync.pagerAdapter.instantiateItem(sync.viewPager, page);
        return ReflectionHelpers.getField(fragment, "presenter");
    }

    private static DownloadAdapter rows(MobileSyncActivity sync, int page) {
        return ReflectionHelpers.getField(page(sync, page), "adapter");
    }

    private static ListView list(MobileSyncActivity sync, int page) {
        return ReflectionHelpers.getField(page(sync, page), "listView");
    }

    /** Waits until the page lists the count of rows and returns them. */
    private static List<VmfDownloadTask> waitRows(final MobileSyncActivity sync, final int page, final int count)
            throws InterruptedException {
        // done is filled only when the list size matches count exactly. Afterwards the count is
        // asserted, and the adapter's current list is returned, read fresh.
        final Object[] done = new Object[1];
        idleUntil(done, new Runnable() {
            public void run() {
                List<VmfDownloadTask> tasks = rows(sync, page).getPath();
                done[0] = tasks != null && tasks.size() == count ? tasks : null;
            }
        });
        assertEquals(count, rows(sync, page).getPath().size());
        return rows(sync, page).getPath();
    }

    private static View row(MobileSyncActivity sync, int page, int position) {
        // convertView is null, so each call builds a new row from the adapter's current state,
        // with the page's list as parent; clicks on it act on that position.
        return rows(sync, page).getView(position, null, list(sync, page));
    }

    /** Picks My Videos in the drawer and waits for its composite list. */
    private static MovieListFragment myVideos(final MainActivity main) throws InterruptedException {
        // If several rows were named My Videos, the last one found would be clicked.
        final Object[] found = new Object[1];
        idleUntil(found, new Runnable() {
            public void run() {
                ViewGroup libraries = (ViewGroup) main.findViewById(R.id.library_content);
                for (int i = 0; i < libraries.getChildCount(); i++) {
                    TextView name = (TextView) libraries.getChildAt(i).findViewById(R.id.library_name);
                    if (name != null && "My Videos".equals(name.getText().toString())) {
                        found[0] = libraries.getChildAt(i);
                    }
                }
            }
        });
        ((View) found[0]).performClick();
        // Read right after the click; the composite list is fragment 0, and its presenter's movie
        // list is then awaited.
        final MovieListFragment tab = ReflectionHelpers.getField(main.getFragmentAt(0), "presenter");
        final Object[] list = new Object[1];
        idleUntil(list, new Runnable() {
            public void run() {
                list[0] = tab.getMovieList();
            }
        });
        return tab;
    }

    @Test
    public void downloadsWaitStopContinueFinishPlayAndDelete() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MovieListFragment tab = myVideos(main);
        VideoModel.CompositeVideo movie = null;
        VideoModel.CompositeVideo show = null;
        // Picks the two items by title; when a title repeats, the last match is kept.
        for (VideoModel.CompositeVideo item : tab.getMovieList()) {
            movie = "Some Movie".equals(item.title) ? item : movie;
            show = "Some Show".equals(item.title) ? item : show;
        }

        // Downloads run one at a time: a download ahead of ours keeps them waiting on the pending page.
        final CountDownLatch ahead = new CountDownLatch(1);
        // The task blocks in doInBackground until ahead.countDown further down; an interrupt also
        // just ends it.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    ahead.await();
                } catch (InterruptedException e) {
                    // ends
                }
                return null;
            }
        }.execute();

        // The movie detail's download button hands title, file and thumbnail to startDownload.
        tab.startDownload(movie.title, movie.file, movie.thumbnail, true);
        // Two episodes picked in the episode popup.
        EpisodeSelectPopup popup = new EpisodeSelectPopup(main, show.poster);
        popup.setTitle(show.title);
        popup.setDataLoader(LoaderFactory.createTvShowCallback(main, tab));
        popup.showAtLocation((View) main.findViewById(R.id.pager), Gravity.CENTER, 0, 0);
        popup.loadSeason(show.id);
        final GridView grid = (GridView) popup.getContentView().findViewById(R.id.episode_grid);
        final Object[] episodes = new Object[1];
        // Waits for exactly two episodes. Each is then clicked through a view built by the
        // adapter, with id equal to position.
        idleUntil(episodes, new Runnable() {
            public void run() {
                episodes[0] = grid.getAdapter().getCount() == 2 ? grid : null;
            }
        });
        for (int i = 0; i < 2; i++) {
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        }
        // All three queued downloads now reach the service.
        runServiceIntents();

        // The drawer's mobile-sync item opens the two pages: finished (0) and pending (1).
        main.findViewById(R.id.item_sync).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The intent the item_sync click started is what builds the sync screen, so it gets the
        // same extras.
        MobileSyncActivity sync = Robolectric.buildActivity(MobileSyncActivity.class, open).setup().get();
        // With the latch held, all three stay on the pending page, the movie first. The stop
        // button is tapped on the row at position 2, and 2 is the state that tap must leave.
        List<VmfDownloadTask> pending = waitRows(sync, 1, 3);
        assertEquals("Some Movie", pending.get(0).getFileInfo().getTitle());
        VmfDownloadTask stopped = pending.get(2);
        row(sync, 1, 2).findViewById(R.id.item_boutique_praise_iv).performClick();
        assertEquals(2, stopped.getState());

        // Releasing the latch lets the two unstopped downloads finish onto page 0. The stopped
        // task, the same object, stays as the only pending row.
        ahead.countDown();
        waitRows(sync, 0, 2);
        assertEquals(stopped, waitRows(sync, 1, 1).get(0));
        // Continuing the stopped one.
        row(sync, 1, 0).findViewById(R.id.item_boutique_praise_iv).performClick();
        runServiceIntents();
        List<VmfDownloadTask> finished = waitRows(sync, 0, 3);
        final Object[] empty = new Object[1];
        final MobileSyncActivity screen = sync;
        // Polls until the pending list is hidden with GONE, the empty state asserted next.
        idleUntil(empty, new Runnable() {
            public void run() {
                empty[0] = list(screen, 1).getVisibility() == View.GONE ? screen : null;
            }
        });
        assertEquals(View.GONE, list(sync, 1).getVisibility());
        // The empty page says so; the page with rows does not.
        assertTrue(((View) list(sync, 1).getParent()).findViewById(R.id.text).isShown());
        assertFalse(((View) list(sync, 0).getParent()).findViewById(R.id.text).isShown());
        // Every finished file, the episodes included, is compared by length with this one served
        // file; the path is the one getMpaa returns.
        byte[] served = Files.readAllBytes(new File("stubs/server/sample/Movies/Comedy/Some Movie (2010).mp4").toPath());
        for (VmfDownloadTask task : finished) {
            File file = new File(task.getFileInfo().getMpaa());
            assertTrue(file.getPath().startsWith(phone.getPath()));
            assertEquals(served.length, file.length());
        }
        assertEquals("Some Movie", finished.get(0).getFileInfo().getTitle());
        File first = new File(finished.get(0).getFileInfo().getMpaa());
        assertArrayEquals(served, Files.readAllBytes(first.toPath()));
        // The row's subtitle shows formatSize of that byte count.
        assertEquals(MediaFileUtils.formatSize(served.length),
                ((TextView) row(sync, 0, 0).findViewById(R.id.item_media_subtitle_tv)).getText().toString());

        // A finished one plays from the phone (the player screen is another job's).
        list(sync, 0).performItemClick(row(sync, 0, 0), 0, 0);
        Intent play = shadowOf(sync).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(first.getPath(), play.getStringExtra("video.selvevel.play.file"));

        // Deleting it removes the row and the file.
        row(sync, 0, 0).findViewById(R.id.gridview_item_media_ll).performClick();
        waitRows(sync, 0, 2);
        assertFalse(first.exists());
    }

    @Test
    public void aPhoneSetToTurkishStillDownloadsOverWifi() throws Exception {
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            MovieListFragment tab = myVideos(main);
            for (VideoModel.CompositeVideo item : tab.getMovieList()) {
                if ("Some Movie".equals(item.title)) {
                    // No latch holds the queue here, so the download runs at once and is awaited
                    // directly on page 0.
                    tab.startDownload(item.title, item.file, item.thumbnail, true);
                }
            }
            runServiceIntents();
            main.findViewById(R.id.item_sync).performClick();
            MobileSyncActivity sync = Robolectric.buildActivity(MobileSyncActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            assertEquals("Some Movie", waitRows(sync, 0, 1).get(0).getFileInfo().getTitle());
        } finally {
            Locale.setDefault(before);
        }
    }
}
