/*
 * Declares upload bookkeeping. Callers can count uploads, list upload paths and items, submit
 * items with a long value, add an item, delete a path, and mark a backup done by int.
 */
package renterix.me.vms.lib.rpc;

import java.util.List;

import jsonrpc.api.AbstractModel;
import jsonrpc.api.call.model.PictureModel;
import renterix.me.media.model.UploadItem;

public interface PictureUploadApi extends BaseApi {
	int countUploads(String arg0, int arg1);

	List<PictureModel.UploadPath> getUploadPaths();

	List<UploadItem> getUploadItems(int arg0);

	/**
	 * This returns List<AbstractModel>, the same type that BackupApi.listBackupDetails takes as
	 * its second argument.
	 */
	List<AbstractModel> submitUploads(long arg0, List<UploadItem> arg1);

	void deleteUploadPath(String arg0);

	void addUploadItem(UploadItem arg0);

	void markBackupDone(int arg0);
}
