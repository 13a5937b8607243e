/*
 * Builds the VideoPlayer.StartPlay message that tells the player what to play and where to fetch
 * it: server name and type, ip and port, file, title, quality, TV show identifiers, device name,
 * thumbnail and play mode. PlayerClient creates one per start call with the full-argument
 * constructor and sends the result of toJsonString. The reply is not parsed.
 */
package org.selvevel.lib.playback;

import android.text.TextUtils;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public final class StartPlayRequest extends RpcRequest {

    public String serverName;
    public String serverType;
    public String ip;
    public int port;
    public String file;
    public String title;
    public String quality;
    /**
     * -1 stands for no season, episode or show, and it is sent as is.
     */
    public int season = -1;
    public int episode = -1;
    public int idTVshow = -1;
    public String deviceName;
    public int playMode = 1;
    public String thumbnail;

    public StartPlayRequest() {
    }

    /**
     * Parameter order differs from field order: thumbnail comes before playMode here. Both
     * PlayerClient calls follow this order.
     */
    public StartPlayRequest(String serverName, String serverType, String ip, int port, String file, String title, String quality, int season, int episode, int idTVshow, String deviceName, String thumbnail, int playMode) {
        this.serverName = serverName;
        this.serverType = serverType;
        this.ip = ip;
        this.port = port;
        this.file = file;
        this.title = title;
        this.quality = quality;
        this.deviceName = deviceName;
        this.thumbnail = thumbnail;
        this.season = season;
        this.episode = episode;
        this.idTVshow = idTVshow;
        this.playMode = playMode;
    }

    @Override
    protected final String getMethodName() {
        return "VideoPlayer.StartPlay";
    }

    public final String toJsonString() {
        ObjectNode params = buildParams();
        params.put("serverName", serverName);
        params.put("serverType", serverType);
        params.put("ip", ip);
        params.put("port", port);
        params.put("file", file);
        params.put("title", title);
        // quality is the only optional key: null or "" sends no quality key, while every other
        // field is written even when null.
        if (!TextUtils.isEmpty(quality)) {
            params.put("quality", quality);
        }
        params.put("episode", episode);
        params.put("season", season);
        params.put("idTVshow", idTVshow);
        params.put("deviceName", deviceName);
        params.put("thumbnail", thumbnail);
        params.put("playMode", playMode);
        return requestNode.toString();
    }

    @Override
    public final void parseResponse(JsonNode node) {
        //no need to parse
    }

    @Override
    public final String toString() {
        // Only ip and port are shown, with no separators; for example, ip x and port 80 print as
        // [ipxport80].
        return "[ip" + ip + "port" + port + "]";
    }

}
