/*
 * Plain holder whose public files list stays null until assigned.
 */
package jsonrpc.api.result;

import java.util.List;

import jsonrpc.api.call.model.ChannelsModel;

/**
 * The entries of an add-on channel folder.
 */
public class FileInfoResponse {
    public List<ChannelsModel.FileItem> files;

    public FileInfoResponse() {
    }
}
