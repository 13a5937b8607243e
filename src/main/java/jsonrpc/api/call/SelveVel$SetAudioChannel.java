package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$SetAudioChannel
  extends AbstractCall
{
  public SelveVel$SetAudioChannel(String channelId, String audioChannel)
  {
    addParameter("channelid", channelId);
    addParameter("audiochannel", audioChannel);
  }
  
  @Override
  protected final Object parseResponse(JsonNode node)
  {
    // Yields true only when "flag" is true and a null response yields false; a non-null response
    // must carry "flag".
    if ((node != null) && (node.get("flag").getBooleanValue())) {
      return Boolean.valueOf(true);
    }
    return Boolean.valueOf(false);
  }
  
  @Override
  public final String getCallName()
  {
    return "SetAudioChannel";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return false;
  }
}
