/*
 * Declares backup queries. They list upload details from a string, a model list, another string
 * and an int, get or find a backup root by a string and an int, and check a backup path, answering
 * with a boolean.
 */
package renterix.me.vms.lib.rpc;

import java.util.List;

import jsonrpc.api.AbstractModel;
import jsonrpc.api.call.model.PictureModel;

public interface BackupApi extends BaseApi {
	List<PictureModel.PicUploadDetail> listBackupDetails(String arg0,
			List<AbstractModel> arg1, String arg2, int arg3);

	PictureModel.BackupRootFile getBackupRoot(String arg0, int arg1);

	boolean checkBackupPath(String arg0, String arg1, String arg2, int arg3);

	PictureModel.BackupRootFile findBackupRoot(String arg0, int arg1);
}
