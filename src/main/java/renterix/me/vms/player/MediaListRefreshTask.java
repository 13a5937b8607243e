/*
 * Rebuilds the channel list on the UI thread from a channel-list answer. The adapter is always
 * cleared first, so a null answer, a null list or an empty list leaves the list empty. Otherwise,
 * the channels become the rows, and the current channel's index is selected, or index 0 when no
 * current channel is reported.
 */
package renterix.me.vms.player;

import java.util.ArrayList;
import java.util.List;

import org.selvevel.lib.model.OptionItem;

import org.selvevel.lib.playback.AudioChannel;
import org.selvevel.lib.playback.AudioChannelsRequest;

final class MediaListRefreshTask implements Runnable {
	final MediaListController controller;
	final AudioChannelsRequest result;

	MediaListRefreshTask(MediaListController medialistcontroller, AudioChannelsRequest audiochannels) {
		this.controller = medialistcontroller;
		this.result = audiochannels;
	}

	@Override
	public void run() {
		controller.mediaAdapter.clearItems();
		List<AudioChannel> streams;
		if (result != null) {
			streams = result.getChannels();
			if (streams != null) {
				if (streams.size() > 0) {
					controller.mediaAdapter.setItems(new ArrayList<OptionItem>(streams), true);
					AudioChannel stream = result.current;
					controller.mediaAdapter.setSelectedIndex(stream == null ? 0 : stream.index);
				}
			}
		}
	}
}
