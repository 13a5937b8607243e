package jsonrpc.api.call;

import android.util.Log;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.VideoModel$Streams;

import org.codehaus.jackson.JsonNode;

/**
 * Stream details for the file at the given path.
 */
public class SelveVel$GetStreamDetailsFormPath
  extends AbstractCall
{
  public SelveVel$GetStreamDetailsFormPath(String path)
  {
    addParameter("path", path);
  }
  
  @Override
  protected final Object parseResponse(JsonNode node)
  {
    if (node != null)
    {
      // Details come only from "meta" then "data"; if either level is missing, the node is logged
      // and null returned.
      if (node.has("meta"))
      {
        JsonNode meta = node.get("meta");
        if (meta.has("data")) {
          return new VideoModel$Streams(meta.get("data"));
        }
      }
      Log.i("test", "node" + node);
    }
    return null;
  }
  
  @Override
  public final String getCallName()
  {
    return "SelveVel.GetStreamDetailsFromPath";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return false;
  }
}
