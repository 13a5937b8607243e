package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Deice play core model.
 * Provide version,dvdEnabled and bluRayEnabled.
 */
public class SelveVelMode$DevicePlayCore extends AbstractModel {
    public SelveVelMode$DevicePlayCore(final String version,
            final Boolean dvdEnabled,
            final Boolean bluRayEnabled) {
        this.version = version;
        this.dvdEnabled = dvdEnabled;
        this.bluRayEnabled = bluRayEnabled;
    }

    public final String version;
    public final Boolean dvdEnabled;
    public final Boolean bluRayEnabled;

    @Override
    public final JsonNode toJsonNode() {
        final ObjectNode node = OBJECT_MAPPER.createObjectNode();
        // The JSON keys are "version", "dvd" and "bluray", not the field names.
        node.put("version", version);
        // dvdEnabled and bluRayEnabled are unboxed here, so a null flag passed to the constructor
        // throws NullPointerException when the node is built.
        node.put("dvd", dvdEnabled.booleanValue());
        node.put("bluray", bluRayEnabled.booleanValue());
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
