/*
 * Holds the detail block of a player status: position, duration, chapters, play and display mode,
 * 3D, source host and port, media names and TV show identifiers. getMethodName returns null.
 * parseResponse reads the node it is given directly, without the flag and ret check that the
 * request classes make.
 */
package org.selvevel.lib.playback;

import org.codehaus.jackson.JsonNode;

public final class PlayStatusDetail extends RpcRequest {

    public long position;

    public long duration;

    public int chapter;

    public int chapterTotal;

    public int playMode;

    public String displayMode;

    public boolean threeD;

    public String host;

    public int port;

    public String title;

    public String file;

    public String thumbnail;

    public String fastForward;

    public String rewind;

    public String deviceName;

    public String serverName;

    /**
     * -1 marks no season, episode or show, matching the defaults in PlayerClient and
     * StartPlayRequest.
     */
    public int season = -1;

    public int episode = -1;

    public int idTVshow = -1;

    @Override
    protected String getMethodName() {
        return null;
    }

    @Override
    public void parseResponse(JsonNode node) {
        // Numeric and boolean fields keep their previous value when the key is absent, while text
        // fields become null; for example, a node without "season" leaves season at -1 on a new
        // object.
        position = node.has("position") ? node.get("position").getLongValue() : position;
        duration = node.has("duration") ? node.get("duration").getLongValue() : duration;
        chapter = node.has("chapter") ? node.get("chapter").getIntValue() : chapter;
        chapterTotal = node.has("chapterTotal") ? node.get("chapterTotal").getIntValue() : chapterTotal;
        playMode = node.has("playMode") ? node.get("playMode").getIntValue() : playMode;
        displayMode = node.has("displayMode") ? node.get("displayMode").getTextValue() : null;
        // The JSON key is "3D", and the keys ff and rew feed fastForward and rewind.
        threeD = node.has("3D") ? node.get("3D").getBooleanValue() : threeD;
        host = node.has("host") ? node.get("host").getTextValue() : null;
        port = node.has("port") ? node.get("port").getIntValue() : port;
        title = node.has("title") ? node.get("title").getTextValue() : null;
        file = node.has("file") ? node.get("file").getTextValue() : null;
        thumbnail = node.has("thumbnail") ? node.get("thumbnail").getTextValue() : null;
        fastForward = node.has("ff") ? node.get("ff").getTextValue() : null;
        rewind = node.has("rew") ? node.get("rew").getTextValue() : null;
        deviceName = node.has("deviceName") ? node.get("deviceName").getTextValue() : null;
        serverName = node.has("serverName") ? node.get("serverName").getTextValue() : null;
        idTVshow = node.has("idTVshow") ? node.get("idTVshow").getIntValue() : idTVshow;
        season = node.has("season") ? node.get("season").getIntValue() : season;
        episode = node.has("episode") ? node.get("episode").getIntValue() : episode;
    }
}
