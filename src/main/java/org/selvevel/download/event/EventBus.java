/*
 * Process-wide bus that queues named events onto its Handler's thread and delivers each one there
 * to every registered listener.
 */
package org.selvevel.download.event;

import android.os.Handler;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class EventBus {
	Set<EventListener> listeners;
	
	public EventBus() {		
		// A set view over ConcurrentHashMap lets listeners be added or removed while a dispatch is
		// iterating, without ConcurrentModificationException.
		listeners = Collections.newSetFromMap(new ConcurrentHashMap<EventListener, Boolean>());
		// Handler() binds to the Looper of the constructing thread, so the first getInstance call
		// must run on a Looper thread such as the main thread.
		handler = new Handler();
	}
	
	private static EventBus instance = null;
	public static EventBus getInstance() {
		if(instance == null)
			instance = new EventBus();
		
		return instance;
	}
	
	public final void addListener(EventListener l) {
		listeners.add(l);
	}
	
	public final void removeListener(EventListener l) {
		listeners.remove(l);
	}
	
	private Handler handler;
	
	public final void post(String event_name, Object obj) {
		final Event event = new Event(event_name, obj);
		handler.post(new EventDispatchTask(this, event));
	}
}
