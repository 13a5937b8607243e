/*
 * Receives add and remove events from the Ssdp library and posts each one, with its field array,
 * as a task on the owning browser's handler instead of acting inside the library's callback.
 */
package renterix.me.vms.lib.browse;

import cn.pellador.libssdp.Ssdp;

import renterix.me.vms.lib.util.VmsLogger;

public final class SsdpEventHandler implements Ssdp.SsdpEvent {
    final SsdpBrowser owner;

    public SsdpEventHandler(SsdpBrowser owner) {
        this.owner = owner;
    }

    @Override
    public final void OnAddService(String[] fields) {
        VmsLogger.info("OnAddService");
        this.owner.handler.post(new ServerRefreshTask(this, fields));
    }

    @Override
    public final void OnRemoveService(String[] fields) {
        VmsLogger.info("OnRemoveService");
        this.owner.handler.post(new ServerRemoveTask(this, fields));
    }
}
