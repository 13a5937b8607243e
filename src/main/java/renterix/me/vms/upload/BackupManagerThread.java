/*
 * Runs one lazily created background thread with its own Looper, so posted Runnables execute one
 * at a time in posting order; quitThread stops the loop and clears the instance, so the next
 * getInstance builds a new thread.
 */
package renterix.me.vms.upload;

import android.os.Handler;
import android.os.Looper;

public final class BackupManagerThread extends Thread {
    private static BackupManagerThread instance;

    private Handler mHandler;
    private BackupManagerThread() {
        super("BackupManangerThread");
    }
    public static BackupManagerThread getInstance() {
        if(instance == null) {
        	instance = new BackupManagerThread();
            instance.start();
            // Polls in 50 ms steps until run has created mHandler, so post never sees a null
            // handler right after getInstance returns.
            while(instance.mHandler == null) {
                try { Thread.sleep(50); } catch (Exception e) {}
            }
        }
        return instance;
    }
    
    @Override
    public final void run() {
        super.run();
        Looper.prepare();
        mHandler = new Handler();
        Looper.loop();
    }
    
    public final void post(Runnable r) {
    	mHandler.post(r);
    }       
    public static synchronized void  quitThread(){
    	if(instance != null && instance.mHandler != null){
    		instance.mHandler.getLooper().quit();
    		instance = null;
    	}
    }
}
