package renterix.me.vms.lib.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jsonrpc.api.call.model.SelveVelMode;
import jsonrpc.api.call.model.VideoModel;
import jsonrpc.api.result.TvShowPlayback;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.remote.callback.TvShowCallback;
import renterix.me.vms.lib.rpc2.ProviderFactory;
import renterix.me.vms.lib.util.ServerManager;
import vmsserver.VmsServer;

/**
 * Job 10 requests as the TV screens send them (TvShowListPresenter, TvShowDetailPresenter,
 * TvShowPresenter's last played), answered by the server stand-in: shows, seasons with their
 * episodes, and the last played episode after a play is recorded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class TvShowBrowseTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private VmsServer server;
    private TvShowCallback loader;
    private CountDownLatch done;
    private Exception error;

    @Before
    public void start() throws Exception {
        File media = tmp.newFolder("media");
        for (String f : new String[] {"TV/Alpha/Season 1/Alpha S01E01.mp4", "TV/Alpha/Season 1/Alpha S01E02.mp4",
                "TV/Alpha/Season 2/Alpha S02E01.mp4", "TV/Beta/Season 1/Beta S01E01.mp4"}) {
            File file = new File(media, f);
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        server = VmsServer.start(media, 0);
        // A connected Wi-Fi network: the managers refuse to call the server without one.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).clearAllNetworks();
        Shadows.shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), wifi);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", "WIFI");
        }
        ServerManager.getInstance().setServer(new NetworkShare(null, "vms", null, null, "127.0.0.1",
                server.getPort(), null, null, null, null, 0, null, null, null));
        loader = LoaderFactory.createTvShowCallback(RuntimeEnvironment.getApplication(), new LibraryChangeListener() {
            @Override
            public void handleError(Exception e, String m) {
                error = e;
                done.countDown();
            }

            @Override
            public void runOnUi(Runnable result) {
                done.countDown();
            }
        });
    }

    @After
    public void stop() {
        LoaderFactory.release();
        server.stop();
    }

    private void await() throws Exception {
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNull(error);
    }

    @Test
    public void showsSeasonsEpisodesAndLastPlayed() throws Exception {
        // The TV tab's first page (library 1, sort by title ascending), as TvShowListPresenter asks.
        done = new CountDownLatch(1);
        ResultHolder<TvShowPlayback> shows = new ResultHolder<TvShowPlayback>();
        loader.onTvShowPlayback(shows, 1, 2, 1, 0, 30, new Bundle());
        await();
        assertEquals(2, shows.value.total);
        VideoModel.TVShowDetail alpha = shows.value.tvShows.get(0);
        assertEquals("Alpha", alpha.title);

        // Opening the show: its details, then its seasons, each with its episodes.
        done = new CountDownLatch(1);
        ResultHolder<VideoModel.TVShowDetail> detail = new ResultHolder<VideoModel.TVShowDetail>();
        loader.onTvShowDetail(detail, alpha.tvShowId);
        await();
        assertEquals("Alpha", detail.value.G);
        done = new CountDownLatch(1);
        ResultHolder<List<SelveVelMode.EpisondesData>> seasons = new ResultHolder<List<SelveVelMode.EpisondesData>>();
        loader.onEpisodesRange(seasons, alpha.tvShowId, 1);
        await();
        assertEquals(2, seasons.value.size());
        assertEquals(2, seasons.value.get(1).season);
        assertEquals(2, seasons.value.get(0).episodes.size());
        VideoModel.EpisodeDetail played = seasons.value.get(1).episodes.get(0);
        assertEquals(1, played.h.intValue());

        // The player records the episode it plays (its bookmark); last played then points at it.
        assertTrue(ProviderFactory.getLibraryProvider(RuntimeEnvironment.getApplication()).setVmsBookmark(
                played.file, "10", null, null, null, null, null, null, null, null, null, 0, "Alpha", 4,
                played.episodeId));
        done = new CountDownLatch(1);
        ResultHolder<VideoModel.LastPlayedFile> last = new ResultHolder<VideoModel.LastPlayedFile>();
        loader.onTvShowLastPlayed(last, alpha.tvShowId);
        await();
        assertEquals(2, last.value.season);
        assertEquals(played.episodeId, last.value.episodeId);
    }
}
