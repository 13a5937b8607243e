/*
 * Plain holder for the four values of one subtitle track.
 */
package org.selvevel.lib.playback;

/**
 * One subtitle track of the playing file: language name, stream id, index and value.
 */
public final class SubtitleTrack {

	public String name;
	public int id;
	public int index;
	public String value;

	/**
	 * Package-private, so only this package creates tracks.
	 */
	SubtitleTrack(String name, int id, int index, String value) {
		this.name = name;
		this.id = id;
		this.index = index;
		this.value = value;
	}
}
