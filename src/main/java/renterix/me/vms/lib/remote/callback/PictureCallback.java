/*
 * Declares picture callbacks in pairs: cities, dates and backup devices each arrive as a typed
 * list, and a partner callback returns a String list for one entry chosen by Integer id, with a
 * String count. Cameras have only the list form.
 */
package renterix.me.vms.lib.remote.callback;

import java.util.List;

import jsonrpc.api.call.model.PictureModel;

public interface PictureCallback extends BaseCallback {

    void onCities(ResultHolder<List<PictureModel.PictureCitys>> holder);

    void onCityPhotos(ResultHolder<List<String>> holder, Integer id, String count);

    void onDates(ResultHolder<List<PictureModel.PictureDates>> holder);

    void onDatePhotos(ResultHolder<List<String>> holder, Integer id, String count);

    void onBackupDevices(ResultHolder<List<PictureModel.PictureBackupDevices>> holder);

    void onBackupPhotos(ResultHolder<List<String>> holder, Integer id, String count);

    void onCameras(ResultHolder<List<PictureModel.PictureCameraModel>> holder);
}
