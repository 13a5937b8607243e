/*
 * Sends one AirPlay-style HTTP request at a time over a lazily opened socket to the device's host
 * and port, and parses the reply into a DeviceResponse. The socket stays open between calls and is
 * reused until a failure closes it; the next call then reconnects. Both send methods report to the
 * optional ResponseListener. They call onResponse with the parsed result, or onNoResponse when
 * connecting, writing, reading or parsing fails, and in that case they return null.
 * sendBinaryRequest differs only in writing raw body bytes after the header text.
 */
package cn.pellador.airplay;

import cn.pellador.request.Request;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class DeviceConnection {
	/**
	 * Null until the first send, and replaced when it is found closed.
	 */
	private Socket socket;
	private DeviceInfo info;
	private ResponseListener listener;

	public DeviceConnection(DeviceInfo info) {
		this.info = info;
	}

	public final void setListener(final ResponseListener listener) {
		this.listener = listener;
	}

	public final void close() {
		if (socket != null) {
			try {
				socket.close();
				AirPlayLog.log("DeviceConnection", "close");
			} catch (IOException e) {

			}
		}
	}

	/**
	 * Returns the parsed response, or null after the listener has been told onNoResponse.
	 */
	public final DeviceResponse sendRequest(final Request request) {
		// A socket closed by close() or by a failed earlier exchange leads to a fresh connection
		// here.
		if (socket == null || socket.isClosed()) {
			try {
				socket = new Socket();
				InetSocketAddress address = new InetSocketAddress(info.getHost(), info.getPort());
				// The connect and read timeouts are 10 s. On failure the listener gets onNoResponse
				// and the method returns null.
				socket.connect(address, 10000);
				socket.setSoTimeout(10000);
			} catch (IOException e1) {
				e1.printStackTrace();
				AirPlayLog.log("DeviceConnection", "conn error" + e1.getMessage());
				if (listener != null) {
					listener.onNoResponse();
				}
				return null;
			}
		}

		try {
			final BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
			String commandString = request.toHttpRequest();

			// Request strings end with one CRLF after their last header, so the extra CRLF here
			// makes the blank line that ends the header block.
			writer.write(commandString + "\r\n");
			AirPlayLog.log("DeviceConnection", "commandString " + commandString + "\r\n");
			writer.flush();

			String partialResponse = "";
			String secondPartialResponse = "";
			StringBuffer headerBuffer = new StringBuffer();

			partialResponse = reader.readLine();
			AirPlayLog.log("DeviceConnection", "partialResponse " + reader + "\r\n");
			AirPlayLog.log("DeviceConnection", "partialResponse " + partialResponse + "\r\n");
			// Collects header lines until the end of the stream or the first blank line. Each line
			// gets its CRLF back so the Content-Length search below can find where the value ends.
			while (partialResponse != null && !"".equals(partialResponse.trim())) {
				AirPlayLog.log("DeviceConnection", "partialResponse " + partialResponse + "\r\n");
				headerBuffer.append(partialResponse);
				headerBuffer.append("\r\n");
				secondPartialResponse = reader.readLine();
				partialResponse = secondPartialResponse;
			}
			final String header = headerBuffer.toString();
			int len = 0;
			int terminator = 0;
			// Only the first "Content-Length:" header with exactly this case counts. With
			// "Content-Length: 42\r\n" the trimmed text between the colon and the CRLF is "42", so
			// len is 42. A non-numeric value throws and ends in the catch block.
			if (header.indexOf("Content-Length:") != -1) {
				final int lenOffset = header.indexOf("Content-Length:");
				terminator = header.indexOf("\r\n", lenOffset + ("Content-Length:").length());
				String lenString = header.substring(lenOffset + ("Content-Length:").length(), terminator).trim();
				len = Integer.parseInt(lenString);
			}

			StringBuffer reply = null;
			// With no length header or a zero length, reply stays null and the response body is
			// null.
			if (len > 0) {
				reply = new StringBuffer();
				{
					int offset = 0;
					int count = 0;
					char[] buffer = new char[1024];
					// Keeps reading chunks of up to 1024 chars until the running total reaches
					// len.
					do {
						count = reader.read(buffer);
						offset += count;
						reply.append(buffer, 0, count);
					} while (count != -1 && offset < len);
				}
			}
			AirPlayLog.log("DeviceConnection", "sendCommand ok");
			DeviceResponse ret = new DeviceResponse(header, (reply == null ? null : reply.toString()),
					request.getPath());
			if (listener != null) {
				listener.onResponse(ret);
			}
			return ret;
		} catch (Exception e) {
			AirPlayLog.log("DeviceConnection", "parse error" + e.getMessage());
			close();
			if (listener != null) {
				listener.onNoResponse();
			}
		}
		return null;
	}

	/**
	 * Same exchange as sendRequest, except that the bytes from getBody are written right after the
	 * header block; BinaryPutRequest sets Content-Length to their length.
	 */
	public final DeviceResponse sendBinaryRequest(final Request request) {
		if (socket == null || socket.isClosed()) {
			try {
				socket = new Socket();
				InetSocketAddress address = new InetSocketAddress(info.getHost(), info.getPort());
				socket.connect(address, 10000);
				socket.setSoTimeout(10000);
			} catch (IOException e1) {
				e1.printStackTrace();
				AirPlayLog.log("DeviceConnection", "conn error" + e1.getMessage());
				if (listener != null) {
					listener.onNoResponse();
				}
				return null;
			}
		}

		try {
			final BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			// PrintStream lets the printed header text and the raw byte write below share one
			// stream.
			final PrintStream writer =new PrintStream (socket.getOutputStream());
			String commandString = request.toHttpRequest();

			writer.print(commandString + "\r\n");
			AirPlayLog.log("DeviceConnection", "commandString " + commandString + "\r\n");
			writer.write(request.getBody());// 二进制
			writer.flush();

			String partialResponse = "";
			String secondPartialResponse = "";
			StringBuffer headerBuffer = new StringBuffer();

			partialResponse = reader.readLine();
			AirPlayLog.log("DeviceConnection", "partialResponse " + partialResponse + "\r\n");
			while (partialResponse != null && !"".equals(partialResponse.trim())) {
				AirPlayLog.log("DeviceConnection", "partialResponse " + partialResponse + "\r\n");
				headerBuffer.append(partialResponse);
				headerBuffer.append("\r\n");
				secondPartialResponse = reader.readLine();
				partialResponse = secondPartialResponse;
			}
			final String header = headerBuffer.toString();
			int len = 0;
			int terminator = 0;
			// Same Content-Length parsing as in sendRequest.
			if (header.indexOf("Content-Length:") != -1) {
				final int lenOffset = header.indexOf("Content-Length:");
				terminator = header.indexOf("\r\n", lenOffset + ("Content-Length:").length());
				String lenString = header.substring(lenOffset + ("Content-Length:").length(), terminator).trim();
				len = Integer.parseInt(lenString);
			}

			StringBuffer reply = null;
			if (len > 0) {
				reply = new StringBuffer();
				{
					int offset = 0;
					int count = 0;
					char[] buffer = new char[1024];
					do {
						count = reader.read(buffer);
						offset += count;
						reply.append(buffer, 0, count);
					} while (count != -1 && offset < len);
				}
			}
			AirPlayLog.log("DeviceConnection", "sendCommand ok");
			DeviceResponse ret = new DeviceResponse(header, (reply == null ? null : reply.toString()),
					request.getPath());
			if (listener != null) {
				listener.onResponse(ret);
			}
			return ret;
		} catch (Exception e) {
			AirPlayLog.log("DeviceConnection", "parse error" + e.getMessage());
			close();
			if (listener != null) {
				listener.onNoResponse();
			}
		}
		return null;
	}

}
