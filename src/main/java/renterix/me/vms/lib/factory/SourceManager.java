/*
 * Fetches server folder listings and the server's packaged log on this manager's worker thread.
 * The log and folder-list callbacks call the source API directly inside an anonymous ApiCallTask.
 * File info for a share is handed to FetchTask, which receives this manager twice and the holder
 * twice, along with the share's type, path, port, username and password.
 */
package renterix.me.vms.lib.factory;

import android.content.Context;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode;
import jsonrpc.api.call.model.SourceModel;
import renterix.me.vms.lib.model.FileListing;
import renterix.me.vms.lib.remote.callback.PackageCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

/**
 * Server folders and the server's log package.
 */
public final class SourceManager extends BaseManager implements PackageCallback {

    public SourceManager(Context context) {
        super(context, "SourceManager");
    }

    @Override
    public final void onPackageLog(final ResultHolder<SelveVelMode.PackageLogModel> holder) {
        taskRunner.post(new ApiCallTask<SelveVelMode.PackageLogModel>(this, holder, "packageVMSLog") {
            @Override
            public void execute() throws Exception {
                holder.value = getSourceApi().getPackageLog();
            }
        });
    }

    @Override
    public final void onFileInfo(ResultHolder<FileListing> holder, String type, String path, int port, String username,
                                 String password) {
        // The port and credentials ride inside the task object until it runs; nothing here checks
        // them before posting.
        taskRunner.post(new FetchTask(this, this, holder, "getVmsDirectroy", type, path, port, username, password, holder));
    }

    @Override
    public final void onFileList(final ResultHolder<List<SourceModel.FileItem>> holder, final String host,
                                 final String dir, final String sortMode, final int sortOrder) {
        taskRunner.post(new ApiCallTask<List<SourceModel.FileItem>>(this, holder, "getDirectory") {
            @Override
            public void execute() throws Exception {
                // Sort mode and order are passed through unchanged; unlike the video lists, this
                // path does not go through buildSort.
                holder.value = getSourceApi().listSourceFiles(host, dir, sortMode, sortOrder);
            }
        });
    }
}
