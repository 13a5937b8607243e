/*
 * Writes INFO lines under one fixed tag. Once disableLogging runs, nothing in this class turns
 * logging back on.
 */
package org.selvevel.log;

import android.util.Log;

/**
 * log输出工具类
 * 提供log日志输出,输出开关等功能
 * @see android.util.Log
 */
public final class VmsLog {
	
	
	private static volatile  boolean verbose = true;
	private static volatile boolean logEnabled = true;

	private static String tag = "VmsLib";

	public static void disableLogging() {
		logEnabled = false;
	}

	public static void print(String message, Object... args) {
		if (logEnabled) {
			String msg_p = message;
			// Without arguments the message is printed unformatted, so a literal percent sign
			// needs no escaping.
			if (args.length > 0) {
				msg_p = String.format(msg_p, args);
			}
			Log.println(Log.INFO, tag, msg_p);
		}
	}
}
