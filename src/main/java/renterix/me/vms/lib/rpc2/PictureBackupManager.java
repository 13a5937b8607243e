/*
 * Prepares picture backups. Backup folders are stored through audioDao, and submitUploads scans
 * the device's MediaStore for images in each existing folder that were modified after the last
 * backup. It returns their path and MD5 pairs as request models. submitUploads also refills
 * uploadPaths with the same file paths, so getUploadPaths reflects only the most recent scan.
 * countUploads asks a given server for the total picture count from this device's channel and
 * returns -1 on any caught failure.
 */
package renterix.me.vms.lib.rpc2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;
import jsonrpc.api.call.Limit;
import jsonrpc.api.call.PictureLibrary;
import jsonrpc.api.call.model.ListModel;
import jsonrpc.api.call.model.PictureModel;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.media.model.UploadItem;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.rpc.PictureUploadApi;
import renterix.me.vms.lib.util.ChannelUtils;
import renterix.me.vms.lib.util.Md5Util;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.lib.util.VmsLogger;

public class PictureBackupManager extends BaseProvider implements
		PictureUploadApi {
	public static final String TAG = PictureBackupManager.class
			.getSimpleName();

	/**
	 * Shared between submitUploads, which clears and refills it, and getUploadPaths, which hands
	 * this same list object to callers. An entry is added only when a file's MD5 was computed, so
	 * it stays parallel to the models that submitUploads returns.
	 */
	private List<PictureModel.UploadPath> uploadPaths = new ArrayList<PictureModel.UploadPath>();

	public PictureBackupManager(Context context) {
		super(context);
	}

	@Override
	public final List<UploadItem> getUploadItems(int file_type_id) {
		return audioDao.findByParentId(file_type_id);
	}

	@Override
	public final List<AbstractModel> submitUploads(long lastBackupTime,
			List<UploadItem> uploadFolders) {
		List<AbstractModel> models = new ArrayList<AbstractModel>();

		uploadPaths.clear();

		Cursor cursor = null;

		try {
			if (uploadFolders != null) {
				for (int i = 0; i < uploadFolders.size(); i++) {
					UploadItem uploadItem = uploadFolders.get(i);
					String path = uploadItem.getPath();
					File file = new File(path);

					int upload_all = uploadItem.getState();

					if (file.exists()) {
						VmsLogger.info("BackupPictureService", "state" + upload_all);
						// A state of 0 uses a backup time of 0 for this folder alone, so it
						// selects all pictures, not just newer ones.
						long folderBackupTime = lastBackupTime;
						if (upload_all == 0) {
							folderBackupTime = 0;
						}
						String bucketId = uploadItem.getBucketId();

						// 查询所需的字段
						Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
						String[] projections = { MediaStore.Images.Media._ID,
								MediaStore.Images.Media.TITLE,
								MediaStore.Images.Media.DATA,
								MediaStore.Images.Media.DATE_MODIFIED,
								MediaStore.Images.Media.SIZE };
						// 筛选条件
						String selection = MediaStore.Images.Media.DATE_MODIFIED
								+ " > "
								+ folderBackupTime
								+ " AND "
								+ MediaStore.Images.Media.BUCKET_ID
								+ " = "
								+ bucketId;

						// The selection keeps images in this folder's bucket whose DATE_MODIFIED
						// is strictly greater than folderBackupTime, newest first. For example,
						// with a time of 1000, an image modified at 1000 is skipped and one
						// modified at 1001 is included.
						cursor = context.getContentResolver().query(
								contentUri,
								projections,
								selection,
								null,
								MediaStore.Images.Media.DATE_MODIFIED
										+ " DESC");
						if (null != cursor) {// 当有数据信息的时候

							// On an empty cursor, moveToFirst leaves it past the last row, so
							// isAfterLast is true at once and the loop body never runs.
							cursor.moveToFirst();
							while (!cursor.isAfterLast()) {
								String fileName = cursor
										.getString(cursor
												.getColumnIndex(MediaStore.Images.Media.DATA));
								// md5运算
								String fileMD5 = Md5Util.fileMd5(new File(
										fileName));
								// A file whose MD5 cannot be computed is logged and left out of
								// both the models and uploadPaths.
								if (fileMD5 == null) {
									VmsLogger
											.info("BackupPictureService is null");
								} else {
									models.add(new PictureModel.PathItemV2(
											fileName, fileMD5));
								
									uploadPaths.add(new PictureModel.UploadPath(fileName));
								}
								cursor.moveToNext();
							}
						}
						// Each folder's cursor is closed and reset here, so the finally block only
						// closes a cursor left open when an exception interrupts that folder's
						// scan.
						if (cursor != null) {
							cursor.close();
							cursor = null;
						}
					}
				}
			}

		} finally {
			if (cursor != null) {
				VmsLogger.info("BackupPictureService cursor close");
				cursor.close();
			}
		}

		return models;
	}

	@Override
	public final List<PictureModel.UploadPath> getUploadPaths() {
		return this.uploadPaths;
	}

	@Override
	public final void addUploadItem(UploadItem uploadItem) {
		audioDao.save(uploadItem);
	}

	@Override
	public final void deleteUploadPath(String path) {
		audioDao.setTitle(path);
	}

	@Override
	public final void markBackupDone(int state) {
		audioDao.deleteByParentId(state);		
	}

	@Override
	public final int countUploads(String ip, int port) {
		 try {
		 NetworkUtils.requireNetwork(context);

		String source = ChannelUtils.getChannel(context);
		List<String> sources = new ArrayList<String>();
		sources.add(source);

		// Only the source list is filled, holding this device's channel, so the count covers
		// pictures from that channel.
		PictureModel.PictureFilterV2 filter = new PictureModel.PictureFilterV2(
				false, "", null, null, sources, null);
		ListModel.PictureSort sort = new ListModel.PictureSort(
				"date", "descending");
		PictureLibrary.GetPicturesV2 call = new PictureLibrary.GetPicturesV2(
				null, sort, filter);

		ObjectNode request = call.getRequest();
		ObjectNode response = serverManager.sendRequestTo(request, ip, port);
		if (response == null)
			return -1;
		 // The response is read through Limit.Limits rather than through the pictures call, and
		 // only its limits block is used. A missing limits object or total gives 0, which is
		 // distinct from the -1 returned for a missing response or any caught exception.
		 Limit.Limits ld = new Limit.Limits();
		ld.setResponse(response);
		ListModel.LimitsReturned limits = (ListModel.LimitsReturned) ld
				.getResult();
		if (limits != null && limits.total != null)
			return limits.total.intValue();
		return 0;
		 } catch (NetworkException e) {
		 e.printStackTrace();
		 } catch (IOException e) {
		 e.printStackTrace();
		 } catch (jsonrpc.api.exception.JsonRpcException e) {
		 e.printStackTrace();
		 } catch (jsonrpc.api.exception.RpcException e) {
		 e.printStackTrace();
		 }
		return -1;
	}

}
