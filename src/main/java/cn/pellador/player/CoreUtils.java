/*
 * Static native entry points for download tasks identified by an int id, plus zip and rar
 * extraction; task state is reported through a caller-supplied DownLoadStatus.
 */
package cn.pellador.player;

public class CoreUtils {

	/**
	 * Returns the int task id that the status, cancel, resume and delete calls below take.
	 */
	public static native int addDownloadTask(String u8URL, String u8SavePath, String u8FileMD5);
	public static native boolean getDownloadTaskStatus(int taskID, DownLoadStatus status);
	public static native void cancelDownloadTask(int taskID);
	public static native void resumeDownloadTask(int taskID);
	public static native void deleteDownloadTask(int taskID);
	public static native void zipExtractToPath(String u8SrcZipPath, String u8DstPath);
	public static native void rarExtractToPath(String u8SrcRarPath, String u8DstPath);
	public static native boolean clearDownloadTasksCache(String u8TaskCfgPath);

	public static class DownLoadStatus {
		public int status;	///< 0---失败的，1---等待下载的， 2---正在下载， 3---下载完成
		public int param1;	///< sta=0时：0--网络不好 1--网络断开连接
		///< sta=1时：0--未下载，等待操作
		///< sta=2时：0--下载速度（B/S） 1--已下载数据（B） 2--文件总大小（B）
		public int param2;	///< 当sta=2 并且param1=2时为文件总大小，其他情况都为0
	}
}
