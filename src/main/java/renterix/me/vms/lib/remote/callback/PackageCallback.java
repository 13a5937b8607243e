/*
 * Declares callbacks delivering a package log, one FileListing or a list of SourceModel file
 * items; both file callbacks carry a String item total, a load id and a number.
 */
package renterix.me.vms.lib.remote.callback;

import java.util.List;

import jsonrpc.api.call.model.SourceModel;
import jsonrpc.api.call.model.SelveVelMode;
import renterix.me.vms.lib.model.FileListing;

public interface PackageCallback extends BaseCallback {
    void onPackageLog(ResultHolder<SelveVelMode.PackageLogModel> holder);

    void onFileInfo(ResultHolder<FileListing> holder, String totalItems, String loadId, int number, String uniquePath, String xKey);

    void onFileList(ResultHolder<List<SourceModel.FileItem>> holder, String totalItems, String loadId, String mapId,
                    int number);
}
