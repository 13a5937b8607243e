/*
 * Callback that receives the parsed reply to an audio channel set request.
 */
package org.selvevel.lib.playback;

/**
 * Told the channel the remote player selected after a set request.
 */
public interface AudioSwitchListener {

	SetAudioChannelRequest onAudioChannelSet(SetAudioChannelRequest result);
}
