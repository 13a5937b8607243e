/*
 * Turns player download callbacks into state numbers and pause flags on one VmfDownloadTask, and
 * triggers the task's start and failure notifications. Start and resume both set state 1, clear
 * the pause flag and notify start, while finish sets 4 and failure sets 3. Stop and pause set 2
 * only when the current state is not one they must keep: 8, and for pause also 9.
 */
package org.selvevel.download.cache;

import org.selvevel.download.log.DownloadLogger;
import org.selvevel.download.task.VmfDownloadTask;
import org.selvevel.player.Vmfdownload;

final class DownloadCallback implements Vmfdownload.DownCallBack{
	final VmfDownloadManager owner;
	final VmfDownloadTask task;
	
	DownloadCallback(VmfDownloadManager owner, VmfDownloadTask task) {
		this.owner = owner;
		this.task = task;
	}
	@Override
	public void OnGetConvertedSize(long nSize) {
		DownloadLogger.info("DownLoadOnGetConvertedSize" + nSize);
		// The converted size is stored through setLastPlayed, which is the value the progress log
		// in DownloadEventForwarder prints.
		task.getFileInfo().setLastPlayed(nSize);
	}

	@Override
	public void OnDownloadStoped() {
		if(task.getState() != 8)
			task.setState(2);
		DownloadLogger.info("DownLoadOnDownloadStoped");
		task.setPaused(true);
	}

	@Override
	public void OnDownloadStarted() {
		DownloadLogger.info("DownLoadOnDownloadStarted");
		task.setState(1);
		task.setPaused(false);
		task.notifyStarted();
	}

	@Override
	public void OnDownloadResumed() {
		DownloadLogger.info("DownLoadOnDownloadResumed");
		task.setState(1);
		task.setPaused(false);
		task.notifyStarted();
	}

	@Override
	public void OnDownloadPaused() {
		DownloadLogger.info("DownLoadOnDownloadPaused");
		if(task.getState() != 8 && task.getState() != 9) {
			task.setState(2);
		}
		DownloadLogger.info("DownLoadOnDownloadPaused" + task.getState());
	}

	@Override
	public void OnDownloadFinished() {
		task.setState(4);
		task.setPaused(true);
		DownloadLogger.info("DownLoadOnDownloadFinished");
	}

	@Override
	public void OnDownloadFailed(int nErrorCode) {
		DownloadLogger.info("DownLoadOnDownloadFailed" + nErrorCode);
		task.setState(3);
		task.notifyFailed();
		task.setPaused(true);
	}

}
