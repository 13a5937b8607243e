/*
 * Callback that receives the parsed position and duration reply from the player.
 */
package org.selvevel.lib.playback;

/**
 * Told the position and duration the remote player reports.
 */
public interface PlayerProgressListener {

	SeekStatusRequest onProgressChanged(SeekStatusRequest status);
}
