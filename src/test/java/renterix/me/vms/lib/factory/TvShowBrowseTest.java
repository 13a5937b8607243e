package renterix.me.vms.lib.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.io.File;
import java.util.List;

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
import org.robolectric.annotation.Config;

import renterix.me.vms.StandIn;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.remote.callback.TvShowCallback;
import renterix.me.vms.lib.rpc2.ProviderFactory;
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
    private final StandIn.Answer answer = new StandIn.Answer();

    @Before
    public void start() throws Exception {
        File media = tmp.newFolder("media");
        for (String f : new String[] {"TV/Alpha/Season 1/Alpha S01E01.mp4", "TV/Alpha/Season 1/Alpha S01E02.mp4",
                "TV/Alpha/Season 2/Alpha S02E01.mp4", "TV/Beta/Season 1/Beta S01E01.mp4"}) {
            StandIn.write(new File(media, f), "");
        }
        server = VmsServer.start(media, 0);
        StandIn.connectWifi();
        StandIn.useServer(server.getPort());
        loader = LoaderFactory.createTvShowCallback(RuntimeEnvironment.getApplication(), answer);
    }

    @After
    public void stop() {
        LoaderFactory.release();
        server.stop();
    }

    @Test
    public void showsSeasonsEpisodesAndLastPlayed() throws Exception {
        // The TV tab's first page (library 1, sort by title ascending), as TvShowListPresenter asks.
        answer.expect();
        ResultHolder<TvShowPlayback> shows = new ResultHolder<TvShowPlayback>();
        loader.onTvShowPlayback(shows, 1, 2, 1, 0, 30, new Bundle());
        answer.await();
        assertEquals(2, shows.value.total);
        VideoModel.TVShowDetail alpha = shows.value.tvShows.get(0);
        assertEquals("Alpha", alpha.title);

        // Opening the show: its details, then its seasons, each with its episodes.
        answer.expect();
        ResultHolder<VideoModel.TVShowDetail> detail = new ResultHolder<VideoModel.TVShowDetail>();
        loader.onTvShowDetail(detail, alpha.tvShowId);
        answer.await();
        assertEquals("Alpha", detail.value.G);
        answer.expect();
        ResultHolder<List<SelveVelMode.EpisondesData>> seasons = new ResultHolder<List<SelveVelMode.EpisondesData>>();
        loader.onEpisodesRange(seasons, alpha.tvShowId, 1);
        answer.await();
        assertEquals(2, seasons.value.size());
        assertEquals(2, seasons.value.get(1).season);
        assertEquals(2, seasons.value.get(0).episodes.size());
        VideoModel.EpisodeDetail played = seasons.value.get(1).episodes.get(0);
        assertEquals(1, played.h.intValue());

        // The player records the episode it plays (its bookmark); last played then points at it.
        assertTrue(ProviderFactory.getLibraryProvider(RuntimeEnvironment.getApplication()).setVmsBookmark(
                played.file, "10", null, null, null, null, null, null, null, null, null, 0, null, 0, 0));
        answer.expect();
        ResultHolder<VideoModel.LastPlayedFile> last = new ResultHolder<VideoModel.LastPlayedFile>();
        loader.onTvShowLastPlayed(last, alpha.tvShowId);
        answer.await();
        assertEquals(2, last.value.season);
        assertEquals(played.episodeId, last.value.episodeId);
    }
}
