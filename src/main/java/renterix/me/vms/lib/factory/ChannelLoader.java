/*
 * Posts channel lookups to the manager's taskRunner and returns at once; results and errors come
 * back through this manager's onResult and onError. It implements no callback interface and
 * LoaderFactory does not build it, so callers create it and call register themselves before
 * loading.
 */
package renterix.me.vms.lib.factory;

import android.content.Context;

import jsonrpc.api.result.FileInfoResponse;

import renterix.me.vms.lib.remote.callback.ResultHolder;

/**
 * Loads add-on channel folders and the play URL of a channel item on the worker thread.
 */
public final class ChannelLoader extends BaseManager {

    public ChannelLoader(Context context) {
        super(context, "ChannelLoader");
    }

    public final void register(LibraryChangeListener listener) {
        bind(listener);
    }

    public final void load(final ResultHolder<FileInfoResponse> holder, final String path) {
        taskRunner.post(new ApiCallTask<FileInfoResponse>(this, holder, "getVmsChannelsList") {
            @Override
            public void execute() throws Exception {
                holder.value = getFileInfoApi().fetchFileInfo(path);
            }
        });
    }

    public final void loadUrl(final ResultHolder<String> holder, final String path) {
        taskRunner.post(new ApiCallTask<String>(this, holder, "getVmsChannelUrl") {
            @Override
            public void execute() throws Exception {
                // The play URL is whatever fetchFileName returns for the path, delivered as a
                // String.
                holder.value = getFileInfoApi().fetchFileName(path);
            }
        });
    }
}
