/*
 * Stand-in for the home media server's PictureLibrary.* methods (stubs/server): dates, places,
 * cameras and backup devices derived from the picture files, plus the photo-backup checks.
 * Own code written from the client's calls; the method table is in stubs/server/README.md.
 */
package vmsserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import vmsserver.Library.Picture;

class Pictures {

    final Rpc rpc;
    final Library lib;

    Pictures(Rpc rpc) {
        this.rpc = rpc;
        this.lib = rpc.lib;
    }

    JsonNode call(String method, JsonNode p, String base, ObjectNode r) throws Exception {
        JsonNode f = p.path("filter");
        List<Picture> pics = chosen(f);
        if ("GetPictureDateList".equals(method)) {
            Map<Integer, Map<Integer, Integer>> years = new TreeMap<Integer, Map<Integer, Integer>>();
            for (Picture pic : pics) {
                Integer y = Integer.valueOf(Rpc.calendar(pic.time, Rpc.YEAR));
                if (!years.containsKey(y)) {
                    years.put(y, new TreeMap<Integer, Integer>());
                }
                count(years.get(y), Integer.valueOf(Rpc.calendar(pic.time, Rpc.MONTH)));
            }
            ArrayNode a = r.putArray("dates");
            for (Map.Entry<Integer, Map<Integer, Integer>> y : years.entrySet()) {
                ArrayNode months = Rpc.put(a.addObject(), "year", y.getKey().intValue()).putArray("months");
                for (Map.Entry<Integer, Integer> m : y.getValue().entrySet()) {
                    Rpc.put(months.addObject(), "month", m.getKey().intValue(), "count", m.getValue().intValue());
                }
            }
        } else if ("GetPictureCityList".equals(method) || "GetPictureCityListV2".equals(method)) {
            Map<String, Integer> cities = new TreeMap<String, Integer>();
            for (Picture pic : pics) {
                count(cities, pic.city);
            }
            for (Map.Entry<String, Integer> c : cities.entrySet()) {
                Rpc.put(Rpc.arr(r, "cities").addObject(), "city", c.getKey(), "count", c.getValue().intValue());
            }
            Rpc.arr(r, "cities");
        } else if ("GetPictureCameraModelListV2".equals(method)) {
            Map<String, Integer> models = new TreeMap<String, Integer>();
            for (Picture pic : pics) {
                count(models, pic.camera);
            }
            for (Map.Entry<String, Integer> c : models.entrySet()) {
                Rpc.put(Rpc.arr(r, "models").addObject(), "model", c.getKey(), "count", c.getValue().intValue());
            }
            Rpc.arr(r, "models");
        } else if ("GetPictureBackupDevicesV2".equals(method)) {
            Map<String, Integer> devices = new TreeMap<String, Integer>();
            for (Picture pic : pics) {
                count(devices, pic.device);
            }
            for (Map.Entry<String, Integer> d : devices.entrySet()) {
                Rpc.put(Rpc.arr(r, "devices").addObject(), "name", d.getKey(), "localname", d.getKey(), "uuid", d.getKey(), "count", d.getValue().intValue());
            }
            Rpc.arr(r, "devices");
        } else if ("GetPictureDateListV2".equals(method)) {
            Map<Integer, Map<Integer, Integer>> months = new TreeMap<Integer, Map<Integer, Integer>>();
            for (Picture pic : pics) {
                Integer ym = Integer.valueOf(Rpc.calendar(pic.time, Rpc.YEAR) * 100 + Rpc.calendar(pic.time, Rpc.MONTH));
                if (!months.containsKey(ym)) {
                    months.put(ym, new TreeMap<Integer, Integer>());
                }
                count(months.get(ym), Integer.valueOf(Rpc.calendar(pic.time, Rpc.DAY)));
            }
            ArrayNode a = r.putArray("months");
            for (Map.Entry<Integer, Map<Integer, Integer>> m : months.entrySet()) {
                ObjectNode o = Rpc.put(a.addObject(), "year", m.getKey().intValue() / 100, "month", m.getKey().intValue() % 100);
                ArrayNode days = o.putArray("days");
                for (Map.Entry<Integer, Integer> d : m.getValue().entrySet()) {
                    Rpc.put(days.addObject(), "day", d.getKey().intValue(), "count", d.getValue().intValue());
                }
            }
        } else if ("GetPicturesV2".equals(method)) {
            JsonNode s = p.path("sort");
            Library.sort(pics, s.has("method") ? s.path("method").asText() : "date",
                    !"ascending".equals(s.path("order").asText()));
            ArrayNode a = r.putArray("pictures");
            for (Picture pic : Rpc.page(pics, p, r)) {
                picture(a.addObject(), pic, base);
            }
        } else if ("CheckUploadListV2".equals(method)) {
            File dir = new File(lib.backupRoot, Rpc.text(p, "terminaluuid", "unknown"));
            ArrayNode missing = Rpc.put(r.putArray("list").addObject(), "retval", 0, "retstring", "ok")
                    .putArray("filelist");
            for (JsonNode item : p.path("items")) {
                File have = new File(dir, new File(item.path("filename").asText()).getName());
                if (!have.isFile() || !Rpc.md5(have).equalsIgnoreCase(item.path("md5").asText())) {
                    missing.add(item.path("filename").asText());
                }
            }
        } else if ("GetPictureRootFolder".equals(method) || "GetPictureRootFolderV2".equals(method)) {
            r.put("path", lib.backupRoot.getPath());
            r.put("diskpath", lib.backupRoot.getAbsolutePath());
            r.put("exists", lib.backupRoot.isDirectory());
        } else if ("SetPictureRootFolderV2".equals(method)) {
            File root = new File(Rpc.text(p, "path", "")).getAbsoluteFile();
            boolean ok = root.isDirectory() || root.mkdirs();
            if (ok) {
                lib.backupRoot = root;
                lib.scan();
            }
            r.put("ret", ok);
        } else {
            throw new Rpc.RpcError(-32601, "Method not found: PictureLibrary." + method);
        }
        return r;
    }

