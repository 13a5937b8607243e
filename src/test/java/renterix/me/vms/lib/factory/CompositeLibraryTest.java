package renterix.me.vms.lib.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jsonrpc.api.call.model.SelveVelMode;
import jsonrpc.api.call.model.VideoModel;
import jsonrpc.api.result.VideoPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import renterix.me.vms.StandIn;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import vmsserver.VmsServer;

/**
 * Below the screens (LibraryMenuFragment and CompositeAllVideoFragment wait for
 * VMSApp): the menu's loader lists the stand-in's libraries, and the composite page's loader lists
 * every video of the custom library it was picked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CompositeLibraryTest {
    private VmsServer server;

    @After
    public void stop() {
        // Releasing the factory keeps loaders from this test out of the next one.
        LoaderFactory.release();
        server.stop();
    }

    /** Waits for the loader's answer, as the screens get it through runOnUi. */
    private static LibraryChangeListener await(final CountDownLatch done, final Exception[] error) {
        return new LibraryChangeListener() {
            @Override
            public void handleError(Exception e, String method) {
                error[0] = e;
                done.countDown();
            }

            @Override
            public void runOnUi(Runnable result) {
                // The result fills the ResultHolder, so it runs before the countdown; otherwise
                // await could return to an empty holder.
                result.run();
                done.countDown();
            }
        };
    }

    @Test
    public void customLibraryListsAllItsVideos() throws Exception {
        // Port 0 takes a free port, which useServer then hands to ServerManager.
        server = VmsServer.start(new File("stubs/server/sample"), 0);
        StandIn.connectWifi();
        StandIn.useServer(server.getPort());
        Context context = RuntimeEnvironment.getApplication();

        CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the anonymous listener hand the exception back to the test.
        Exception[] error = new Exception[1];
        ResultHolder<List<SelveVelMode.MediaLibrary>> libraries = new ResultHolder<List<SelveVelMode.MediaLibrary>>();
        LoaderFactory.createLibraryLoader(context, await(done, error)).onLibraries(libraries, "all");
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNull(error[0]);
        assertEquals(3, libraries.value.size());
        SelveVelMode.MediaLibrary custom = libraries.value.get(2);
        assertEquals("My Videos", custom.name);
        assertTrue(custom.customLib && !custom.smartClassify);

        // The composite page asks with the picked library as order mode, sort 1, order 0 (titles
        // descending), page 0.
        done = new CountDownLatch(1);
        ResultHolder<VideoPage> page = new ResultHolder<VideoPage>();
        LoaderFactory.createMovieLoader(context, await(done, error))
                .onBundleResult(page, custom.libraryId, 1, 0, new android.os.Bundle(), 0, 30);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNull(error[0]);
        StringBuilder titles = new StringBuilder();
        int videos = 0;
        for (VideoModel.CompositeVideo item : page.value.items) {
            // Each entry adds "type:title " with a trailing space, matching the expected string
            // exactly.
            titles.append(item.type).append(':').append(item.title).append(' ');
            // The show adds its three episodes and the other three entries one each: 3 + 1 + 1 + 1
            // = 6.
            videos += item.itemCount;
        }
        // The page's total counts entries, 4, not the videos inside them.
        assertEquals(4, page.value.total);
        assertEquals("tvshow:Some Show movie:Some Movie video:holiday movie:Another Film ", titles.toString());
        // two movies, the clip and the show's three episodes
        assertEquals(6, videos);
    }
}
