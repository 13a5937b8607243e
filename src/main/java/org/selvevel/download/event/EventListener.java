/*
 * Callback that EventBus invokes with each posted Event on its Handler thread.
 */
package org.selvevel.download.event;

public abstract interface EventListener {

	void onEvent(Event event);

}
