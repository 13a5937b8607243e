package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$Playlist;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Fetches the playlist at the given path; each element of "items" becomes one
 * SelveVelMode$Playlist.
 */
public class SelveVel$GetPlayList
  extends AbstractCall<SelveVelMode$Playlist>
{
  @Override
  public final String getCallName()
  {
    return "SelveVel.GetPlaylist";
  }
  
  public SelveVel$GetPlayList(String path)
  {
    addParameter("path", path);
  }
  
  @Override
  protected final boolean expectsList()
  {
    return true;
  }
  
  @Override
  protected final ArrayList<SelveVelMode$Playlist> parseResultList(JsonNode node)
  {
    node = getArrayNode(node, "items");
    ArrayList<SelveVelMode$Playlist> list;
    int i;
    // A missing "items" array gives an empty list, so callers never receive null here.
    if (node != null)
    {
      list = new ArrayList<>(node.size());
      i = 0;
      while (i < node.size())
      {
        ObjectNode item = (ObjectNode)node.get(i);
        list.add(new SelveVelMode$Playlist(item));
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
