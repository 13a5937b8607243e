/*
 * Lazily started singleton thread with its own Looper; getInstance blocks, polling every 50 ms,
 * until run has created the Handler, and post then queues runnables to run one at a time on that
 * thread.
 */
package org.selvevel.download.task2;

import android.os.Handler;
import android.os.Looper;

public final class QuitManagerThread extends Thread {
	private static QuitManagerThread instance;
	
	private QuitManagerThread() {
		super("QuitManagerThread");
	}
	
	public static QuitManagerThread getInstance() {
		if(instance == null) {
			instance = new QuitManagerThread();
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
