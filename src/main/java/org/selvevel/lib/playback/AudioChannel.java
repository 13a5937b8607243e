/*
 * Audio track entry that adds a track index to the id and name of OptionItem.
 */
package org.selvevel.lib.playback;

import org.selvevel.lib.model.OptionItem;

/**
 * One audio track of the playing file: its stream id, language name and index.
 */
public final class AudioChannel extends OptionItem {

	public int index;

	/**
	 * Package-private, so only this package, for example AudioChannelsRequest.toChannel, creates
	 * instances.
	 */
	AudioChannel(String name, int id, int index) {
		this.name = name;
		this.id = id;
		this.index = index;
	}
}
