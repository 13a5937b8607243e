/*
 * Single callback that takes a parsed AudioChannelsRequest and returns one.
 */
package org.selvevel.lib.playback;

/**
 * Told the audio channels the remote player lists.
 */
public interface AudioChannelsListener {

	AudioChannelsRequest onAudioChannelsLoaded(AudioChannelsRequest result);
}
