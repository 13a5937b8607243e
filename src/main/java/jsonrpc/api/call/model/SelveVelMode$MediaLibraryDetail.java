package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Media library detail model.
 * Provide ret,libraryId, type, name and paths.
 */
public class SelveVelMode$MediaLibraryDetail extends AbstractModel {
    public SelveVelMode$MediaLibraryDetail(final JsonNode node) {
        // ret is read from the "LibraryId" key, the same key as libraryId on the next line, while
        // toJsonNode writes it under "ret".
        ret = parseBoolean(node, "LibraryId");
        libraryId = parseInt(node, "LibraryId");
        type = parseString(node, "type");
        name = parseString(node, "name");
        paths = SelveVelMode$MediaPath.parseList(node, "paths");
    }

    public final boolean ret;
    public final int libraryId;
    public final String type;
    public final String name;
    public final List<SelveVelMode$MediaPath> paths;

    @Override
    public final JsonNode toJsonNode() {
        final ObjectNode node = OBJECT_MAPPER.createObjectNode();
        node.put("ret", ret);
        node.put("LibraryId", libraryId);
        node.put("type", type);
        node.put("name", name);
        // This local array shadows the paths field; this.paths names the field inside the loop.
        ArrayNode paths  = OBJECT_MAPPER.createArrayNode();
        // Iterating the paths field requires it to be non-null, so the list from parseList is
        // expected to be empty rather than null.
        for (SelveVelMode$MediaPath path:this.paths){
            paths.add(path.toJsonNode());
        }
        node.put("paths", paths);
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
