package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$StopChannelId
  extends AbstractCall
{
  public SelveVel$StopChannelId(String channelId)
  {
    addParameter("channelid", channelId);
  }
  
  @Override
  protected final Object parseResponse(JsonNode node)
  {
    // True only for a non-null response whose "flag" is true; otherwise false, never null.
    if ((node != null) && (node.get("flag").getBooleanValue())) {
      return Boolean.valueOf(true);
    }
    return Boolean.valueOf(false);
  }
  
  @Override
  protected final boolean expectsList()
  {
    return false;
  }
  
  @Override
  public final String getCallName()
  {
    return "Stop";
  }
}
