package renterix.me.vms.shadows;

import java.io.IOException;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import org.selvevel.libvtx.Vtx;

/**
 * Stand-in for libvtxjni's VTX transport (org.selvevel.libvtx.Vtx, with ShadowVtx.Handle and
 * ShadowVtx.Peer for its nested classes). A stream carries each message as one JSON-RPC HTTP POST
 * to the media-server stand-in on loopback (StandInServer: vms.server.host, vms.server.port) and
 * hands the answer back through VtxEvent.OnStreamMsgRead; a failed post breaks the stream.
 */
@Implements(Vtx.class)
public class ShadowVtx {

    @Implementation
    protected static boolean nativeInit(String configPath) {
        return true;
    }

    @Implementation
    protected static Vtx.VtxHandle createHandle(Vtx.VtxEvent events) {
        Vtx.VtxHandle handle = new Vtx.VtxHandle();
        ((Handle) Shadow.extract(handle)).events = events;
        return handle;
    }

    @Implementation
    protected static void destoryHandle(Vtx.VtxHandle handle) {
        if (handle != null) {
            ((Handle) Shadow.extract(handle)).events = null;
        }
    }

    /** Stand-in for Vtx.VtxHandle: connecting opens a stream to the server stand-in. */
    @Implements(Vtx.VtxHandle.class)
    public static class Handle {
        Vtx.VtxEvent events;

        @Implementation
        protected Vtx.VtxPeer connect(String ip, int port) {
            if (events == null || StandInServer.port() <= 0) {
                return null;
            }
            Vtx.VtxPeer peer = new Vtx.VtxPeer();
            Peer p = (Peer) Shadow.extract(peer);
            p.events = events;
            p.self = peer;
            p.connected = true;
            events.OnStreamConnect(peer, 0);
            return peer;
        }
    }

    /** Stand-in for Vtx.VtxPeer: one open stream. */
    @Implements(Vtx.VtxPeer.class)
    public static class Peer {
        Vtx.VtxEvent events;
        Vtx.VtxPeer self;
        volatile boolean connected;

        @Implementation
        protected boolean isConnected() {
            return connected;
        }

        @Implementation
        protected void close() {
            connected = false;
        }

        @Implementation
        protected String getRemoteAddr() {
            return StandInServer.host();
        }

        @Implementation
        protected boolean sendMsg(byte[] data, long length) {
            if (!connected) {
                return false;
            }
            final byte[] message = Arrays.copyOf(data, (int) Math.min(length, data.length));
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        byte[] answer = StandInServer.post(message);
                        events.OnStreamMsgWrite(self, message);
                        events.OnStreamMsgRead(self, answer);
                    } catch (IOException e) {
                        connected = false;
                        events.OnStreamBroken(self);
                    }
                }
            }, "vtx-standin");
            t.setDaemon(true);
            t.start();
            return true;
        }
    }
}
