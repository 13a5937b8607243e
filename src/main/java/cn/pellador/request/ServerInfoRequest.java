/*
 * Builds a body-less POST /server-info request that carries the device and session ids from
 * DeviceInfo, with no query string.
 */
package cn.pellador.request;

import cn.pellador.airplay.DeviceInfo;

public final class ServerInfoRequest extends Request {
	public ServerInfoRequest(DeviceInfo info) {
		this.deviceId = info.getHexId();
		this.sessionId = info.getSessionId();
	}

	@Override
	public String toHttpRequest() {
		return buildRequest("server-info");
	}

	@Override
	public String getPath() {
		return "server-info";
	}

	@Override
	public byte[] getBody() {
		return null;
	}
}
