package cn.pellador.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The player engine (CorePlayer on its native stand-in) plays a served URL to the end, and fails one that does not answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CorePlayerStandInTest {

    @Test
    public void servedUrlIsPreparedThenCompleted() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/movie.mkv", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = new byte[25000];
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        try {
            List<String> events = play("http://127.0.0.1:" + server.getAddress().getPort() + "/movie.mkv");
            assertEquals("[start, completed]", events.toString());
            assertTrue(ShadowLog.getLogsForTag(CorePlayer.TAG).toString().contains("MEDIA_PREPARED"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void urlThatDoesNotAnswerFails() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        assertEquals("[error]", play("http://127.0.0.1:" + port + "/movie.mkv").toString());
    }

    private static List<String> play(String url) throws Exception {
        final List<String> events = new ArrayList<String>();
        final AbsMediaPlayer player = AbsMediaPlayer.getMediaPlayer(false, null);
        player.setOnStartListener(new AbsMediaPlayer.OnVideoStartListener() {
            @Override
            public void onStart(AbsMediaPlayer mp, String thumb) {
                events.add(mp.getDuration() > 0 && mp.isPlaying() ? "start" : "start without duration");
            }
        });
        player.setOnCompletionListener(new AbsMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(AbsMediaPlayer mp) {
                events.add("completed");
            }
        });
        player.setOnErrorListener(new AbsMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(AbsMediaPlayer mp, int what, int extra, int state) {
                events.add("error");
                return true;
            }
        });
        player.setDataSource(RuntimeEnvironment.getApplication(), url, 0);
        player.replay();
        for (int i = 0; i < 500 && !events.contains("completed") && !events.contains("error"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        player.release();
        return events;
    }
}
