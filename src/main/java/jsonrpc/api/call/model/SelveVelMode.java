/*
 * Groups request and response models that travel as Jackson JSON trees. Request models such as
 * PlayCoreProfile, PlayCoreSetting, PlayerDeviceInfo, DevicePlayCore and Subtitile_Setting take
 * their values in a constructor and build an ObjectNode in toJsonNode. They nest depth-first: a
 * profile embeds its device and settings nodes, and the device embeds its playcore node. Response
 * models take a JsonNode and read each key through the AbstractModel parse helpers, or through a
 * static parseList or parseSetting factory that builds one child model per element. Fields are set
 * once in the constructors, except on SubPathItem, whose two fields are public and writable.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Holder of the {@code SelveVelMode} nested classes.
 */
public final class SelveVelMode {

/**
 * Deice play core model.
 * Provide version,dvdEnabled and bluRayEnabled.
 */
public static class DevicePlayCore extends AbstractModel {
    /**
     * Stores the values as given with no checks, so any problem with them shows only when
     * toJsonNode runs, which happens whenever the owning PlayerDeviceInfo is serialised.
     */
    public DevicePlayCore(final String version,
            final Boolean dvdEnabled,
            final Boolean bluRayEnabled) {
        this.version = version;
        this.dvdEnabled = dvdEnabled;
        this.bluRayEnabled = bluRayEnabled;
    }

    public final String version;
    public final Boolean dvdEnabled;
    public final Boolean bluRayEnabled;

    @Override
    public final JsonNode toJsonNode() {
        // Builds a new node on every call, so each caller gets its own tree, and changing one
        // returned node never affects another.
        final ObjectNode node = OBJECT_MAPPER.createObjectNode();
        // The JSON keys are "version", "dvd" and "bluray", not the field names.
        node.put("version", version);
        // dvdEnabled and bluRayEnabled are unboxed here, so a null flag passed to the constructor
        // throws NullPointerException when the node is built.
        node.put("dvd", dvdEnabled.booleanValue());
        node.put("bluray", bluRayEnabled.booleanValue());
        return node;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}

/**
 * media library model.
 * Provide libraryId,type, name, customLib, smartClassify, thumbnails.
 */
public static class MediaLibrary extends AbstractModel {
    /**
     * Reads one library entry, with each scalar taken from its own key. The thumbnails array goes
     * through LibraryThumbnail.parseList, which accepts bare strings or {path} objects as
     * elements.
     */
    public MediaLibrary(final JsonNode node) {
        // The parse helpers of AbstractModel supply the value when a key is absent.
        libraryId = parseInt(node, "LibraryId");
        type = parseString(node, "type");
        name = parseString(node, "name");
        customLib = parseBoolean(node, "IsCustomLib");
        smartClassify = parseBoolean(node, "IsSmartClassify");
        // The thumbnails key is lower case while LibraryId, IsCustomLib and IsSmartClassify are
        // capitalised, so each key must match the server's spelling exactly.
        thumbnails = LibraryThumbnail.parseList(node, "thumbnails");
    }

    /**
     * libraryId, customLib and smartClassify are primitives, so they always hold a value after
     * construction; type, name and thumbnails are references.
     */
    public final int libraryId;
    public final String type;
    public final String name;
    public final boolean customLib;
    public final boolean smartClassify;
    public final List<LibraryThumbnail> thumbnails;

