/*
 * Fills result with every camera model the picture filter API returns, while the superclass
 * delivers its own holder to onResult. Only when the two holder arguments are the same object does
 * the listener receive the loaded list.
 */
package renterix.me.vms.lib.factory;

import java.util.List;

import jsonrpc.api.call.model.PictureModel;
import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

/**
 * Loads the full list of picture camera models on the worker thread.
 */
final class CameraModelsTask extends ApiCallTask<List<PictureModel.PictureCameraModel>> {
    final FilterManager manager;
    final ResultHolder result;

    CameraModelsTask(FilterManager manager, ErrorCallback listener, ResultHolder holder, String errorMessage, ResultHolder result) {
        super(listener, holder, errorMessage);
        this.manager = manager;
        this.result = result;
    }

    @Override
    public void execute() throws Exception {
        result.value = manager.getPictureFilterApi().listCameraModels();
    }
}
