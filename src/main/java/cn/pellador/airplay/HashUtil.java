/*
 * Hashes a string with MD5 by handing it straight to Md5Util.md5Hex, and keeps no state of its
 * own.
 */
package cn.pellador.airplay;

import renterix.me.vms.lib.util.Md5Util;

/**
 * MD5 as lowercase hex, the digest the AirPlay HTTP digest authentication is built from.
 */
public final class HashUtil {

	public static String hash(String s) {
		return Md5Util.md5Hex(s);
	}
}
