package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Play core profile model.
 * Provide file, mode, device, settings, originalChannelId and breakpoint.
 */
public class SelveVelMode$PlayCoreProfile extends AbstractModel {
    public SelveVelMode$PlayCoreProfile(final String file,
                           final String mode,
                           final SelveVelMode$PlayerDeviceInfo device,
                           final SelveVelMode$PlayCoreSetting settings,
                           final String originalChannelId,
                           final boolean breakpoint) {
        this.file = file;
        this.mode = mode;
        this.device = device;
        this.settings = settings;
        this.originalChannelId = originalChannelId;
        this.breakpoint = breakpoint;
    }

    public final String file;
    public final String mode;
    public final SelveVelMode$PlayerDeviceInfo device;
    public final SelveVelMode$PlayCoreSetting settings;
    public final String originalChannelId;
    public final Boolean breakpoint;

    @Override
    public final JsonNode toJsonNode() {
        final ObjectNode node = OBJECT_MAPPER.createObjectNode();
        node.put("file", file);
        node.put("mode", mode);
        // device and settings are serialised as nested objects, so both must be non-null or this
        // throws NullPointerException.
        node.put("device", device.toJsonNode());
        node.put("settings", settings.toJsonNode());
        // The wire key is "original_channelid", with an underscore and a lower-case "id".
        node.put("original_channelid", originalChannelId);
        // breakpoint is stored as a Boolean but always set from a primitive, so it is never null
        // and this unboxing cannot fail.
        node.put("breakpoint", breakpoint.booleanValue());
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
