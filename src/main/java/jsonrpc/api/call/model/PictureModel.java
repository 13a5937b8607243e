/*
 * Maps the picture library's JSON-RPC traffic: answer types read an answer node in their
 * constructors, and filter types build request objects in toJsonNode. Nested answers are built
 * top-down, with each parent parsing every element of its child array into the next type, as in
 * PictureDates to Month and PicDates to PicMonth to PicDay. Filters nest the other way:
 * ModifiedtimesV2 holds PictureMonthV2 values and PictureDateFilterV2 holds a RecentlyTimes, and
 * each parent's toJsonNode serializes its children. UploadPath and PathItemV2 can also cross a
 * Parcel, each writing and reading its fields in one fixed order.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Models of the picture library: filters sent to the server, and the cities, dates, devices,
 * camera models, pictures and backup answers read from it.
 */
public final class PictureModel {

    private PictureModel() {
    }

    /**
     * A bare JSON string is taken as the whole value; anything else is looked up by key, so
     * "Paris" and {city: "Paris"} both give "Paris".
     */
    private static String text(JsonNode node, String key) {
        return node.isTextual() ? node.getTextValue() : parseText(node, key);
    }

    /**
     * Gives null both when the key is missing and when it holds JSON null, so an explicit null
     * never becomes text. A number under the key gives its text form, so 3 gives "3". A bare
     * number at the top level has no keys and also gives null.
     */
    private static String parseText(JsonNode node, String key) {
        return node.has(key) && !node.get(key).isNull() ? node.get(key).asText() : null;
    }

    /**
     * A city pictures were taken in: a string, or {city}.
     */
    public static class PictureCitys extends AbstractModel {
        public final String city;

        public PictureCitys(final JsonNode node) {
            city = text(node, "city");
        }
    }

    /**
     * A year with pictures: {year, months[{month}]}.
     */
    public static class PictureDates extends AbstractModel {
        public final Integer year;
        /**
         * Created empty and filled in the constructor, so if parseNodes yields no months the list
         * stays empty and is never null.
         */
        public final List<Month> months = new ArrayList<Month>();

        /**
         * Each element of months becomes a Month, which accepts either a number or an object.
         */
        public PictureDates(final JsonNode node) {
            year = parseInteger(node, "year");
            for (JsonNode item : parseNodes(node, "months")) {
                months.add(new Month(item));
            }
        }
    }

    public static class Month extends AbstractModel {
        public final Integer month;

        public Month(final JsonNode node) {
            // The months array may hold plain numbers or {month} objects: 5 gives 5 through
            // getIntValue, while {month: 5} goes through parseInteger.
            month = node.isNumber() ? Integer.valueOf(node.getIntValue()) : parseInteger(node, "month");
        }
    }

    /**
     * A device pictures were backed up from: {name, localname, uuid}.
     */
    public static class PictureBackupDevices extends AbstractModel {
        public final String name;
        public final String localName;
        public final String uuid;

        public PictureBackupDevices(final JsonNode node) {
            name = parseString(node, "name");
            localName = parseString(node, "localname");
            uuid = parseString(node, "uuid");
        }
    }

    /**
     * A camera model: a string, or {model}.
     */
    public static class PictureCameraModel extends AbstractModel {
        public final String model;

        public PictureCameraModel(final JsonNode node) {
            // Same rule as for cities: "X" and {model: "X"} both give "X".
            model = text(node, "model");
        }
    }

    /**
     * Picture counts by month and day: {months[{month, days[{day, count}]}]}.
     */
    public static class PicDates extends AbstractModel {
        public final List<PicMonth> months = new ArrayList<PicMonth>();

        public PicDates(final JsonNode node) {
            // Each element of months becomes a PicMonth, which in turn turns each of its days into
            // a PicDay, giving a tree of month, day and count.
            for (JsonNode item : parseNodes(node, "months")) {
                months.add(new PicMonth(item));
            }
        }
    }

    public static class PicMonth extends AbstractModel {
        public final List<PicDay> days = new ArrayList<PicDay>();
        public final Integer month;

        public PicMonth(final JsonNode node) {
            for (JsonNode item : parseNodes(node, "days")) {
                days.add(new PicDay(item));
            }
            month = parseInteger(node, "month");
        }
    }

    public static class PicDay extends AbstractModel {
        /**
         * Primitive ints, unlike the boxed month above, so day and count can never be null.
         */
        public final int day;
        public final int count;

        public PicDay(final JsonNode node) {
            day = parseInt(node, "day");
            count = parseInt(node, "count");
        }
    }

    /**
     * One picture: {id, time (seconds), thumbnail, width, height, detail, location, cities[]}.
     */
    public static class PictureDetailsV2 extends AbstractModel {
        public final String id;
        public final int time;
        public final String thumbnail;
        public final int width;
        public final int height;
        public final String detail;
        public final String location;
        /**
         * Private, unlike the other fields, and reached only through getCities, which hands back
         * this same list object, so a caller's changes to it show in the model.
         */
        private final List<String> cities;

