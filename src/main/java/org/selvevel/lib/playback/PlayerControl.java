/*
 * Abstract contract for controlling a remote player, implemented by PlayerClient. It covers the
 * connection lifecycle (connect, disconnect, setReconnecting, release), commands and queries sent
 * to the player, and getters for the target server and the last media sent to play. Request
 * methods return nothing; in PlayerClient their replies reach listeners through MessageTask.
 */
package org.selvevel.lib.playback;

public abstract class PlayerControl extends ControllerBase {

    public abstract void disconnect();

    public abstract void setState(int state);

    /**
     * In PlayerClient this opens a new connection only from an idle or ended state; otherwise it
     * reports to the listeners at once.
     */
    public abstract void connect(String serverIp, int serverPort);

    public abstract void setAudioChannel(String language, int streamId, int index);

    public abstract void setSubtitle(String language, int streamId, int index, String value);

    public abstract void control(String command, String value);

    public abstract void stopPlayback();

    /**
     * Forgets what was last sent to play (file, title, TV show ids, thumbnail).
     */
    public abstract void clearPlayInfo();

    /**
     * playMode is sent as given, while startPlayDefaultMode fixes it at 1.
     */
    public abstract void startPlay(String file, String title, String serverName, String serverType, String ip, int port, String quality, int season, int episode, int idTVshow, String thumbnail, int playMode, String deviceName);

    /**
     * sentDeviceName is the name sent to the player, and deviceName is what getDeviceName later
     * returns.
     */
    public abstract void startPlayDefaultMode(String file, String title, String serverName, String serverType, String ip, int port, String quality, int season, int episode, int idTVshow, String sentDeviceName, String thumbnail, String deviceName);

    public abstract void setReconnecting(boolean reConnecting);

    public abstract void requestStatus();

    public abstract void setQuality(String quality, String bitrate);

    public abstract void requestSeekStatus();

    public abstract void requestAudioChannels();

    public abstract void requestSubtitles();

    public abstract void release();

    public abstract void closeSubtitle();

    public abstract void requestChapter();

    public abstract void requestSubSetting();

    /**
     * The numeric play state that MessageTask maintains, with -1 when there is no session.
     */
    public abstract int getState();

    public abstract String getServerIp();

    public abstract int getServerPort();

    public abstract String getDeviceName();

    public abstract String getFile();

    public abstract String getTitle();

    public abstract int getIdTVshow();

    public abstract int getSeason();

    public abstract int getEpisode();

    public abstract String getIp();

    public abstract String getQuality();

    public abstract String getThumbnail();

    public abstract int getPlayMode();

}
