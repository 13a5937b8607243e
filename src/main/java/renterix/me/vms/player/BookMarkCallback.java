/*
 * Second step of the start chain. StartPlayCallback stores the port and asks for the bookmark;
 * this callback then applies the saved position, subtitle choice, audio track and subtitle style
 * to the owner's helper, video view and size helper. It then asks for the stream list through a
 * StreamsCallback, which reaches the same owner, url and callback through parent. The owner's
 * handled flag records whether a bookmark was applied, and StreamsCallback later passes it to
 * onSubtitlesParsed.
 */
package renterix.me.vms.player;

import android.text.TextUtils;

import jsonrpc.api.call.model.SelveVelMode;
import jsonrpc.api.call.model.VideoModel;

import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.util.ChannelUtils;

// Applies the saved bookmark, then fetches the stream list.
final class BookMarkCallback extends ResultHolder<VideoModel.BookMark> {

    /**
     * The StartPlayCallback that created this one; its owner and url are used here, and
     * StreamsCallback uses its callback.
     */
    final StartPlayCallback parent;

    BookMarkCallback(StartPlayCallback parent) {
        this.parent = parent;
    }

    // Resume position, subtitle and audio track are applied from the saved bookmark before
    // the audio/subtitle stream list is fetched for this file.
    @Override
    public final void run() {
        if (value != null) {
            parent.owner.handled = true;
            String positionText = value.position;
            try {
                // The bookmark position is in seconds and is stored in milliseconds, so "90"
                // becomes 90000. Non-numeric text throws NumberFormatException, which skips every
                // step below up to the stream fetch and clears handled.
                parent.owner.resumePosition = Integer.parseInt(positionText) * 1000;
                String audioName = value.audio;
                String subtitle = value.subtitle;
                // Any subtitle that is not null, not numeric and not the text "null" is treated as
                // a subtitle file path and passed to the video view with the server uuid, port and
                // "/subtitle/".
                if (subtitle != null && !ChannelUtils.isNumeric(subtitle) && !"null".equals(subtitle)) {
                    parent.owner.playbackHelper.setSubtitleFilePath(subtitle);
                    parent.owner.playbackHelper.setSubtitleEnabled(true);
                    parent.owner.videoView.setSubFilePath(subtitle, parent.owner.serverUuid, parent.owner.port, "/subtitle/");
                } else if (!TextUtils.isEmpty(subtitle)) {
                    // Reached only for numeric text or the text "null"; a null or empty subtitle
                    // skips subtitle handling. "-1" turns subtitles off in both the helper and the
                    // view.
                    if ("-1".equals(subtitle)) {
                        parent.owner.playbackHelper.setSubtitle(-1, null);
                        parent.owner.playbackHelper.setSubtitleEnabled(false);
                        parent.owner.videoView.setSubtitle(-1);
                    } else {
                        // The text "null" only clears the inner subtitle id. Any other number,
                        // such as "3", becomes the inner id, turns subtitles on and selects
                        // value.subtitleIndex, not the id itself.
                        parent.owner.playbackHelper.setInnerSubtitleId("null".equals(subtitle) ? null : subtitle);
                        if (!"null".equals(subtitle)) {
                            parent.owner.playbackHelper.setSubtitleEnabled(true);
                            int subtitleIndex = value.subtitleIndex;
                            parent.owner.playbackHelper.setSubtitle(subtitleIndex, null);
                            parent.owner.videoView.setSubtitle(subtitleIndex);
                        }
                    }
                }
                int audioIndex = value.audioIndex;
                // The bookmark's audio index goes to both the helper and the view. The stored
                // audio name is what StreamsCallback reads back as the preferred track.
                parent.owner.playbackHelper.setEmbeddedSubtitle(audioIndex, null);
                parent.owner.videoView.setAudiaStream(audioIndex);
                parent.owner.playbackHelper.setAudioName(audioName);
                SelveVelMode.Subtitile_Setting setting = value.subtitleSetting;
                // With no subtitle mode in the bookmark, the owner's previous mode is kept.
                parent.owner.subtitleMode = value.subtitleMode == null ? parent.owner.subtitleMode : String.valueOf(value.subtitleMode);
                if (setting != null) {
                    // Style fallbacks are font size 40 and bottom margin 20 when missing or not
                    // positive, "#ffffff" for color, 0 for delay and "normal" for font.
                    int fontSize = setting.fontSize != null && setting.fontSize.intValue() > 0 ? setting.fontSize.intValue() : 40;
                    int marginBottom = setting.marginBottom != null && setting.marginBottom.intValue() > 0 ? setting.marginBottom.intValue() : 20;
                    String color = TextUtils.isEmpty(setting.color) ? "#ffffff" : setting.color;
                    float delay = setting.delay == null ? 0.0f : Float.parseFloat("" + setting.delay);
                    String font = TextUtils.isEmpty(setting.font) ? "normal" : setting.font;
                    // The style is only applied when the owner has a sizeHelper.
                    if (parent.owner.sizeHelper != null) {
                        parent.owner.sizeHelper.setSubtitleBottom(marginBottom);
                        parent.owner.sizeHelper.setSubtitleColor(color);
                        parent.owner.sizeHelper.setSubtitleSize(fontSize);
                        parent.owner.sizeHelper.setSubtitleDelay(delay);
                        parent.owner.sizeHelper.setSubtitleStyle(font);
                    }
                }
            } catch (NumberFormatException ignored) {
                // A bad position counts as no bookmark applied.
                parent.owner.handled = false;
            }
        } else {
            parent.owner.handled = false;
        }
        // Runs on every path, whether the bookmark was missing, applied or failed to parse.
        parent.owner.playbackHelper.fetchStreams(new StreamsCallback(this), parent.url);
    }
}
