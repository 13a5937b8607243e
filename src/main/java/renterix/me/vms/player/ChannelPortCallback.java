package renterix.me.vms.player;

import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.rpc2.ProviderFactory;

// Stores the returned port and requests the playback channel.
final class ChannelPortCallback extends ResultHolder<Integer> {

    final VideoPlayController owner;

    ChannelPortCallback(VideoPlayController owner) {
        this.owner = owner;
    }

    // After the server returns a port, requests the channel with the current
    // audio/resolution settings so playback can begin.
    @Override
    public final void run() {
        if (value != null && value.intValue() > 0) {
            owner.port = value.intValue();
            if (owner.playbackHelper != null) {
                owner.playbackHelper.setStreamIndex(owner.port);
            }
            try {
                ProviderFactory.getVideoProvider(owner.activity).setSystemMode(owner.port);
                String audioId = owner.playbackHelper.getAudioName();
                String bitrate = owner.playbackHelper.getBitrate();
                String resolution = owner.playbackHelper.getResolution();
                // Unlike StreamsCallback, the result goes to stopCallback, and the URL is playUrl.
                owner.playerSession.getVmsPlayUrl(owner.stopCallback, owner.playUrl, resolution, "vmf", audioId, "all",
                        String.valueOf(owner.resumePosition / 1000L), bitrate, owner.screenSize, "phone",
                        owner.serverUuid, owner.port);
            } catch (NetworkException e) {
                // A network failure is printed and reported as a start error.
                e.printStackTrace();
                owner.showStartError();
            }
        } else {
            // A null or non-positive port counts as failure.
            owner.showStartError();
        }
    }
}