        public PictureDetailsV2(final JsonNode node) {
            id = parseString(node, "id");
            time = parseInt(node, "time");
            thumbnail = parseString(node, "thumbnail");
            width = parseInt(node, "width");
            height = parseInt(node, "height");
            detail = parseString(node, "detail");
            location = parseString(node, "location");
            cities = parseStringArray(node, "cities");
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public List<String> getCities() {
            return cities;
        }
    }

    /**
     * The folder the phone's pictures are backed up to: {path, diskpath, exists}.
     */
    public static class BackupRootFile extends AbstractModel {
        public final String path;
        public final String diskPath;
        public final boolean exists;

        public BackupRootFile(final JsonNode node) {
            path = parseString(node, "path");
            diskPath = parseString(node, "diskpath");
            exists = parseBoolean(node, "exists");
        }
    }

    /**
     * The answer of an upload check: {filelist[] (the files still to upload), retval, retstring}.
     */
    public static class PicUploadDetail extends AbstractModel {
        public final List<UploadPath> fileList = new ArrayList<UploadPath>();
        public final Integer retVal;
        public final String retString;

        public PicUploadDetail(final JsonNode node) {
            // Each filelist string is wrapped in an UploadPath, so ["a", "b"] becomes two
            // UploadPath objects with paths "a" and "b".
            for (String name : parseStringArray(node, "filelist")) {
                fileList.add(new UploadPath(name));
            }
            retVal = parseInteger(node, "retval");
            retString = parseString(node, "retstring");
        }
    }

    /**
     * A folder to upload pictures from.
     */
    public static class UploadPath extends AbstractModel {
        /**
         * Used by Android to rebuild an UploadPath from a Parcel; it must read exactly what
         * writeToParcel writes.
         */
        public static final Parcelable.Creator<UploadPath> CREATOR = new UploadPathCreator();

        public final String path;

        public UploadPath(final String path) {
            this.path = path;
        }

        /**
         * Reads the single string written by writeToParcel; a field added to one method must be
         * added to the other at the same position.
         */
        UploadPath(final Parcel parcel) {
            this.path = parcel.readString();
        }

        @Override
        public final JsonNode toJsonNode() {
            final ObjectNode node = OBJECT_MAPPER.createObjectNode();
            node.put("path", path);
            return node;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(path);
        }
    }

    /**
     * A file to check before upload: {filename, md5}.
     */
    public static class PathItemV2 extends AbstractModel {
        /**
         * Built by PathItemV2Creator, which calls the package-private Parcel constructor below.
         */
        public static final Parcelable.Creator<PathItemV2> CREATOR = new PathItemV2Creator();

        public final String filename;
        public final String md5;

        public PathItemV2(final String filename, final String md5) {
            this.filename = filename;
            this.md5 = md5;
        }

        /**
         * Reads filename then md5, the order writeToParcel writes them; swapping either side would
         * exchange the two values. readValue restores the type tag that writeValue stored, so a
         * null field comes back as null.
         */
        PathItemV2(final Parcel parcel) {
            this.filename = (String) parcel.readValue(String.class.getClassLoader());
            this.md5 = (String) parcel.readValue(String.class.getClassLoader());
        }

        @Override
        public final JsonNode toJsonNode() {
            final ObjectNode node = OBJECT_MAPPER.createObjectNode();
            node.put("filename", filename);
            node.put("md5", md5);
            return node;
        }

        /**
         * Writes filename then md5, the order the Parcel constructor reads them back.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeValue(filename);
            parcel.writeValue(md5);
        }
    }

    /**
     * Filter of a picture list: {dateoutsideofrange, daterange, cameramodel[], modifiedtimes[],
     * device[], city[]}.
     */
    public static class PictureFilterV2 extends AbstractModel {
        public final boolean dateOutsideOfRange;
        public final String dateRange;
        public final List<String> cameraModel;
        public final List<ModifiedtimesV2> modifiedTimes;
        public final List<String> device;
        public final List<String> city;

        public PictureFilterV2(final boolean dateOutsideOfRange, final String dateRange,
                final List<String> cameraModel, final List<ModifiedtimesV2> modifiedTimes,
                final List<String> device, final List<String> city) {
            this.dateOutsideOfRange = dateOutsideOfRange;
            this.dateRange = dateRange;
            this.cameraModel = cameraModel;
            this.modifiedTimes = modifiedTimes;
            this.device = device;
            this.city = city;
        }

