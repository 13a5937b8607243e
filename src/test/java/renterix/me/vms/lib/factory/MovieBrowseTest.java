package renterix.me.vms.lib.factory;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import java.io.File;

import jsonrpc.api.call.model.VideoModel;
import jsonrpc.api.result.MovieListResponse;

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
import renterix.me.vms.lib.remote.callback.MovieCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import vmsserver.VmsServer;

/**
 * Job 8/9 requests as the movie screens send them (MovieListFragment2, RecentlyAddController,
 * MovieDetailController), answered by the server stand-in: list, filters, sort, newest, details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class MovieBrowseTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private VmsServer server;
    private MovieCallback loader;
    private final StandIn.Answer answer = new StandIn.Answer();

    @Before
    public void start() throws Exception {
        File media = tmp.newFolder("media");
        StandIn.write(new File(media, "Movies/Drama/Brave Hearts (1999).mp4"), "", 1000L);
        StandIn.write(new File(media, "Movies/Drama/Cold River (2010).mp4"), "", 3000L);
        StandIn.write(new File(media, "Movies/Drama/Cold River (2010).nfo"), "<movie><plot>A long winter.</plot>"
                + "<actor><name>Ann Lee</name><role>Mara</role></actor></movie>", 3000L);
        StandIn.write(new File(media, "Movies/Comedy/Anna Laughs (2010).mp4"), "", 2000L);
        server = VmsServer.start(media, 0);
        StandIn.connectWifi();
        StandIn.useServer(server.getPort());
        loader = LoaderFactory.create(RuntimeEnvironment.getApplication(), answer);
    }

    @After
    public void stop() {
        LoaderFactory.release();
        server.stop();
    }

    /** The titles of one page, as the list screen asks for it (library 1, page 0). */
    private String titles(int sort, int order, Bundle filters) throws Exception {
        answer.expect();
        ResultHolder<MovieListResponse> holder = new ResultHolder<MovieListResponse>();
        loader.onMoviePlayback(holder, 1, sort, order, 0, 30, filters, 0);
        answer.await();
        StringBuilder s = new StringBuilder();
        for (VideoModel.MovieDetail m : holder.value.d) {
            s.append(m.G).append(';');
        }
        return s.toString();
    }

    @Test
    public void listFilterSortAndDetails() throws Exception {
        // Sort 1, order 0 (the list's and recently added's default): newest added first.
        assertEquals("Cold River;Anna Laughs;Brave Hearts;", titles(1, 0, new Bundle()));
        Bundle genre = new Bundle();
        genre.putString("genre", "Drama");
        assertEquals("Cold River;Brave Hearts;", titles(1, 0, genre));
        Bundle year = new Bundle();
        year.putString("year", "2010");
        assertEquals("Anna Laughs;Cold River;", titles(2, 1, year));

        answer.expect();
        ResultHolder<MovieListResponse> page = new ResultHolder<MovieListResponse>();
        loader.onMoviePlayback(page, 1, 1, 0, 0, 1, new Bundle(), 0);
        answer.await();
        assertEquals(3, page.value.c);
        answer.expect();
        ResultHolder<VideoModel.MovieDetail> detail = new ResultHolder<VideoModel.MovieDetail>();
        loader.onMovieDetail(detail, page.value.d.get(0).E.intValue());
        answer.await();
        assertEquals("Cold River", detail.value.G);
        assertEquals(2010, detail.value.M.intValue());
        assertEquals("A long winter.", detail.value.D);
        assertEquals("Mara", detail.value.h.get(0).role);
    }
}
