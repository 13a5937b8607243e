/*
 * Handles one message pushed by the player: PlayerClient wraps each incoming string in this task
 * and posts it to the MessageDispatcher. The task reads the JSON "method" name, parses the
 * message's "result" payload into the matching request or event type, and passes the parsed object
 * to the listener registered on the client, if there is one. Player status messages are handled in
 * their own branch first. That branch also copies media identifiers into the client's
 * package-private fields, updates playState and may disconnect the client. A message that is not
 * valid JSON, or that has no method, is logged and dropped.
 */
package org.selvevel.lib.playback;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import renterix.me.vms.lib.util.VmsLogger;

final class MessageTask implements Runnable {
	final PlayerClient client;
	final String message;

	MessageTask(PlayerClient client, String message) {
		this.client = client;
		this.message = message;
	}

	@Override
	public final void run() {
		try {
			if (message != null) {
				JSONObject remoteMsg = new JSONObject(message);
				// getString throws JSONException when "method" is missing, so such a message lands
				// in the catch below.
				String methodName = remoteMsg.getString("method");
				if ("VideoPlayer.PlayerStatus".equals(methodName)) {
					MediaState mediaState = new MediaState();
					// Each parse call gets the whole raw message plus the key of the payload, here
					// "result".
					mediaState.parse(message, "result");
					String status = mediaState.status;
					if (mediaState.detail != null) {
						String title = mediaState.detail.file;
						// The file name from the player is taken only when the client has none, so
						// a file set by startPlay is kept; show, season and episode are always
						// overwritten.
						if (TextUtils.isEmpty(client.file)) {
							client.file = title;
						}
						client.idTVshow = mediaState.detail.idTVshow;
						client.season = mediaState.detail.season;
						client.episode = mediaState.detail.episode;
					}
					// Status strings map to the numeric codes that PlayerClient.connect tests:
					// prepare 7, loading 2, playing 0, pause 1, error 4, stop 3. An unknown status
					// leaves playState unchanged.
					if ("prepare".equals(status)) {
						client.playState = 7;
					} else if ("loading".equals(status)) {
						client.playState = 2;
					} else if ("playing".equals(status)) {
						client.playState = 0;
					} else if ("pause".equals(status)) {
						client.playState = 1;
					} else if ("error".equals(status)) {
						client.playState = 4;
						// disconnect() also resets playState to -1 and clears the handle and play
						// info, all before the state listener below is called.
						client.disconnect();
					} else if ("stop".equals(status)) {
						// keep the error state if playback stopped after an error
						if (client.playState != 4) client.playState = 3;
						client.disconnect();
					}
					// The listener gets the parsed MediaState rather than playState, and it runs
					// only after the client fields above are updated.
					if (client.statusListener != null) {
						client.statusListener.onStateChanged(mediaState);
					}
				}
				// This chain is separate from the status branch above, and PlayerStatus matches
				// none of its names.
				if ("VideoPlayer.StartPlay".equals(methodName)) {
					if (client.startPlayListener != null) {
						client.startPlayListener.onPlaybackStart();
					}
				} else if ("VideoPlayer.SeekStatus".equals(methodName)) {
					// One seek-status reply feeds both the seek listener and the progress listener
					// with the same object.
					SeekStatusRequest seekStatus = new SeekStatusRequest();
					seekStatus.parse(message, "result");
					if (client.seekStatusListener != null) {
						client.seekStatusListener.onSeekStatus(seekStatus);
					}
					if (client.progressListener != null) {
						client.progressListener.onProgressChanged(seekStatus);
					}
				} else if ("VideoPlayer.GetAudioChannels".equals(methodName)) {
					AudioChannelsRequest audioChannelsRequest = new AudioChannelsRequest();
					audioChannelsRequest.parse(message, "result");
					if (client.audioChannelsListener != null) {
						client.audioChannelsListener.onAudioChannelsLoaded(audioChannelsRequest);
					}
				} else if ("VideoPlayer.SetAudioChannel".equals(methodName)) {
					SetAudioChannelRequest audioChannelsRequest = new SetAudioChannelRequest();
					audioChannelsRequest.parse(message, "result");
					if (client.setAudioChannelListener != null) {
						client.setAudioChannelListener.onAudioChannelSet(audioChannelsRequest);
					}
				} else if ("VideoPlayer.GetSubtitles".equals(methodName)) {
					SubtitlesRequest subtitlesRequest = new SubtitlesRequest();
					subtitlesRequest.parse(message, "result");
					if (client.subtitlesListener != null) {
						client.subtitlesListener.onResponse(subtitlesRequest);
					}
				} else if ("VideoPlayer.SetSubTitle".equals(methodName)) {
					SetSubtitleRequest subtitlesRequest = new SetSubtitleRequest();
					subtitlesRequest.parse(message, "result");
					if (client.setSubtitleListener != null) {
						client.setSubtitleListener.onResponse(subtitlesRequest);
					}
				} else if ("VideoPlayer.GetChapter".equals(methodName)) {
					ChapterRequest chapter = new ChapterRequest();
					chapter.parse(message, "result");
					if (client.chapterListener != null) {
						client.chapterListener.onResponse(chapter);
					}
				} else if ("VideoPlayer.GetQuality".equals(methodName)) {
					new QualityRequest().parse(message, "result");
					if (client.qualityListener != null) {
						QualityListener qualityListener = client.qualityListener;
					}

				} else if ("VideoPlayer.GetCurrentSubSetting".equals(methodName)) {
					CurrentSubSettingRequest currentSubSetting = new CurrentSubSettingRequest();
					currentSubSetting.parse(message, "result");
					if (client.subSettingListener != null) {
						client.subSettingListener.onSettingsChanged(currentSubSetting);
					}

				} else if ("VideoPlayer.Subtitels".equals(methodName)) {
					// The names from here down are handled with their own response or event types
					// and separate listeners, distinct from the Get/Set replies above.
					SubtitlesResponse subSetting = new SubtitlesResponse();
					subSetting.parse(message, "result");
					if (client.subtitlesChangedListener != null) {
						client.subtitlesChangedListener.onResponse(subSetting);
					}
				} else if ("VideoPlayer.AudioChannels".equals(methodName)) {
					AudioChannelsResponse audioChannel = new AudioChannelsResponse();
					audioChannel.parse(message, "result");
					if (client.audioChannelsChangedListener != null) {
						client.audioChannelsChangedListener.onAudioChannelChanged(audioChannel);
					}
				} else if ("VideoPlayer.SubSetting".equals(methodName)) {
					SettingsEvent subSetting = new SettingsEvent();
					subSetting.parse(message, "result");
					if (client.subSettingChangedListener != null) {
						client.subSettingChangedListener.onStatusChanged(subSetting);
					}
				}
			}
		} catch (JSONException e) {
			// Only JSONException is caught; any other exception thrown while parsing or inside a
			// listener propagates out of run().
			e.printStackTrace();
			VmsLogger.error("msg error" + " " + "json");
		}
	}
}
