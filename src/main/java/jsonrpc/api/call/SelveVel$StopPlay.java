package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$StopPlay
  extends AbstractCall
{
  public SelveVel$StopPlay(Integer port)
  {
    addParameter("port", port);
  }
  
  /**
   * The response is not inspected; this call always yields null, whatever the server sends.
   */
  @Override
  protected final Object parseResponse(JsonNode node)
  {
    return null;
  }
  
  @Override
  public final String getCallName()
  {
    return "MediaServer.StopPlay";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return false;
  }
}
