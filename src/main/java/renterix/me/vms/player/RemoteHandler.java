/*
 * Receives native play-control callbacks for one scan connection and reports them through the
 * panel's shared fields. OnConnect stores the connection id in serverId, and OnMessage copies the
 * first player-status reply into the shared StringBuilder. OnStopClient clears clientRunning and
 * wakes threads waiting on stopLock.
 */
package renterix.me.vms.player;

import org.json.JSONObject;
import org.selvevel.playcontrol.JNIRenterixPlayControl;

import renterix.me.vms.lib.util.VmsLogger;

final class RemoteHandler implements JNIRenterixPlayControl.JNIRemoteHandler {
    final PlayToPanel owner;
    final StringBuilder output;

    RemoteHandler(PlayToPanel owner, StringBuilder output) {
        this.output = output;
        this.owner = owner;
    }

    @Override
    public void OnStopServer() {

    }

    @Override
    public void OnStopClient() {
        synchronized (owner.stopLock) {
            owner.clientRunning = false;
            owner.stopLock.notifyAll();
            VmsLogger.info("OnStopClient");
        }

    }

    @Override
    public boolean OnServerBroken(int i, String s, int i2) {
        return true;
    }

    @Override
    public boolean OnMessage(int i, String s) {
        String method = null;
        try {
            // A message that is not JSON or has no method leaves method null and is ignored.
            method = new JSONObject(s).getString("method");
        } catch (Exception e) {

        }
        if ("player.GetPlayerStatusInfo".equals(method) && owner.statusPending) {
            owner.statusPending = false;
            output.setLength(0);
            output.append(s);
            VmsLogger.info("OnMessage" + s);
        }
        return true;
    }

    @Override
    public void OnConnect(int handler) {
        owner.serverId = handler;


    }
}
