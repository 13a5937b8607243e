/*
 * Runs the device's event stream over one socket, which it also stores in the owner. The owner
 * supplies the device's host, port and session id, an optional auth header, and the running flag
 * that is checked before each message. Each message is read as an HTTP head followed by a body
 * sized by Content-Length. A head that starts with a status line is skipped, and every request
 * head is passed on and answered.
 */
package cn.pellador.airplay;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The reverse channel's thread: opens a connection to the device, turns it around with
 * POST /reverse (Upgrade: PTTH/1.0), then reads the events the device posts on it, hands each to
 * updatePlaybackState and answers 200, until the channel is stopped (running set to true).
 */
final class ReverseChannelTask implements Runnable {
	final ReverseChannel owner;

	ReverseChannelTask(ReverseChannel owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			Socket socket = new Socket();
			// Connecting waits at most 10000 ms. A timeout or a refusal is an IOException, which
			// ends run() after one log line.
			socket.connect(new InetSocketAddress(owner.deviceInfo.getHost(), owner.deviceInfo.getPort()), 10000);
			owner.socket = socket;
			OutputStream out = socket.getOutputStream();
			// When authHeader is set it is written as a whole header line, with the CRLF added
			// here. The blank line at the end closes the head, and Content-Length: 0 says that no
			// body follows.
			String request = "POST /reverse HTTP/1.1\r\n"
					+ "Upgrade: PTTH/1.0\r\n"
					+ "Connection: Upgrade\r\n"
					+ "X-Apple-Purpose: event\r\n"
					+ "Content-Length: 0\r\n"
					+ "X-Apple-Session-ID: " + owner.deviceInfo.getSessionId() + "\r\n"
					+ (owner.authHeader != null ? owner.authHeader + "\r\n" : "")
					+ "\r\n";
			out.write(request.getBytes("US-ASCII"));
			out.flush();
			BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			String lastContent = "";
			while (!owner.running) {
				String line = reader.readLine();
				if (line == null) {
					break;
				}
				StringBuilder head = new StringBuilder(line).append("\r\n");
				int length = 0;
				// Header lines are read until an empty line or the end of the stream. Only the
				// last Content-Length line counts, and its value must be a decimal integer for
				// parseInt.
				while ((line = reader.readLine()) != null && line.length() > 0) {
					head.append(line).append("\r\n");
					if (line.toLowerCase(java.util.Locale.US).startsWith("content-length:")) {
						length = Integer.parseInt(line.substring(15).trim());
					}
				}
				char[] body = new char[length];
				int read = 0;
				// read may return fewer chars than asked for, so this loops until the body is full
				// or the stream ends, and read then holds what arrived. length is used here as a
				// count of decoded chars.
				while (read < length) {
					int n = reader.read(body, read, length - read);
					if (n < 0) {
						break;
					}
					read += n;
				}
				String command = head.toString();
				if (command.startsWith("HTTP/")) {
					// the device's answer to POST /reverse (101 Switching Protocols)
					continue;
				}
				lastContent = new String(body, 0, read);
				owner.updatePlaybackState(command, lastContent);
				// Each event gets an empty 200 answer only after updatePlaybackState has returned.
				out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes("US-ASCII"));
				out.flush();
			}
		} catch (IOException e) {
			AirPlayLog.log("AirPlayServer", "reverse " + e.getMessage());
		}
	}
}
