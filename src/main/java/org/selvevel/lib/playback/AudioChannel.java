package org.selvevel.lib.playback;

/**
 * One audio track of the playing file: its stream id, language name and index.
 */
public final class AudioChannel {

	public int id;
	public String name;
	public int index;

	AudioChannel(String name, int id, int index) {
		this.name = name;
		this.id = id;
		this.index = index;
	}
}
