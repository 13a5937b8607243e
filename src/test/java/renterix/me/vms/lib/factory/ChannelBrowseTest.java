package renterix.me.vms.lib.factory;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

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
import org.robolectric.annotation.Config;

import renterix.me.vms.StandIn;
import renterix.me.vms.lib.remote.callback.ResultHolder;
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
    private final StandIn.Answer answer = new StandIn.Answer();

    @Before
    public void start() throws Exception {
        File media = tmp.newFolder("media");
        new File(media, "Channels/News/Archive").mkdirs();
        new File(media, "Channels/Sports").mkdirs();
        StandIn.write(new File(media, "Channels/News/Morning Report.mp4"), "news");
        server = VmsServer.start(media, 0);
        StandIn.connectWifi();
        StandIn.useServer(server.getPort());
        loader = new ChannelLoader(RuntimeEnvironment.getApplication());
        loader.register(answer);
    }

    @After
    public void stop() {
        loader.release();
        server.stop();
    }

    private String names(String path, ResultHolder<FileInfoResponse> holder) throws Exception {
        answer.expect();
        loader.load(holder, path);
        answer.await();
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

        answer.expect();
        ResultHolder<String> url = new ResultHolder<String>();
        loader.loadUrl(url, items.value.b.get(1).c);
        answer.await();
        assertEquals("http://127.0.0.1:" + server.getPort() + "/media/m/Channels/News/Morning%20Report.mp4", url.value);
        InputStream in = new URL(url.value).openStream();
        assertEquals('n', in.read());
        in.close();
    }
}
