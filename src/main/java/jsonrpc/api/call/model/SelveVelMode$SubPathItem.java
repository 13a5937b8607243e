package jsonrpc.api.call.model;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Sub path item model.
 * Provide filename & md5.
 */
public class SelveVelMode$SubPathItem extends AbstractModel {
  @Override
  public final JsonNode toJsonNode() {
    final ObjectNode node = OBJECT_MAPPER.createObjectNode();
    // Both fields are public and mutable, and each may be null when written.
    node.put("filename", filename);
    node.put("md5", md5);
    return node;
  }

  public String filename;
  public String md5;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // filename and md5 are written with writeValue in this order, so a reader must take them back
    // in the same order.
    parcel.writeValue(filename);
    parcel.writeValue(md5);
  }

  public static final Parcelable.Creator<PictureModel$PathItemV2> CREATOR =
      new PathItemV2Creator();
}
