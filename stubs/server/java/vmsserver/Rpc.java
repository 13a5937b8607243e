/*
 * Stand-in for the home media server's JSON-RPC methods (stubs/server): answers each method the
 * client sends with the result fields the client reads, computed from the Library and from earlier
 * calls (client ids, bookmarks, history, upgrade state, play ids, log lines). Own code written from
 * the client's calls; the method table is in stubs/server/README.md.
 */
package vmsserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Arrays;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import vmsserver.Library.Lib;
import vmsserver.Library.Picture;
import vmsserver.Library.Show;
import vmsserver.Library.Video;

public class Rpc {

    /** A JSON-RPC error answer. */
    public static class RpcError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        RpcError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final ObjectMapper M = new ObjectMapper();
    static final String VERSION = "1.0.0";

    final Library lib;
    final File logDir;
    final String offeredVersion;
    final Map<String, String> clients = new LinkedHashMap<String, String>();
    final Map<String, ObjectNode> bookmarks = new HashMap<String, ObjectNode>();
    final List<ObjectNode> history = new ArrayList<ObjectNode>();
    final Map<Integer, String> plays = new HashMap<Integer, String>();
    final Map<String, String> channels = new HashMap<String, String>();
    /** The subtitle chosen (SetSubtitle) for each video path. */
    final Map<String, String> subtitleChoices = new HashMap<String, String>();
    final List<String> log = new ArrayList<String>();
    String currentVersion = VERSION;
    String upgradeState = "checkversionfin";
    int upgradeProgress;
    int nextClient = 1;
    int nextPlay = 40000;
    int nextHistory = 1;
    int nextLog = 1;

    public Rpc(Library lib, File logDir, String offeredVersion) {
        this.lib = lib;
        this.logDir = logDir;
        this.offeredVersion = offeredVersion;
    }

