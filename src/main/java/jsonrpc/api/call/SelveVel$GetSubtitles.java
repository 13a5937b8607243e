package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$Subtitles;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Subtitle list for one channel id.
 */
public class SelveVel$GetSubtitles
  extends AbstractCall<SelveVelMode$Subtitles>
{
  public SelveVel$GetSubtitles(String channelId)
  {
    addParameter("channelid", channelId);
  }
  
  @Override
  public final String getCallName()
  {
    return "GetSubtitles";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return true;
  }
  
  @Override
  protected final ArrayList<SelveVelMode$Subtitles> parseResultList(JsonNode node)
  {
    // The "subtitles" array sits inside the "ret" object, not at the top level of the response.
    node = getArrayNode(node.get("ret"), "subtitles");
    ArrayList<SelveVelMode$Subtitles> list;
    int i;
    // When that array is missing, an empty list is returned instead of null.
    if (node != null)
    {
      list = new ArrayList<>(node.size());
      i = 0;
      while (i < node.size())
      {
        ObjectNode item = (ObjectNode)node.get(i);
        list.add(new SelveVelMode$Subtitles(item));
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
