/*
 * Runnable queued by EventBus.post that calls onEvent on each listener present when it runs, not
 * when it was posted.
 */
package org.selvevel.download.event;

final class EventDispatchTask implements Runnable {
	final EventBus bus;
	final Event event;

	EventDispatchTask(EventBus bus, Event event) {
		this.bus = bus;
		this.event = event;
	}

	@Override
	public final void run() {
		for (EventListener l : bus.listeners) {
			l.onEvent(event);
		}
	}
}
