/*
 * Applies an audio-channel change notice on the UI thread. If the notice asks for a reload, it
 * requests the full channel list again, which later arrives as a MediaListRefreshTask. Otherwise,
 * it marks the reported channel's index as selected.
 */
package renterix.me.vms.player;

import org.selvevel.lib.playback.AudioChannel;
import org.selvevel.lib.playback.AudioChannelsResponse;

final class MediaItemUpdateTask implements Runnable {
	final MediaListController controller;
	final AudioChannelsResponse result;

	MediaItemUpdateTask(MediaListController medialistcontroller, AudioChannelsResponse param) {
		this.controller = medialistcontroller;
		this.result = param;
	}

	@Override
	public void run() {
		if (result != null) {
			if (result.reload) {
				controller.mediaClient.requestAudioChannels();
			} else {
				AudioChannel stream = result.channel;
				if (stream != null) {
					// The check above already excludes null, so the index is always taken from the
					// stream here.
					controller.mediaAdapter.setSelectedIndex(stream == null ? 0 : stream.index);
				}
			}
		}
	}
}