    /**
     * The pictures a filter keeps: city, cameramodel, device (lists; empty keeps all), day, month and
     * daterange (yyyy-MM, also inside recentlytimes).
     */
    List<Picture> chosen(JsonNode f) {
        List<Picture> out = new ArrayList<Picture>();
        String range = f.has("daterange") ? f.path("daterange").asText() : f.path("recentlytimes").path("daterange").asText();
        for (Picture pic : lib.pictures()) {
            if (in(f, "city", pic.city) && in(f, "cameramodel", pic.camera) && in(f, "device", pic.device)
                    && (!range.matches("\\d{4}-\\d{1,2}") || range.equals(Rpc.calendar(pic.time, Rpc.YEAR) + "-"
                    + Rpc.calendar(pic.time, Rpc.MONTH)))
                    && (!f.has("day") || f.get("day").asInt() == Rpc.calendar(pic.time, Rpc.DAY))
                    && (!f.has("month") || f.get("month").asInt() == Rpc.calendar(pic.time, Rpc.MONTH)
                    || f.get("month").asInt() == Rpc.calendar(pic.time, Rpc.YEAR) * 100 + Rpc.calendar(pic.time, Rpc.MONTH))
                    && days(f, pic)) {
                out.add(pic);
            }
        }
        return out;
    }

    static boolean in(JsonNode f, String key, String value) {
        if (f.path(key).size() == 0) {
            return true;
        }
        for (JsonNode n : f.get(key)) {
            if (n.asText().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** modifiedtimes: [{months: [{year: yyyy or yyyymm, days: [d, ...]}]}]; absent keeps all. */
    static boolean days(JsonNode f, Picture pic) {
        if (f.path("modifiedtimes").size() == 0) {
            return true;
        }
        int y = Rpc.calendar(pic.time, Rpc.YEAR);
        int ym = y * 100 + Rpc.calendar(pic.time, Rpc.MONTH);
        for (JsonNode t : f.get("modifiedtimes")) {
            for (JsonNode m : t.path("months")) {
                int year = m.path("year").asInt();
                if (year == y || year == ym) {
                    for (JsonNode d : m.path("days")) {
                        if (d.asInt() == Rpc.calendar(pic.time, Rpc.DAY)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    static <K> void count(Map<K, Integer> counts, K key) {
        counts.put(key, Integer.valueOf(counts.containsKey(key) ? counts.get(key).intValue() + 1 : 1));
    }

    void picture(ObjectNode o, Picture pic, String base) {
        o.put("pictureid", pic.id);
        o.put("id", pic.id + "_");
        o.put("time", pic.time / 1000);
        o.put("location", pic.city);
        o.put("title", pic.file.getName());
        o.put("file", pic.file.getPath());
        o.put("url", rpc.url(base, "media", pic.file));
        o.put("thumbnail", rpc.url(base, "thumb", pic.file));
        int[] size = size(pic.file);
        o.put("width", size[0]);
        o.put("height", size[1]);
        o.put("date", Rpc.day(pic.time));
        o.put("year", Rpc.calendar(pic.time, Rpc.YEAR));
        o.put("month", Rpc.calendar(pic.time, Rpc.MONTH));
        o.put("day", Rpc.calendar(pic.time, Rpc.DAY));
        o.put("city", pic.city);
        o.putArray("cities").add(pic.city);
        o.put("cameramodel", pic.camera);
        o.put("device", pic.device);
        o.put("size", pic.file.length());
    }

    /** Width and height read from the image header; 0, 0 when it cannot be read. */
    static int[] size(File f) {
        try {
            ImageInputStream in = ImageIO.createImageInputStream(f);
            try {
                java.util.Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
                if (readers.hasNext()) {
                    ImageReader reader = readers.next();
                    reader.setInput(in);
                    return new int[] { reader.getWidth(0), reader.getHeight(0) };
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // not an image this JDK reads
        }
        return new int[] { 0, 0 };
    }
}
