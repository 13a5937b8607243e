/*
 * Fills result with every backup device from the picture filter API, while the holder passed to
 * the superclass is the one handed to onResult. The listener therefore sees the list only when
 * both holder arguments are the same object.
 */
package renterix.me.vms.lib.factory;

import java.util.List;

import jsonrpc.api.call.model.PictureModel;
import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

/**
 * Loads the full list of picture backup devices on the worker thread.
 */
final class BackupDevicesTask extends ApiCallTask<List<PictureModel.PictureBackupDevices>> {
    final FilterManager manager;
    final ResultHolder result;

    BackupDevicesTask(FilterManager manager, ErrorCallback listener, ResultHolder holder, String errorMessage, ResultHolder result) {
        super(listener, holder, errorMessage);
        this.manager = manager;
        this.result = result;
    }

    @Override
    public void execute() throws Exception {
        result.value = manager.getPictureFilterApi().listBackupDevices();
    }
}
