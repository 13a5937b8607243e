/*
 * A DownloadTask that runs its transfer on a DownloadAsyncTask and controls an attached
 * Vmfdownload player. It also holds the URL, save and temp paths, task id, priority, error code
 * and a percent value. startDownload clears the stopped flag and launches a fresh async task on
 * every call. pause and cancel do nothing until one exists.
 */
package org.selvevel.download.task;

import android.content.Context;

import org.selvevel.player.Vmfdownload;

import renterix.me.media.model.VideoInfo;

public final class VmfDownloadTask extends DownloadTask
{
	private String fileName;
	private String url = null;
	private String savePath = null;
	private String tempPath;
	
	private int priority;
	/**
	 * Stays -1 until setTaskId is called.
	 */
	private int taskId = -1;
	private int errorCode;
	private int percent;
	
	private boolean partial;
	
	private org.selvevel.player.Vmfdownload player;
	private org.selvevel.download.task2.DownloadAsyncTask asyncTask;
	
    public VmfDownloadTask(VideoInfo videoInfo, Context context) {
    	super(videoInfo, context);
    }
    
    public final void startDownload() {
    	this.stopped = false;
    	asyncTask = new org.selvevel.download.task2.DownloadAsyncTask(this, context);
    	asyncTask.execute();
    }

	public final void resume() {
        if (player != null) {
        	// Set here as well because notifyStarted changes state only when a listener is
        	// present.
        	state = 1;
        	player.resume();
        	this.notifyStarted();
        }
	}
	
	public final void pause(boolean stopped) {
		if (asyncTask != null) {
			// 已完成、刚创建或强制停止时取消下载任务，否则只暂停播放器
			if (percent >= 100 || state == 0 || stopped) {
				this.stopped = true;
				this.partial = percent >= 100 ? false : true;
		    	// A running task (1 or 5) moves to 7 with no listener call. Any other state is
		    	// reported as paused, for example a created task (0) becomes 2.
		    	if (state == 1 || state == 5) {
		    		state = 7;
		    	} else {
		    		state = 2;
		        	this.notifyPaused();
		    	}
				asyncTask.cancel(true);
			} else {
		    	// State becomes pending (9) even with no player attached; only the player pause
		    	// and the pending notice need one.
		    	state = 9;
		        if (player != null) {
		        	player.pause();
		        	this.notifyPending();
				}
			}
	    }
	}
	
	/**
	 * Sets canceled (8) without a listener call. cancel(true) allows the running thread to be
	 * interrupted.
	 */
	public final void cancel() {
		if (asyncTask != null) {
			state = 8;
			asyncTask.cancel(true);
	    }
	}
	
	public final String getFileName() {
		return fileName;
	}

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public final int getErrorCode() {
		return errorCode;
	}

	public final void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public final void setPlayer(Vmfdownload player) {
		this.player = player;
	}

	public final int getPriority() {
		return priority;
	}

	public final void setPriority(int priority) {
		this.priority = priority;
	}

	public final int getTaskId() {
		return taskId;
	}

	public final void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getSavePath() {
		return savePath;
	}

	public final void setSavePath(String savePath) {
		this.savePath = savePath;
	}


	public final int getPercent() {
		return percent;
	}

	public final void setPercent(int percent) {
		this.percent = percent;
	}

	public final boolean isPartial() {
		return partial;
	}

	public final void setPartial(boolean partial) {
		// A finished task is never partial: with percent at 100, setPartial(true) still stores
		// false.
		this.partial = percent >= 100 ? false : partial;
	}

	public final String getTempPath() {
		return tempPath;
	}

	public final void setTempPath(String tempPath) {
		this.tempPath = tempPath;
	}
}