        /**
         * Every key is always written, whatever its value; the lists go through the shared toArray
         * helper, which receives strings here and ModifiedtimesV2 objects for modifiedtimes.
         */
        @Override
        public final JsonNode toJsonNode() {
            final ObjectNode node = OBJECT_MAPPER.createObjectNode();
            node.put("dateoutsideofrange", dateOutsideOfRange);
            node.put("daterange", dateRange);
            node.put("cameramodel", toArray(cameraModel));
            node.put("modifiedtimes", toArray(modifiedTimes));
            node.put("device", toArray(device));
            node.put("city", toArray(city));
            return node;
        }
    }

    /**
     * Filter of the date list: {city[], cameramodel[], device[], dateoutsideofrange,
     * recentlytimes{...}}.
     */
    public static class PictureDateFilterV2 extends AbstractModel {
        public final List<String> city;
        public final List<String> cameraModel;
        public final List<String> device;
        public final boolean dateOutsideOfRange;
        public final RecentlyTimes recentlyTimes;

        public PictureDateFilterV2(final List<String> city, final List<String> cameraModel,
                final List<String> device, final boolean dateOutsideOfRange,
                final RecentlyTimes recentlyTimes) {
            this.city = city;
            this.cameraModel = cameraModel;
            this.device = device;
            this.dateOutsideOfRange = dateOutsideOfRange;
            this.recentlyTimes = recentlyTimes;
        }

        /**
         * Unlike PictureFilterV2, recentlytimes is left out when it is null, while the three lists
         * and the boolean are always written, so callers without a recent range send only the
         * first four keys.
         */
        @Override
        public final JsonNode toJsonNode() {
            final ObjectNode node = OBJECT_MAPPER.createObjectNode();
            node.put("city", toArray(city));
            node.put("cameramodel", toArray(cameraModel));
            node.put("device", toArray(device));
            node.put("dateoutsideofrange", dateOutsideOfRange);
            if (recentlyTimes != null) {
                node.put("recentlytimes", recentlyTimes.toJsonNode());
            }
            return node;
        }
    }

    /**
     * Filter of the city list of one day: {day, month, libraryid}.
     */
    public static class PictureCityFilterV2 extends AbstractModel {
        public final int day;
        public final Integer month;
        public final int libraryId;

        public PictureCityFilterV2(final int day, final Integer month, final int libraryId) {
            this.day = day;
            this.month = month;
            this.libraryId = libraryId;
        }

        /**
         * month is boxed so it can be left out; day and libraryId are primitives and always sent,
         * so PictureCityFilterV2(12, null, 1) gives {day: 12, libraryid: 1}.
         */
        @Override
        public final JsonNode toJsonNode() {
            final ObjectNode node = OBJECT_MAPPER.createObjectNode();
            node.put("day", day);
            if (month != null) {
                node.put("month", month.intValue());
            }
            node.put("libraryid", libraryId);
            return node;
        }
    }

    /**
     * Days of a month: {year, days[]}.
     */
    public static class PictureMonthV2 extends AbstractModel {
        public final int year;
        public final List<Integer> days;

        /**
         * days is stored as passed, not copied, so later changes by the caller show up in the next
         * toJsonNode.
         */
        public PictureMonthV2(final int year, final List<Integer> days) {
            this.year = year;
            this.days = days;
        }

        @Override
        public final JsonNode toJsonNode() {
            final ObjectNode node = OBJECT_MAPPER.createObjectNode();
            node.put("year", year);
            node.put("days", toArray(days));
            return node;
        }
    }

    /**
     * {months[], libraryid}
     */
    public static class ModifiedtimesV2 extends AbstractModel {
        public final List<PictureMonthV2> months;
        public final int libraryId;

        public ModifiedtimesV2(final List<PictureMonthV2> months, final int libraryId) {
            this.months = months;
            this.libraryId = libraryId;
        }

        /**
         * The months go through toArray, and libraryid is always written, so one library's
         * modified times form {months: [...], libraryid: n}.
         */
        @Override
        public final JsonNode toJsonNode() {
            final ObjectNode node = OBJECT_MAPPER.createObjectNode();
            node.put("months", toArray(months));
            node.put("libraryid", libraryId);
            return node;
        }
    }

    /**
     * {model, daterange}
     */
    public static class RecentlyTimes extends AbstractModel {
        /**
         * A model type from the jsonrpc.api.call package, not from this file; it supplies its own
         * toJsonNode.
         */
        public final jsonrpc.api.call.RecentlyTimes.Model model;
        public final String dateRange;

        public RecentlyTimes(final jsonrpc.api.call.RecentlyTimes.Model model, final String dateRange) {
            this.model = model;
            this.dateRange = dateRange;
        }

        /**
         * model is nested as an object only when set, while daterange is always written, so
         * RecentlyTimes(null, r) gives {daterange: r}.
         */
        @Override
        public final JsonNode toJsonNode() {
            final ObjectNode node = OBJECT_MAPPER.createObjectNode();
            if (model != null) {
                node.put("model", model.toJsonNode());
            }
            node.put("daterange", dateRange);
            return node;
        }
    }
}
