package renterix.me.vms.lib.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jsonrpc.api.call.model.ChannelsModel;
import jsonrpc.api.result.FileInfoResponse;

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
import renterix.me.vms.lib.util.ServerManager;
import vmsserver.VmsServer;

/**
 * Job 13 requests as the channel screens send them (ChannelListController, ChannelPresenter),
 * answered by the server stand-in: the channels, one channel's items, an item's play URL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class ChannelBrowseTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private VmsServer server;
    private ChannelLoader loader;
    private CountDownLatch done;
    private Exception error;

    @Before
    public void start() throws Exception {
        File media = tmp.newFolder("media");
        new File(media, "Channels/News/Archive").mkdirs();
        new File(media, "Channels/Sports").mkdirs();
        java.io.FileOutputStream out = new java.io.FileOutputStream(new File(media, "Channels/News/Morning Report.mp4"));
        out.write("news".getBytes("UTF-8"));
        out.close();
        server = VmsServer.start(media, 0);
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
        loader = new ChannelLoader(RuntimeEnvironment.getApplication());
        loader.register(new LibraryChangeListener() {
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
        loader.release();
        server.stop();
    }

    private String names(String path, ResultHolder<FileInfoResponse> holder) throws Exception {
        done = new CountDownLatch(1);
        loader.load(holder, path);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNull(error);
        StringBuilder s = new StringBuilder();
        for (ChannelsModel.FileItem item : holder.value.b) {
            s.append(item.title).append(item.hasBadge ? "/" : "").append(';');
        }
        return s.toString();
    }

    @Test
    public void channelsItemsAndPlayUrl() throws Exception {
        // The tab's default order (sort key 2, order 0): by name, descending.
        ResultHolder<FileInfoResponse> channels = new ResultHolder<FileInfoResponse>();
        assertEquals("Sports/;News/;", names("addons://sources/video/?order=d-name", channels));
        ResultHolder<FileInfoResponse> items = new ResultHolder<FileInfoResponse>();
        assertEquals("Archive/;Morning Report;", names(channels.value.b.get(1).c, items));

        done = new CountDownLatch(1);
        ResultHolder<String> url = new ResultHolder<String>();
        loader.loadUrl(url, items.value.b.get(1).c);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("http://127.0.0.1:" + server.getPort() + "/media/m/Channels/News/Morning%20Report.mp4", url.value);
        InputStream in = new URL(url.value).openStream();
        assertEquals('n', in.read());
        in.close();
    }
}
