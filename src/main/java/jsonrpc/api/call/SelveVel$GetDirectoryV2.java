package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SourceModel$FileItemV2;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Directory listing call that can travel in a Parcel; CREATOR rebuilds it through the Parcel
 * constructor.
 */
public class SelveVel$GetDirectoryV2
  extends AbstractCall<SourceModel$FileItemV2>
{
  public static final Parcelable.Creator<SelveVel$GetDirectoryV2> CREATOR = new SelveVelGetDirectoryV2Creator();
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    super.writeToParcel(parcel, flags);
    // Written after the base class state, so a reader must take it after that state.
    parcel.writeParcelable(this.parcelable, flags);
  }
  
  protected SelveVel$GetDirectoryV2(Parcel parcel)
  {
    super(parcel);
  }
  
  @Override
  public final String getCallName()
  {
    return "SelveVel.GetDirectoryV2";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return false;
  }
  
  @Override
  protected final ArrayList<SourceModel$FileItemV2> parseResultList(JsonNode node)
  {
    // Entries come from the "filelist" array; a missing array gives an empty list, never null.
    node = getArrayNode(node, "filelist");
    ArrayList<SourceModel$FileItemV2> list;
    int i;
    if (node != null)
    {
      list = new ArrayList<>(node.size());
      i = 0;
      while (i < node.size())
      {
        ObjectNode item = (ObjectNode)node.get(i);
        list.add(new SourceModel$FileItemV2(item));
        i += 1;
      }
    }
    else
    {
      list = new ArrayList<>(0);
    }
    return list;
  }
}
