package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$MediaLibrary;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Lists libraries of the given type; the response must carry a boolean "ret" field.
 */
public class SelveVel$GetLibraries
  extends AbstractCall<SelveVelMode$MediaLibrary>
{
  @Override
  public final String getCallName()
  {
    return "SelveVel.GetLibraries";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return true;
  }
  
  public SelveVel$GetLibraries(String type)
  {
    addParameter("type", type);
  }
  
  @Override
  protected final ArrayList<SelveVelMode$MediaLibrary> parseResultList(JsonNode node)
  {
    ArrayList<SelveVelMode$MediaLibrary> list;
    // A false "ret" skips the "libraries" array entirely and returns an empty list.
    if (node.get("ret").getBooleanValue())
    {
      node = getArrayNode(node, "libraries");
      int i;
      // A true "ret" with no "libraries" array also yields an empty list.
      if (node != null)
      {
        list = new ArrayList<>(node.size());
        i = 0;
        while (i < node.size())
        {
          ObjectNode item = (ObjectNode)node.get(i);
          list.add(new SelveVelMode$MediaLibrary(item));
          i += 1;
        }
      }
      else
      {
        list = new ArrayList<>(0);
      }
    }
    else
    {
      list = new ArrayList<>(0);
    }
    return list;
  }
}
