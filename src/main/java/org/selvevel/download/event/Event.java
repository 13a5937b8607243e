/*
 * Name and payload pair, set once in the constructor and only read afterwards, that EventBus hands
 * to each listener.
 */
package org.selvevel.download.event;

public final class Event {
	private String name;
	private Object data;
	
	public Event(String name, Object data) {
		this.name = name;
		this.data = data;
	}
	
	public final String getName() {
		return name;
	}
	
	public final Object getData() {
		return data;
	}
}
