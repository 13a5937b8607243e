package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$PlayCoreProfile;
import jsonrpc.api.call.model.SelveVelMode$PlayerInfo;

import org.codehaus.jackson.JsonNode;

/**
 * Requests a channel for the given play profile; success is read from the boolean "flag" field.
 */
public class SelveVel$GetChannel
  extends AbstractCall
{
  // error type reported by the server, -1 if none was given
  public int errorType = -1;
  
  public SelveVel$GetChannel(SelveVelMode$PlayCoreProfile profile)
  {
    addParameter("profile", profile);
  }
  
  @Override
  protected final Object parseResponse(JsonNode node)
  {
    if (node != null)
    {
      // When "flag" is true, the "ret" object becomes the player info and errorType keeps its
      // value.
      if (node.get("flag").getBooleanValue()) {
        return new SelveVelMode$PlayerInfo(node.get("ret"));
      }
      // On failure errorType takes "errortype", or -1 when absent; null is returned in both cases.
      this.errorType = !node.has("errortype") ? -1 : node.get("errortype").getIntValue();
    }
    return null;
  }
  
  @Override
  public final String getCallName()
  {
    return "GetChannel";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return false;
  }
}
