package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$EpisondesData;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Episodes call; the list holds one SelveVelMode$EpisondesData per element of the "seasons" array.
 */
public class SelveVel$GetEpisodes
  extends AbstractCall<SelveVelMode$EpisondesData>
{
  @Override
  public final String getCallName()
  {
    return "VideoLibrary.GetEpisodes";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return true;
  }
  
  public SelveVel$GetEpisodes(Integer tvShowId)
  {
    addParameter("idtvshow", tvShowId);
  }
  
  /**
   * Sends "idlibrary" before "idtvshow"; the one-argument constructor sends only "idtvshow".
   */
  public SelveVel$GetEpisodes(Integer libraryId, Integer tvShowId)
  {
    addParameter("idlibrary", libraryId);
    addParameter("idtvshow", tvShowId);
  }
  
  @Override
  protected final ArrayList<SelveVelMode$EpisondesData> parseResultList(JsonNode node)
  {
    node = getArrayNode(node, "seasons");
    ArrayList<SelveVelMode$EpisondesData> list;
    int i;
    // Without a "seasons" array the result is an empty list rather than null.
    if (node != null)
    {
      list = new ArrayList<>(node.size());
      i = 0;
      while (i < node.size())
      {
        ObjectNode item = (ObjectNode)node.get(i);
        list.add(new SelveVelMode$EpisondesData(item));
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
