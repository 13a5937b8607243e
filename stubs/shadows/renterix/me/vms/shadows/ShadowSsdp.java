/*
 * Each search runs on its own daemon thread, which asks the server once and then calls the handler
 * registered for that ref, if one is still there. Any I/O or runtime failure counts as no answer
 * and reports the last found server removed. The play-to box from vms.playto.box is reported on
 * every search, whether the server answered or not. found is kept per instance, not shared across
 * refs.
 */
package renterix.me.vms.shadows;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import cn.pellador.libssdp.Ssdp;

/**
 * Stand-in for libvidonutils-jni's SSDP client (cn.pellador.libssdp.Ssdp). Instead of multicast it
 * asks the one address the settings name (see StandInServer: vms.server.host, vms.server.port)
 * for SelveVel.GetServerInfoV2 (on start and on each search) and, when it answers, reports the server to the registered
 * SsdpEvent as [name, id, ip, port, serviceType, searchTarget, "version:..", "protocol:.."];
 * a server that stops answering is reported gone. When the setting vms.playto.box names a
 * host:port (loopback in tests), a play-to box (service type vms_playto_box) is reported there too;
 * the play-control stand-in (ShadowJNIRenterixPlayControl) plays its part.
 */
@Implements(Ssdp.class)
public class ShadowSsdp {
    private static final Map<Integer, Ssdp.SsdpEvent> handlers = new HashMap<Integer, Ssdp.SsdpEvent>();
    private static int nextRef = 1;
    private String[] found;

    @Implementation
    protected synchronized int createSsdp() {
        synchronized (handlers) {
            return nextRef++;
        }
    }

    @Implementation
    protected void setEventHandler(int ref, Object handler) {
        synchronized (handlers) {
            handlers.put(ref, (Ssdp.SsdpEvent) handler);
        }
    }

    @Implementation
    protected void initLog(int ref, String logDir, int level) {
    }

    /** Started, the library hears the servers on the network by itself (the app searches only on refresh). */
    @Implementation
    protected boolean start(int ref) {
        return search(ref, "_vms-web._tcp");
    }

    @Implementation
    protected void stop(int ref) {
    }

    @Implementation
    protected void destorySsdp(int ref) {
        synchronized (handlers) {
            handlers.remove(ref);
        }
    }

    @Implementation
    protected boolean search(final int ref, final String target) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                ask(ref, target);
            }
        }, "ssdp-standin");
        t.setDaemon(true);
        t.start();
        return true;
    }

    private void ask(int ref, String target) {
        String[] service = null;
        try {
            byte[] answer = StandInServer.post(
                    "{\"jsonrpc\":\"2.0\",\"method\":\"SelveVel.GetServerInfoV2\",\"id\":1}"
                            .getBytes(Charset.forName("UTF-8")));
            JsonNode info = new ObjectMapper().readTree(new String(answer, "UTF-8")).path("result");
            if (info.isObject()) {
                String name = info.path("servicename").getTextValue();
                if (name == null) {
                    name = info.path("devicename").getTextValue();
                }
                service = new String[] {name, info.path("deviceuuid").getTextValue(),
                        StandInServer.host(), String.valueOf(StandInServer.port()),
                        info.path("servicetype").getTextValue(), target,
                        "version:" + info.path("version").getTextValue(),
                        "protocol:" + info.path("protocol").getTextValue()};
            }
        } catch (IOException e) {
            service = null;
        } catch (RuntimeException e) {
            service = null;
        }
        Ssdp.SsdpEvent handler;
        synchronized (handlers) {
            handler = handlers.get(ref);
        }
        if (handler == null) {
            return;
        }
        String box = System.getProperty("vms.playto.box");
        if (box != null) {
            String[] address = box.split(":");
            handler.OnAddService(new String[] {"PlayTo stand-in", "playto-standin", address[0],
                    address[1], "vms_playto_box", target, "version:1", "protocol:1"});
        }
        if (service != null) {
            found = service;
            handler.OnAddService(service);
        } else if (found != null) {
            handler.OnRemoveService(found);
            found = null;
        }
    }
}
