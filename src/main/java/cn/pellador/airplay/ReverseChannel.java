/*
 * Tracks a playback event channel for one device. setDeviceInfo copies the digest values from
 * DeviceInfo and, when nonce and realm are both set, precomputes an Authorization header for POST
 * /reverse. start launches a thread that runs ReverseChannelTask over this instance, and the task
 * shares its fields. updatePlaybackState maps event text to the numeric state and calls the
 * PlaybackListener when an item stops or ends.
 */
package cn.pellador.airplay;

import android.net.Uri;

import java.io.IOException;
import java.net.Socket;

public final class ReverseChannel {

	DeviceInfo deviceInfo;
	/**
	 * start sets it false and stop sets it true; isRunning returns its negation, so it reads true
	 * after start and false after stop.
	 */
	boolean running = false;
	public int state = 0;
	PlaybackListener listener;
	protected String authHeader;
	protected String nonce;
	protected String realm;
	protected String uri;
	Socket socket = null;

	public final void setListener(PlaybackListener listener) {
		this.listener = listener;
	}

	public final void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
		realm = deviceInfo.getRealm();
		nonce = deviceInfo.getNonce();
		uri = deviceInfo.getUri();
		if (nonce != null && realm != null) {
			// ha1 hashes "AirPlay", the realm and the decoded uri. The response hashes ha1, the
			// nonce and ha2, joined with colons.
			final String ha1 = HashUtil.hash("AirPlay:" + realm + ":" + Uri.decode(uri));
			final String ha2 = HashUtil.hash("POST:/reverse");
			final String response = HashUtil.hash(ha1 + ":" + nonce + ":" + ha2);
			authHeader = "Authorization: Digest username=\"AirPlay\", realm=\"" + realm + "\", nonce=\"" + nonce
					+ "\", uri=\"/reverse\", response=\"" + response + "\"";
		}
	}

	public final void start() {
		running = false;
		state = 0;
		// The thread is created together with the object, and a Thread can be started only once,
		// so a stopped channel cannot be started again; a new instance is needed.
		thread.start();
	}

	public final void stop() {
		running = true;
		state = 0;
		if (socket != null) {
			try {
				socket.close();
				running = true;
				socket = null;
				AirPlayLog.log("AirPlayServer", "close\r\n");

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		thread.interrupt();
	}

	private final Thread thread = new Thread(new ReverseChannelTask(this));

	// state: 1 loading, 2 playing, 3 paused, 4 stopped or played to end
	protected final void updatePlaybackState(String commandString, String lastResponseContent) {
		// The checks run in this order and the first match wins, so text that holds both
		// ">playing<" and ">stopped<" sets state 2 and does not notify the listener. Both
		// arguments must be non-null. ">accessLogChanged<" matches but leaves the state as it was.
		if (commandString.contains(">loading<") || lastResponseContent.contains(">loading<")) {
			AirPlayLog.log("AirPlayServer", "commandString loading \r\n");
			state = 1;
		} else if (commandString.contains(">playing<") || lastResponseContent.contains(">playing<")) {
			AirPlayLog.log("AirPlayServer", "commandString playing \r\n");
			state = 2;
		} else if (commandString.contains(">paused<") || lastResponseContent.contains(">paused<")) {
			AirPlayLog.log("AirPlayServer", "commandString paused \r\n");
			state = 3;
		} else if (commandString.contains(">itemPlayedToEnd<") || lastResponseContent.contains(">itemPlayedToEnd<")) {
			AirPlayLog.log("AirPlayServer", "commandString itemPlayedToEnd \r\n");
			state = 4;
			if (listener != null) {
				listener.onStopped();
			}
		} else if (commandString.contains(">stopped<") || lastResponseContent.contains(">stopped<")) {
			AirPlayLog.log("AirPlayServer", "commandString stopped \r\n");
			state = 4;
			if (listener != null) {
				listener.onStopped();
			}
		} else if (commandString.contains(">accessLogChanged<") || lastResponseContent.contains(">accessLogChanged<")) {
		}
	}

	public final boolean isRunning() {
		return !running;
	}

}
