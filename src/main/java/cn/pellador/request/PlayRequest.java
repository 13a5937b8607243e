/*
 * Builds the play request that tells the device to load a media location from a start position.
 * The constructor takes the device id, session id and digest values from DeviceInfo. When nonce
 * and realm are both set, it computes an Authorization value for POST /play. toPlist renders the
 * XML plist body. Content-Length reflects the body only after those bytes are passed to setBody
 * before toHttpRequest.
 */
package cn.pellador.request;

import android.net.Uri;
import android.text.TextUtils;

import cn.pellador.airplay.DeviceInfo;
import cn.pellador.airplay.HashUtil;
import cn.pellador.airplay.AirPlayLog;

import java.util.Locale;

public final class PlayRequest extends Request {
	private String contentLocation;
	private double startPosition;
	private byte[] body;
	private int bodyLength = 0;

	protected String realm;
	protected String nonce;
	protected String uri;

	public PlayRequest(String contentLocation, double startPosition, DeviceInfo info) {
		this.contentLocation = contentLocation;
		this.startPosition = startPosition;

		this.deviceId = info.getHexId();
		this.sessionId = info.getSessionId();

		realm = info.getRealm();
		nonce = info.getNonce();
		uri = info.getUri();
		if (nonce != null && realm != null) {
			// ha1 covers "AirPlay", the realm and the decoded uri, and ha2 covers the method and
			// path. The response joins ha1, the nonce and ha2 with colons.
			final String ha1 = HashUtil.hash("AirPlay:" + realm + ":" + Uri.decode(uri));
			final String ha2 = HashUtil.hash("POST:/play");
			final String response = HashUtil.hash(ha1 + ":" + nonce + ":" + ha2);

			authorization = "Digest username=\"AirPlay\", realm=\"" + realm + "\", nonce=\"" + nonce
					+ "\", uri=\"/play\", response=\"" + response + "\"";
		}
		AirPlayLog.log("PlayCommand", "startPosition" + startPosition);

	}

	@Override
	public String toHttpRequest() {
		contentType = "application/x-apple-binary-plist";

		String req = "%s /%s HTTP/1.1\r\nX-Apple-Device-ID: %s\r\nX-Apple-Session-ID: %s\r\nUser-Agent: Airplay/160.10\r\nContent-Length: %d\r\nContent-Type: %s\r\n";
		// Without authorization the template has six placeholders and String.format ignores the
		// seventh argument, so one call covers both cases.
		if (authorization != null) {
			req += "Authorization: %s\r\n";
		}
		// method is the POST inherited from Request.
		return String.format(Locale.US, req, method, "play", deviceId, sessionId, bodyLength, contentType,
				authorization == null ? "" : authorization);
	}

	public void setBody(byte[] body) {
		this.body = body;
		// body must not be null here, because its length is read.
		bodyLength = body.length;
	}

	@Override
	public byte[] getBody() {
		return body;
	}

	@Override
	public String getPath() {
		return "play";
	}

	public String toPlist() {
		StringBuffer sb = new StringBuffer();
		sb.setLength(0);
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		sb.append("<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\r\n");
		sb.append("<plist version=\"1.0\">\r\n");
		sb.append("<dict>\r\n");
		sb.append("<key>Content-Location</key>\r\n");
		// htmlEncode escapes characters such as & and < so the location stays valid inside the XML
		// string.
		sb.append("<string>").append(TextUtils.htmlEncode(contentLocation)).append("</string>\r\n");
		sb.append("<key>Start-Position</key>\r\n");
		// The double is written in Java's form: 12.5 gives <real>12.5</real> and 0 gives
		// <real>0.0</real>.
		sb.append("<real>").append(startPosition).append("</real>\r\n");
		sb.append("<key>rate</key>\r\n");
		sb.append("<real>1</real>\r\n");
		sb.append("</dict>\r\n");
		sb.append("</plist>\r\n");
		return sb.toString();
	}
}
