/*
 * Stand-in for the home media server's library (stubs/server): everything it answers is computed
 * here from a folder of media files, rescanned on StartScan/Scan, and from the calls (bookmarks,
 * history, edits, uploads). Own code written from the client's calls; see stubs/server/README.md.
 */
package vmsserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Library {

    static final List<String> VIDEO_EXT = Arrays.asList("mp4", "mkv", "avi", "mov", "m4v", "ts", "wmv", "iso");
    static final List<String> PICTURE_EXT = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp");
    static final Pattern MOVIE_NAME = Pattern.compile("(.+?)\\s*[(\\[.](\\d{4})[)\\]]?");
    static final Pattern SEASON_DIR = Pattern.compile("(?i)season\\s*(\\d+)");
    static final Pattern EPISODE_NO = Pattern.compile("(?i)(?:s\\d+)?e(\\d+)|(?:^|\\D)(\\d{1,3})(?:\\D*$)");

    /** One video file: a movie, a TV episode or a video of a plain folder. */
    public static class Video {
        public int id;
        public String kind; // "movie", "episode", "video"
        public File file;
        public String title;
        public int year;
        public List<String> genres = new ArrayList<String>();
        public int season;
        public int episode;
        public Show show;
        public List<File> subtitles = new ArrayList<File>(); // the .srt files beside the video
        public File poster;   // an image beside the video with the same base name, if any
        public File nfo;      // a Kodi-style .nfo beside the video (plot, actors), if any
    }

    /** One TV show folder: Show/Season N/episode files. */
    public static class Show {
        public int id;
        public File dir;
        public String title;
        public int year;
        public List<String> genres = new ArrayList<String>();
        public List<Video> episodes = new ArrayList<Video>();
    }

    /** One picture, with the dates, place and camera derived from its file. */
    public static class Picture {
        public int id;
        public File file;
        public long time;
        public String city;   // the folder holding it
        public String camera; // the file name's letters before the first digit or '_'
        public String device; // the terminal uuid folder it was uploaded into, or "others"
    }

    /** A library: a name and the source folders it is scanned from. */
    public static class Lib {
        public int id;
        public String name;
        public boolean custom;
        public boolean photos; // the personal library: the pictures (and the backup root), no videos
        public List<File> paths = new ArrayList<File>();
        public List<Video> videos = new ArrayList<Video>();
        public List<Show> shows = new ArrayList<Show>();
        public List<Picture> pictures = new ArrayList<Picture>();
    }

    public final File mediaDir;
    public File backupRoot;
    public final List<Lib> libs = new ArrayList<Lib>();
    final Map<String, Integer> ids = new HashMap<String, Integer>();
    /** Edits made through the Set*Details calls, by item key; they outlive rescans. */
    final Map<String, Map<String, Object>> edits = new HashMap<String, Map<String, Object>>();
    final List<String> removed = new ArrayList<String>();

    public Library(File mediaDir, File backupRoot) {
        this.mediaDir = mediaDir;
        this.backupRoot = backupRoot;
        Lib commercial = new Lib();
        commercial.id = 1;
        commercial.name = "Commercial Library";
        commercial.paths.add(mediaDir);
        libs.add(commercial);
        Lib personal = new Lib();
        personal.id = 2;
        personal.name = "Personal Library";
        personal.photos = true;
        personal.paths.add(mediaDir);
        libs.add(personal);
        Lib custom = new Lib();
        custom.id = 3;
        custom.name = "My Videos";
        custom.custom = true;
        custom.paths.add(mediaDir);
        libs.add(custom);
    }

    public synchronized Lib lib(int id) {
        for (Lib lib : libs) {
            if (lib.id == id) {
                return lib;
            }
        }
        return libs.get(0);
    }

    int idFor(String key) {
        Integer id = ids.get(key);
        if (id == null) {
            id = Integer.valueOf(ids.size() + 1);
            ids.put(key, id);
        }
        return id.intValue();
    }

    static String ext(File f) {
        String n = f.getName();
        int dot = n.lastIndexOf('.');
        return dot < 0 ? "" : n.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    static String base(File f) {
        String n = f.getName();
        int dot = n.lastIndexOf('.');
        return dot < 0 ? n : n.substring(0, dot);
    }

    static File[] list(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    /** The folders a library is scanned from: its source folders; the backup root joins the personal one. */
    public List<File> roots(Lib lib) {
        List<File> roots = new ArrayList<File>(lib.paths);
        if (lib.photos && backupRoot != null && !roots.contains(backupRoot)) {
            roots.add(backupRoot);
        }
        return roots;
    }

    /** Rescans every library from its roots. */
    public synchronized void scan() {
        for (Lib lib : libs) {
            lib.videos.clear();
            lib.shows.clear();
            lib.pictures.clear();
            for (File root : roots(lib)) {
                walk(lib, root, root);
            }
        }
    }

    void walk(Lib lib, File root, File dir) {
        if (isShow(dir)) {
            if (!lib.photos) {
                addShow(lib, dir);
            }
            return;
        }
        for (File f : list(dir)) {
            if (f.isDirectory() && f.equals(new File(mediaDir, "Channels"))) {
                continue; // the add-on channels (Channels.java), not library media
            } else if (f.isDirectory()) {
                walk(lib, root, f);
            } else if (VIDEO_EXT.contains(ext(f)) && !removed.contains(f.getPath()) && !lib.photos) {
                Video v = new Video();
                v.file = f;
                Matcher m = MOVIE_NAME.matcher(base(f));
                if (m.matches()) {
                    v.kind = "movie";
                    v.title = m.group(1).trim();
                    v.year = Integer.parseInt(m.group(2));
                    if (!dir.equals(root)) {
                        v.genres.add(dir.getName());
                    }
                } else {
                    v.kind = "video";
                    v.title = base(f);
                }
                v.id = idFor(v.kind + ":" + f.getPath());
                findSidecars(v);
                applyEdits(v);
                lib.videos.add(v);
            } else if (PICTURE_EXT.contains(ext(f)) && !isSidecarImage(f) && lib.photos) {
                Picture p = new Picture();
                p.file = f;
                p.id = idFor("picture:" + f.getPath());
                p.time = f.lastModified();
                p.city = dir.equals(root) ? "others" : dir.getName();
                String n = f.getName().split("[_0-9.]")[0];
                p.camera = n.length() == 0 ? "others" : n;
                File parent = dir;
                p.device = "others";
                while (parent != null && backupRoot != null) {
                    if (backupRoot.equals(parent.getParentFile())) {
                        p.device = parent.getName();
                        break;
                    }
                    parent = parent.getParentFile();
                }
                lib.pictures.add(p);
            }
        }
    }

    /** A folder is a show when it holds at least one "Season N" folder. */
    static boolean isShow(File dir) {
        for (File f : list(dir)) {
            if (f.isDirectory() && SEASON_DIR.matcher(f.getName()).matches()) {
                return true;
            }
        }
        return false;
    }

    void addShow(Lib lib, File dir) {
        Show s = new Show();
        s.dir = dir;
        s.id = idFor("tvshow:" + dir.getPath());
        Matcher m = MOVIE_NAME.matcher(dir.getName());
        s.title = m.matches() ? m.group(1).trim() : dir.getName();
        s.year = m.matches() ? Integer.parseInt(m.group(2)) : 0;
        File parent = dir.getParentFile();
        if (parent != null && !lib.paths.contains(parent)) {
            s.genres.add(parent.getName());
        }
        for (File seasonDir : list(dir)) {
            Matcher sm = SEASON_DIR.matcher(seasonDir.getName());
            if (!seasonDir.isDirectory() || !sm.matches()) {
                continue;
            }
            int number = 0;
            for (File f : list(seasonDir)) {
                if (!VIDEO_EXT.contains(ext(f)) || removed.contains(f.getPath())) {
                    continue;
                }
                Video v = new Video();
                v.kind = "episode";
                v.file = f;
                v.show = s;
                v.title = base(f);
                v.season = Integer.parseInt(sm.group(1));
                Matcher em = EPISODE_NO.matcher(base(f));
                number++;
                v.episode = em.find() ? Integer.parseInt(em.group(1) != null ? em.group(1) : em.group(2)) : number;
                v.id = idFor("episode:" + f.getPath());
                findSidecars(v);
                applyEdits(v);
                s.episodes.add(v);
                lib.videos.add(v);
            }
        }
        lib.shows.add(s);
    }

    void findSidecars(Video v) {
        String b = base(v.file);
        for (File f : list(v.file.getParentFile())) {
            if (base(f).equals(b) || base(f).startsWith(b + ".")) {
                if ("srt".equals(ext(f))) {
                    v.subtitles.add(f);
                } else if (PICTURE_EXT.contains(ext(f))) {
                    v.poster = f;
                } else if ("nfo".equals(ext(f))) {
                    v.nfo = f;
                }
            }
        }
    }

    static boolean isSidecarImage(File f) {
        for (File other : list(f.getParentFile())) {
            if (other != f && VIDEO_EXT.contains(ext(other)) && base(other).equals(base(f))) {
                return true;
            }
        }
        return false;
    }

    void applyEdits(Video v) {
        Map<String, Object> e = edits.get(v.kind + ":" + v.id);
        if (e == null) {
            return;
        }
        if (e.get("title") != null) {
            v.title = (String) e.get("title");
        }
        if (e.get("year") != null) {
            v.year = ((Integer) e.get("year")).intValue();
        }
        if (e.get("genre") != null) {
            v.genres = new ArrayList<String>(Arrays.asList(((String) e.get("genre")).split("\\s*/\\s*")));
        }
        // A re-scrape may turn a plain video into a movie; edits made under the new kind follow.
        if (e.get("kind") != null && !v.kind.equals(e.get("kind"))) {
            v.kind = (String) e.get("kind");
            applyEdits(v);
        }
    }

    public synchronized void edit(String kind, int id, Map<String, Object> values) {
        String key = kind + ":" + id;
        Map<String, Object> e = edits.get(key);
        if (e == null) {
            e = new HashMap<String, Object>();
            edits.put(key, e);
        }
        e.putAll(values);
        scan();
    }

    public synchronized boolean remove(String kind, int id) {
        for (Video v : all("video")) {
            if (v.id == id && v.kind.equals(kind)) {
                removed.add(v.file.getPath());
                scan();
                return true;
            }
        }
        return false;
    }

    /** Every distinct video of every library, of one kind, or all kinds for "video". */
    public synchronized List<Video> all(String kind) {
        Map<String, Video> out = new LinkedHashMap<String, Video>();
        for (Lib lib : libs) {
            for (Video v : lib.videos) {
                if ("video".equals(kind) || v.kind.equals(kind)) {
                    out.put(v.file.getPath(), v);
                }
            }
        }
        return new ArrayList<Video>(out.values());
    }

    public synchronized Video video(int id) {
        for (Video v : all("video")) {
            if (v.id == id) {
                return v;
            }
        }
        return null;
    }

    public synchronized Video videoByPath(String path) {
        for (Video v : all("video")) {
            if (v.file.getPath().equals(path)) {
                return v;
            }
        }
        return null;
    }

    public synchronized Show show(int id) {
        for (Lib lib : libs) {
            for (Show s : lib.shows) {
                if (s.id == id) {
                    return s;
                }
            }
        }
        return null;
    }

    public synchronized List<Picture> pictures() {
        Map<String, Picture> out = new LinkedHashMap<String, Picture>();
        for (Lib lib : libs) {
            for (Picture p : lib.pictures) {
                out.put(p.file.getPath(), p);
            }
        }
        return new ArrayList<Picture>(out.values());
    }

    static int field(long time, int which) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return which == Calendar.MONTH ? c.get(which) + 1 : c.get(which);
    }

    /** Sorts by a client sort method; unknown methods keep the scan order. */
    public static <T> void sort(List<T> items, final String method, boolean descending) {
        Collections.sort(items, new Comparator<T>() {
            @SuppressWarnings("unchecked")
            @Override
            public int compare(T a, T b) {
                return key(a, method).compareTo(key(b, method));
            }
        });
        if (descending) {
            Collections.reverse(items);
        }
    }

    @SuppressWarnings("rawtypes")
    static Comparable key(Object o, String method) {
        File f = o instanceof Video ? ((Video) o).file : o instanceof Show ? ((Show) o).dir
                : ((Picture) o).file;
        String title = o instanceof Video ? ((Video) o).title : o instanceof Show ? ((Show) o).title
                : f.getName();
        int year = o instanceof Video ? ((Video) o).year : o instanceof Show ? ((Show) o).year : 0;
        if ("year".equals(method)) {
            return Integer.valueOf(year);
        } else if ("size".equals(method)) {
            return Long.valueOf(f.length());
        } else if ("dateadded".equals(method) || "modifiedtime".equals(method) || "date".equals(method)) {
            return Long.valueOf(f.lastModified());
        }
        return title.toLowerCase(Locale.ROOT);
    }
}
