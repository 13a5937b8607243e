/*
 * Singleton worker thread started on the first getInstance call, which sleeps in 50 ms steps until
 * run has prepared a Looper and Handler; runnables passed to post then execute in order on that
 * thread and are dropped while the handler is null.
 */
package org.selvevel.download.task2;

import android.os.Handler;
import android.os.Looper;

public final class StartManagerThread extends Thread {
	private static StartManagerThread instance;
	
	private StartManagerThread() {
		super("StartManagerThread");
	}
	
	public static StartManagerThread getInstance() {
		if(instance == null) {
			instance = new StartManagerThread();
			instance.start();
			
			while(instance.handler == null) {
				try {
					Thread.sleep(50);
				} catch (Exception ex) {}
			}
		}
		
		return instance;
	}
	
	private Handler handler;
	
	@Override
	public final void run() {
		super.run();
		
		Looper.prepare();

		handler = new Handler();
		Looper.loop();
	}
	
	public final void post(Runnable task) {
		if(handler != null) {
			handler.post(task);
		}
	}
}
