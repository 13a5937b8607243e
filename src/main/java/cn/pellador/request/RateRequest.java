/*
 * Builds a body-less POST /rate request with one value parameter; value 1.0 gives the request line
 * "POST /rate?value=1.0 HTTP/1.1".
 */
package cn.pellador.request;

import cn.pellador.airplay.DeviceInfo;

public final class RateRequest extends Request {
	public RateRequest(double value, DeviceInfo info) {
		addParam("value", value);
		this.deviceId = info.getHexId();
		this.sessionId = info.getSessionId();
	}
	
	@Override
	public String toHttpRequest() {
		return buildRequest("rate");
	}

	@Override
	public String getPath() {
		return "rate";
	}

	@Override
	public byte[] getBody() {
		return null;
	}
}
