/*
 * Two no-argument callbacks that a screen implements for playback events.
 */
package org.selvevel.lib.playback;

/**
 * Told when playback started on the remote player, and when no connection could be made to it.
 */
public interface PlayerEventListener {

	void onPlaybackStart();

	void onPlayerError();
}
