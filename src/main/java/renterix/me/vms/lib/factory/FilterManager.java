/*
 * Queues picture-filter lookups: each PictureCallback method wraps the caller's holder in a task,
 * posts it to the worker thread named FilterManager and returns at once. Every task gets this
 * manager as both its data source and its ErrorCallback, and gets the caller's holder twice, as
 * holder and as result target. The string in each task constructor is that task's errorMessage.
 */
package renterix.me.vms.lib.factory;

import android.content.Context;

import java.util.List;

import jsonrpc.api.call.model.PictureModel;

import renterix.me.vms.lib.remote.callback.PictureCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

public final class FilterManager extends BaseManager implements
        PictureCallback {

    public FilterManager(Context context) {
        // Gives the worker thread its own name, unlike the one-argument base constructor.
        super(context, "FilterManager");
    }

    @Override
    public final void onCities(ResultHolder<List<PictureModel.PictureCitys>> holder) {
        taskRunner.post(new CitiesTask(this, this, holder, "getPictureCitys", holder));
    }

    @Override
    public final void onDates(ResultHolder<List<PictureModel.PictureDates>> holder) {
        taskRunner.post(new DatesTask(this, this, holder, "getPictureDates", holder));
    }

    @Override
    public final void onBackupDevices(ResultHolder<List<PictureModel.PictureBackupDevices>> holder) {
        taskRunner.post(new BackupDevicesTask(this, this, holder, "getPictureBackupDevicesV2", holder));
    }

    @Override
    public final void onCameras(ResultHolder<List<PictureModel.PictureCameraModel>> callback) {
        taskRunner.post(new CameraModelsTask(this, this, callback, "getPictureCameraModelV2", callback));
    }

    @Override
    public final void onCityPhotos(ResultHolder<List<String>> holder, Integer index, String city) {
        // Index and city go to YearsTask, which queries listCityValues.
        taskRunner.post(new YearsTask(this, this, holder, "getYears", index, city, holder));
    }

    @Override
    public final void onDatePhotos(ResultHolder<List<String>> holder, Integer index, String date) {
        // Index and date go to CountriesTask, which queries listDateValues.
        taskRunner.post(new CountriesTask(this, this, holder, "getCountry", index, date, holder));
    }

    @Override
    public final void onBackupPhotos(ResultHolder<List<String>> holder, Integer index, String deviceName) {
        // Index and device name go to GenresTask, which queries listDeviceValues.
        taskRunner.post(new GenresTask(this, this, holder, "getGenres", index, deviceName, holder));
    }
}
