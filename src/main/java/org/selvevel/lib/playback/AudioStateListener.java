/*
 * Single callback that receives each parsed audio channel change notification.
 */
package org.selvevel.lib.playback;

/**
 * Told when the remote player's audio channel changes by itself.
 */
public interface AudioStateListener {

	void onAudioChannelChanged(AudioChannelsResponse response);
}
