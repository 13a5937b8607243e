/*
 * Session calls against the server: a logout with a key, a login that announces this device, a
 * heartbeat ping for a media file, and a server info query. Each builds a SelveVel call object,
 * turns it into a request node and sends it, and a null response yields null. Three of them pass a
 * non-null response back to the call object to read the typed result. Only getServerInfoV2 passes
 * non-null access and password values.
 */
package renterix.me.vms.lib.rpc2;

import android.content.Context;
import android.os.Build;

import java.io.IOException;

import jsonrpc.api.call.SelveVel;
import jsonrpc.api.call.model.SelveVelMode;
import jsonrpc.api.exception.JsonRpcException;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.vms.lib.rpc.ServerInfoApi;
import renterix.me.vms.lib.util.NetworkUtils;

/**
 * Session calls. Each one sends a single request, passing the caller's credentials directly to
 * serverManager.sendRequestWithAuth.
 */
public class RemoteSessionService extends BaseProvider implements ServerInfoApi {

    public static final String TAG = RemoteSessionService.class.getSimpleName();

    public RemoteSessionService(Context context) {
        super(context);
    }

    /**
     * Sends a Logout call built from key, with userName and accessKey as credentials and null for
     * the extra access and password arguments.
     */
    @Override
    public final String getServerAddress(String userName, int accessKey, String key)
            throws IOException, JsonRpcException {
        SelveVel.Logout local = new SelveVel.Logout(key);
        ObjectNode request = local.getRequest();
        ObjectNode reponse = serverManager.sendRequestWithAuth(request, userName, accessKey, null, null);
        if (reponse == null) {
            return null;
        }
        return null;
    }

    @Override
    public final String getServerName(String username, final int accessKey)
            throws IOException, JsonRpcException {

        // The login carries this device's model name from Build.MODEL and its local IPv4 address
        // from NetworkUtils, both read at call time.
        String model = Build.MODEL;
        String host = NetworkUtils.getLocalIpv4Address();
        SelveVel.Login request = new SelveVel.Login(model, host);
        ObjectNode req = request.getRequest();
        ObjectNode res = serverManager.sendRequestWithAuth(req, username, accessKey, null, null);
        if (res == null) {
            return null;
        }
        request.setResponse(res);
        // The result is read from the same Login object after setResponse, so that call must come
        // first.
        return (String) request.getResult();
    }

    @Override
    public final String getServerId(String identity, int userName, String mediaFile)
            throws IOException, JsonRpcException {
        // The heartbeat carries mediaFile and the fixed text ping, and identity and userName are
        // sent as the credentials.
        SelveVel.Heartbeat local = new SelveVel.Heartbeat(mediaFile, "ping");
        ObjectNode req = local.getRequest();
        ObjectNode res = serverManager.sendRequestWithAuth(req, identity, userName, null, null);
        if (res == null) {
            return null;
        }
        // response
        local.setResponse(res);
        return (String) local.getResult();
    }

    @Override
    public final SelveVelMode.ServerInfoV2 getServerInfoV2(String userName, int accessKey, String access, String password)
            throws IOException, JsonRpcException {
        // The only call here that forwards access and password to sendRequestWithAuth.
        SelveVel.GetServerInfoV2 request = new SelveVel.GetServerInfoV2();
        ObjectNode req = request.getRequest();
        ObjectNode res = serverManager.sendRequestWithAuth(req, userName, accessKey, access, password);
        if (res == null) {
            return null;
        }
        // response
        request.setResponse(res);
        return request.getResult();
    }

}
