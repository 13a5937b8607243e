/*
 * Runs a playlist lookup for one path as a queued task: execute asks the manager's JSON-RPC API
 * for the playlists of that path and stores them in its own result holder.
 */
package renterix.me.vms.lib.factory;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode;
import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

/**
 * Loads the playlist of a path (a disc image or folder) on the worker thread.
 */
final class PlaylistsTask extends ApiCallTask<List<SelveVelMode.Playlist>> {
    final BaseManager manager;
    /**
     * Receives the playlist list, separate from the holder given to the superclass constructor; it
     * is set to null when listPlaylists gets no response from the server.
     */
    final ResultHolder result;
    final String path;

    PlaylistsTask(BaseManager manager, ErrorCallback listener, ResultHolder holder, String errorMessage,
                  ResultHolder result, String path) {
        super(listener, holder, errorMessage);
        this.manager = manager;
        this.result = result;
        this.path = path;
    }

    @Override
    public void execute() throws Exception {
        result.value = manager.getJsonRpcApi().listPlaylists(path);
    }
}
