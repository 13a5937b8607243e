package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$ExternalSubtitle;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Both parsers wrap each JSON object in a SelveVelMode$ExternalSubtitle, and expectsList is false
 * for this call.
 */
public class SelveVel$CheckUploadExternalSubtitleList
  extends AbstractCall
{
  @Override
  protected final Object parseResponse(JsonNode node)
  {
    // A null response yields null rather than an empty subtitle object.
    if (node != null) {
      return new SelveVelMode$ExternalSubtitle(node);
    }
    return null;
  }
  
  @Override
  protected final ArrayList<SelveVelMode$ExternalSubtitle> parseResultList(JsonNode node)
  {
    node = getArrayNode(node, "result");
    ArrayList<SelveVelMode$ExternalSubtitle> list;
    int i;
    // Without a "result" array an empty list comes back, never null.
    if (node != null)
    {
      list = new ArrayList<>(node.size());
      i = 0;
      while (i < node.size())
      {
        ObjectNode item = (ObjectNode)node.get(i);
        list.add(new SelveVelMode$ExternalSubtitle(item));
        i += 1;
      }
    }
    else
    {
      list = new ArrayList<>(0);
    }
    return list;
  }
  
  @Override
  public final String getCallName()
  {
    return "VideoLibrary.CheckUploadExternalSubtitleList";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return false;
  }
}
