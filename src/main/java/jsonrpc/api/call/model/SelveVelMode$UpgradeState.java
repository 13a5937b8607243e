package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * Upgrade state model.
 * Provide checkResult, currentVersion, newVersion, progress, succeeded, state.
 */
public class SelveVelMode$UpgradeState extends AbstractModel {
    public SelveVelMode$UpgradeState(final JsonNode node) {
    this.checkResult = node.has("checkresult") ? parseString(node, "checkresult") : null;
    // The key "currversion" is abbreviated, unlike the field name currentVersion.
    this.currentVersion = node.has("currversion") ? parseString(node, "currversion") : null;
    this.newVersion = node.has("newversion") ? parseString(node, "newversion") : null;
    // progress is kept as a String, exactly as parsed, not as a number.
    this.progress = node.has("progress") ? parseString(node, "progress") : null;
    // succeeded defaults to false when "ret" is missing; the other fields default to null.
    this.succeeded = node.has("ret") ? parseBoolean(node, "ret") : false;
    this.state = node.has("state") ? parseString(node, "state") : null;
    }

    public final String checkResult;
    public final String currentVersion;
    public final String newVersion;
    public final String progress;
    public final boolean succeeded;
    public final String state;
    @Override
    public final JsonNode toJsonNode() {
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
