/*
 * Builds a body-less POST /scrub request with one position parameter; position 30.5 gives the
 * request line "POST /scrub?position=30.5 HTTP/1.1".
 */
package cn.pellador.request;

import cn.pellador.airplay.DeviceInfo;

public final class ScrubRequest extends Request {
	public ScrubRequest(double position, DeviceInfo info) {
		addParam("position", position);
		this.deviceId = info.getHexId();
		this.sessionId = info.getSessionId();
	}
	
	@Override
	public String toHttpRequest() {
		return buildRequest("scrub");
	}

	@Override
	public String getPath() {
		return "scrub";
	}

	@Override
	public byte[] getBody() {
		return null;
	}
}
