/*
 * Builds a body-less POST /stop request that carries the device and session ids from DeviceInfo,
 * with no parameters.
 */
package cn.pellador.request;

import cn.pellador.airplay.DeviceInfo;

public final class StopRequest extends Request {
	public StopRequest(DeviceInfo info) {
		this.deviceId = info.getHexId();
		this.sessionId = info.getSessionId();
	}

	@Override
	public String toHttpRequest() {
		return buildRequest("stop");
	}

	@Override
	public String getPath() {
		return "stop";
	}

	@Override
	public byte[] getBody() {
		return null;
	}
}
