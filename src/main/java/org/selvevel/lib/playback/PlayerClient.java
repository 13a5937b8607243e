/*
 * Singleton controller that drives a remote video player through the native JNIRenterixPlayControl
 * bridge. connect opens a native connection, and its result arrives in OnConnect, which stores the
 * client handle. Each send method builds a request object, serializes it with toJsonString and
 * passes it to sendMsg; it does nothing while the handle is 0. Incoming messages reach OnMessage
 * and go to a MessageTask on the MessageDispatcher, which writes playState and play info back into
 * the package-private fields and calls the listeners inherited from ControllerBase. disconnect
 * resets all session state and stops the native client.
 */
package org.selvevel.lib.playback;

import org.selvevel.playcontrol.JNIRenterixPlayControl;
import org.selvevel.playcontrol.JNIRenterixPlayControl.JNIRemoteHandler;
import renterix.me.vms.lib.util.VmsLogger;

public final class PlayerClient extends PlayerControl implements JNIRemoteHandler {
	/**
	 * getInstance creates this lazily and release clears it, after which the next getInstance
	 * builds a fresh client with default state.
	 */
	private static PlayerClient instance = null;
	/**
	 * Native session handle from OnConnect; 0 means not connected, and every send method checks
	 * it.
	 */
	private int clientHandle = 0;
	/**
	 * Written by MessageTask and setState: 0 playing, 1 pause, 2 loading, 3 stop, 4 error, 7
	 * prepare, and -1 before any status or after disconnect. connect also accepts 5 as a state to
	 * reconnect from.
	 */
	int playState = -1;
	private String serverIp = null;
	private int serverPort = -1;
	private String deviceName = null;
	/**
	 * Package-private so that MessageTask can fill it, along with idTVshow, season and episode,
	 * from status messages.
	 */
	String file = null;
	private String title = null;
	private String quality = null;
	private String thumbnail = null;
	private String ip = null;
	/**
	 * Set through setReconnecting. It makes the next connect on a live session report a connection
	 * event instead of a playback start, and that connect clears it.
	 */
	private boolean reconnecting = false;
	int idTVshow = -1;
	int season = -1;
	int episode = -1;
	private int playMode = 1;

	private MessageDispatcher messageHandler = null;


	private PlayerClient() {
		playState = -1;
		serverIp = null;
		serverPort = -1;
		deviceName = null;
		file = null;
		title = null;
		reconnecting = false;
		idTVshow = -1;
		season = -1;
		episode = -1;
		ip = null;
		quality = null;
		thumbnail = null;
		clientHandle = 0;
		playMode = 1;
		// If the dispatcher singleton is null, OnMessage drops incoming messages without parsing
		// them.
		messageHandler = MessageDispatcher.getInstance();
	}

	public static PlayerClient getInstance() {
		if(instance == null) {
			instance = new PlayerClient();
		}
		return instance;
	}

	@Override
	public void setState(int state) {
		this.playState = state;
	}

	@Override
	public boolean OnMessage(int state, String msg) {
		VmsLogger.info("msg" + " " + msg);
		// Parsing does not happen here. true is returned even when the dispatcher is null or the
		// message is invalid.
		if(messageHandler != null) {
			MessageTask messageTask = new MessageTask(this, msg);
			messageHandler.post(messageTask);
		}
		return true;
	}

	@Override
	public void setReconnecting(boolean reconnecting) {
		this.reconnecting = reconnecting;
	}

	@Override
	public void OnConnect(int clientHandle) {
		// A handle of 0 means the native connect failed, so the failure listener fires and
		// clientHandle keeps its previous value.
		if(clientHandle != 0) {
			this.clientHandle = clientHandle;
			if(connectionListener != null) {
				connectionListener.onConnectionEvent();
			}
		} else {
			if(connectFailListener != null) {
				connectFailListener.onPlayerError();
			}
		}
	}

	@Override
	public String getIp() {
		return ip;
	}

	@Override
	public void OnStopClient() {
	}

	@Override
	public void OnStopServer() {
	}

	@Override
	public String getServerIp() {
		return serverIp;
	}

	@Override
	public int getServerPort() {
		return serverPort;
	}

