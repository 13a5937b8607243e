package jsonrpc.api.call.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Sub path model.
 * Provide srcPath & exist.
 */
public class SelveVelMode$SubPath extends AbstractModel {
  private SelveVelMode$SubPath(final JsonNode node){
    // A JSON null element, or one without the key, gives a null srcPath and exists set to false.
    this.srcPath = (node.isNull() || !node.has("srcPath")) ? null : node.get("srcPath").getTextValue();
    this.exists = (node.isNull() || !node.has("bIsExist")) ? false : node.get("bIsExist").getBooleanValue();
  }
  public final String srcPath;
  public final Boolean exists;

  @Override
  public final JsonNode toJsonNode() {
    final ObjectNode node = OBJECT_MAPPER.createObjectNode();
    // Only srcPath is written; exists is read but never sent back.
    node.put("srcPath", srcPath);
    return node;
  }

  static List<SelveVelMode$SubPath> parseList(final JsonNode node, final String name) {
    final List<SelveVelMode$SubPath> paths;
    // A missing, null or JSON-null member yields an empty list, never null. A present value that
    // is not an array fails the ArrayNode cast.
    if (node != null && node.has(name) && !node.isNull() && !node.get(name).isNull()) {
      final ArrayNode nodeArray = (ArrayNode) node.get(name);
      // The capacity is set to the array size because every element becomes exactly one entry.
      paths = new ArrayList<SelveVelMode$SubPath>(nodeArray.size());
      for (int i = 0; i < nodeArray.size(); i++) {
        paths.add(new SelveVelMode$SubPath(nodeArray.get(i)));
      }
    } else {
      paths = new ArrayList<SelveVelMode$SubPath>(0);
    }
    return paths;
  }
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
  }

  public static final Parcelable.Creator<PictureModel$UploadPath> CREATOR =
      new UploadPathCreator();
}
