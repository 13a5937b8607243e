/*
 * Keeps one play state in static fields shared by all handles, and runs every callback on one
 * daemon thread, so the replies for a handle arrive in the order sendMsg queued them. sendMsg
 * returns false for a handle that was never connected or was stopped; otherwise the message is
 * parsed later on that thread, and text that does not parse is dropped. While playing, the
 * position is worked out rather than stored: play() folds the elapsed time into position before
 * changing status, and currentPosition adds the time since playingSince, so 5000 ms in and then
 * 2000 ms of playing reads 7000. state() gives port, season, episode and idTVshow -1 and playMode
 * 1 when no StartPlay has set them.
 */
package renterix.me.vms.shadows;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import org.selvevel.playcontrol.JNIRenterixPlayControl;
import org.selvevel.playcontrol.JNIRenterixPlayControl.JNIRemoteHandler;

/**
 * Stand-in for librenterixPlayControl-jni (org.selvevel.playcontrol.JNIRenterixPlayControl):
 * a plain play-to box inside the process. connect always reaches it (OnConnect with a new handle,
 * on the box's own thread); it keeps the play state of what it was sent to play and answers:
 * VideoPlayer.StartPlay (starts playing), VideoPlayer.ControlPlay (play, pause, seek; others are
 * kept as settings), player.GetPlayerStatusInfo ({flag, ret: {status, detail}}, as PlayerStatusInfoRequest reads it), VideoPlayer.SeekStatus
 * ({flag, ret: {position, duration}}); after StartPlay and ControlPlay it pushes
 * VideoPlayer.PlayerStatus ({status, detail}). Each answer carries the request's method and id.
 * Other messages get no answer. Nothing is decoded, so the duration stays 0 and the position runs
 * with the clock while playing.
 */
@Implements(JNIRenterixPlayControl.class)
public class ShadowJNIRenterixPlayControl {
    private static final ObjectMapper mapper = new ObjectMapper();
    private static final Map<Integer, JNIRemoteHandler> clients = new HashMap<Integer, JNIRemoteHandler>();
    private static final ExecutorService box = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "playto-standin");
            t.setDaemon(true);
            return t;
        }
    });
    private static int nextHandle = 1;
    private static String status = "stop";
    private static ObjectNode detail = mapper.createObjectNode();
    private static long position;
    private static long playingSince;

    @Implementation
    protected static void init(String logDir, String appId, int logLevel) {
    }

    @Implementation
    protected static void deInit() {
    }

    @Implementation
    protected static void connect(final JNIRemoteHandler handler, String ip, int port) {
        final int handle;
        synchronized (clients) {
            handle = nextHandle++;
            clients.put(handle, handler);
        }
        box.execute(new Runnable() {
            @Override
            public void run() {
                handler.OnConnect(handle);
            }
        });
    }

    @Implementation
    protected static void stopRemoteClient(final JNIRemoteHandler handler) {
        synchronized (clients) {
            clients.values().remove(handler);
        }
        box.execute(new Runnable() {
            @Override
            public void run() {
                handler.OnStopClient();
            }
        });
    }

    @Implementation
    protected static boolean sendMsg(final int handle, final String msg) {
        final JNIRemoteHandler handler;
        synchronized (clients) {
            handler = clients.get(handle);
        }
        if (handler == null) {
            return false;
        }
        box.execute(new Runnable() {
            @Override
            public void run() {
                answer(handle, handler, msg);
            }
        });
        return true;
    }

    private static void answer(int handle, JNIRemoteHandler handler, String msg) {
        JsonNode request;
        try {
            request = mapper.readTree(msg);
        } catch (IOException e) {
            return;
        }
        String method = request.path("method").getTextValue();
        JsonNode params = request.path("params");
        ObjectNode reply = mapper.createObjectNode();
        reply.put("jsonrpc", "2.0");
        reply.put("method", method);
        reply.put("id", request.get("id"));
        boolean push = false;
        if ("VideoPlayer.StartPlay".equals(method)) {
            detail = mapper.createObjectNode();
            for (String key : new String[] {"file", "title", "thumbnail", "deviceName", "serverName", "ip"}) {
                detail.put("ip".equals(key) ? "host" : key, params.path(key).getTextValue());
            }
            for (String key : new String[] {"port", "playMode", "season", "episode", "idTVshow"}) {
                detail.put(key, params.path(key).getIntValue());
            }
            position = 0;
            play("playing");
            reply.put("result", "OK");
            push = true;
        } else if ("VideoPlayer.ControlPlay".equals(method)) {
            String command = params.path("command").getTextValue();
            String value = params.path("value").getTextValue();
            if ("play".equals(command)) {
                play("playing");
            } else if ("pause".equals(command)) {
                play("pause");
            } else if ("stop".equals(command)) {
                play("stop");
            } else if ("seek".equals(command) && value != null) {
                try {
                    position = Long.parseLong(value.trim());
                    playingSince = System.currentTimeMillis();
                } catch (NumberFormatException e) {
                    // not a position: ignored, as by the box
                }
            } else if (command != null) {
                detail.put(command, value);
            }
            reply.put("result", "OK");
            push = true;
        } else if ("player.GetPlayerStatusInfo".equals(method)) {
            ObjectNode result = reply.putObject("result");
            result.put("flag", true);
            result.put("ret", state());
        } else if ("VideoPlayer.SeekStatus".equals(method)) {
            ObjectNode result = reply.putObject("result");
            result.put("flag", true);
            ObjectNode ret = result.putObject("ret");
            ret.put("position", currentPosition());
            ret.put("duration", 0L);
        } else {
            return;
        }
        handler.OnMessage(handle, reply.toString());
        if (push) {
            ObjectNode event = mapper.createObjectNode();
            event.put("jsonrpc", "2.0");
            event.put("method", "VideoPlayer.PlayerStatus");
            event.put("result", state());
            handler.OnMessage(handle, event.toString());
        }
    }

    private static synchronized void play(String newStatus) {
        position = currentPosition();
        playingSince = System.currentTimeMillis();
        status = newStatus;
    }

    private static synchronized long currentPosition() {
        return "playing".equals(status) ? position + System.currentTimeMillis() - playingSince : position;
    }

    private static synchronized ObjectNode state() {
        ObjectNode result = mapper.createObjectNode();
        result.put("status", status);
        ObjectNode d = result.putObject("detail");
        d.putAll(detail);
        d.put("position", currentPosition());
        d.put("duration", 0L);
        d.put("chapter", 0);
        d.put("chapterTotal", 0);
        d.put("3D", false);
        for (String key : new String[] {"port", "playMode", "season", "episode", "idTVshow"}) {
            if (!d.has(key)) {
                d.put(key, "playMode".equals(key) ? 1 : -1);
            }
        }
        return result;
    }
}
