/*
 * Callbacks a DownloadTask invokes from its notify methods, one per state change, plus onProgress,
 * which updateProgress calls while progressing or pending.
 */
package org.selvevel.download.task;

public interface DownloadTaskListener
{

	public void onCreated(DownloadTask task);

	public void onCompleted(DownloadTask task);

	public void onCanceled(DownloadTask task);

	public void onStarted(DownloadTask task);

	public void onPaused(DownloadTask task);

	public void onPending(DownloadTask task);

	public void onFailed(DownloadTask task);

	public void onProgress(DownloadTask task);
}
