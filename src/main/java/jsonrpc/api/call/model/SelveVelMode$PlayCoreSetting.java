package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Play core setting model.
 * Provide resolution, downloadBitrateKbps, forceAudioRecode,forceVideoRecode,
 * outputAudioList, outputInsideSubtitleList, quality,
 * startTimeSeconds, outputAudioRemoveHd.
 */
public class SelveVelMode$PlayCoreSetting extends AbstractModel {
    public SelveVelMode$PlayCoreSetting(final String resolution,
                           final Integer downloadBitrateKbps,
                           final Boolean forceAudioRecode,
                           final Boolean forceVideoRecode,
                           final String outputAudioList,
                           final String outputInsideSubtitleList,
                           final String quality,
                           final String startTimeSeconds,
                           final Boolean outputAudioRemoveHd) {
        this.resolution = resolution;
        this.downloadBitrateKbps = downloadBitrateKbps;
        this.forceAudioRecode = forceAudioRecode;
        this.forceVideoRecode = forceVideoRecode;
        this.outputAudioList = outputAudioList;
        this.outputInsideSubtitleList = outputInsideSubtitleList;
        this.quality = quality;
        this.startTimeSeconds = startTimeSeconds;
        this.outputAudioRemoveHd = outputAudioRemoveHd;
    }

    public final String resolution;
    public final Integer downloadBitrateKbps;
    public final Boolean forceAudioRecode;
    public final Boolean forceVideoRecode;
    public final String outputAudioList;
    public final String outputInsideSubtitleList;
    public final String quality;
    public final String startTimeSeconds;
    public final Boolean outputAudioRemoveHd;

    @Override
    public final JsonNode toJsonNode() {
        final ObjectNode node = OBJECT_MAPPER.createObjectNode();
        // Keys are snake_case versions of the field names, for example downloadBitrateKbps becomes
        // "download_bitrate_kbps".
        node.put("resolution", resolution);
        // The Integer and Boolean fields are unboxed when written, so downloadBitrateKbps,
        // forceAudioRecode, forceVideoRecode and outputAudioRemoveHd must all be non-null.
        node.put("download_bitrate_kbps", downloadBitrateKbps.intValue());
        node.put("force_audio_recode", forceAudioRecode.booleanValue());
        node.put("force_video_recode", forceVideoRecode.booleanValue());
        // The list fields are single strings, written as given and not split into JSON arrays.
        node.put("output_audio_list", outputAudioList);
        node.put("output_inside_subtitle_list", outputInsideSubtitleList);
        node.put("quality", quality);
        // startTimeSeconds is a String, so it goes out as a JSON string, not a number.
        node.put("start_time_seconds", startTimeSeconds);
        node.put("output_audio_remove_hd", outputAudioRemoveHd.booleanValue());

        return node;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
