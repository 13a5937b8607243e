package org.selvevel.lib.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Play to a device: the client connects, starts a file and pauses it; the box's answers reach the listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayerClientTest {

    /**
     * A process-wide instance, so tearDown disconnects and releases it; without that, its
     * listeners and connection would carry into other tests.
     */
    private final PlayerClient client = PlayerClient.getInstance();

    @After
    public void tearDown() {
        client.disconnect();
        client.release();
    }

    @Test
    public void startThenPauseReportsStates() throws Exception {
        final CountDownLatch connected = new CountDownLatch(1);
        final CountDownLatch started = new CountDownLatch(1);
        final BlockingQueue<MediaState> states = new LinkedBlockingQueue<MediaState>();
        // One object serves both listener interfaces and is passed once to setEventListener.
        class Events implements PlayerEventListener, ConnectionListener {
            public void onConnectionEvent() { connected.countDown(); }
            public void onPlaybackStart() { started.countDown(); }
            public void onPlayerError() { }
        }
        client.setEventListener(new Events());
        client.setStateListener(new PlayerStateListener() {
            @Override
            public void onStateChanged(MediaState state) {
                states.add(state);
            }
        });

        client.connect("127.0.0.1", 9000);
        // The connection event must arrive within five seconds before anything is played.
        assertTrue(connected.await(5, TimeUnit.SECONDS));
        // The playing state reported back must carry this file and the episode value 3.
        client.startPlay("/movies/a.mkv", "A", "srv", "vms", "127.0.0.1", 9000, null, 2, 3, 7, null, 1, "box");
        assertTrue(started.await(5, TimeUnit.SECONDS));
        MediaState playing = states.poll(5, TimeUnit.SECONDS);
        assertEquals("playing", playing.status);
        assertEquals("/movies/a.mkv", playing.detail.file);
        assertEquals(3, playing.detail.episode);
        // getState is 0 while playing and 1 once paused, as these asserts pin down.
        assertEquals(0, client.getState());

        client.control("pause", null);
        // Each control answer adds a new state to the queue, so this poll takes the state that
        // follows "playing".
        assertEquals("pause", states.poll(5, TimeUnit.SECONDS).status);
        assertEquals(1, client.getState());
    }
}
