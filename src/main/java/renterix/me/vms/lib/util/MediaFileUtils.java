/*
 * Static helpers for media files and storage. Extension checks classify paths as video, disc or
 * m3u8 through lowercase sets built from the arrays below, and several public arrays supply
 * charset, language and display options. getExternalStorageVolumes finds additional mounted
 * storage roots, first through StorageManager volume methods called by reflection, then by
 * scanning /storage or the external root's parent, then /mnt, each scan using a name filter. The
 * remaining methods build non-colliding file names, format byte counts as text and strip
 * extensions.
 */
package renterix.me.vms.lib.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;

@SuppressLint("NewApi")
public class MediaFileUtils {
    public static final String TAG = MediaFileUtils.class.getSimpleName();

    /**
     * Matched against lowercase extensions only; an extension can sit in more than one list, e.g.
     * mp2 is in both the video and audio lists, and ifo in both the subtitle and disc lists.
     */
    private static final String[] VIDEO_EXTENSIONS = {"mp4", "mkv", "mov", "avi", "rm", "rmvb",
            "3gp", "flv", "ts", "m4v", "wmv", "asf", "m2ts", "vob", "3g2", "3gp2", "3gpp", "amv",
            "divx", "drc", "dv", "f4v", "gvi", "gxf", "m1v", "m2v", "m2t", "m3u8", "mp2", "mp2v",
            "mp4v", "mpe", "mpeg", "mpeg1", "mpeg2", "mpeg4", "mpg", "mpv2", "mts", "mtv", "mxf",
            "mxg", "nsv", "nuv", "ogm", "ogv", "ogx", "ps", "rec", "tod", "tts", "vro", "webm",
            "wm", "wtv", "xesc", "evo"};

    public static final String[] IMAGE_EXTENSIONS = {"png", "bmp", "jpg", "tiff", "tif", "gif",
            "tga"};

    public static final String[] SUBTITLE_EXTENSIONS = {"utf", "utf8", "utf-8", "sub", "srt",
            "smi", "rt", "txt", "ssa", "text", "aqt", "jss", "ass", "idx", "ifo"};

    public static final String[] DISC_EXTENSIONS = {"iso", "bdmv", "ifo", "bdav", "dvdvr", "bdm"};

    private static final String[] AUDIO_EXTENSIONS = {"3ga", "a52", "aac", "ac3", "adt", "adts",
            "aif", "aifc", "aiff", "aob", "ape", "awb", "caf", "dts", "flac", "it", "m4a", "m4p",
            "mid", "mka", "mlp", "mod", "mpa", "mp1", "mp2", "mp3", "mpc", "mpga", "oga",
            "ogg", "oma", "opus", "ra", "ram", "rmi", "s3m", "spx", "tta", "voc", "vqf", "w64",
            "wav", "wma", "wv", "xa", "xm"};

    /**
     * CHARSET_NAMES and CHARSET_CODES are parallel arrays of 24 entries: the label at an index
     * describes the code at the same index, so both must keep the same length and order.
     */
    public static final String[] CHARSET_NAMES = {"Default (UTF-8)", "Arabic (ISO)",
            "Arabic (Windows)", "Baltic (ISO)", "Baltic (Windows)", "Central Europe (ISO)",
            "Central Europe (Windows)", "Chinese Simplified (GBK)", "Chinese Traditional (Big5)",
            "Cyrillic (ISO)", "Cyrillic (Windows)", "Greek (ISO)", "Greek (Windows)",
            "Hebrew (ISO)", "Hebrew (Windows)", "Hong Kong (Big5-HKSCS)", "Japanese (Shift-JIS)",
            "Korean", "South Europe (ISO)", "Thai (Windows)", "Turkish (ISO)", "Turkish (Windows)",
            "Vietnamesse (Windows)", "Western Europe (ISO)"};

    public static final String[] CHARSET_CODES = {"UTF-8", "ISO-8859-6", "CP1256", "ISO-8859-4",
            "CP1257", "ISO-8859-2", "CP1250", "GBK", "BIG5", "ISO-8859-5", "CP1251", "ISO-8859-7",
            "CP1253", "ISO-8859-8", "CP1255", "BIG5-HKSCS", "SHIFT_JIS", "CP949", "ISO-8859-3",
            "CP874", "ISO-8859-9", "CP1254", "CP1258", "ISO-8859-1"};

    /**
     * Holds eleven entries with zh at two positions, so a search by value finds only the first of
     * them.
     */
    public static final String[] LANGUAGES = {"original", "auto", "en", "fr", "zh", "zh", "de",
            "es", "ja", "ko", "th"};

