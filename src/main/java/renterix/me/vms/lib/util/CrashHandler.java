/*
 * Installs a process-wide uncaught exception handler that, on a crash with a throwable, writes the
 * stack trace to a timestamped file and then kills the process after a short delay. init must be
 * called before any crash: it stores the context and file prefix, remembers the previous default
 * handler, and starts a DeviceInfoCollector thread that fills the shared infos map with version
 * details and Build fields. The single instance is created eagerly and reached through
 * getInstance.
 */
package renterix.me.vms.lib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static String logDir = Environment.getExternalStorageDirectory() + "/renterix_me_vms/Log/";

    private Thread.UncaughtExceptionHandler defaultHandler;

    Context context;

    /**
     * Filled by collectDeviceInfo on the collector thread and by uncaughtException with the
     * crashing thread's name; DeviceInfoCollector reads it as well.
     */
    final Map<String, String> infos = new HashMap<String, String>();

    /**
     * Produces the time part of each crash file name, using only digits and dashes.
     */
    private final DateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * Prepended directly to the file name, so it must end with a separator to point into a
     * directory.
     */
    private String logPrefix;

    private static CrashHandler instance = new CrashHandler();

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Replaces the JVM default handler; the previous one is kept for delegation when a crash
     * arrives without a throwable.
     */
    public void init(final Context context, final String logPrefix) {
        this.context = context;
        this.logPrefix = logPrefix;

        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        new Thread(new DeviceInfoCollector(this)).start();
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable ex) {
        if (ex != null) {
            ex.printStackTrace();
        }

        infos.put("Thread error name", thread.getName());

        // handled becomes true only for a non-null throwable, and then the log is written and the
        // process is ended here instead of passing control to the previous handler.
        boolean handled = false;

        if (ex != null) {
            new LooperThread(this).start();

            saveCrashInfo(ex);

            handled = true;
        }

        if (!handled && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // Also reached when no previous handler exists; waits 3000 ms before killing the
            // process and exiting.
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                VmsLogger.error("CrashHandler", "error : ", e);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }

    }

    /**
     * Records versionName (the text "null" when absent) and versionCode, then every static field
     * of Build by reflection; a failure on one field is logged and skipped so the remaining fields
     * are still collected.
     */
    public void collectDeviceInfo(final Context context) {
        try {
            PackageInfo pi =
                    context.getPackageManager().getPackageInfo(context.getPackageName(),
                            PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            VmsLogger.error("CrashHandler", "an error occured when collect package info", e);
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
                VmsLogger.debug("CrashHandler", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                VmsLogger.error("CrashHandler", "an error occured when collect crash info", e);
            }
        }
    }

    /**
     * Writes the printed stack trace, including the cause chain as printStackTrace renders it, to
     * logPrefix + "crash-" + time, and only when external storage is mounted.
     */
    private String saveCrashInfo(final Throwable ex) {

        String time = dateFormat.format(new Date());
        StringBuffer buffer = new StringBuffer();

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause = cause.getCause();
        }
        String result = writer.toString();
        printWriter.close();
        buffer.append(result);

        String fileName = "crash-" + time;
        File file = new File(logPrefix + fileName);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(buffer.toString().getBytes());
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
