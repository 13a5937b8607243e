package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * Server info V2 model.
 */
public class SelveVelMode$ServerInfoV2 extends AbstractModel {
    public SelveVelMode$ServerInfoV2(final JsonNode node) {
        // Each field is null when its key is absent; the has check makes this independent of what
        // parseString does with a missing key.
        this.deviceName = node.has("devicename") ? parseString(node, "devicename") : null;
        this.deviceUuid = node.has("deviceuuid") ? parseString(node, "deviceuuid") : null;
        this.protocol = node.has("protocol") ? parseString(node, "protocol") : null;
        this.serviceName = node.has("servicename") ? parseString(node, "servicename") : null;
        this.serviceType = node.has("servicetype") ? parseString(node, "servicetype") : null;
        this.version = node.has("version") ? parseString(node, "version") : null;
    }
    public final String deviceName;
    public final String deviceUuid;
    public final String protocol;
    public final String serviceName;
    public final String serviceType;
    public final String version;

    @Override
    public final JsonNode toJsonNode() {
        // This model is only parsed from responses and produces no node.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