    @Override
    public final JsonNode toJsonNode() {
        // This model is read-only from JSON and produces no node, so callers must not serialise it
        // back.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}

/**
 * Media library detail model.
 * Provide ret,libraryId, type, name and paths.
 */
public static class MediaLibraryDetail extends AbstractModel {
    /**
     * Unlike MediaLibrary, this model also serialises, and toJsonNode writes the same five keys
     * the constructor reads. A parsed detail therefore goes back out with the same shape, apart
     * from the form each path is written in.
     */
    public MediaLibraryDetail(final JsonNode node) {
        // ret is read from the "ret" key, the same key toJsonNode writes it under.
        ret = parseBoolean(node, "ret");
        libraryId = parseInt(node, "LibraryId");
        type = parseString(node, "type");
        name = parseString(node, "name");
        // A path given as a bare string or as a {path} object both become a MediaPath.
        // MediaPath.toJsonNode always writes the object form, so ["/mnt/a"] read here is later
        // sent as [{"path":"/mnt/a"}].
        paths = MediaPath.parseList(node, "paths");
    }

    /**
     * ret is a primitive, so toJsonNode always writes true or false for it and never a JSON null.
     */
    public final boolean ret;
    public final int libraryId;
    public final String type;
    public final String name;
    public final List<MediaPath> paths;

    @Override
    public final JsonNode toJsonNode() {
        // Keys are written in the order ret, LibraryId, type, name, paths; Jackson's ObjectNode
        // keeps insertion order, so the output reads in that order.
        final ObjectNode node = OBJECT_MAPPER.createObjectNode();
        node.put("ret", ret);
        node.put("LibraryId", libraryId);
        node.put("type", type);
        node.put("name", name);
        // This local array shadows the paths field; this.paths names the field inside the loop.
        ArrayNode paths  = OBJECT_MAPPER.createArrayNode();
        // Iterating the paths field requires it to be non-null, so the list from parseList is
        // expected to be empty rather than null.
        for (MediaPath path:this.paths){
            paths.add(path.toJsonNode());
        }
        // An empty paths list still writes "paths": [], so the key is never left out.
        node.put("paths", paths);
        return node;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}

/**
 * Play core profile model.
 * Provide file, mode, device, settings, originalChannelId and breakpoint.
 */
public static class PlayCoreProfile extends AbstractModel {
    /**
     * Nothing is checked here. file and mode go out unchanged under "file" and "mode", and a null
     * originalChannelId is written by Jackson as a JSON null.
     */
    public PlayCoreProfile(final String file,
                           final String mode,
                           final PlayerDeviceInfo device,
                           final PlayCoreSetting settings,
                           final String originalChannelId,
                           final boolean breakpoint) {
        this.file = file;
        this.mode = mode;
        this.device = device;
        this.settings = settings;
        this.originalChannelId = originalChannelId;
        this.breakpoint = breakpoint;
    }

    /**
     * The fields are final, but device and settings hold the caller's own objects, because Java
     * assigns the references and does not copy the objects.
     */
    public final String file;
    public final String mode;
    public final PlayerDeviceInfo device;
    public final PlayCoreSetting settings;
    public final String originalChannelId;
    public final Boolean breakpoint;

    @Override
    public final JsonNode toJsonNode() {
        // Serialises depth-first: device.toJsonNode in turn calls DevicePlayCore.toJsonNode. One
        // call here therefore yields a single tree of file, mode, device with its playcore child,
        // settings, original_channelid and breakpoint, in that order.
        final ObjectNode node = OBJECT_MAPPER.createObjectNode();
        node.put("file", file);
        node.put("mode", mode);
        // device and settings are serialised as nested objects, so both must be non-null or this
        // throws NullPointerException.
        node.put("device", device.toJsonNode());
        node.put("settings", settings.toJsonNode());
        // The wire key is "original_channelid", with an underscore and a lower-case "id".
        node.put("original_channelid", originalChannelId);
        // breakpoint is stored as a Boolean but always set from a primitive, so it is never null
        // and this unboxing cannot fail.
        node.put("breakpoint", breakpoint.booleanValue());
        return node;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}

/**
 * Play core setting model.
 * Provide resolution, downloadBitrateKbps, forceAudioRecode,forceVideoRecode,
 * outputAudioList, outputInsideSubtitleList, quality,
 * startTimeSeconds, outputAudioRemoveHd.
 */
public static class PlayCoreSetting extends AbstractModel {
    /**
     * Every argument is stored as given. The boxed types let callers pass null, but only the
     * String arguments may stay null once the setting is serialised.
     */
    public PlayCoreSetting(final String resolution,
                           final Integer downloadBitrateKbps,
                           final Boolean forceAudioRecode,
                           final Boolean forceVideoRecode,
                           final String outputAudioList,
                           final String outputInsideSubtitleList,
                           final String quality,
                           final String startTimeSeconds,
                           final Boolean outputAudioRemoveHd) {
        this.resolution = resolution;
        this.downloadBitrateKbps = downloadBitrateKbps;
        this.forceAudioRecode = forceAudioRecode;
        this.forceVideoRecode = forceVideoRecode;
        this.outputAudioList = outputAudioList;
        this.outputInsideSubtitleList = outputInsideSubtitleList;
        this.quality = quality;
        this.startTimeSeconds = startTimeSeconds;
        this.outputAudioRemoveHd = outputAudioRemoveHd;
    }

    public final String resolution;
    /**
     * downloadBitrateKbps is sent as a JSON number and startTimeSeconds as text, so 4000 and "90"
     * become "download_bitrate_kbps": 4000 and "start_time_seconds": "90".
     */
    public final Integer downloadBitrateKbps;
    public final Boolean forceAudioRecode;
    public final Boolean forceVideoRecode;
    public final String outputAudioList;
    public final String outputInsideSubtitleList;
    public final String quality;
    public final String startTimeSeconds;
    public final Boolean outputAudioRemoveHd;

    @Override
    public final JsonNode toJsonNode() {
        // A null String field such as quality is written by Jackson's put as a JSON null, so its
        // key is still present in the output.
        final ObjectNode node = OBJECT_MAPPER.createObjectNode();
        // Keys are snake_case versions of the field names, for example downloadBitrateKbps becomes
        // "download_bitrate_kbps".
        node.put("resolution", resolution);
        // The Integer and Boolean fields are unboxed when written, so downloadBitrateKbps,
        // forceAudioRecode, forceVideoRecode and outputAudioRemoveHd must all be non-null.
        node.put("download_bitrate_kbps", downloadBitrateKbps.intValue());
        node.put("force_audio_recode", forceAudioRecode.booleanValue());
        node.put("force_video_recode", forceVideoRecode.booleanValue());
        // The list fields are single strings, written as given and not split into JSON arrays.
        node.put("output_audio_list", outputAudioList);
        node.put("output_inside_subtitle_list", outputInsideSubtitleList);
        node.put("quality", quality);
        // startTimeSeconds is a String, so it goes out as a JSON string, not a number.
        node.put("start_time_seconds", startTimeSeconds);
        node.put("output_audio_remove_hd", outputAudioRemoveHd.booleanValue());

        return node;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}

/**
 * Player device info model.
 * Provide name, version, deviceResolution,maxResolution,
 * maxBitrateKbps, videoCodecList, audioCodecList, playCore,
 * deviceType, networkMode.
 */
public static class PlayerDeviceInfo extends AbstractModel {
    /**
     * Stores the values as given. Apart from maxBitrateKbps and playCore, every argument may be
     * null and is then written as a JSON null.
     */
    public PlayerDeviceInfo(final String name,
                            final String version,
                            final String deviceType,
                            final String deviceResolution,
                            final String maxResolution,
                            final Integer maxBitrateKbps,
                            final String videoCodecList,
                            final String audioCodecList,
                            final DevicePlayCore playCore,
                            final String networkMode) {
        this.name = name;
        this.version = version;
        this.deviceType = deviceType;
        this.deviceResolution = deviceResolution;
        this.maxResolution = maxResolution;
        this.maxBitrateKbps = maxBitrateKbps;
        this.videoCodecList = videoCodecList;
        this.audioCodecList = audioCodecList;
        this.playCore = playCore;
        this.networkMode = networkMode;
    }

    public final String name;
    public final String version;
    public final String deviceType;
    public final String deviceResolution;
    public final String maxResolution;
    public final Integer maxBitrateKbps;
    public final String videoCodecList;
    public final String audioCodecList;
    public final DevicePlayCore playCore;
    public final String networkMode;

    @Override
    public final JsonNode toJsonNode() {
        // Produces the object that PlayCoreProfile nests under "device". Its "playcore" child
        // comes from DevicePlayCore, with the keys version, dvd and bluray.
        final ObjectNode node = OBJECT_MAPPER.createObjectNode();
        node.put("name", name);
        node.put("version", version);
        // deviceResolution and maxResolution are written as strings with snake_case keys.
        node.put("device_resolution", deviceResolution);
        node.put("max_resolution", maxResolution);
        // maxBitrateKbps is unboxed, and playCore is serialised on the next line, so both must be
        // non-null.
        node.put("max_bitrate_kbps", maxBitrateKbps.intValue());
        node.put("video_codec_list", videoCodecList);
        node.put("audio_codec_list", audioCodecList);
        node.put("playcore", playCore.toJsonNode());
        // deviceType is written after playcore, although the constructor takes it third; Jackson
        // keeps keys in insertion order.
        node.put("device_type", deviceType);
        // The key "networkmode" has no underscore, unlike "device_resolution" and
        // "max_resolution".
        node.put("networkmode", networkMode);
        return node;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}

/**
 * Server info V2 model.
 */
public static class ServerInfoV2 extends AbstractModel {
    /**
     * The keys are all lower case with no separators, for example "devicename" for deviceName and
     * "servicetype" for serviceType.
     */
    public ServerInfoV2(final JsonNode node) {
        // Each field is null when its key is absent; the has check makes this independent of what
        // parseString does with a missing key.
        this.deviceName = node.has("devicename") ? parseString(node, "devicename") : null;
        this.deviceUuid = node.has("deviceuuid") ? parseString(node, "deviceuuid") : null;
        this.protocol = node.has("protocol") ? parseString(node, "protocol") : null;
        this.serviceName = node.has("servicename") ? parseString(node, "servicename") : null;
        this.serviceType = node.has("servicetype") ? parseString(node, "servicetype") : null;
        this.version = node.has("version") ? parseString(node, "version") : null;
    }
    public final String deviceName;
    public final String deviceUuid;
    public final String protocol;
    public final String serviceName;
    public final String serviceType;
    public final String version;

    @Override
    public final JsonNode toJsonNode() {
        // This model is only parsed from responses and produces no node.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}

/**
 * Sub path model.
 * Provide srcPath & exist.
 */
public static class SubPath extends AbstractModel {
  /**
   * Private, so every instance comes from parseList, one per array element.
   */
  private SubPath(final JsonNode node){
    // A JSON null element, or one without the key, gives a null srcPath and exists set to false.
    this.srcPath = (node.isNull() || !node.has("srcPath")) ? null : node.get("srcPath").getTextValue();
    // Although exists is a Boolean, both branches yield a primitive value, so the field is never
    // null.
    this.exists = (node.isNull() || !node.has("bIsExist")) ? false : node.get("bIsExist").getBooleanValue();
  }
  public final String srcPath;
  public final Boolean exists;

  @Override
  public final JsonNode toJsonNode() {
    final ObjectNode node = OBJECT_MAPPER.createObjectNode();
    // Only srcPath is written; exists is read but never sent back.
    node.put("srcPath", srcPath);
    return node;
  }

  static List<SubPath> parseList(final JsonNode node, final String name) {
    final List<SubPath> paths;
    // A missing, null or JSON-null member yields an empty list, never null. A present value that
    // is not an array fails the ArrayNode cast.
    if (node != null && node.has(name) && !node.isNull() && !node.get(name).isNull()) {
      final ArrayNode nodeArray = (ArrayNode) node.get(name);
      // The capacity is set to the array size because every element becomes exactly one entry.
      paths = new ArrayList<SubPath>(nodeArray.size());
      // Elements keep their array order, and JSON null elements are not skipped. For example,
      // [null, {"srcPath":"/a"}] gives two entries, with srcPath null and "/a".
      for (int i = 0; i < nodeArray.size(); i++) {
        paths.add(new SubPath(nodeArray.get(i)));
      }
    } else {
      // Capacity zero: this list stays empty unless a caller adds to it.
      paths = new ArrayList<SubPath>(0);
    }
    return paths;
  }
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
  }

  public static final Parcelable.Creator<PictureModel.UploadPath> CREATOR =
      new UploadPathCreator();
}

/**
 * Sub path item model.
 * Provide filename & md5.
 */
public static class SubPathItem extends AbstractModel {
  @Override
  public final JsonNode toJsonNode() {
    final ObjectNode node = OBJECT_MAPPER.createObjectNode();
    // Both fields are public and mutable, and each may be null when written.
    node.put("filename", filename);
    node.put("md5", md5);
    return node;
  }

  /**
   * With no constructor declared, instances come from the implicit no-argument one, and both
   * fields stay null until they are assigned.
   */
  public String filename;
  public String md5;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // filename and md5 are written with writeValue in this order, so a reader must take them back
    // in the same order.
    parcel.writeValue(filename);
    parcel.writeValue(md5);
  }

  public static final Parcelable.Creator<PictureModel.PathItemV2> CREATOR =
      new PathItemV2Creator();
}

/**
 * Subtitile setting model.
 * Provide color, delay, font, fontSize,marginBottom.
 */
public static class Subtitile_Setting extends AbstractModel {
    /**
     * Private, so instances read from JSON come only from parseSetting; the public constructor
     * below builds one from plain values.
     */
    private Subtitile_Setting(final JsonNode node){
        this.color = parseString(node, "color");
        // The delay value is parsed as a double and the font sizes as ints, under snake_case keys.
        this.delay = parseDouble(node, "delay");
        this.font = parseString(node, "font");
        this.fontSize = parseInt(node, "font_size");
        this.marginBottom = parseInt(node, "margin_bottom");
    }

    /**
     * Both constructors fill the same five fields, and toJsonNode writes the keys the private
     * constructor reads. A parsed setting therefore serialises back under color, delay, font,
     * font_size and margin_bottom.
     */
    public Subtitile_Setting(final String color,
                             final Double delay,
                             final String font,
                             final Integer fontSize,
                             final Integer marginBottom){
        this.color = color;
        this.delay = delay;
        this.font = font;
        this.fontSize = fontSize;
        this.marginBottom = marginBottom;
    }
    public final String color;
    public final Double delay;
    public final String font;
    public final Integer fontSize;
    public final Integer marginBottom;

    /**
     * Jackson's has is true for a member that is present but JSON null, so such a value is passed
     * on to the private constructor instead of producing null.
     */
    static Subtitile_Setting parseSetting(final JsonNode node, final String name){
        // This returns null when the key is absent, so callers must check for it before use.
        return node.has(name)
                ? new Subtitile_Setting(node.get(name))
                : null;
    }

    @Override
    public final JsonNode toJsonNode(){
        final ObjectNode node = OBJECT_MAPPER.createObjectNode();
        node.put("color",color);
        // delay, fontSize and marginBottom are unboxed here, so every one of them must be
        // non-null.
        node.put("delay",delay.doubleValue());
        node.put("font",font);
        node.put("font_size",fontSize.intValue());
        node.put("margin_bottom",marginBottom.intValue());
        return node;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

    }
}

/**
 * Upgrade state model.
 * Provide checkResult, currentVersion, newVersion, progress, succeeded, state.
 */
public static class UpgradeState extends AbstractModel {
    public UpgradeState(final JsonNode node) {
    // checkresult and state are kept as the server's raw strings; no value is mapped to a constant
    // here.
    this.checkResult = node.has("checkresult") ? parseString(node, "checkresult") : null;
    // The key "currversion" is abbreviated, unlike the field name currentVersion.
    this.currentVersion = node.has("currversion") ? parseString(node, "currversion") : null;
    this.newVersion = node.has("newversion") ? parseString(node, "newversion") : null;
    // progress is kept as a String, exactly as parsed, not as a number.
    this.progress = node.has("progress") ? parseString(node, "progress") : null;
    // succeeded defaults to false when "ret" is missing; the other fields default to null.
    this.succeeded = node.has("ret") ? parseBoolean(node, "ret") : false;
    this.state = node.has("state") ? parseString(node, "state") : null;
    }

    public final String checkResult;
    public final String currentVersion;
    public final String newVersion;
    public final String progress;
    public final boolean succeeded;
    public final String state;
    @Override
    public final JsonNode toJsonNode() {
    // Like MediaLibrary and ServerInfoV2, this returns null, so an UpgradeState cannot be placed
    // inside a request tree.
    return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}

/**
 * One entry of a disc playlist: {file, main, thumbnail, duration}; main entries sort first.
 */
public static class Playlist extends AbstractModel {
    public final String file;
    public final Boolean main;
    public final String thumbnail;
    public final int duration;

    public Playlist(final JsonNode node) {
        file = parseString(node, "file");
        // Boolean.valueOf always returns a non-null Boolean, so main is never null even though its
        // type is boxed.
        main = Boolean.valueOf(parseBoolean(node, "main"));
        thumbnail = parseString(node, "thumbnail");
        duration = parseInt(node, "duration");
    }
}

/**
 * One season of a TV show: {season, thumbnail, episodes[]}.
 */
public static class EpisondesData extends AbstractModel {
    public final int season;
    public final String thumbnail;
    public final List<VideoModel.EpisodeDetail> episodes = new ArrayList<VideoModel.EpisodeDetail>();

    /**
     * season and thumbnail come from the season object itself, while episodes come from its nested
     * array.
     */
    public EpisondesData(final JsonNode node) {
        season = parseInt(node, "season");
        thumbnail = parseString(node, "thumbnail");
        // Each element that parseNodes yields becomes one VideoModel.EpisodeDetail, appended in
        // order. The list is created at its declaration, so it is empty rather than null when
        // nothing is read.
        for (JsonNode item : parseNodes(node, "episodes")) {
            episodes.add(new VideoModel.EpisodeDetail(item));
        }
    }
}

/**
 * The channel a play profile got: {channelid, mimetype, name, subtitlepath, parentpath, size (as
 * text), hash}.
 */
public static class PlayerInfo extends AbstractModel {
    public final String channelId;
    public final String mimeType;
    public final String name;
    public final String subtitlePath;
    public final String parentPath;
    public final String size;
    public final String hash;

    /**
     * Every key, including size, is read as a String, so a caller that needs a number must convert
     * size itself.
     */
    public PlayerInfo(final JsonNode node) {
        channelId = parseString(node, "channelid");
        mimeType = parseString(node, "mimetype");
        name = parseString(node, "name");
        subtitlePath = parseString(node, "subtitlepath");
        parentPath = parseString(node, "parentpath");
        size = parseString(node, "size");
        hash = parseString(node, "hash");
    }
}

/**
 * A subtitle of a channel: {title, value}.
 */
public static class Subtitles extends AbstractModel {
    public final String title;
    public final String value;

    public Subtitles(final JsonNode node) {
        title = parseString(node, "title");
        value = parseString(node, "value");
    }
}

/**
 * The answer of a log packaging: {success, message, path}; the package is fetched from
 * /download/&lt;path&gt;.
 */
public static class PackageLogModel extends AbstractModel {
    public final boolean success;
    public final String message;
    public final String path;

    public PackageLogModel(final JsonNode node) {
        success = parseBoolean(node, "success");
        message = parseString(node, "message");
        path = parseString(node, "path");
    }
}

/**
 * An external subtitle the server holds for a file: {path, name}.
 */
public static class ExternalSubtitle extends AbstractModel {
    public final String path;
    public final String name;

    public ExternalSubtitle(final JsonNode node) {
        path = parseString(node, "path");
        name = parseString(node, "name");
    }
}

/**
 * A thumbnail of a library: {path}.
 */
public static class LibraryThumbnail extends AbstractModel {
    public final String path;

    /**
     * A thumbnail element may be a bare string or an object: "a.jpg" gives path a.jpg, while
     * {"path":"b.jpg"} gives b.jpg through parseString.
     */
    LibraryThumbnail(final JsonNode node) {
        path = node.isTextual() ? node.getTextValue() : parseString(node, "path");
    }

    /**
     * Never returns null: the list exists before the loop, so when parseNodes yields nothing the
     * result is an empty list.
     */
    static List<LibraryThumbnail> parseList(final JsonNode node, final String name) {
        final List<LibraryThumbnail> list = new ArrayList<LibraryThumbnail>();
        for (JsonNode item : parseNodes(node, name)) {
            list.add(new LibraryThumbnail(item));
        }
        return list;
    }
}

/**
 * A folder of a library: {path}.
 */
public static class MediaPath extends AbstractModel {
    public final String path;

    /**
     * Takes the path itself rather than a JsonNode, so parseList decides how each element is
     * unwrapped, and callers can also build paths directly.
     */
    public MediaPath(final String path) {
        this.path = path;
    }

    static List<MediaPath> parseList(final JsonNode node, final String name) {
        final List<MediaPath> list = new ArrayList<MediaPath>();
        for (JsonNode item : parseNodes(node, name)) {
            // Uses the same two forms as LibraryThumbnail: "/mnt/a" and {"path":"/mnt/a"} both
            // give the path /mnt/a.
            list.add(new MediaPath(item.isTextual() ? item.getTextValue() : parseString(item, "path")));
        }
        return list;
    }

    @Override
    public final JsonNode toJsonNode() {
        final ObjectNode node = OBJECT_MAPPER.createObjectNode();
        node.put("path", path);
        return node;
    }
}

    /**
     * Private, so the holder is never instantiated; only its nested classes are used.
     */
    private SelveVelMode() {
    }
}
