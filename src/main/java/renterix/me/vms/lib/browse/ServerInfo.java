/*
 * Value object for a discovered server. Equality, used by the discovery sets, rests only on
 * deviceId, address and port, so equal instances can differ in name, uuid, version and extra. The
 * four-argument constructor rewrites a colon-separated device id into hex form; the seven-argument
 * one stores deviceId unchanged.
 */
package renterix.me.vms.lib.browse;

/**
 * UDP扫描出来的服务器
 * 
 */
public final class ServerInfo {

	private String name;
	private String address;
	private int port;
	private String deviceId;
	private String uuid;
	private String version;
	private String extra;

	public ServerInfo(String name, String address, int port, String id) {
		this.address = address;
		this.name = name;
		this.port = port;
		// A null id stays null instead of becoming a bare "0x".
		this.deviceId = id != null ? toHexId(id) : null;
	}

	public ServerInfo(String name, String address, int port, String deviceId,
			String uuid, String version, final String extra) {
		this.address = address;
		this.name = name;
		this.port = port;
		this.deviceId = deviceId;
		this.uuid = uuid;
		this.version = version;
		
		this.extra = extra;
	}

	public final String getName() {
		return this.name;
	}

	public final int getPort() {
		return this.port;
	}

	public final String getDeviceId() {
		return deviceId;
	}

	public final String getAddress() {
		return address;
	}

	public final String getUuid() {
		return uuid;
	}

	public final String getVersion() {
		return version;
	}

	/**
	 * Kept consistent with equals: both use exactly deviceId, address and port.
	 */
	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((deviceId == null) ? 0 : deviceId.hashCode());
		result = prime * result + ((address == null) ? 0 : address.hashCode());
		result = prime * result + port;
		return result;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ServerInfo other = (ServerInfo) obj;
		if (deviceId == null) {
			if (other.deviceId != null) {
				return false;
			}
		} else if (!deviceId.equals(other.deviceId)) {
			return false;
		}
		if (address == null) {
			if (other.address != null) {
				return false;
			}
		} else if (!address.equals(other.address)) {
			return false;
		}
		if (port != other.port) {
			return false;
		}

		return true;
	}

	/**
	 * Drops the colons and adds a 0x prefix: "12:ab:34" becomes "0x12ab34", and a string without
	 * colons just gets the prefix.
	 */
	private static String toHexId(String orgId) {
		String[] strChars = orgId.split(":");
		String hexId = "0x";
		if (strChars != null) {
			for (int i = 0; i < strChars.length; i++) {
				hexId += strChars[i];
			}
		}
		return hexId;
	}

	public final String getExtra() {
		return extra;
	}

}
