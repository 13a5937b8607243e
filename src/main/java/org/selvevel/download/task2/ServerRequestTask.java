/*
 * Runnable posted by DownloadAsyncTask.finish that sends a download request through the manager,
 * using the genre, studio, season and error code of the async task's task as read at run time, so
 * a task replaced by saveTask is the one reported.
 */
package org.selvevel.download.task2;

import java.io.IOException;

import jsonrpc.api.exception.RpcException;

final class ServerRequestTask implements Runnable {
	final DownloadAsyncTask task;

	ServerRequestTask(DownloadAsyncTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		final String mac = task.task.getFileInfo().getGenre();
		final String fileName = task.task.getFileInfo().getStudio();
		final int fileType = task.task.getFileInfo().getSeason();
		final int taskId = task.task.getErrorCode();
		try {
			// IO and JSON-RPC failures are only printed; the request is not retried and nothing is
			// reported back.
			task.manager.requestDownload(fileName, fileType, taskId, mac);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (jsonrpc.api.exception.JsonRpcException e) {
			e.printStackTrace();
		} catch (RpcException e) {
			e.printStackTrace();
		}
	}
}
