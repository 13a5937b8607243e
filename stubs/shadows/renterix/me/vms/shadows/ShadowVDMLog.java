/*
 * Keeps one appending writer per handle in a shared static map: handles come from a counter that
 * starts at 1, log writes only to handles that init has opened, and destoryVDMLoger closes and
 * forgets a handle's writer.
 */
package renterix.me.vms.shadows;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import org.selvevel.libvdmlog.VDMLog;

/**
 * Stand-in for libvidonutils-jni's file logger (org.selvevel.libvdmlog.VDMLog): init opens
 * logPath/logName.log for appending and log writes one line per call (time, level, text).
 */
@Implements(VDMLog.class)
public class ShadowVDMLog {
    private static final Map<Integer, Writer> loggers = new HashMap<Integer, Writer>();
    private static int nextHandle = 1;

    @Implementation
    protected static synchronized int createVDMLoger() {
        return nextHandle++;
    }

    @Implementation
    protected static synchronized boolean init(String logName, String logPath, int handle) {
        File dir = new File(logPath);
        dir.mkdirs();
        try {
            loggers.put(handle, new FileWriter(new File(dir, logName + ".log"), true));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected static synchronized void log(int level, String text, int handle) {
        Writer w = loggers.get(handle);
        if (w == null) {
            return;
        }
        try {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            w.write(time + " [" + level + "] " + text + "\n");
            w.flush();
        } catch (IOException e) {
            // the log is best effort, like the native one
        }
    }

    @Implementation
    protected static void setLogLevel(int level, int handle) {
    }

    @Implementation
    protected static synchronized void destoryVDMLoger(int handle) {
        Writer w = loggers.remove(handle);
        if (w != null) {
            try {
                w.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
