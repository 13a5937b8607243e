/*
 * Writes one info log line for the AirPlay client through VmsLogger, formatted as the tag, a colon
 * and the message.
 */
package cn.pellador.airplay;

import renterix.me.vms.lib.util.VmsLogger;

/**
 * The AirPlay client's log: one line with its tag.
 */
public final class AirPlayLog {

	public static void log(String tag, String msg) {
		VmsLogger.info("%s: %s", tag, msg);
	}
}
