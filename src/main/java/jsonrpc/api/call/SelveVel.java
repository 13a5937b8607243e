/*
 * Defines one JSON-RPC call per nested class on top of AbstractCall. Each constructor fills named
 * parameters with addParameter, getCallName supplies the method string, expectsList answers true
 * or false for the base class, and parseResponse or parseResultList turns the reply node into a
 * model, Boolean, Integer or String. Single-result parsers mostly test a boolean "ret" or "flag"
 * and return null or false when it is not true, while list parsers build an empty list when the
 * expected array is missing. GetChannel alone keeps state after parsing, in errorType, and
 * GetDirectoryV2 alone crosses a Parcel together with its result.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode;
import jsonrpc.api.call.model.SourceModel;
import jsonrpc.api.call.model.VideoModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Holder of the {@code SelveVel} nested classes.
 */
public final class SelveVel {

/**
 * Both parsers wrap each JSON object in a SelveVelMode.ExternalSubtitle, and expectsList is false
 * for this call.
 */
public static class CheckUploadExternalSubtitleList
  extends AbstractCall
{
  /**
   * The whole reply object, not one of its fields, becomes the ExternalSubtitle.
   */
  @Override
  protected final Object parseResponse(JsonNode node)
  {
    // A null response yields null rather than an empty subtitle object.
    if (node != null) {
      return new SelveVelMode.ExternalSubtitle(node);
    }
    return null;
  }
  
  @Override
  protected final ArrayList<SelveVelMode.ExternalSubtitle> parseResultList(JsonNode node)
  {
    // From here on node refers to the "result" array, not the reply, so the reply itself is out of
    // reach below.
    node = getArrayNode(node, "result");
    ArrayList<SelveVelMode.ExternalSubtitle> list;
    int i;
    // Without a "result" array an empty list comes back, never null.
    if (node != null)
    {
      // Capacity matches the array size, so the list never has to grow while it is filled.
      list = new ArrayList<>(node.size());
      i = 0;
      while (i < node.size())
      {
        // Each element must be a JSON object, since the cast throws ClassCastException for an
        // array, text or number element.
        ObjectNode item = (ObjectNode)node.get(i);
        list.add(new SelveVelMode.ExternalSubtitle(item));
        i += 1;
      }
    }
    else
    {
      list = new ArrayList<>(0);
    }
    return list;
  }
  
  @Override
  public final String getCallName()
  {
    // The remote method is named by this string, which need not match the class name.
    return "VideoLibrary.CheckUploadExternalSubtitleList";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return false;
  }
}

/**
 * Requests a channel for the given play profile; success is read from the boolean "flag" field.
 */
public static class GetChannel
  extends AbstractCall<SelveVelMode.PlayerInfo>
{
  // error type reported by the server, -1 if none was given
  public int errorType = -1;
  
  /**
   * The profile object goes in as the single "profile" parameter; its JSON form depends on
   * PlayCoreProfile.
   */
  public GetChannel(SelveVelMode.PlayCoreProfile profile)
  {
    addParameter("profile", profile);
  }
  
  @Override
  protected final SelveVelMode.PlayerInfo parseResponse(JsonNode node)
  {
    // A null reply returns null and leaves errorType untouched, so a value from an earlier parse
    // on this instance stays readable.
    if (node != null)
    {
      // When "flag" is true, the "ret" object becomes the player info and errorType keeps its
      // value.
      if (node.get("flag").getBooleanValue()) {
        // A non-null reply must carry "flag", because it is read before any has check; the fields
        // beside "ret" are not passed on.
        return new SelveVelMode.PlayerInfo(node.get("ret"));
      }
      // On failure errorType takes "errortype", or -1 when absent; null is returned in both cases.
      this.errorType = !node.has("errortype") ? -1 : node.get("errortype").getIntValue();
    }
    // Example: {"flag":false,"errortype":4} sets errorType to 4 and ends here with null, and a
    // later {"flag":false} sets it back to -1.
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

/**
 * Asks for the conversion progress of one channel; the Integer result is "convertpercent" read
 * from the "ret" object.
 */
public static class GetConverPro
  extends AbstractCall<Integer>
{
  public GetConverPro(String channelId)
  {
    addParameter("channelid", channelId);
  }
  
  /**
   * The reply must be non-null, because has is called on it without a check. Example:
   * {"ret":{"convertpercent":35}} gives 35, while {"ret":{}} gives -1.
   */
  @Override
  protected final Integer parseResponse(JsonNode node)
  {
    // Returns -1 when "ret" or its "convertpercent" is missing, so -1 marks an absent value.
    if (node.has("ret"))
    {
      // node is reused for the inner ret object, so convertpercent is looked up there and never at
      // the top level.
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
    // The method string reads GetConvertPercent, which differs from the class name.
    return "GetConvertPercent";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return false;
  }
}

/**
 * Directory listing call that can travel in a Parcel; CREATOR rebuilds it through the Parcel
 * constructor.
 */
public static class GetDirectoryV2
  extends AbstractCall<SourceModel.FileItemV2>
{
  /**
   * Parcel reads need this static field; it forwards to the protected Parcel constructor below.
   */
  public static final Parcelable.Creator<GetDirectoryV2> CREATOR = new SelveVelGetDirectoryV2Creator();
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // Base state goes first so the Parcel constructor, which calls super(parcel) before anything
    // else, finds the fields in the same order.
    super.writeToParcel(parcel, flags);
    // Written after the base class state, so a reader must take it after that state.
    parcel.writeParcelable((Parcelable) mResult, flags);
  }
  
  /**
   * This is the only constructor, so instances come from a Parcel; its reads mirror writeToParcel,
   * base state through super and then the result.
   */
  protected GetDirectoryV2(Parcel parcel)
  {
    super(parcel);
    // The FileItemV2 class loader lets the Parcel find that class when it recreates the result; a
    // null result written by writeParcelable reads back as null.
    mResult = (SourceModel.FileItemV2) parcel.readParcelable(SourceModel.FileItemV2.class.getClassLoader());
  }
  
  @Override
  public final String getCallName()
  {
    return "SelveVel.GetDirectoryV2";
  }
  
  @Override
  protected final boolean expectsList()
  {
    // Reports a single result even though parseResultList is overridden below.
    return false;
  }
  
  @Override
  protected final ArrayList<SourceModel.FileItemV2> parseResultList(JsonNode node)
  {
    // Entries come from the "filelist" array; a missing array gives an empty list, never null.
    node = getArrayNode(node, "filelist");
    ArrayList<SourceModel.FileItemV2> list;
    int i;
    if (node != null)
    {
      list = new ArrayList<>(node.size());
      i = 0;
      while (i < node.size())
      {
        // Elements must be JSON objects for the cast, and each one becomes a FileItemV2 in array
        // order.
        ObjectNode item = (ObjectNode)node.get(i);
        list.add(new SourceModel.FileItemV2(item));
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

/**
 * Episodes call; the list holds one SelveVelMode.EpisondesData per element of the "seasons" array.
 */
public static class GetEpisodes
  extends AbstractCall<SelveVelMode.EpisondesData>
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
  
  /**
   * Sends only "idtvshow"; a null tvShowId is handed to addParameter unchanged.
   */
  public GetEpisodes(Integer tvShowId)
  {
    addParameter("idtvshow", tvShowId);
  }
  
  /**
   * Sends "idlibrary" before "idtvshow"; the one-argument constructor sends only "idtvshow".
   */
  public GetEpisodes(Integer libraryId, Integer tvShowId)
  {
    addParameter("idlibrary", libraryId);
    addParameter("idtvshow", tvShowId);
  }
  
  @Override
  protected final ArrayList<SelveVelMode.EpisondesData> parseResultList(JsonNode node)
  {
    // This call reads a "seasons" array, not "episodes"; a reply with three seasons entries gives
    // a list of three EpisondesData.
    node = getArrayNode(node, "seasons");
    ArrayList<SelveVelMode.EpisondesData> list;
    int i;
    // Without a "seasons" array the result is an empty list rather than null.
    if (node != null)
    {
      list = new ArrayList<>(node.size());
      i = 0;
      while (i < node.size())
      {
        // The cast requires object elements, and array order is kept in the list.
        ObjectNode item = (ObjectNode)node.get(i);
        list.add(new SelveVelMode.EpisondesData(item));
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

/**
 * Lists libraries of the given type; the response must carry a boolean "ret" field.
 */
public static class GetLibraries
  extends AbstractCall<SelveVelMode.MediaLibrary>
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
  
  /**
   * type is passed through as text, and no value is checked here.
   */
  public GetLibraries(String type)
  {
    addParameter("type", type);
  }
  
  @Override
  protected final ArrayList<SelveVelMode.MediaLibrary> parseResultList(JsonNode node)
  {
    // The reply must be non-null and hold "ret", since ret is read before any has check. Example:
    // {"ret":true,"libraries":[{},{}]} gives two MediaLibrary items, while
    // {"ret":false,"libraries":[{}]} gives none.
    ArrayList<SelveVelMode.MediaLibrary> list;
    // A false "ret" skips the "libraries" array entirely and returns an empty list.
    if (node.get("ret").getBooleanValue())
    {
      // node switches from the reply to its "libraries" array only inside the true branch.
      node = getArrayNode(node, "libraries");
      int i;
      // A true "ret" with no "libraries" array also yields an empty list.
      if (node != null)
      {
        list = new ArrayList<>(node.size());
        i = 0;
        while (i < node.size())
        {
          // Each element must be a JSON object, since anything else fails the cast.
          ObjectNode item = (ObjectNode)node.get(i);
          list.add(new SelveVelMode.MediaLibrary(item));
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

/**
 * Fetches the playlist at the given path; each element of "items" becomes one
 * SelveVelMode.Playlist.
 */
public static class GetPlayList
  extends AbstractCall<SelveVelMode.Playlist>
{
  @Override
  public final String getCallName()
  {
    return "SelveVel.GetPlaylist";
  }
  
  /**
   * The path goes in unchanged under "path".
   */
  public GetPlayList(String path)
  {
    addParameter("path", path);
  }
  
  @Override
  protected final boolean expectsList()
  {
    return true;
  }
  
  @Override
  protected final ArrayList<SelveVelMode.Playlist> parseResultList(JsonNode node)
  {
    // node now refers to the "items" array; each object element becomes one Playlist, in array
    // order.
    node = getArrayNode(node, "items");
    ArrayList<SelveVelMode.Playlist> list;
    int i;
    // A missing "items" array gives an empty list, so callers never receive null here.
    if (node != null)
    {
      list = new ArrayList<>(node.size());
      i = 0;
      while (i < node.size())
      {
        ObjectNode item = (ObjectNode)node.get(i);
        list.add(new SelveVelMode.Playlist(item));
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

/**
 * Stream details for the file at the given path.
 */
public static class GetStreamDetailsFormPath
  extends AbstractCall<VideoModel.Streams>
{
  /**
   * The path is sent unchanged under "path", the same key GetPlayList uses.
   */
  public GetStreamDetailsFormPath(String path)
  {
    addParameter("path", path);
  }
  
  @Override
  protected final VideoModel.Streams parseResponse(JsonNode node)
  {
    if (node != null)
    {
      // Details come only from "meta" then "data"; if either level is missing, the node is logged
      // and null returned.
      if (node.has("meta"))
      {
        // Only meta.data is handed to Streams, so fields beside "meta" at the top level are
        // ignored.
        JsonNode meta = node.get("meta");
        if (meta.has("data")) {
          return new VideoModel.Streams(meta.get("data"));
        }
      }
      // Reached both when meta is missing and when meta lacks data, so the logged node is always
      // the whole reply.
      Log.i("test", "node" + node);
    }
    return null;
  }
  
  @Override
  public final String getCallName()
  {
    // The method string says FromPath while the class name says FormPath; only the string names
    // the remote method.
    return "SelveVel.GetStreamDetailsFromPath";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return false;
  }
}

/**
 * Subtitle list for one channel id.
 */
public static class GetSubtitles
  extends AbstractCall<SelveVelMode.Subtitles>
{
  /**
   * channelId goes under "channelid", the same key used by GetConverPro, SetAudioChannel and
   * StopChannelId.
   */
  public GetSubtitles(String channelId)
  {
    addParameter("channelid", channelId);
  }
  
  @Override
  public final String getCallName()
  {
    // This method name has no SelveVel prefix, unlike most calls here.
    return "GetSubtitles";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return true;
  }
  
  @Override
  protected final ArrayList<SelveVelMode.Subtitles> parseResultList(JsonNode node)
  {
    // The "subtitles" array sits inside the "ret" object, not at the top level of the response.
    node = getArrayNode(node.get("ret"), "subtitles");
    // Example: {"ret":{"subtitles":[{},{}]}} gives two Subtitles, while a "subtitles" array at the
    // top level is never looked at.
    ArrayList<SelveVelMode.Subtitles> list;
    int i;
    // When that array is missing, an empty list is returned instead of null.
    if (node != null)
    {
      list = new ArrayList<>(node.size());
      i = 0;
      while (i < node.size())
      {
        ObjectNode item = (ObjectNode)node.get(i);
        list.add(new SelveVelMode.Subtitles(item));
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

/**
 * Sends a client id and a ping text; the result, typed Object, is the "pong" String on success.
 */
public static class Heartbeat
  extends AbstractCall
{
  public Heartbeat(String clientId, String ping)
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
      // With a true "ret" the reply must also hold "pong", which is read without a has check;
      // {"ret":true,"pong":"abc"} yields "abc".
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

/**
 * Logs a client in by name and IP; the result, typed Object, is the "clientid" String on success.
 */
public static class Login
  extends AbstractCall
{
  public Login(String clientName, String clientIp)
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
      // A true "ret" needs a "clientid" field, which is read without a check;
      // {"ret":true,"clientid":"c1"} yields "c1".
      return node.get("clientid").getTextValue();
    }
    return null;
  }
  
  @Override
  public final String getCallName()
  {
    // The method string spells LogIn with a capital I, unlike the class name.
    return "SelveVel.LogIn";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return false;
  }
}

/**
 * Switches the audio channel of one channel id; the Object result is always a Boolean and never
 * null.
 */
public static class SetAudioChannel
  extends AbstractCall
{
  public SetAudioChannel(String channelId, String audioChannel)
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
    // No SelveVel prefix on this method name.
    return "SetAudioChannel";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return false;
  }
}

/**
 * Stops one channel by id; the Object result is always a Boolean and never null.
 */
public static class StopChannelId
  extends AbstractCall
{
  public StopChannelId(String channelId)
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
    // The remote method is just "Stop", which differs from the class name.
    return "Stop";
  }
}

/**
 * Stops the media server play service at a port; the port is an Integer, the same type StartPlay
 * parses from its reply.
 */
public static class StopPlay
  extends AbstractCall
{
  /**
   * Only "port" is sent, and the response is ignored by parseResponse.
   */
  public StopPlay(Integer port)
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

/**
 * Adds a folder to a library; answers {ret}.
 */
public static class AddPathToLibrary
  extends AbstractCall<Boolean>
{
  public AddPathToLibrary(int libraryId, String path)
  {
    // The int id is boxed before it is added, and "libraryid" goes in ahead of "path".
    addParameter("libraryid", Integer.valueOf(libraryId));
    addParameter("path", path);
  }
  
  @Override
  protected final Boolean parseResponse(JsonNode node)
  {
    // true only for a true "ret"
    return Boolean.valueOf((node != null) && (node.has("ret")) && (node.get("ret").getBooleanValue()));
  }
  
  @Override
  public final String getCallName()
  {
    return "SelveVel.AddPathToLibrary";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return false;
  }
}

/**
 * Scans a library for new files; answers {ret}.
 */
public static class StartScan
  extends AbstractCall<Boolean>
{
  /**
   * Sends only the library id, and the outcome is just the Boolean taken from ret.
   */
  public StartScan(int libraryId)
  {
    addParameter("libraryid", Integer.valueOf(libraryId));
  }
  
  @Override
  protected final Boolean parseResponse(JsonNode node)
  {
    // true only for a true "ret"
    return Boolean.valueOf((node != null) && (node.has("ret")) && (node.get("ret").getBooleanValue()));
  }
  
  @Override
  public final String getCallName()
  {
    return "SelveVel.StartScan";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return false;
  }
}

/**
 * Lists a folder of the server's disks; answers {directory, hasmore, files[]}.
 */
public static class GetDirectory
  extends AbstractCall<SourceModel.SourceDirectoryResult>
{
  /**
   * source and path are passed unchanged; unlike GetDirectoryV2, this call has a public
   * constructor and no Parcel support.
   */
  public GetDirectory(String source, String path)
  {
    addParameter("source", source);
    addParameter("path", path);
  }
  
  @Override
  protected final SourceModel.SourceDirectoryResult parseResponse(JsonNode node)
  {
    if (node != null) {
      // The whole reply is handed to SourceDirectoryResult and no field is checked here, so any
      // non-null reply produces an object.
      return new SourceModel.SourceDirectoryResult(node);
    }
    return null;
  }
  
  @Override
  public final String getCallName()
  {
    return "SelveVel.GetDirectory";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return false;
  }
}

/**
 * Packs the server's logs; answers {success, message, path}.
 */
public static class PackageVMSLog
  extends AbstractCall<SelveVelMode.PackageLogModel>
{
  /**
   * Takes no parameters.
   */
  public PackageVMSLog()
  {
  }
  
  @Override
  protected final SelveVelMode.PackageLogModel parseResponse(JsonNode node)
  {
    if (node != null) {
      // Any non-null reply becomes a PackageLogModel, so success has to be read from that model
      // and not from a null check.
      return new SelveVelMode.PackageLogModel(node);
    }
    return null;
  }
  
  @Override
  public final String getCallName()
  {
    return "SelveVel.PackageVMSLog";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return false;
  }
}

/**
 * Describes the server; answers {devicename, deviceuuid, protocol, servicename, servicetype, version}.
 */
public static class GetServerInfoV2
  extends AbstractCall<SelveVelMode.ServerInfoV2>
{
  /**
   * No parameters are sent; any non-null reply yields a ServerInfoV2, and only a null reply yields
   * null.
   */
  public GetServerInfoV2()
  {
  }
  
  @Override
  protected final SelveVelMode.ServerInfoV2 parseResponse(JsonNode node)
  {
    if (node != null) {
      return new SelveVelMode.ServerInfoV2(node);
    }
    return null;
  }
  
  @Override
  public final String getCallName()
  {
    return "SelveVel.GetServerInfoV2";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return false;
  }
}

/**
 * Ends the session of the client id LogIn gave; answers {ret}.
 */
public static class Logout
  extends AbstractCall<Boolean>
{
  /**
   * clientId goes under "clientid", the key Heartbeat also sends.
   */
  public Logout(String clientId)
  {
    addParameter("clientid", clientId);
  }
  
  @Override
  protected final Boolean parseResponse(JsonNode node)
  {
    // true only for a true "ret"
    return Boolean.valueOf((node != null) && (node.has("ret")) && (node.get("ret").getBooleanValue()));
  }
  
  @Override
  public final String getCallName()
  {
    return "SelveVel.Logout";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return false;
  }
}

/**
 * Starts the server's play service; answers {port}, the port later calls use.
 */
public static class StartPlay
  extends AbstractCall<Integer>
{
  /**
   * No parameters are sent.
   */
  public StartPlay()
  {
  }
  
  @Override
  protected final Integer parseResponse(JsonNode node)
  {
    // The "port" of the play service, or null when none was given.
    if ((node != null) && (node.has("port"))) {
      // Example: {"port":8080} gives 8080, while a reply without "port" gives null rather than 0
      // or -1.
      return Integer.valueOf(node.get("port").getIntValue());
    }
    return null;
  }
  
  @Override
  public final String getCallName()
  {
    return "MediaServer.StartPlay";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return false;
  }
}

/**
 * Starts downloading the server upgrade; answers {ret}.
 */
public static class Upgrade_Download
  extends AbstractCall<Boolean>
{
  /**
   * No parameters; false covers a null reply as well as a missing or false ret.
   */
  public Upgrade_Download()
  {
  }
  
  @Override
  protected final Boolean parseResponse(JsonNode node)
  {
    // true only for a true "ret"
    return Boolean.valueOf((node != null) && (node.has("ret")) && (node.get("ret").getBooleanValue()));
  }
  
  @Override
  public final String getCallName()
  {
    return "SelveVel.Upgrade_Download";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return false;
  }
}

/**
 * Installs the downloaded server upgrade; answers {ret}.
 */
public static class Upgrade_Install
  extends AbstractCall<Boolean>
{
  /**
   * No parameters; false covers both a null reply and a missing or false ret, so those failures
   * cannot be told apart here.
   */
  public Upgrade_Install()
  {
  }
  
  @Override
  protected final Boolean parseResponse(JsonNode node)
  {
    // true only for a true "ret"
    return Boolean.valueOf((node != null) && (node.has("ret")) && (node.get("ret").getBooleanValue()));
  }
  
  @Override
  public final String getCallName()
  {
    return "SelveVel.Upgrade_Install";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return false;
  }
}

/**
 * State of the server upgrade; answers {state, checkresult, currversion, newversion, progress, ret}.
 */
public static class Upgrade_GetState
  extends AbstractCall<SelveVelMode.UpgradeState>
{
  public Upgrade_GetState()
  {
  }
  
  @Override
  protected final SelveVelMode.UpgradeState parseResponse(JsonNode node)
  {
    if (node != null) {
      // Any non-null reply, even one whose ret is false, becomes an UpgradeState that the caller
      // must inspect.
      return new SelveVelMode.UpgradeState(node);
    }
    return null;
  }
  
  @Override
  public final String getCallName()
  {
    return "SelveVel.Upgrade_GetState";
  }
  
  @Override
  protected final boolean expectsList()
  {
    return false;
  }
}

    /**
     * Private so the holder is never instantiated; only its nested call classes are used.
     */
    private SelveVel() {
    }
}
