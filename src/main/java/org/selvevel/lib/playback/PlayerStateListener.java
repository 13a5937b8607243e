/*
 * Callback that receives every parsed status push from the remote player.
 */
package org.selvevel.lib.playback;

/**
 * Told each state the remote player pushes.
 */
public interface PlayerStateListener {

	void onStateChanged(MediaState state);
}
