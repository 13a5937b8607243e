package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Player device info model.
 * Provide name, version, deviceResolution,maxResolution,
 * maxBitrateKbps, videoCodecList, audioCodecList, playCore,
 * deviceType, networkMode.
 */
public class SelveVelMode$PlayerDeviceInfo extends AbstractModel {
    public SelveVelMode$PlayerDeviceInfo(final String name,
                            final String version,
                            final String deviceType,
                            final String deviceResolution,
                            final String maxResolution,
                            final Integer maxBitrateKbps,
                            final String videoCodecList,
                            final String audioCodecList,
                            final SelveVelMode$DevicePlayCore playCore,
                            final String networkMode) {
        this.name = name;
        this.version = version;
        this.deviceType = deviceType;
        this.deviceResolution = deviceResolution;
        this.maxResolution = maxResolution;
        this.maxBitrateKbps = maxBitrateKbps;
        this.videoCodecList = videoCodecList;
        this.audioCodecList = audioCodecList;
        this.playCore = playCore;
        this.networkMode = networkMode;
    }

    public final String name;
    public final String version;
    public final String deviceType;
    public final String deviceResolution;
    public final String maxResolution;
    public final Integer maxBitrateKbps;
    public final String videoCodecList;
    public final String audioCodecList;
    public final SelveVelMode$DevicePlayCore playCore;
    public final String networkMode;

    @Override
    public final JsonNode toJsonNode() {
        final ObjectNode node = OBJECT_MAPPER.createObjectNode();
        node.put("name", name);
        node.put("version", version);
        // deviceResolution and maxResolution are written as strings with snake_case keys.
        node.put("device_resolution", deviceResolution);
        node.put("max_resolution", maxResolution);
        // maxBitrateKbps is unboxed, and playCore is serialised on the next line, so both must be
        // non-null.
        node.put("max_bitrate_kbps", maxBitrateKbps.intValue());
        node.put("video_codec_list", videoCodecList);
        node.put("audio_codec_list", audioCodecList);
        node.put("playcore", playCore.toJsonNode());
        // deviceType is written after playcore, although the constructor takes it third; Jackson
        // keeps keys in insertion order.
        node.put("device_type", deviceType);
        // The key "networkmode" has no underscore, unlike "device_resolution" and
        // "max_resolution".
        node.put("networkmode", networkMode);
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
