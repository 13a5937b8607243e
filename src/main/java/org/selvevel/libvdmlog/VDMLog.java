/*
 * Static wrapper around a native logger whose handle is held in loggerHandle; a handle of zero
 * means no logger. open creates the logger and initialises it with a name and a path. write and
 * enableDebug act only while the handle is non-zero. close destroys the logger and resets the
 * handle to zero, so any later writes are dropped.
 */
package org.selvevel.libvdmlog;

public class VDMLog {

	public static boolean open(String logPath, String logName) {
		
		loggerHandle = createVDMLoger();
		if (loggerHandle != 0) {
			// The argument order flips here: init takes the name first and the path second, the
			// reverse of open.
			return init(logName, logPath, loggerHandle);
		}
		
		return false;
	}
	
	public static void close() {
		
		if (loggerHandle != 0) {
			destoryVDMLoger(loggerHandle);
		}
		loggerHandle = 0;
	}
	
	public static void write(int level, String logString) {
		
		if (loggerHandle != 0) {
			log(level, logString, loggerHandle);
		}
	}
	
	public static void enableDebug() {
		
		if (loggerHandle != 0) {
			setLogLevel(0x1, loggerHandle);
		}
	}
	
	private static int loggerHandle = 0;
	
	static {
		
		// The native library loads on first use of the class, before any native method can run.
		System.loadLibrary("vidonutils-jni");
	}
	
	private native static int createVDMLoger();
	private native static boolean init(String logName, String logPath, int loggerHandle);
	private native static void destoryVDMLoger(int loggerHandle);
	private native static void log(int level, String logString, int loggerHandle);
	private native static void setLogLevel(int level, int loggerHandle);
}
