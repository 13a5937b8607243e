/*
 * Runs one daemon looper thread, started on first use, and queues tasks onto its handler in the
 * order they are posted.
 */
package org.selvevel.lib.playback;

import android.os.Handler;
import android.os.Looper;

/**
 * The looper thread on which the remote player's messages are handled, one after the other.
 */
final class MessageDispatcher extends Thread {
	private static MessageDispatcher instance;

	/**
	 * Volatile, so the polling loop in getInstance sees the handler that the new thread assigns.
	 */
	private volatile Handler handler;

	private MessageDispatcher() {
		super("MessageDispatcher");
	}

	/**
	 * Waits until the thread's handler exists, so a message posted right away is not lost.
	 */
	static synchronized MessageDispatcher getInstance() {
		if (instance == null) {
			instance = new MessageDispatcher();
			// A daemon thread, so it never keeps the process alive on its own.
			instance.setDaemon(true);
			instance.start();
			while (instance.handler == null) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException ex) {
				}
			}
		}
		return instance;
	}

	@Override
	public final void run() {
		Looper.prepare();
		handler = new Handler();
		Looper.loop();
	}

	final void post(Runnable task) {
		handler.post(task);
	}
}
