/*
 * Base class for a download task that keeps an integer state code, a percent progress, stop and
 * pause flags and a VideoInfo record, and reports changes to an optional DownloadTaskListener.
 * Each notify method sets its own code: created 0, started 1, paused 2, failed 3, completed 4,
 * canceled 8 and pending 9. It then calls the matching listener method. Progress updates write
 * into VideoInfo fields, and a zero total size sets state 3 without calling the listener.
 * Subclasses change state and flags directly through the protected fields.
 */
package org.selvevel.download.task;

import android.content.Context;

import org.selvevel.download.log.DownloadLogger;

import renterix.me.media.model.VideoInfo;

public abstract class DownloadTask
{
    /**
     * A new task starts in 2, the same code notifyPaused sets.
     */
    protected int state  = 2;
    protected boolean stopped = false;
    
    protected long progress, totalSize;
    protected DownloadTaskListener listener;
    protected Context context;
    protected VideoInfo fileInfo;
    private boolean paused;
    
    public DownloadTask(VideoInfo fileInfo, Context context){
        this.fileInfo = fileInfo;
        this.progress = 0;
        this.context = context;
        this.paused = false;
    }
    
    public final boolean isStopped()
    {
        return stopped;
    }
    
    public final void stop() {
        this.stopped = true;
    }
    
    public final VideoInfo getFileInfo() {
        return fileInfo;
    }
    
    public final void setFileInfo(VideoInfo fileInfo) {
        this.fileInfo = fileInfo;
    }
    
    public final long getProgress() {
        return progress;
    }
    
    /**
     * Stores the byte count and total in the VideoInfo date-added and last-played fields. Progress
     * uses integer division, so 512 of 2048 gives 25.
     */
    public final void setDownloadSize(long size, long totalSize)
    {
    	if (totalSize != 0) {
			fileInfo.setDateAdded(size);
			fileInfo.setLastPlayed(totalSize);
	    	progress = (size * 100) / totalSize;
    	} else {
			DownloadLogger.debug("set failed id setDownloadSize");
    		state = 3;
    	}
    }
    
    /**
     * A pending (9) or finished (4) task keeps its state, so a poll that races the finish callback
     * does not undo it; any other state moves to progressing (5). A stopped flag
     * then forces paused (2). The listener hears only about 5 or 9.
     */
    public final void updateProgress(long delta, long totalSize)
    {
    	if (totalSize != 0) {
	    	// The integer division truncates, so 1 of 3 gives 33, and the result is copied into
	    	// the VideoInfo runtime as an int.
	    	progress = (delta* 100)/ totalSize;
	    	fileInfo.setRuntime((int) progress);
	        state = (state == 9 || state == 4) ? state : 5;
			if (stopped) {
				state = 2;
			}
			if (state == 8) {
				state = 8;
			}
	        
	        if ((listener != null && state == 5) || (listener != null && state == 9)) {
	        	listener.onProgress(this);
	        }
    	} else {
    		DownloadLogger.debug("set failed id updateloadSize");
			state = 3;
    	}
    }
    
    public final void setListener(DownloadTaskListener listener)
    {
        this.listener = listener;
    }
    
    /**
     * Every notify method changes state only when a listener is set, so a task with no listener
     * keeps its previous code.
     */
    public final void notifyStarted()
    {
        if (listener != null) {
        	state = 1;
            listener.onStarted(this);
        }
    }
    
    public final void notifyPaused()
    {
        if (listener != null) {
        	state = 2;
            listener.onPaused(this);
        }
    }
    
    public final void notifyPending()
    {
        if (listener != null) {
        	state = 9;
            listener.onPending(this);
        }
    }
    
    public final void notifyCompleted()
    {
		if (listener != null) {
			state = 4;
			listener.onCompleted(this);
        }
    }
    
    public final void notifyCanceled()
    {
        if (listener != null) {
			state = 8;
            listener.onCanceled(this);
        }
    }
    
    public final void notifyFailed()
    {
        if (listener != null) {
    		DownloadLogger.debug("set failed id notifyDownloadFiled");
        	state = 3;
            listener.onFailed(this);
        }
    }
    
    public final void notifyCreated()
    {
    	if (listener != null) {
    		state = 0;
            listener.onCreated(this);
        }
    }
    
    public final void setTotalSize(long totalSize)
    {
        this.totalSize = totalSize;
    }

	public final int getState() {
		return state;
	}

	public final void setState(int state) {
		this.state = state;
	}

	/**
	 * This flag is independent of both state and stopped, and nothing in this class reads it.
	 */
	public final void setPaused(boolean paused) {
		this.paused = paused;
	}
	
	public final boolean isPaused() {
		return paused;
	}
}