    synchronized void log(String line) {
        log.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()) + " " + line);
    }

    /** Answers one call; base is "http://host:port" as the client reached this server. */
    public synchronized JsonNode call(String method, JsonNode p, String base) throws Exception {
        if (p == null || !p.isObject()) {
            p = M.createObjectNode();
        }
        if (!p.has("libraryid") && p.has("idlibrary")) {
            ((ObjectNode) p).put("libraryid", p.get("idlibrary"));
        }
        log(method + " " + p);
        ObjectNode r = M.createObjectNode();
        if ("SelveVel.GetServerInfoV2".equals(method)) {
            r.put("devicename", System.getProperty("vms.server.name", "VMS stand-in"));
            r.put("deviceuuid", UUID.nameUUIDFromBytes(lib.mediaDir.getAbsolutePath().getBytes("UTF-8")).toString());
            r.put("protocol", "01-01-1");
            r.put("servicename", "vms");
            r.put("servicetype", "vms");
            r.put("version", "vms");
        } else if ("SelveVel.LogIn".equals(method)) {
            String id = "client-" + nextClient++;
            clients.put(id, text(p, "clientname", "") + "@" + text(p, "clientip", ""));
            r.put("ret", true);
            r.put("clientid", id);
        } else if ("SelveVel.Heartbeat".equals(method)) {
            r.put("ret", clients.containsKey(text(p, "clientid", "")));
            r.put("pong", "pong");
        } else if ("SelveVel.Logout".equals(method)) {
            r.put("ret", clients.remove(text(p, "clientid", "")) != null);
        } else if ("SelveVel.Upgrade_GetState".equals(method)) {
            upgradeState(r);
        } else if ("SelveVel.Upgrade_Download".equals(method)) {
            boolean ok = offeredVersion != null && !offeredVersion.equals(currentVersion);
            if (ok) {
                upgradeState = "download";
                upgradeProgress = 0;
            }
            r.put("ret", ok);
        } else if ("SelveVel.Upgrade_Install".equals(method)) {
            boolean ok = "downloadfin".equals(upgradeState);
            if (ok) {
                upgradeState = "install";
            }
            r.put("ret", ok);
        } else if ("SelveVel.PackageVMSLog".equals(method)) {
            packageLog(r);
        } else if ("SelveVel.GetLibraries".equals(method)) {
            ArrayNode a = r.putArray("libraries");
            for (Lib l : lib.libs) {
                ObjectNode o = a.addObject();
                o.put("LibraryId", l.id);
                o.put("type", l.custom ? "custom" : "all");
                o.put("name", l.name);
                o.put("IsCustomLib", l.custom);
                o.put("IsSmartClassify", !l.custom);
                ArrayNode thumbs = o.putArray("thumbnails");
                for (int i = 0; i < l.videos.size() && i < 4; i++) {
                    thumbs.addObject().put("thumbnail", thumb(base, l.videos.get(i)));
                }
            }
            r.put("ret", true);
        } else if ("SelveVel.AddPathToLibrary".equals(method)) {
            File dir = inside(text(p, "path", ""));
            Lib l = lib.lib(integer(p, "libraryid", 1));
            boolean ok = dir.isDirectory();
            for (File have : lib.roots(l)) {
                ok &= !(dir.getPath() + File.separator).startsWith(have.getPath() + File.separator);
            }
            if (ok) {
                l.paths.add(dir);
            }
            r.put("ret", ok);
        } else if ("SelveVel.StartScan".equals(method) || "VideoLibrary.Scan".equals(method)) {
            lib.scan();
            r.put("ret", true);
        } else if ("SelveVel.GetDirectory".equals(method)) {
            directory(r, text(p, "path", "/"));
        } else if ("VideoLibrary.GetMovies".equals(method)) {
            // A set (an .nfo's <set>) lists as one entry with its first movie's id; page = that id lists the set.
            int set = integer(p, "page", 0);
            Map<String, Integer> sets = new HashMap<String, Integer>();
            List<Video> movies = new ArrayList<Video>();
            for (Video v : lib.lib(integer(p, "libraryid", 1)).videos) {
                String name = "movie".equals(v.kind) ? setOf(v) : null;
                if (name != null && !sets.containsKey(name)) {
                    sets.put(name, Integer.valueOf(v.id));
                }
                boolean shown = set > 0 ? name != null && sets.get(name).intValue() == set
                        : name == null || sets.get(name).intValue() == v.id;
                if ("movie".equals(v.kind) && shown && matches(p, v.title, v.year, v.genres)) {
                    movies.add(v);
                }
            }
            sort(movies, p);
            for (Video v : page(movies, p, r)) {
                ObjectNode o = arr(r, "movies").addObject();
                movie(o, v, base);
                String name = set > 0 ? null : setOf(v);
                if (name != null) {
                    put(o, "isset", true, "title", name, "label", name);
                }
            }
            arr(r, "movies");
        } else if ("VideoLibrary.GetMovieDetails".equals(method)) {
            movie(r.putObject("moviedetails"), find(integer(p, "movieid", 0), "movie"), base);
        } else if ("VideoLibrary.GetTVShows".equals(method)) {
            List<Show> shows = new ArrayList<Show>();
            for (Show s : lib.lib(integer(p, "libraryid", 1)).shows) {
                if (matches(p, s.title, s.year, s.genres)) {
                    shows.add(s);
                }
            }
            sort(shows, p);
            for (Show s : page(shows, p, r)) {
                show(arr(r, "tvshows").addObject(), s, base);
            }
            arr(r, "tvshows");
        } else if ("VideoLibrary.GetTVShowDetails".equals(method)) {
            show(r.putObject("tvshowdetails"), showOf(p), base);
        } else if ("VideoLibrary.GetSeasons".equals(method) || "VideoLibrary.GetEpisodes".equals(method)) {
            Show s = showOf(p);
            Map<Integer, ObjectNode> seasons = new TreeMap<Integer, ObjectNode>();
            for (Video v : s.episodes) {
                ObjectNode season = seasons.get(Integer.valueOf(v.season));
                if (season == null) {
                    season = M.createObjectNode();
                    season.put("season", v.season);
                    season.put("tvshowid", s.id);
                    season.put("thumbnail", thumb(base, v));
                    seasons.put(Integer.valueOf(v.season), season);
                }
                episode(arr(season, "episodes").addObject(), v, base);
                season.put("episodecount", season.get("episodes").size());
            }
            r.putArray("seasons").addAll(new ArrayList<JsonNode>(seasons.values()));
        } else if ("VideoLibrary.GetTVShowLastplayedEpisode".equals(method)) {
            Show s = showOf(p);
            Video last = s.episodes.isEmpty() ? null : s.episodes.get(0);
            for (int i = history.size() - 1; i >= 0; i--) {
                Video v = lib.videoByPath(history.get(i).get("file").getTextValue());
                if (v != null && v.show != null && v.show.id == s.id) {
                    last = v;
                    break;
                }
            }
            if (last != null) {
                episode(r, last, base);
            }
        } else if ("VideoLibrary.GetCompositeVideos".equals(method)) {
            composite(r, lib.lib(integer(p, "libraryid", 1)), p, base);
        } else if ("VideoLibrary.GetPrivVideoPaths".equals(method)) {
            Map<String, Integer> folders = new TreeMap<String, Integer>();
            for (Video v : lib.lib(integer(p, "libraryid", 1)).videos) {
                if ("video".equals(v.kind)) {
                    String dir = v.file.getParent();
                    folders.put(dir, Integer.valueOf(folders.containsKey(dir) ? folders.get(dir).intValue() + 1 : 1));
                }
            }
            for (String dir : page(new ArrayList<String>(folders.keySet()), p, r)) {
                ObjectNode o = arr(r, "items").addObject();
                o.put("path", dir);
                o.put("name", new File(dir).getName());
                o.put("size", folders.get(dir).intValue());
            }
            arr(r, "items");
        } else if ("VideoLibrary.GetPrivVideos".equals(method)) {
            List<Video> videos = new ArrayList<Video>();
            for (Video v : lib.lib(integer(p, "libraryid", 1)).videos) {
                if ("video".equals(v.kind) && v.file.getParent().equals(text(p, "path", v.file.getParent()))) {
                    videos.add(v);
                }
            }
            sort(videos, p);
            for (Video v : page(videos, p, r)) {
                ObjectNode o = arr(r, "items").addObject();
                common(o, v, base);
                o.put("fileid", v.id);
                o.put("filepath", v.file.getPath());
                o.put("duration", 0);
            }
            arr(r, "items");
        } else if ("VideoLibrary.GetGenres".equals(method) || "VideoLibrary.GetYears".equals(method)
                || "VideoLibrary.GetCountrys".equals(method)) {
            values(r, method.substring("VideoLibrary.Get".length()).toLowerCase(Locale.ROOT), p);
        } else if ("VideoLibrary.Search".equals(method)) {
            search(r, text(p, "keyword", ""), base);
        } else if ("VideoLibrary.GetBookMark".equals(method)) {
            ObjectNode b = bookmarks.get(text(p, "file", ""));
            r.put("ret", b != null);
            if (b != null) {
                r.put("bookmark", b);
            }
        } else if ("VideoLibrary.SetBookMark".equals(method)) {
            String file = text(p, "file", "");
            bookmarks.put(file, (ObjectNode) p);
            addHistory(file, text(p, "position", "0"), base);
            r.put("ret", true);
        } else if ("VideoLibrary.GetHistoryRecords".equals(method)) {
            List<ObjectNode> newest = new ArrayList<ObjectNode>(history);
            java.util.Collections.reverse(newest);
            r.putArray("items").addAll(new ArrayList<JsonNode>(page(newest, p, r)));
        } else if ("VideoLibrary.DelHistoryRecord".equals(method)) {
            boolean found = false;
            for (Iterator<ObjectNode> it = history.iterator(); it.hasNext();) {
                if (it.next().get("id").getIntValue() == integer(p, "id", 0)) {
                    it.remove();
                    found = true;
                }
            }
            r.put("ret", found);
        } else if ("VideoLibrary.ClearHistoryRecords".equals(method)) {
            history.clear();
            r.put("ret", true);
        } else if ("VideoLibrary.SetMovieDetails".equals(method) || "VideoLibrary.SetEpisodeDetails".equals(method)
                || "VideoLibrary.SetPrivVideoDetails".equals(method)) {
            String kind = method.contains("Movie") ? "movie" : method.contains("Episode") ? "episode" : "video";
            Map<String, Object> values = new HashMap<String, Object>();
            values.put("title", p.has("title") ? p.get("title").getTextValue() : null);
            values.put("year", p.has("year") ? Integer.valueOf(p.get("year").getIntValue()) : null);
            values.put("genre", p.has("genre") ? p.get("genre").getTextValue() : null);
            find(integer(p, kind + "id", integer(p, "id", 0)), kind);
            lib.edit(kind, integer(p, kind + "id", integer(p, "id", 0)), values);
            r.put("ret", true);
        } else if ("VideoLibrary.RemoveMovie".equals(method) || "VideoLibrary.RemoveEpisode".equals(method)) {
            String kind = method.contains("Movie") ? "movie" : "episode";
            r.put("ret", lib.remove(kind, integer(p, kind + "id", 0)));
        } else if ("VideoLibrary.GetScraperDetail".equals(method)) {
            Video v = find(integer(p, "id", 0), text(p, "type", "video"));
            if ("video".equals(text(p, "newtype", "video"))) {
                // A plain video has no matches: the typed title is saved as it is, with no result.
                lib.edit(v.kind, v.id, match(text(p, "title", v.title), 0, "video"));
                return null;
            }
            r.put("id", v.id);
            ArrayNode items = r.putArray("items");
            for (Map<String, Object> m : matches(text(p, "title", v.title), text(p, "newtype", "movie"))) {
                ObjectNode o = items.addObject();
                o.put("id", (Integer) m.get("id"));
                o.put("title", (String) m.get("title"));
                o.put("extrainfo", m.get("year") == null ? "" : String.valueOf(m.get("year")));
                o.put("poster", "");
            }
        } else if ("VideoLibrary.ScrapeById".equals(method)) {
            Video v = find(integer(p, "id", 0), text(p, "type", "video"));
            String newType = text(p, "newtype", v.kind);
            Map<String, Object> chosen = null;
            for (Map<String, Object> m : matches(text(p, "title", v.title), newType)) {
                if (((Integer) m.get("id")).intValue() == integer(p, "scraperid", 0)) {
                    chosen = m;
                }
            }
            r.put("success", chosen != null);
            r.put("message", chosen != null ? "" : "No such match");
            if (chosen != null) {
                lib.edit(v.kind, v.id, chosen);
            }
        } else if ("SelveVel.GetPlaylist".equals(method)) {
            playlist(r, text(p, "path", ""), base);
        } else if ("SelveVel.GetStreamDetailsFromPath".equals(method)) {
            streams(r.putObject("meta").putObject("data"), lib.videoByPath(text(p, "path", "")), base);
        } else if ("MediaServer.StartPlay".equals(method)) {
            int id = nextPlay++;
            plays.put(Integer.valueOf(id), "");
            r.put("ret", true);
            r.put("port", id);
        } else if ("MediaServer.StopPlay".equals(method)) {
            r.put("ret", plays.remove(Integer.valueOf(integer(p, "port", 0))) != null);
        } else if ("GetChannel".equals(method)) {
            getChannel(r, p, base);
        } else if ("Stop".equals(method)) {
            r.put("flag", channels.remove(text(p, "channelid", "")) != null);
        } else if ("GetSubtitles".equals(method)) {
            Video v = lib.videoByPath(String.valueOf(channels.get(text(p, "channelid", ""))));
            ArrayNode a = r.putObject("ret").putArray("subtitles");
            for (File sub : v != null ? v.subtitles : new ArrayList<File>()) {
                put(a.addObject(), "title", sub.getName(), "value", url(base, "subtitle", sub));
            }
        } else if ("SetAudioChannel".equals(method)) {
            r.put("flag", channels.containsKey(text(p, "channelid", "")));
        } else if ("GetConvertPercent".equals(method)) {
            r.putObject("ret").put("convertpercent", channels.containsKey(text(p, "channelid", "")) ? 100 : -1);
        } else if (method.startsWith("OnlineChannels.")) {
            return new Channels(this).call(method.substring("OnlineChannels.".length()), p, base, r);
        } else if (method.startsWith("PictureLibrary.")) {
            return new Pictures(this).call(method.substring("PictureLibrary.".length()), p, base, r);
        } else {
            throw new RpcError(-32601, "Method not found: " + method);
        }
        return r;
    }

    void upgradeState(ObjectNode r) {
        if ("download".equals(upgradeState)) {
            upgradeProgress = Math.min(100, upgradeProgress + 50);
            if (upgradeProgress == 100) {
                upgradeState = "downloadfin";
            }
        }
        r.put("state", upgradeState);
        if ("install".equals(upgradeState)) {
            currentVersion = offeredVersion;
            upgradeState = "checkversionfin";
        }
        r.put("checkresult", offeredVersion != null && !offeredVersion.equals(currentVersion)
                ? "hasnewversion" : "alreadynewversion");
        r.put("currversion", currentVersion);
        r.put("newversion", offeredVersion != null ? offeredVersion : currentVersion);
        r.put("progress", String.valueOf(upgradeProgress));
        r.put("ret", true);
    }

    void packageLog(ObjectNode r) throws IOException {
        String name = "vmslog-" + nextLog++ + ".zip";
        logDir.mkdirs();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(logDir, name)));
        try {
            zip.putNextEntry(new ZipEntry("vms.log"));
            for (String line : log) {
                zip.write((line + "\n").getBytes("UTF-8"));
            }
            zip.closeEntry();
        } finally {
            zip.close();
        }
        r.put("success", true);
        r.put("message", log.size() + " lines");
        r.put("path", name);
    }

    /** The file browser: "/" lists the source roots, any other path its sub-folders. */
    void directory(ObjectNode r, String path) throws RpcError {
        List<File> dirs = new ArrayList<File>();
        if (path.length() == 0 || "/".equals(path) || "\\".equals(path)) {
            dirs.add(lib.mediaDir);
            if (lib.backupRoot != null) {
                dirs.add(lib.backupRoot);
            }
            path = "/";
        } else {
            for (File f : Library.list(inside(path))) {
                if (f.isDirectory()) {
                    dirs.add(f);
                }
            }
        }
        r.put("directory", path);
        // The client takes this flag as "the listing is good" (FolderListCallback).
        r.put("hasmore", true);
        ArrayNode files = r.putArray("files");
        for (File d : dirs) {
            ObjectNode o = files.addObject();
            o.put("name", d.getName());
            o.put("path", d.getPath());
            boolean checked = false;
            for (Lib l : lib.libs) {
                checked |= l.paths.contains(d);
            }
            o.put("checked", checked);
            ObjectNode space = o.putObject("drivespace");
            space.put("total", (int) (d.getTotalSpace() >> 30));
            space.put("used", (int) ((d.getTotalSpace() - d.getFreeSpace()) >> 30));
            space.put("unit", "GB");
        }
    }

    /** A path the client names must lie under the media folder or the backup root. */
    File inside(String path) throws RpcError {
        File f = new File(path).getAbsoluteFile();
        for (File p = f; p != null; p = p.getParentFile()) {
            if (p.equals(lib.mediaDir.getAbsoluteFile()) || p.equals(lib.backupRoot)) {
                return f;
            }
        }
        throw new RpcError(-32602, "Not a media source path: " + path);
    }

    /**
     * The scrape matches for a typed title: the typed title itself (id 0, a trailing "(year)" or
     * year split off), then every movie or show of the libraries sharing a word with it.
     */
    List<Map<String, Object>> matches(String title, String newType) {
        java.util.regex.Matcher y = java.util.regex.Pattern.compile("(.*?)[\\s(\\[]*((?:19|20)\\d\\d)[)\\]]?\\s*").matcher(title);
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        out.add(y.matches() ? match(y.group(1).trim(), Integer.parseInt(y.group(2)), newType)
                : match(title.trim(), 0, newType));
        Set<String> words = new HashSet<String>(Arrays.asList(title.toLowerCase(Locale.ROOT).split("\\W+")));
        words.remove("");
        List<Object[]> known = new ArrayList<Object[]>();
        if ("tvshow".equals(newType)) {
            for (Lib l : lib.libs) {
                for (Show s : l.shows) {
                    known.add(new Object[] {Integer.valueOf(s.id), s.title, Integer.valueOf(s.year)});
                }
            }
        } else {
            for (Video v : lib.all("movie")) {
                known.add(new Object[] {Integer.valueOf(v.id), v.title, Integer.valueOf(v.year)});
            }
        }
        for (Object[] k : known) {
            Set<String> common = new HashSet<String>(Arrays.asList(((String) k[1]).toLowerCase(Locale.ROOT).split("\\W+")));
            common.retainAll(words);
            if (!common.isEmpty()) {
                Map<String, Object> m = match((String) k[1], ((Integer) k[2]).intValue(), newType);
                m.put("id", k[0]);
                out.add(m);
            }
        }
        return out;
    }

    /** One match as edit values: title, year (if known), kind (a tvshow match keeps the kind). */
    static Map<String, Object> match(String title, int year, String newType) {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("id", Integer.valueOf(0));
        m.put("title", title);
        m.put("year", year > 0 ? Integer.valueOf(year) : null);
        if (!"tvshow".equals(newType)) {
            m.put("kind", newType);
        }
        return m;
    }

    Video find(int id, String kind) throws RpcError {
        Video v = lib.video(id);
        if (v == null || !v.kind.equals(kind)) {
            throw new RpcError(-32602, "No " + kind + " " + id);
        }
        return v;
    }

    Show showOf(JsonNode p) throws RpcError {
        Show s = lib.show(integer(p, "tvshowid", integer(p, "idtvshow", 0)));
        if (s == null) {
            throw new RpcError(-32602, "No tvshow");
        }
        return s;
    }

    /** The filter: a {field, operator, value} rule, {"and": [rules]}, or plain genre/year/title params. */
    static boolean matches(JsonNode p, String title, int year, List<String> genres) {
        List<JsonNode> rules = new ArrayList<JsonNode>();
        JsonNode f = p.get("filter");
        if (f != null && f.has("and")) {
            for (JsonNode rule : f.get("and")) {
                rules.add(rule);
            }
        } else if (f != null && f.has("field")) {
            rules.add(f);
        }
        for (String field : new String[] { "genre", "year", "title" }) {
            if (p.has(field)) {
                rules.add(put(M.createObjectNode(), "field", field, "operator", "is", "value", p.get(field).asText()));
            }
        }
        for (JsonNode rule : rules) {
            String field = rule.path("field").asText();
            String value = rule.path("value").asText().toLowerCase(Locale.ROOT);
            boolean contains = "contains".equals(rule.path("operator").asText());
            List<String> have = new ArrayList<String>();
            if ("genre".equals(field)) {
                have.addAll(genres);
            } else if ("year".equals(field)) {
                have.add(String.valueOf(year));
            } else if ("title".equals(field)) {
                have.add(title);
            } else {
                continue;
            }
            boolean ok = false;
            for (String h : have) {
                h = h.toLowerCase(Locale.ROOT);
                ok |= contains ? h.contains(value) : h.equals(value);
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    static <T> void sort(List<T> items, JsonNode p) {
        JsonNode s = p.path("sort");
        Library.sort(items, s.path("method").asText(), "descending".equals(s.path("order").asText()));
    }

    /** Kodi-style paging: limits {start, end} (end exclusive, -1 or absent = all) in, {start, end, total} out. */
    static <T> List<T> page(List<T> items, JsonNode p, ObjectNode r) {
        JsonNode l = p.path("limits");
        int start = Math.max(0, Math.min(items.size(), l.path("start").asInt(0)));
        int end = l.has("end") && l.get("end").asInt() >= 0 ? l.get("end").asInt() : items.size();
        end = Math.max(start, Math.min(items.size(), end));
        ObjectNode limits = r.putObject("limits");
        limits.put("start", start);
        limits.put("end", end);
        limits.put("total", items.size());
        return items.subList(start, end);
    }

    void common(ObjectNode o, Video v, String base) {
        o.put("title", v.title);
        o.put("label", v.title);
        o.put("file", v.file.getPath());
        o.put("url", url(base, "media", v.file));
        o.put("thumbnail", thumb(base, v));
        o.put("size", v.file.length());
        o.put("dateadded", v.file.lastModified());
        o.put("streamdetails", "{\"VideoResolution\":\"\"}");
        o.put("resolution", "");
        ArrayNode subs = o.putArray("subtitles");
        for (File sub : v.subtitles) {
            put(subs.addObject(), "name", sub.getName(), "file", sub.getPath(), "url", url(base, "subtitle", sub));
        }
    }

    void movie(ObjectNode o, Video v, String base) throws java.io.IOException {
        common(o, v, base);
        o.put("movieid", v.id);
        o.put("mediatype", "movie");
        o.put("year", v.year);
        o.put("fanart", thumb(base, v));
        ArrayNode g = o.putArray("genre");
        for (String genre : v.genres) {
            g.add(genre);
        }
        o.put("runtime", 0);
        o.put("rating", 0.0);
        String nfo = v.nfo == null ? "" : new String(java.nio.file.Files.readAllBytes(v.nfo.toPath()), "UTF-8");
        java.util.regex.Matcher plot = java.util.regex.Pattern.compile("(?s)<plot>(.*?)</plot>").matcher(nfo);
        o.put("plot", plot.find() ? plot.group(1).trim() : "");
        ArrayNode cast = o.putArray("cast");
        java.util.regex.Matcher actor = java.util.regex.Pattern.compile(
                "(?s)<actor>\\s*<name>(.*?)</name>\\s*(?:<role>(.*?)</role>)?").matcher(nfo);
        while (actor.find()) {
            put(cast.addObject(), "name", actor.group(1).trim(), "role", actor.group(2) == null ? "" : actor.group(2).trim());
        }
        o.put("seen", played(v.file.getPath()));
    }

    /** The set named in the movie's .nfo ({@code <set>Name</set>}), or null. */
    static String setOf(Video v) throws java.io.IOException {
        String nfo = v.nfo == null ? "" : new String(java.nio.file.Files.readAllBytes(v.nfo.toPath()), "UTF-8");
        java.util.regex.Matcher set = java.util.regex.Pattern.compile("(?s)<set>(.*?)</set>").matcher(nfo);
        return set.find() ? set.group(1).trim() : null;
    }

    void show(ObjectNode o, Show s, String base) {
        o.put("tvshowid", s.id);
        o.put("title", s.title);
        o.put("label", s.title);
        o.put("year", s.year);
        o.put("file", s.dir.getPath());
        String thumb = s.episodes.isEmpty() ? url(base, "thumb", s.dir) : thumb(base, s.episodes.get(0));
        o.put("thumbnail", thumb);
        o.put("poster", thumb);
        o.put("fanart", thumb);
        ArrayNode g = o.putArray("genre");
        for (String genre : s.genres) {
            g.add(genre);
        }
        o.put("rating", 0.0);
        o.put("plot", "");
        o.put("streamdetails", "{\"VideoResolution\":\"\"}");
        o.put("episode", s.episodes.size());
        java.util.Set<Integer> seasons = new java.util.TreeSet<Integer>();
        for (Video v : s.episodes) {
            seasons.add(Integer.valueOf(v.season));
        }
        o.put("season", seasons.size());
    }

    void episode(ObjectNode o, Video v, String base) {
        common(o, v, base);
        o.put("episodeid", v.id);
        o.put("tvshowid", v.show.id);
        o.put("season", v.season);
        o.put("episode", v.episode);
        o.put("seen", played(v.file.getPath()));
    }

    /** A composite list: movies, shows (with their episode count) and each plain video. */
    void composite(ObjectNode r, Lib l, JsonNode p, String base) throws java.io.IOException {
        List<ObjectNode> items = new ArrayList<ObjectNode>();
        String type = text(p, "type", "all");
        for (Video v : l.videos) {
            if ("movie".equals(v.kind) || "video".equals(v.kind)) {
                ObjectNode o = M.createObjectNode();
                if ("movie".equals(v.kind)) {
                    movie(o, v, base);
                } else {
                    common(o, v, base);
                }
                items.add(put(o, "id", v.id, "type", v.kind, "poster", thumb(base, v), "itemcount", 1));
            }
        }
        for (Show s : l.shows) {
            ObjectNode o = M.createObjectNode();
            show(o, s, base);
            items.add(put(o, "id", s.id, "type", "tvshow", "itemcount", s.episodes.size()));
        }
        List<ObjectNode> chosen = new ArrayList<ObjectNode>();
        for (ObjectNode o : items) {
            if ("all".equals(type) || type.equals(o.get("type").getTextValue())) {
                chosen.add(o);
            }
        }
        java.util.Collections.sort(chosen, new java.util.Comparator<ObjectNode>() {
            @Override
            public int compare(ObjectNode a, ObjectNode b) {
                return a.get("title").getTextValue().compareToIgnoreCase(b.get("title").getTextValue());
            }
        });
        if ("descending".equals(p.path("sort").path("order").asText())) {
            java.util.Collections.reverse(chosen);
        }
        r.putArray("items").addAll(new ArrayList<JsonNode>(page(chosen, p, r)));
    }

    /** Genres, years or countries of the movies/shows of one library, with their counts. */
    void values(ObjectNode r, String which, JsonNode p) {
        String type = text(p, "type", "all");
        Map<String, Integer> counts = new TreeMap<String, Integer>();
        Lib l = lib.lib(integer(p, "libraryid", 1));
        List<Object> items = new ArrayList<Object>();
        for (Video v : l.videos) {
            if ("movie".equals(v.kind) && !"tvshow".equals(type)) {
                items.add(v);
            }
        }
        if (!"movie".equals(type)) {
            items.addAll(l.shows);
        }
        for (Object o : items) {
            List<String> keys = new ArrayList<String>();
            if ("genres".equals(which)) {
                keys.addAll(o instanceof Video ? ((Video) o).genres : ((Show) o).genres);
            } else if ("years".equals(which)) {
                keys.add(String.valueOf(o instanceof Video ? ((Video) o).year : ((Show) o).year));
            }
            for (String k : keys) {
                counts.put(k, Integer.valueOf(counts.containsKey(k) ? counts.get(k).intValue() + 1 : 1));
            }
        }
        ArrayNode a = r.putArray(which);
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            put(a.addObject(), "label", e.getKey(), which.substring(0, which.length() - 1), e.getKey(), "count", e.getValue().intValue());
        }
    }

    /** Hits in three groups as the client shows them: movies, TV shows, and "seasons" (episodes and other videos, played directly). */
    void search(ObjectNode r, String keyword, String base) {
        String k = keyword.toLowerCase(Locale.ROOT);
        ArrayNode movies = r.putArray("movies");
        ArrayNode shows = r.putArray("tvshows");
        ArrayNode videos = r.putArray("seasons");
        Set<String> seen = new HashSet<String>(); // the libraries start on the same folder
        for (Lib l : lib.libs) {
            for (Show s : l.shows) {
                if (s.title.toLowerCase(Locale.ROOT).contains(k) && seen.add(s.dir.getPath())) {
                    put(shows.addObject(), "id", s.id, "type", "tvshow", "title", s.title, "file", s.dir.getPath(), "libid", l.id, "thumbnail", s.episodes.isEmpty() ? "" : thumb(base, s.episodes.get(0)));
                }
            }
            for (Video v : l.videos) {
                if (v.title.toLowerCase(Locale.ROOT).contains(k) && seen.add(v.file.getPath())) {
                    put(("movie".equals(v.kind) ? movies : videos).addObject(), "id", v.id, "type", v.kind, "title", v.title, "file", v.file.getPath(), "libid", l.id, "thumbnail", thumb(base, v));
                }
            }
        }
    }

    void addHistory(String file, String position, String base) {
        for (Iterator<ObjectNode> it = history.iterator(); it.hasNext();) {
            if (it.next().get("file").getTextValue().equals(file)) {
                it.remove();
            }
        }
        Video v = lib.videoByPath(file);
        ObjectNode o = M.createObjectNode();
        o.put("id", nextHistory++);
        o.put("file", file);
        o.put("label", v != null ? v.title : new File(file).getName());
        o.put("playedtime", position);
        o.put("runtime", "0");
        o.put("type", v == null ? 0 : "movie".equals(v.kind) ? 1 : "episode".equals(v.kind) ? 4 : 2);
        o.put("season", v != null ? v.season : 0);
        o.put("episode", v != null ? v.episode : 0);
        o.put("thumbnail", v != null ? thumb(base, v) : "");
        history.add(o);
    }

    boolean played(String file) {
        for (ObjectNode o : history) {
            if (o.get("file").getTextValue().equals(file)) {
                return true;
            }
        }
        return false;
    }

    /** The videos of a disc or folder as a playlist, the largest (the main title) first flagged. */
    void playlist(ObjectNode r, String path, String base) throws RpcError {
        File f = inside(path);
        File dir = f.isDirectory() ? f : f.getParentFile();
        List<File> videos = new ArrayList<File>();
        File main = null;
        for (File c : Library.list(dir)) {
            if (Library.VIDEO_EXT.contains(Library.ext(c))) {
                videos.add(c);
                main = main == null || c.length() > main.length() ? c : main;
            }
        }
        ArrayNode a = r.putArray("items");
        for (File c : videos) {
            put(a.addObject(), "main", c.equals(main), "file", c.getPath(), "url", url(base, "media", c), "thumbnail", url(base, "thumb", c), "duration", 0);
        }
    }

    void streams(ObjectNode data, Video v, String base) {
        put(data.putArray("audio").addObject(), "name", "audio 1", "language", "und", "index", 0);
        ArrayNode subs = data.putArray("subtitle");
        for (int i = 0; v != null && i < v.subtitles.size(); i++) {
            File sub = v.subtitles.get(i);
            String b = Library.base(sub);
            String lang = b.contains(".") ? b.substring(b.lastIndexOf('.') + 1) : "und";
            put(subs.addObject(), "language", lang, "name", sub.getName(), "index", i, "external", true, "url", url(base, "subtitle", sub));
        }
        put(data.putArray("video").addObject(), "width", 0, "height", 0);
    }

    /** Opens a "channel" for a play id: here the plain HTTP URL of the file. */
    void getChannel(ObjectNode r, JsonNode p, String base) throws Exception {
        String path = java.net.URLDecoder.decode(p.path("profile").path("file").asText(), "UTF-8");
        Video v = lib.videoByPath(path);
        if (v == null) {
            r.put("flag", false);
            r.put("errortype", 1);
            return;
        }
        String id = "ch-" + (channels.size() + 1) + "-" + v.id;
        channels.put(id, v.file.getPath());
        ObjectNode o = put(r, "flag", true).putObject("ret");
        o.put("channelid", id);
        o.put("mimetype", "video/" + Library.ext(v.file));
        o.put("name", v.file.getName());
        o.put("subtitlepath", v.subtitles.isEmpty() ? "" : url(base, "subtitle", v.subtitles.get(0)));
        o.put("parentpath", v.file.getParent());
        o.put("hash", md5(v.file));
        o.put("size", String.valueOf(v.file.length()));
        o.put("url", url(base, "media", v.file));
    }

    /** The URL this server serves a file at: base/kind/path-relative-to-its-root, '/'-separated and encoded. */
    /**
     * The XML command channel: GetSubtitles lists the subtitles beside the video (inuse once chosen),
     * SetSubtitle keeps the choice; the video is named by its server path or a channel id. The
     * response's second attribute is the status (OK or failed).
     */
    synchronized String command(Map<String, String> q, String base) throws IOException {
        String cmd = String.valueOf(q.get("command"));
        String name = q.get("channelname");
        Video v = name == null ? null : lib.videoByPath(channels.containsKey(name) ? channels.get(name) : name);
        String failed = "<response command=\"" + xml(cmd) + "\" status=\"failed\"/>";
        if (v == null) {
            return failed;
        } else if ("SetSubtitle".equals(cmd)) {
            subtitleChoices.put(v.file.getPath(), String.valueOf(q.get("subtitle")));
            return "<response command=\"SetSubtitle\" status=\"OK\"/>";
        } else if (!"GetSubtitles".equals(cmd)) {
            return failed;
        }
        StringBuilder sb = new StringBuilder("<response command=\"GetSubtitles\" status=\"OK\">");
        for (File sub : v.subtitles) {
            String value = url(base, "subtitle", sub);
            sb.append("<subtitle><fullmatch>true</fullmatch><inuse>")
                    .append(VmsServer.decode(value).equals(subtitleChoices.get(v.file.getPath())))
                    .append("</inuse><outer>true</outer><title>").append(xml(sub.getName()))
                    .append("</title><value>").append(xml(value)).append("</value></subtitle>");
        }
        return sb.append("</response>").toString();
    }

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    String url(String base, String kind, File f) {
        String root = f.getAbsolutePath().startsWith(lib.mediaDir.getAbsolutePath()) ? "m" : "b";
        String rel = VmsServer.relative("m".equals(root) ? lib.mediaDir : lib.backupRoot, f);
        StringBuilder sb = new StringBuilder(base).append('/').append(kind).append('/').append(root);
        for (String part : rel.split("/")) {
            try {
                sb.append('/').append(java.net.URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    String thumb(String base, Video v) {
        return url(base, "thumb", v.poster != null ? v.poster : v.file);
    }

    static String md5(File f) throws IOException {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(f);
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0;) {
                    md.update(buf, 0, n);
                }
            } finally {
                in.close();
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", Integer.valueOf(b & 0xff)));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    static String text(JsonNode p, String key, String def) {
        JsonNode n = p.get(key);
        return n == null || n.isNull() ? def : n.asText();
    }

    static int integer(JsonNode p, String key, int def) {
        JsonNode n = p.get(key);
        return n == null || n.isNull() ? def : n.asInt(def);
    }

    static int calendar(long time, int field) {
        return Library.field(time, field);
    }

    static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(time));
    }

    static final int YEAR = Calendar.YEAR;
    static final int MONTH = Calendar.MONTH;
    static final int DAY = Calendar.DAY_OF_MONTH;

    /** Puts key/value pairs into o and returns it (Jackson 1.9's put returns nothing). */
    static ObjectNode put(ObjectNode o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1] == null ? null : M.valueToTree(kv[i + 1]));
        }
        return o;
    }

    /** The array under key, made when absent. */
    static ArrayNode arr(ObjectNode o, String key) {
        JsonNode n = o.get(key);
        return n instanceof ArrayNode ? (ArrayNode) n : o.putArray(key);
    }
}
