/*
 * Browses folders on a given server through SelveVel.GetDirectory calls sent with sendRequestTo,
 * and fetches a packaged log through the default sendRequest. listSourceFiles returns the raw
 * FileItem list for a source and path. getSourceEntry wraps each item of one folder as a
 * MediaFileInfo inside a FileListing, along with the directory and the hasMore flag. Each method
 * returns null when no response arrives and propagates IO and RPC exceptions.
 */
package renterix.me.vms.lib.rpc2;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.SelveVel;
import jsonrpc.api.call.model.SourceModel;
import jsonrpc.api.call.model.SelveVelMode;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.vms.lib.model.FileListing;
import renterix.me.vms.lib.model.MediaFileInfo;
import renterix.me.vms.lib.rpc.SourceApi;

public final class SourceRpc extends BaseProvider implements SourceApi {
    public SourceRpc(final Context context) {
        super(context);
    }

    @Override
    public final List<SourceModel.FileItem> listSourceFiles(String source, String path,
                                          final String ip, final int port) throws IOException,
            jsonrpc.api.exception.JsonRpcException, jsonrpc.api.exception.RpcException {
        List<SourceModel.FileItem> fileList = null;
        // Source and path are passed as given, whereas getSourceEntry sends an empty source and
        // puts its own argument in the path position.
        SelveVel.GetDirectory call = new SelveVel.GetDirectory(source, path);
        final ObjectNode request = call.getRequest();
        final ObjectNode response = serverManager.sendRequestTo(request, ip, port);
        if(response != null) {
            call.setResponse(response);
            SourceModel.SourceDirectoryResult result = call.getResult();
            // Assumes a non-null result from call.getResult(); the file list itself may still be null.
            fileList = result.files;
        }
        return fileList;
    }

    @Override
    public final FileListing getSourceEntry(String source, final String ip,
                                      final int port) throws IOException, jsonrpc.api.exception.JsonRpcException,
            jsonrpc.api.exception.RpcException {
        FileListing listing = null;

        // Lists the folder given as source ("/" = the roots) and wraps each item as a
        // MediaFileInfo. A null result.files would throw here.
        SelveVel.GetDirectory call = new SelveVel.GetDirectory("", source);
        final ObjectNode request = call.getRequest();
        final ObjectNode response = serverManager.sendRequestTo(request, ip, port);
        if (response != null) {
            call.setResponse(response);
            SourceModel.SourceDirectoryResult result = call.getResult();

            // The listing is created only once a response arrives, so null means no response,
            // while an empty files list means an empty folder.
            listing = new FileListing();
            List<MediaFileInfo> files = new ArrayList<MediaFileInfo>();
            List<SourceModel.FileItem> jsonFiles = result.files;
            for (int i = 0; i < jsonFiles.size(); i++) {
                files.add(new MediaFileInfo(jsonFiles.get(i)));
            }
            // directory and hasMore are copied unchanged from the server result.
            listing.directory = result.directory;
            listing.files = files;
            listing.hasMore = result.hasMore;
        }

        return listing;
    }

    @Override
    public final SelveVelMode.PackageLogModel getPackageLog() throws IOException, jsonrpc.api.exception.JsonRpcException, jsonrpc.api.exception.RpcException {
        SelveVelMode.PackageLogModel packageLog = null;
        // Unlike the directory calls, this call takes no arguments and is sent with sendRequest,
        // without an explicit ip or port.
        SelveVel.PackageVMSLog call = new SelveVel.PackageVMSLog();
        final ObjectNode request = call.getRequest();
        final ObjectNode response = serverManager.sendRequest(request);
        if (response != null) {
            call.setResponse(response);
            packageLog = call.getResult();
        }
        return packageLog;
    }
}
