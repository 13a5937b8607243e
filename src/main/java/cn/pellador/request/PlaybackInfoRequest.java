/*
 * Builds a body-less POST /playback-info request with the device and session ids; with no
 * parameters, the path has no query string.
 */
package cn.pellador.request;

import cn.pellador.airplay.DeviceInfo;

public final class PlaybackInfoRequest extends Request {
	public PlaybackInfoRequest(DeviceInfo info) {
		this.deviceId = info.getHexId();
		this.sessionId = info.getSessionId();
	}

	@Override
	public String toHttpRequest() {
		return buildRequest("playback-info");
	}

	@Override
	public String getPath() {
		return "playback-info";
	}

	@Override
	public byte[] getBody() {
		return null;
	}
}
