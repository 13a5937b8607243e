package renterix.me.vms.lib.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.remote.callback.MovieCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.util.ServerManager;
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
    private CountDownLatch done;
    private Exception error;

    @Before
    public void start() throws Exception {
        File media = tmp.newFolder("media");
        write(new File(media, "Movies/Drama/Brave Hearts (1999).mp4"), "", 1000L);
        write(new File(media, "Movies/Drama/Cold River (2010).mp4"), "", 3000L);
        write(new File(media, "Movies/Drama/Cold River (2010).nfo"), "<movie><plot>A long winter.</plot>"
                + "<actor><name>Ann Lee</name><role>Mara</role></actor></movie>", 3000L);
        write(new File(media, "Movies/Comedy/Anna Laughs (2010).mp4"), "", 2000L);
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
        loader = LoaderFactory.create(RuntimeEnvironment.getApplication(), new LibraryChangeListener() {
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

    private static void write(File f, String text, long time) throws Exception {
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(text.getBytes("UTF-8"));
        out.close();
        f.setLastModified(time * 1000L);
    }

    /** The titles of one page, as the list screen asks for it (library 1, page 0). */
    private String titles(int sort, int order, Bundle filters) throws Exception {
        done = new CountDownLatch(1);
        ResultHolder<MovieListResponse> holder = new ResultHolder<MovieListResponse>();
        loader.onMoviePlayback(holder, 1, sort, order, 0, 30, filters, 0);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNull(error);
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

        done = new CountDownLatch(1);
        ResultHolder<MovieListResponse> page = new ResultHolder<MovieListResponse>();
        loader.onMoviePlayback(page, 1, 1, 0, 0, 1, new Bundle(), 0);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(3, page.value.c);
        done = new CountDownLatch(1);
        ResultHolder<VideoModel.MovieDetail> detail = new ResultHolder<VideoModel.MovieDetail>();
        loader.onMovieDetail(detail, page.value.d.get(0).E.intValue());
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("Cold River", detail.value.G);
        assertEquals(2010, detail.value.M.intValue());
        assertEquals("A long winter.", detail.value.D);
        assertEquals("Mara", detail.value.h.get(0).role);
    }
}
