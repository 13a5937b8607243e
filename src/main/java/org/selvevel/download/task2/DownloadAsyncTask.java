/*
 * Runs one VmfDownloadTask on an AsyncTask, with onPreExecute reporting creation and onPostExecute
 * reporting completion when the result is true. doInBackground starts the download through
 * DownloadManager, re-registers the task on success, then uses the state to decide whether to
 * finish. finish deletes the file on failure and queues a ServerRequestTask on QuitManagerThread.
 */
package org.selvevel.download.task2;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

import org.selvevel.download.log.DownloadLogger;
import org.selvevel.download.manager.DownloadManager;
import org.selvevel.download.cache.ClientFactory;
import org.selvevel.download.task.VmfDownloadTask;

public final class DownloadAsyncTask extends AsyncTask{
	VmfDownloadTask task;
	
	DownloadManager manager;

	@Override
	protected final Object doInBackground(Object[] params) {
		final String serverMac = task.getFileInfo().getStudio();
		final int season = task.getFileInfo().getSeason();
		
		boolean success = manager.startTask(task, this, serverMac, season);
		
		if(success) {
			saveTask();
		}
		
		int status = task.getState();
		boolean stopServer = task.isPartial();
		DownloadLogger.info("status " + status + " stopServer" + stopServer);
		// Unless the state is 9, 2 or 3, the task is marked partial and finished with the real
		// result; in those states it is finished as failed only if it was already partial.
		// Example: state 2 with isPartial true deletes the file and still posts the server
		// request.
		if ((status != 9) &&
				(status != 2) &&
				(status != 3)) {
			task.setPartial(true);
			finish(success);
		} else if (stopServer) {
			finish(false);
		}
		
		return success;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		Boolean success = (Boolean)result;
		
		super.onPostExecute(success);
		
		// 通知下载完成
		if (success){
			task.notifyCompleted();
		}
	}

	public DownloadAsyncTask(VmfDownloadTask task, Context context) {
		super();
		this.task = task;
		manager = ClientFactory.getInstance(context);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		task.notifyCreated();
	}
	
	private void finish(boolean success) {
		if(!success) {
			final String path = task.getFileInfo().getMpaa();
			final File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		}
		
		if (task != null) {
			QuitManagerThread.getInstance().post(new ServerRequestTask(this));
		}
	}
	
	private synchronized void saveTask() {
		task.getFileInfo().setRating(Integer.valueOf(1));
		manager.removeTask(task);
		manager.stopTask(task);
		// register may return a different object and the field is replaced, so later reads in
		// doInBackground and ServerRequestTask see the registered task.
		task = manager.register(task);
	}
}
