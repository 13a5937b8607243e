/*
 * Describes one target device: its address, its name, a hex id built from a colon-separated id,
 * and a random session id created per instance. Equality and hashing use only hexId, host and
 * port, so two equal instances still carry different session ids and get separate entries in
 * ConnectionManager. The nonce, realm and uri fields hold digest values that PlayRequest and
 * ReverseChannel read to build Authorization headers; clearAuth resets all three.
 */
package cn.pellador.airplay;

import java.io.Serializable;
import java.util.UUID;

public final class DeviceInfo implements Serializable {
	private String host;
	private int port;
	private String name;
	private String hexId;
	private String sessionId;

	private String nonce;
	private String uri;
	private String realm;

	public DeviceInfo(String name, String host, int port, String id) {
		this.host = host;
		this.name = name;
		this.port = port;
		// A null id leaves hexId null, and equals treats that as matching only another null.
		this.hexId = id == null ? null : toHexId(id);
		// Made fresh on each construction, so instances never share a session id.
		this.sessionId = UUID.randomUUID().toString();
	}

	public final String getName() {
		return name;
	}

	public final String getHost() {
		return host;
	}

	public final int getPort() {
		return port;
	}

	public final String getSessionId() {
		return sessionId;
	}

	public final String getHexId() {
		return hexId;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((hexId == null) ? 0 : hexId.hashCode());
		result = prime * result + ((host == null) ? 0 : host.hashCode());
		result = prime * result + port;
		return result;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj == null)
			return false;

		if (getClass() != obj.getClass())
			return false;

		DeviceInfo ap = (DeviceInfo) obj;
		if (hexId == null) {
			if (ap.hexId != null)
				return false;
		} else if (!hexId.equals(ap.hexId))
			return false;

		if (host == null) {
			if (ap.host != null)
				return false;
		} else if (!host.equals(ap.host))
			return false;

		if (port != ap.port) {
			return false;
		}
		return true;
	}

	/**
	 * Drops the colons and adds a "0x" prefix: "aa:bb:cc" becomes "0xaabbcc", and an id without
	 * colons is kept whole after the prefix.
	 */
	private static String toHexId(String id) {
		String[] split = id.split(":");

		String hexId = "0x";

		for (int i = 0; split != null && i < split.length; i++)
			hexId += split[i];

		return hexId;
	}

	public final String getNonce() {
		return nonce;
	}

	public final void setNonce(String nonce) {
		this.nonce = nonce;
	}

	public final String getRealm() {
		return realm;
	}

	public final void setRealm(String realm) {
		this.realm = realm;
	}

	public final String getUri() {
		return uri;
	}

	public final void setUri(String uri) {
		this.uri = uri;
	}

	public final void clearAuth() {
		nonce = null;
		realm = null;
		uri = null;
	}
}