    public static final int[] COLORS = {0xFFFFFFFF, 0xFFFFFF00, 0xFF0000FF, 0xFF9FA0A0, 0xFF00FF00};

    public static final Typeface[] TYPEFACES = {Typeface.DEFAULT, Typeface.MONOSPACE,
            Typeface.SANS_SERIF, Typeface.SERIF};

    public static final int[] FONT_STYLE_INDEXES = {Typeface.NORMAL, Typeface.BOLD,
            Typeface.ITALIC, Typeface.BOLD_ITALIC};

    /**
     * The sets are built once at class load from the arrays, so later changes to the public array
     * elements do not reach them.
     */
    private static final HashSet<String> VIDEO_EXTENSION_SET =
            new HashSet<String>(Arrays.asList(VIDEO_EXTENSIONS));

    private static final HashSet<String> IMAGE_EXTENSION_SET =
            new HashSet<String>(Arrays.asList(IMAGE_EXTENSIONS));

    private static final HashSet<String> SUBTITLE_EXTENSION_SET =
            new HashSet<String>(Arrays.asList(SUBTITLE_EXTENSIONS));

    private static final HashSet<String> AUDIO_EXTENSION_SET =
            new HashSet<String>(Arrays.asList(AUDIO_EXTENSIONS));

    private static final HashSet<String> DISC_EXTENSION_SET =
            new HashSet<String>(Arrays.asList(DISC_EXTENSIONS));

    /**
     * getExtension returns null for a name with no usable dot, and a HashSet lookup of null is
     * false, so such paths give false; any exception also gives false.
     */
    public static boolean isDiscFile(final String filePath) {
        boolean result = false;
        try {
            String extension = getExtension(filePath);
            result = DISC_EXTENSION_SET.contains(extension);
        } catch (Exception e) {

        }
        return result;
    }

    public static boolean isVideoFile(final String filePath) {
        boolean result = false;
        try {
            String extension = getExtension(filePath);
            result = VIDEO_EXTENSION_SET.contains(extension);
        } catch (Exception e) {

        }
        return result;
    }

    public static String[] getCharsetNames() {
        return CHARSET_NAMES;
    }

    public static String[] getCharsetCodes() {
        return CHARSET_CODES;
    }

    public static String[] getLanguages() {
        return LANGUAGES;
    }

    /**
     * Only a dot after the first character and before the last counts: "a.MP4" gives "mp4", while
     * ".hidden" and "name." give null, and a null name gives null through the caught exception.
     */
    private static String getExtension(final String fileName) {
        try {
            int pos = fileName.lastIndexOf(".");
            if (pos > 0 && pos < fileName.length() - 1) {
                return fileName.substring(pos + 1).toLowerCase(Locale.US);
            }
        } catch (Exception e) {

        }
        return null;
    }

    public static File getExternalStorage() {
        File externalStorage = Environment.getExternalStorageDirectory();
        return externalStorage != null ? externalStorage : null;
    }

