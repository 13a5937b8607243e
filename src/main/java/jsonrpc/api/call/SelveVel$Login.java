package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$Login
  extends AbstractCall
{
  public SelveVel$Login(String clientName, String clientIp)
  {
    addParameter("clientname", clientName);
    addParameter("clientip", clientIp);
  }
  
  @Override
  protected final Object parseResponse(JsonNode node)
  {
    // The "clientid" text is returned only for a true "ret"; null stands for a failed or empty
    // response.
    if ((node != null) && (node.has("ret")) && (node.get("ret").getBooleanValue())) {
      return node.get("clientid").getTextValue();
    }
    return null;
  }
  
  @Override
  public final String getCallName()
  {
    return "SelveVel.LogIn";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return false;
  }
}
