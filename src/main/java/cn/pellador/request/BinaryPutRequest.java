/*
 * Builds a PUT request whose header text announces a binary plist body of the given bytes.
 * DeviceConnection.sendBinaryRequest writes that text, then a blank line, then the bytes from
 * getBody. toPlist on its own produces an XML plist with a nested value dict whose four integers
 * are all zero.
 */
package cn.pellador.request;

import cn.pellador.airplay.DeviceInfo;

import java.util.Locale;

public final class BinaryPutRequest extends Request {

	private String path = null;
	private int bodyLength = 0;
	private byte[] body;

	public BinaryPutRequest(DeviceInfo info, String path, byte[] body) {
		this.deviceId = info.getHexId();
		this.sessionId = info.getSessionId();
		this.path = path;
		this.body = body;
		// A null body keeps Content-Length at 0.
		if (body != null) {
			bodyLength = body.length;
		}
	}

	@Override
	public String toHttpRequest() {
		// Sets the method and content type on each call, overriding the POST and text/parameters
		// defaults from Request.
		method = "PUT";
		contentType = "application/x-apple-binary-plist";
		String req = "%s /%s HTTP/1.1\r\nX-Apple-Device-ID: %s\r\nX-Apple-Session-ID: %s\r\nUser-Agent: MediaControl/1.0\r\nContent-Length: %d\r\nContent-Type: %s\r\n";
		// Locale.US keeps the %d digits in ASCII. The path is placed after a leading slash, so it
		// is passed without one.
		return String.format(Locale.US, req, method, path, deviceId, sessionId, bodyLength, contentType);
	}

	@Override
	public byte[] getBody() {
		return body;
	}

	@Override
	public String getPath() {
		return path;
	}

	public static String toPlist() {
		StringBuffer sb = new StringBuffer();
		sb.setLength(0);
		sb.append("<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\r\n");
		sb.append("<plist version=\"1.0\">\r\n");
		sb.append("<dict>\r\n");
		sb.append("<key>value</key>\r\n");
		sb.append("<dict>\r\n");
		sb.append("<key>epoch</key>\r\n");
		sb.append("<integer>0</integer>\r\n");
		sb.append("<key>flags</key>\r\n");
		sb.append("<integer>0</integer>\r\n");
		sb.append("<key>timescale</key>\r\n");
		sb.append("<integer>0</integer>\r\n");
		sb.append("<key>value</key>\r\n");
		sb.append("<integer>0</integer>\r\n");
		sb.append("</dict>\r\n");
		sb.append("</dict>\r\n");
		sb.append("</plist>\r\n");
		return sb.toString();
	}

}
