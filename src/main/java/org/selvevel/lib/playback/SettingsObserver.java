/*
 * Callback that receives each pushed subtitle settings change event.
 */
package org.selvevel.lib.playback;

/**
 * Told when the remote player's subtitle settings change.
 */
public interface SettingsObserver {

	void onStatusChanged(SettingsEvent event);
}
