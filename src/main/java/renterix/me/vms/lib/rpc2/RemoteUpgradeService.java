/*
 * Upgrade calls sent through serverManager.sendRequestTo, addressed by the two arguments each
 * method receives: one sends a download call, one an install call and one reads the state. Each
 * builds its call object, sends the request node and parses a non-null response back into the same
 * object. A missing response becomes false, or null for the state query.
 */
package renterix.me.vms.lib.rpc2;

import android.content.Context;

import java.io.IOException;

import jsonrpc.api.call.SelveVel;
import jsonrpc.api.call.model.SelveVelMode;
import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.vms.lib.rpc.UpgradeApi;

public final class RemoteUpgradeService extends BaseProvider implements UpgradeApi {

    public RemoteUpgradeService(Context context) {
        super(context);
    }

    /**
     * Sends an Upgrade_Download call using identity and userId and returns its boolean result.
     */
    @Override
    public final boolean startUpgrade(String identity, int userId)
            throws IOException, JsonRpcException, RpcException {
        SelveVel.Upgrade_Download version = new SelveVel.Upgrade_Download();
        ObjectNode req = version.getRequest();
        ObjectNode res = serverManager.sendRequestTo(req, identity, userId);
        if (res == null) {
            return false;
        }
        // response
        version.setResponse(res);
        return version.getResult();
    }

    /**
     * Sends an Upgrade_Install call using mediaFile and identity; the boolean result comes from
     * the response.
     */
    @Override
    public final boolean checkUpgrade(String mediaFile, int identity)
            throws IOException, JsonRpcException, RpcException {
        SelveVel.Upgrade_Install version = new SelveVel.Upgrade_Install();
        ObjectNode req = version.getRequest();
        ObjectNode res = serverManager.sendRequestTo(req, mediaFile, identity);
        if (res == null) {
            return false;
        }
        // response
        version.setResponse(res);
        return version.getResult();
    }

    /**
     * Reads the upgrade state as a SelveVelMode.UpgradeState; callers must handle null when the
     * server gives no response.
     */
    @Override
    public final SelveVelMode.UpgradeState getUpgradeState(String fileName, int identity)
            throws IOException, JsonRpcException, RpcException {

        SelveVel.Upgrade_GetState request = new SelveVel.Upgrade_GetState();
        ObjectNode req = request.getRequest();
        ObjectNode res = serverManager.sendRequestTo(req, fileName, identity);
        if (res == null) {
            return null;
        }
        // response
        request.setResponse(res);
        return request.getResult();
    }
}
