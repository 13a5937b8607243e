/*
 * Writes formatted messages to android.util.Log under one fixed tag at info, debug or error level,
 * but only while the enabled flag is set.
 */
package org.selvevel.download.log;

import android.util.Log;

/**
 * Static class for debugging the library
 */
public final class DownloadLogger {
	/**
	 * This is separate from enabled; only enabled gates output here.
	 */
	private static volatile boolean loggingActive = false;

	/**
	 * Whether logging should be enabled
	 */
	private static volatile boolean enabled = false;

	/**
	 * Every message is logged under this tag.
	 */
	private static String tag = "VmsDownloadLib";

	/**
	 * Logs debugging information
	 */
	public static void info(String message, Object... args) {
		log(Log.INFO, message, args);
	}

	/**
	 * Logs a debug message
	 */
	public static void debug(String message, Object... args) {
		log(Log.DEBUG, message, args);
	}

	/**
	 * Logs an error message
	 */
	public static void error(String message, Object... args) {
		log(Log.ERROR, message, args);
	}

	/**
	 * Output happens only when enabled is true, and it is false by default.
	 */
	private static void log(int level, String message, Object... args) {
		if (enabled) {
			String toLog = message;
			// Formatting is done only when arguments are given, so a message containing % with no
			// args is logged literally.
			if (args.length > 0) {
				// String.format throws if the message and args do not match, so a bad pattern
				// fails the caller. For example, debug("got %d", 5) logs "got 5".
				toLog = String.format(message, args);
			}
			// The priority is passed through, so info, debug and error keep their Log levels.
			Log.println(level, tag, toLog);
		}
	}
}
