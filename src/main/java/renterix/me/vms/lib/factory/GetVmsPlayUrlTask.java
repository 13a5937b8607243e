/*
 * Collects the parameters of a play URL request and, when executed, sends them through
 * getSystemInfo on the VmsPlayerManager's player API, storing the FileInfo reply in the callback
 * holder. VmsPlayerManager.getVmsPlayUrl creates it with itself as manager and error callback, and
 * passes the caller's holder in both holder slots.
 */
package renterix.me.vms.lib.factory;

import java.io.IOException;

import jsonrpc.api.exception.RpcException;
import renterix.me.media.model.FileInfo;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class GetVmsPlayUrlTask extends ApiCallTask<FileInfo> {
    final VmsPlayerManager manager;
    final String uuid;
    final String sourceId;
    final String fileName;
    final String filePath;
    final String subtitlePath;
    final String mimeType;
    final String streamUrl;
    final String userName;
    final String password;
    final boolean secure;
    final String language;
    final int port;
    final ResultHolder callback;

    GetVmsPlayUrlTask(VmsPlayerManager playerManager,
                      ErrorCallback errorCallback,
                      ResultHolder resultHolder,
                      String methodName,
                      String serverUuid,
                      String id,
                      String title,
                      String videoUrl,
                      String imageUrl,
                      String selectTrack,
                      String filePath,
                      String userName,
                      String password,
                      String apiVersion,
                      int apiContainerId,
                      ResultHolder callbackHolder) {
        super(errorCallback, resultHolder, methodName);
        manager = playerManager;
        uuid = serverUuid;
        sourceId = id;
        fileName = title;
        // Several fields are named differently from the constructor arguments they receive.
        // videoUrl is stored as filePath, imageUrl as subtitlePath, selectTrack as mimeType,
        // filePath as streamUrl and apiVersion as language.
        this.filePath = videoUrl;
        subtitlePath = imageUrl;
        mimeType = selectTrack;
        streamUrl = filePath;
        this.userName = userName;
        this.password = password;
        // Always false from this constructor.
        secure = false;
        language = apiVersion;
        port = apiContainerId;
        callback = callbackHolder;
    }

    @Override
    public final void execute() throws IOException, RpcException, NetworkException {
        FileInfo fileInfo;

        // Twelve values go to the API in field declaration order. Exceptions propagate out of
        // execute and leave the holder unwritten.
        fileInfo = manager.getPlayerApi().getSystemInfo(uuid, sourceId, fileName, filePath, subtitlePath, mimeType, streamUrl, userName, password, secure, language, port);
        callback.value = fileInfo;
    }
}
