/*
 * Callback that PlayerClient fires on a successful connect or on a resumed reconnect.
 */
package org.selvevel.lib.playback;

public interface ConnectionListener {

	void onConnectionEvent();
}
