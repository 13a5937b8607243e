/*
 * Keeps one DeviceConnection per DeviceInfo session id in a static map: register creates it only
 * once, get looks it up (null if never registered), and unregister closes the connection and
 * removes it.
 */
package cn.pellador.airplay;

import java.util.HashMap;
import java.util.Map;

public final class ConnectionManager {
	/**
	 * Keyed by session id, so two DeviceInfo objects that are equal still get separate
	 * connections.
	 */
	private static Map<String, DeviceConnection> connections = new HashMap<String, DeviceConnection>();

	public final static DeviceConnection get(final DeviceInfo info) {
		return connections.get(info.getSessionId());
	}

	public final static void register(final DeviceInfo info) {
		if (!connections.containsKey(info.getSessionId())) {
			connections.put(info.getSessionId(), new DeviceConnection(info));
		}
	}

	public final static void unregister(final DeviceInfo info) {
		if (info != null) {
			final DeviceConnection conn = connections.get(info.getSessionId());
			if (conn != null) {
				conn.close();
				connections.remove(info.getSessionId());
			}
		}
	}
}