    @SuppressLint("NewApi")
    public static List<File> getExternalStorageVolumes(final Activity activity) {
        StorageManager storageManager = (StorageManager) activity.getSystemService("storage");
        String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        List<File> storageRoots = getMountedVolumes(externalStorageRoot, storageManager);
        if (storageRoots == null || storageRoots.size() == 0) {
            if (externalStorageRoot.equals("/storage/emulated/0")) {
                List<String> storageNames = new ArrayList<>();
                storageNames.add(externalStorageRoot);
                storageNames.add("/storage/sdcard0");
                storageRoots = listMountedDirs("/storage", storageNames);
            } else {
                List<String> storageNames = new ArrayList<>();
                storageNames.add(externalStorageRoot);
                // For a root like /mnt/sdcard the parent is /mnt; a root whose only slash is at
                // position 0 skips this scan and leaves storageRoots as it was.
                int index = externalStorageRoot.lastIndexOf("/");
                if (index > 0) {
                    String parentDir = externalStorageRoot.substring(0, index);
                    storageRoots = listMountedDirs(parentDir, storageNames);
                }
            }
            if (storageRoots == null || storageRoots.size() == 0) {
                List<File> volumes = new ArrayList<File>();
                File mntFiles = new File("/mnt/");
                File[] files = mntFiles.listFiles(new StorageNameFilter());
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        File dir = files[i];
                        String[] dirNames = dir.list();
                        String dirPath = dir.getAbsolutePath();
                        // Keeps a folder only if it exists, can be entered and lists at least one
                        // entry, and skips /mnt/sdcard in any case.
                        if (dir.exists() && dir.canExecute()) {
                            if (!"/mnt/sdcard".equalsIgnoreCase(dirPath) && null != dirNames
                                    && dirNames.length > 0) {
                                volumes.add(dir);
                            }
                        }
                    }
                    storageRoots = volumes;
                }
            }
        }
        return storageRoots;
    }

    @SuppressLint("NewApi")
    private static List<File> listMountedDirs(final String dirPath, final List<String> excludes) {
        File parentDir = new File(dirPath);
        List<File> volumes = new ArrayList<File>();
        File[] files = parentDir.listFiles(new VolumeNameFilter());
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                File dir = files[i];
                String[] dirNames = dir.list();
                String dirPath1 = dir.getAbsolutePath();
                if (dir.exists() && dir.canExecute()) {
                    if (!excludes.contains(dirPath1) && null != dirNames && dirNames.length > 0) {
                        volumes.add(dir);
                    }
                }
            }
            return volumes;
        }
        return volumes;
    }

    @SuppressLint("NewApi")
    private static List<File> getMountedVolumes(final String externalStorageRoot,
            final StorageManager storageManager) {
        // Stays null if the reflective lookup fails; keeps the partial list if a later call fails.
        List<File> roots = null;
        try {
            Method getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");
            Method getVolumeStateMethod =
                    StorageManager.class.getMethod("getVolumeState", String.class);
            getVolumeStateMethod.setAccessible(true);
            getVolumePathsMethod.setAccessible(true);
            String[] paths = (String[]) getVolumePathsMethod.invoke(storageManager);
            roots = new ArrayList<File>();
            for (String path : paths) {
                String state = (String) getVolumeStateMethod.invoke(storageManager, path);
                if (!externalStorageRoot.equals(path) && "mounted".equals(state)) {
                    File root = new File(path);
                    roots.add(root);
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return roots;
    }

    /**
     * True only for an m3u8 extension in any letter case; null or extensionless paths give false.
     */
    public static boolean isM3u8File(final String filePath) {
        String extension = getExtension(filePath);
        return "m3u8".equals(extension);
    }

    /**
     * Returns a name, without dir or extension, whose file does not yet exist; extension is
     * appended as given, so it must include its dot. If the plain name is taken, name-i is tried
     * nine times per round, with i growing by a random amount from 1 to step, and step grows
     * tenfold each round; round one therefore tries name-1 through name-9. After nine rounds (81
     * candidates), the last candidate tried is returned.
     */
    public static String uniqueFileName(String dir, String name, final String extension) {
        // Adds a trailing slash so the parts join correctly, e.g. "/a" becomes "/a/".
        if (!dir.endsWith("/")) {
            dir += "/";
        }
        String fileName = dir + name + extension;
        File file = new File(fileName);
        if (file.exists()) {
            String originalName = name;
            Random random = new Random();
            int i = 1;
            int step = 1;
            while (step < 1000000000) {
                for (int j = 0; j < 9; j++) {
                    name = originalName + "-" + i;
                    fileName = dir + name + extension;
                    File f = new File(fileName);
                    if (!f.exists()) {
                        return name;
                    }
                    i += random.nextInt(step) + 1;
                }
                // Rounds use step 1, 10, up to 100000000; the next multiplication reaches
                // 1000000000 and ends the loop.
                step = step * 10;
            }
        }
        return name;
    }

    /**
     * Sizes below 1 MB are shown in KB with one decimal, e.g. 512 gives 0.5KB and 1536 gives
     * 1.5KB; sizes from 1 MB are shown in MB and from 1 GB in GB, e.g. 1073741824 gives 1.0GB.
     * Zero and negative sizes give 0KB, and String.format uses the default locale, so the decimal
     * separator can vary.
     */
    public static String formatSize(final long size) {
        return size <= 0 ? "0KB" : (size < 1024 ? String.format("%.1f", (double) size / 1024) + "KB"
                : (size < 1024 * 1024 ? String.format("%.1f", (double) size / 1024) + "KB"
                        : (size < 1024 * 1024 * 1024
                                ? String.format("%.1f", (double) size / (1024 * 1024)) + "MB"
                                : String.format("%.1f", (double) size / (1024 * 1024 * 1024))
                                        + "GB")));
    }

    /**
     * Cuts at the last dot, e.g. "clip.final.mp4" gives "clip.final", and ".srt" gives an empty
     * string; null, empty and dotless names are returned unchanged.
     */
    public static String removeExtension(final String fileName) {
        if (null != fileName && fileName.length() > 0) {
            int i = fileName.lastIndexOf('.');
            if (i >= 0 && i < fileName.length()) {
                return fileName.substring(0, i);
            }
        }
        return fileName;
    }
}