	@Override
	public String getDeviceName() {
		return deviceName;
	}

	@Override
	public String getFile() {
		return file;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public int getIdTVshow() {
		return idTVshow;
	}

	@Override
	public int getSeason() {
		return season;
	}

	@Override
	public int getEpisode() {
		return episode;
	}

	@Override
	public String getQuality() {
		return quality;
	}

	@Override
	public String getThumbnail() {
		return thumbnail;
	}

	@Override
	public int getPlayMode() {
		return playMode;
	}

	@Override
	public boolean OnServerBroken(int arg0, String arg1, int arg2) {
		return false;
	}

	@Override
	public void connect(String serverIp, int serverPort) {
		// The target is stored even when no new native connection is made.
		this.serverIp = serverIp;
		this.serverPort = serverPort;
		// no session yet or playback has ended: open a new connection
		if(playState == 5 || playState == 3 || playState == 4 || playState == -1) {
			JNIRenterixPlayControl.connect(this, serverIp, serverPort);
		} else {
			// No native connect is made while a session is live. For example, with playState 0
			// (playing) and reconnecting true, the flag is cleared and a connection event is
			// reported; with reconnecting false, the caller is told that playback started.
			if(reconnecting) {
				reconnecting = false;
				if(connectionListener != null) {
					connectionListener.onConnectionEvent();
				}
			} else {
				if(startPlayListener != null) {
					startPlayListener.onPlaybackStart();
				}
			}
		}
	}

	@Override
	public void disconnect() {
		// Every session field returns to its constructor default. playState -1 makes the next
		// connect open a new native connection, and the native client is stopped only after the
		// reset.
		playState = -1;
		serverPort = -1;
		clientHandle = 0;
		serverIp = null;
		file = null;
		title = null;
		deviceName = null;
		reconnecting = false;
		idTVshow = -1;
		season = -1;
		episode = -1;
		ip = null;
		quality = null;
		thumbnail = null;
		playMode = 1;
		JNIRenterixPlayControl.stopRemoteClient(this);
		VmsLogger.error("disConnect");
	}

	@Override
	public void release() {
		// Only clears the singleton reference; the native client and handle are untouched unless
		// disconnect was called.
		instance = null;
	}

	@Override
	public void startPlay(String id, String title, String serverName, String serverType, String ip, int port, String quality, int season, int episode, int tvshowId, String posterPath, int playMode, String deviceName) {
		// Play info is recorded only when connected, so the getters reflect the last request
		// actually sent, and the same values go into the StartPlayRequest.
		if(clientHandle != 0) {
			this.file = id;
			this.title = title;
			this.season = season;
			this.episode = episode;
			this.idTVshow = tvshowId;
			this.ip = ip;
			this.quality = quality;
			this.thumbnail = posterPath;
			this.playMode = playMode;
			this.deviceName = deviceName;
			StartPlayRequest request = new StartPlayRequest(serverName, serverType, ip, port, id, title, quality, season, episode, tvshowId, this.deviceName, posterPath, playMode);
			String msg = request.toJsonString();
			JNIRenterixPlayControl.sendMsg(clientHandle, msg);
		}
	}

	@Override
	public void startPlayDefaultMode(String file, String title, String serverName, String serverType, String ip, int port, String quality, int season, int episode, int idTVshow, String sentDeviceName, String thumbnail, String deviceName) {
		if (clientHandle != 0) {
			this.file = file;
			this.title = title;
			this.season = season;
			this.episode = episode;
			this.idTVshow = idTVshow;
			this.ip = ip;
			this.quality = quality;
			this.thumbnail = thumbnail;
			this.playMode = 1;
			this.deviceName = deviceName;
			// Unlike startPlay, playMode is fixed at 1, and sentDeviceName goes to the player
			// while deviceName is the one stored for getDeviceName.
			StartPlayRequest request = new StartPlayRequest(serverName, serverType, ip, port, file, title, quality, season, episode, idTVshow, sentDeviceName, thumbnail, 1);
			String msg = request.toJsonString();
			JNIRenterixPlayControl.sendMsg(clientHandle, msg);
		}
	}

	@Override
	public void requestStatus() {
		if(clientHandle != 0) {
			TogglePlayRequest request = new TogglePlayRequest();
			String msg = request.toJsonString();
			VmsLogger.info("playControl" + msg);
			JNIRenterixPlayControl.sendMsg(clientHandle, msg);
		}

	}

	@Override
	public void control(String id, String value) {
		if(clientHandle != 0) {
			// value may be null; ControlPlayRequest then omits it, as in the "stop" that
			// stopPlayback sends.
			ControlPlayRequest request = new ControlPlayRequest(id, value);
			String msg = request.toJsonString();
			VmsLogger.info("playControl" + msg);
			JNIRenterixPlayControl.sendMsg(clientHandle, msg);
		}
	}

	/**
	 * Stops what the device plays; sent before a session is dropped for another device.
	 */
	@Override
	public void stopPlayback() {
		control("stop", null);
	}

	@Override
	public void clearPlayInfo() {
		// The connection, playState, server, deviceName and playMode are kept, unlike in
		// disconnect.
		file = null;
		title = null;
		quality = null;
		thumbnail = null;
		ip = null;
		idTVshow = -1;
		season = -1;
		episode = -1;
	}

	@Override
	public void requestAudioChannels() {
		if(clientHandle != 0) {
			AudioChannelsRequest request = new AudioChannelsRequest();
			String msg = request.toJsonString();
			VmsLogger.info("getAudios" + msg);
			JNIRenterixPlayControl.sendMsg(clientHandle, msg);
		}
	}

	@Override
	public void requestSeekStatus() {
		if(clientHandle != 0) {
			SeekStatusRequest request = new SeekStatusRequest();
			String msg = request.toJsonString();
			VmsLogger.info("seekStatus" + msg);
			JNIRenterixPlayControl.sendMsg(clientHandle, msg);
		}
	}

	@Override
	public void requestSubtitles() {
		if(clientHandle != 0) {
			SubtitlesRequest request = new SubtitlesRequest();
			String msg = request.toJsonString();
			VmsLogger.info("getSubtitles" + msg);
			JNIRenterixPlayControl.sendMsg(clientHandle, msg);
		}
	}

	@Override
	public void closeSubtitle() {
		if(clientHandle != 0) {
			CloseSubtitleRequest request = new CloseSubtitleRequest((byte) 0);
			String msg = request.toJsonString();
			VmsLogger.info("closeSubtitle" + msg);
			JNIRenterixPlayControl.sendMsg(clientHandle, msg);
		}
	}

	@Override
	public void setAudioChannel(String language, int stream_id, int index) {
		if(clientHandle != 0) {
			SetAudioChannelRequest request = new SetAudioChannelRequest(language, stream_id, index);
			String msg = request.toJsonString();
			VmsLogger.info("setAudios" + msg);
			JNIRenterixPlayControl.sendMsg(clientHandle, msg);
		}
	}

	@Override
	public void setSubtitle(String language, int stream_id, int index, String value) {
		if(clientHandle != 0) {
			SetSubtitleRequest request = new SetSubtitleRequest(language, stream_id, index, value);
			String msg = request.toJsonString();
			VmsLogger.info("setSubtitles" + msg);
			JNIRenterixPlayControl.sendMsg(clientHandle, msg);
		}
	}

	@Override
	public void setQuality(String quality, String bitrate) {
		if(clientHandle != 0) {
			SetQualityRequest request = new SetQualityRequest(quality, bitrate);
			String msg = request.toJsonString();
			VmsLogger.info("setQuality" + " " + msg);
			JNIRenterixPlayControl.sendMsg(clientHandle, msg);
		}
	}

	@Override
	public void requestChapter() {
		if(clientHandle != 0) {
			ChapterRequest request = new ChapterRequest();
			String msg = request.toJsonString();
			JNIRenterixPlayControl.sendMsg(clientHandle, msg);
		}

	}

	@Override
	public int getState() {
		return playState;
	}
	
	@Override
	public void requestSubSetting() {
		if(clientHandle != 0) {
			CurrentSubSettingRequest request = new CurrentSubSettingRequest();
			String msg = request.toJsonString();
			JNIRenterixPlayControl.sendMsg(clientHandle, msg);
		}
	}

}
