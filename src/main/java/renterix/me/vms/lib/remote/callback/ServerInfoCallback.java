/*
 * Declares one callback delivering a SelveVelMode ServerInfoV2 with an index and status.
 */
package renterix.me.vms.lib.remote.callback;

import jsonrpc.api.call.model.SelveVelMode;

public interface ServerInfoCallback extends BaseCallback {
    void onServerInfo(ResultHolder<SelveVelMode.ServerInfoV2> holder, String index, int status);
}
