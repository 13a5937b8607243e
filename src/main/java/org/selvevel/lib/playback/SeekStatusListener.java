/*
 * Callback that receives the parsed reply to each seek status request.
 */
package org.selvevel.lib.playback;

/**
 * Told each answer to a seek status request.
 */
public interface SeekStatusListener {

	SeekStatusRequest onSeekStatus(SeekStatusRequest status);
}
