package jsonrpc.api.result;

import java.util.List;

import jsonrpc.api.call.model.ChannelsModel;

/**
 * The entries of an add-on channel folder (b).
 */
public class FileInfoResponse {
    public List<ChannelsModel.FileItem> b;

    public FileInfoResponse() {
    }
}
