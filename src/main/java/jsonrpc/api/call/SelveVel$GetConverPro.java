package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$GetConverPro
  extends AbstractCall
{
  public SelveVel$GetConverPro(String channelId)
  {
    addParameter("channelid", channelId);
  }
  
  @Override
  protected final Object parseResponse(JsonNode node)
  {
    // Returns -1 when "ret" or its "convertpercent" is missing, so -1 marks an absent value.
    if (node.has("ret"))
    {
      node = node.get("ret");
      if (node.has("convertpercent")) {
        return Integer.valueOf(node.get("convertpercent").getIntValue());
      }
      return Integer.valueOf(-1);
    }
    return Integer.valueOf(-1);
  }
  
  @Override
  public final String getCallName()
  {
    return "GetConvertPercent";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return false;
  }
}
