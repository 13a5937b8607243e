package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$Heartbeat
  extends AbstractCall
{
  public SelveVel$Heartbeat(String clientId, String ping)
  {
    addParameter("clientid", clientId);
    addParameter("ping", ping);
  }
  
  @Override
  protected final Object parseResponse(JsonNode node)
  {
    // Returns the "pong" text only when "ret" is present and true; any other response, including
    // null, yields null.
    if ((node != null) && (node.has("ret")) && (node.get("ret").getBooleanValue())) {
      return node.get("pong").getTextValue();
    }
    return null;
  }
  
  @Override
  public final String getCallName()
  {
    return "SelveVel.Heartbeat";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return false;
  }
}
