/*
 * Answers ServerInfoCallback requests by posting a GetServerInfoV2Task on the inherited task
 * runner. It passes itself both as the manager that supplies the server API and as the error
 * callback.
 */
package renterix.me.vms.lib.factory;

import android.content.Context;

import jsonrpc.api.call.model.SelveVelMode;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.remote.callback.ServerInfoCallback;

public final class ServerInfoManager extends BaseManager implements ServerInfoCallback {
    public ServerInfoManager(Context context) {
        super(context, "ServerInfoManager");
    }


    @Override
    public final void onServerInfo(ResultHolder<SelveVelMode.ServerInfoV2> holder, String sourceId, int contentContainerId) {
        // The same holder fills both holder slots of the task.
        taskRunner.post(new GetServerInfoV2Task(this, this, holder, "getServerInfoV2", sourceId, contentContainerId, holder));
    }
}
