/*
 * Declares the operations a download manager offers over VmfDownloadTask objects. Callers can
 * register, queue, start, stop, cancel, discard, finish and remove tasks, and can look tasks up by
 * file path or list them by status. requestDownload takes a URL, track index, task id and save
 * path, and may raise I/O, JSON-RPC or RPC exceptions.
 */
package org.selvevel.download.manager;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;

import org.selvevel.download.task.VmfDownloadTask;

public interface DownloadManager {
	
	/** 
	 * 提供下载操作接口
	 */
	public boolean cancelTask(VmfDownloadTask task);

	public void clearTasks();

	public void discardTask(VmfDownloadTask task);

	public List<VmfDownloadTask> getAllTasks();

	public List<VmfDownloadTask> getFinishedTasks();

	public List<VmfDownloadTask> getPendingTasks();

	public VmfDownloadTask getTask(String filePath);

	public HashSet<String> getTaskIds();

	public boolean isRunning();

	public void queueTask(VmfDownloadTask task);

	public void removeTask(VmfDownloadTask task);

	/** 
	 * 注册下载任务
	 * @param task
	 */
	public VmfDownloadTask register(VmfDownloadTask task);


	public void requestDownload(String url, int trackIndex, int taskId,
			String savePath) throws IOException, JsonRpcException, RpcException;

	public void resumeAll();
	
	/**
	 * Takes a second android AsyncTask as a callback, with its type parameters left open by
	 * wildcards, and reports the outcome as a boolean.
	 */
	public boolean startTask(VmfDownloadTask asyncTask, AsyncTask<?, ?, ?> callbackTask, String url, int trackIndex);
	
	public void stopTask(VmfDownloadTask task);
	
	/** 
	 * 注销下载任务
	 * @param task
	 */
	public void finishTask(VmfDownloadTask task);

}
