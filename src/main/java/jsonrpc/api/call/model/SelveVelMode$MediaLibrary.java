package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * media library model.
 * Provide libraryId,type, name, customLib, smartClassify, thumbnails.
 */
public class SelveVelMode$MediaLibrary extends AbstractModel {
    public SelveVelMode$MediaLibrary(final JsonNode node) {
        // The parse helpers of AbstractModel supply the value when a key is absent.
        libraryId = parseInt(node, "LibraryId");
        type = parseString(node, "type");
        name = parseString(node, "name");
        customLib = parseBoolean(node, "IsCustomLib");
        smartClassify = parseBoolean(node, "IsSmartClassify");
        // The thumbnails key is lower case while LibraryId, IsCustomLib and IsSmartClassify are
        // capitalised, so each key must match the server's spelling exactly.
        thumbnails = SelveVelMode$LibraryThumbnail.parseList(node, "thumbnails");
    }

    public final int libraryId;
    public final String type;
    public final String name;
    public final boolean customLib;
    public final boolean smartClassify;
    public final List<SelveVelMode$LibraryThumbnail> thumbnails;

    @Override
    public final JsonNode toJsonNode() {
        // This model is read-only from JSON and produces no node, so callers must not serialise it
        // back.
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
