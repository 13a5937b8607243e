/*
 * Each nested call names its method, adds its parameters in its constructor through addParameter,
 * and chooses single or list parsing through returnsList. List calls read one array member of the
 * result, each under its own key, and wrap every entry in a PictureModel class without checking
 * the entry's JSON type. A null result, a missing key or a non-array value gives an empty list.
 * Single calls wrap the whole result object, or give null when there is no result. Model
 * parameters such as filters and limits are sent as their toJsonNode output.
 */
package jsonrpc.api.call;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.AbstractModel;
import jsonrpc.api.call.model.ListModel;
import jsonrpc.api.call.model.PictureModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;

/**
 * Calls of the picture library and of the photo backup. List answers carry their entries under
 * "items".
 */
public final class PictureLibrary {

    /**
     * Only the nested classes are used; the holder itself cannot be created.
     */
    private PictureLibrary() {
    }

    /**
     * Cities of all pictures.
     */
    public static class GetPictureCityList extends AbstractCall<PictureModel.PictureCitys> {

        public GetPictureCityList() {
            // No parameters are added, so getRequest leaves "params" out entirely.
            super();
        }

        @Override
        public final String getName() {
            return "PictureLibrary.GetPictureCityList";
        }

        @Override
        protected final boolean returnsList() {
            return true;
        }

        @Override
        protected final ArrayList<PictureModel.PictureCitys> parseMany(JsonNode result) {
            // The list is created before the lookup, so the empty case needs no branch of its own.
            // Entries keep their order from the response.
            final ArrayList<PictureModel.PictureCitys> out = new ArrayList<PictureModel.PictureCitys>();
            // The array sits under "cities", so {"cities":[{...},{...}]} gives two PictureCitys.
            final ArrayNode items = parseResults(result, "cities");
            if (items != null) {
                for (JsonNode item : items) {
                    out.add(new PictureModel.PictureCitys(item));
                }
            }
            return out;
        }
    }

    /**
     * Years and months of all pictures.
     */
    public static class GetPictureDateList extends AbstractCall<PictureModel.PictureDates> {

        public GetPictureDateList() {
            super();
        }

        @Override
        public final String getName() {
            return "PictureLibrary.GetPictureDateList";
        }

        @Override
        protected final boolean returnsList() {
            return true;
        }

        @Override
        protected final ArrayList<PictureModel.PictureDates> parseMany(JsonNode result) {
            final ArrayList<PictureModel.PictureDates> out = new ArrayList<PictureModel.PictureDates>();
            // Reads "dates" and passes each entry to PictureDates as it is, whatever its JSON
            // type.
            final ArrayNode items = parseResults(result, "dates");
            if (items != null) {
                for (JsonNode item : items) {
                    out.add(new PictureModel.PictureDates(item));
                }
            }
            return out;
        }
    }

    /**
     * Devices pictures were backed up from.
     */
    public static class GetPictureBackupDevicesV2 extends AbstractCall<PictureModel.PictureBackupDevices> {

        public GetPictureBackupDevicesV2(byte unused) {
            // Adds no parameters, so the request has no "params" member.
            super();
        }

        @Override
        public final String getName() {
            return "PictureLibrary.GetPictureBackupDevicesV2";
        }

        @Override
        protected final boolean returnsList() {
            return true;
        }

        @Override
        protected final ArrayList<PictureModel.PictureBackupDevices> parseMany(JsonNode result) {
            final ArrayList<PictureModel.PictureBackupDevices> out = new ArrayList<PictureModel.PictureBackupDevices>();
            // The backup devices are read from the "devices" array.
            final ArrayNode items = parseResults(result, "devices");
            if (items != null) {
                for (JsonNode item : items) {
                    out.add(new PictureModel.PictureBackupDevices(item));
                }
            }
            return out;
        }
    }

    /**
     * Camera models of all pictures.
     */
    public static class GetPictureCameraModelListV2 extends AbstractCall<PictureModel.PictureCameraModel> {

        public GetPictureCameraModelListV2() {
            super();
        }

        @Override
        public final String getName() {
            return "PictureLibrary.GetPictureCameraModelListV2";
        }

        @Override
        protected final boolean returnsList() {
            return true;
        }

        @Override
        protected final ArrayList<PictureModel.PictureCameraModel> parseMany(JsonNode result) {
            final ArrayList<PictureModel.PictureCameraModel> out = new ArrayList<PictureModel.PictureCameraModel>();
            // Camera models come under "models".
            final ArrayNode items = parseResults(result, "models");
            if (items != null) {
                for (JsonNode item : items) {
                    out.add(new PictureModel.PictureCameraModel(item));
                }
            }
            return out;
        }
    }

    /**
     * Picture counts by month and day; answers {months[]}.
     */
    public static class GetPictureDateListV2 extends AbstractCall<PictureModel.PicDates> {

        public GetPictureDateListV2(Integer libraryId, Integer shareId, PictureModel.PictureDateFilterV2 filter) {
            super();
            // Each argument is optional: a null one is left out, and if all three are null the
            // request has no "params".
            addParameter("libraryid", libraryId);
            addParameter("shareid", shareId);
            addParameter("filter", filter);
        }

        @Override
        public final String getName() {
            return "PictureLibrary.GetPictureDateListV2";
        }

        @Override
        protected final boolean returnsList() {
            // False sends setResponse to parseOne, which reads the whole result rather than one of
            // its members.
            return false;
        }

        @Override
        protected final PictureModel.PicDates parseOne(JsonNode result) {
            // The whole result object, with its months array, goes to PicDates; with no result,
            // getResult gives null.
            return result == null ? null : new PictureModel.PicDates(result);
        }
    }

    /**
     * Cities of the pictures of one day.
     */
    public static class GetPictureCityListV2 extends AbstractCall<PictureModel.PictureCitys> {

        public GetPictureCityListV2(PictureModel.PictureCityFilterV2 filter) {
            super();
            // The filter is sent under "filter" as its toJsonNode output. A null filter sends no
            // params at all.
            addParameter("filter", filter);
        }

        @Override
        public final String getName() {
            return "PictureLibrary.GetPictureCityListV2";
        }

        @Override
        protected final boolean returnsList() {
            return true;
        }

        @Override
        protected final ArrayList<PictureModel.PictureCitys> parseMany(JsonNode result) {
            final ArrayList<PictureModel.PictureCitys> out = new ArrayList<PictureModel.PictureCitys>();
            // Reads "cities", the same key as GetPictureCityList, into the same model.
            final ArrayNode items = parseResults(result, "cities");
            if (items != null) {
                for (JsonNode item : items) {
                    out.add(new PictureModel.PictureCitys(item));
                }
            }
            return out;
        }
    }

    /**
     * Pictures matching a filter; the answer also holds {limits{start, end, total}}.
     */
    public static class GetPicturesV2 extends AbstractCall<PictureModel.PictureDetailsV2> {

        public GetPicturesV2(ListModel.Limits limits, ListModel.PictureSort sort, PictureModel.PictureFilterV2 filter) {
            super();
            // limits, sort and filter are each sent as the model's JSON. Any one of them may be
            // null and is then left out.
            addParameter("limits", limits);
            addParameter("sort", sort);
            addParameter("filter", filter);
        }

        @Override
        public final String getName() {
            return "PictureLibrary.GetPicturesV2";
        }

        @Override
        protected final boolean returnsList() {
            // True routes setResponse to parseMany, so the pictures land in mResults.
            return true;
        }

        @Override
        protected final ArrayList<PictureModel.PictureDetailsV2> parseMany(JsonNode result) {
            final ArrayList<PictureModel.PictureDetailsV2> out = new ArrayList<PictureModel.PictureDetailsV2>();
            // Only the "pictures" array is read; the limits in the answer are not kept by this
            // call.
            final ArrayNode items = parseResults(result, "pictures");
            if (items != null) {
                for (JsonNode item : items) {
                    out.add(new PictureModel.PictureDetailsV2(item));
                }
            }
            return out;
        }
    }

    /**
     * Which of the phone's files the server still needs.
     */
    public static class CheckUploadListV2 extends AbstractCall<PictureModel.PicUploadDetail> {

        public CheckUploadListV2(String terminalUuid, List<AbstractModel> items) {
            super();
            addParameter("terminaluuid", terminalUuid);
            // The items become a JSON array of each model's toJsonNode output. An empty list is
            // still sent as [], and a null list is not sent at all.
            addParameter("items", items);
        }

        @Override
        public final String getName() {
            return "PictureLibrary.CheckUploadListV2";
        }

        @Override
        protected final boolean returnsList() {
            return true;
        }

        @Override
        protected final ArrayList<PictureModel.PicUploadDetail> parseMany(JsonNode result) {
            final ArrayList<PictureModel.PicUploadDetail> out = new ArrayList<PictureModel.PicUploadDetail>();
            // The server's answer lists its entries under "list".
            final ArrayNode items = parseResults(result, "list");
            if (items != null) {
                for (JsonNode item : items) {
                    out.add(new PictureModel.PicUploadDetail(item));
                }
            }
            return out;
        }
    }

    /**
     * The backup folder of this phone; answers {path, diskpath, exists}.
     */
    public static class GetPictureRootFolder extends AbstractCall<PictureModel.BackupRootFile> {

        public GetPictureRootFolder(String source, String model) {
            super();
            addParameter("source", source);
            // source and model identify the phone; a null one is left out.
            addParameter("model", model);
        }

        @Override
        public final String getName() {
            return "PictureLibrary.GetPictureRootFolder";
        }

        @Override
        protected final boolean returnsList() {
            return false;
        }

        @Override
        protected final PictureModel.BackupRootFile parseOne(JsonNode result) {
            // The result object, holding path, diskpath and exists, becomes a BackupRootFile. No
            // result gives null.
            return result == null ? null : new PictureModel.BackupRootFile(result);
        }
    }

    /**
     * The backup folder of this phone; answers {path, diskpath, exists}.
     */
    public static class GetPictureRootFolderV2 extends AbstractCall<PictureModel.BackupRootFile> {

        public GetPictureRootFolderV2(String source, String model) {
            super();
            addParameter("source", source);
            addParameter("model", model);
        }

        @Override
        public final String getName() {
            // Parameters and parsing are the same as in GetPictureRootFolder; only this method
            // name differs.
            return "PictureLibrary.GetPictureRootFolderV2";
        }

        @Override
        protected final boolean returnsList() {
            return false;
        }

        @Override
        protected final PictureModel.BackupRootFile parseOne(JsonNode result) {
            return result == null ? null : new PictureModel.BackupRootFile(result);
        }
    }

    /**
     * Sets the backup folder of this phone; answers {ret}.
     */
    public static class SetPictureRootFolderV2 extends AbstractCall<Boolean> {

        public SetPictureRootFolderV2(String path, String source, String model) {
            super();
            // path, source and model are each left out when null.
            addParameter("path", path);
            addParameter("source", source);
            addParameter("model", model);
        }

        @Override
        public final String getName() {
            return "PictureLibrary.SetPictureRootFolderV2";
        }

        @Override
        protected final boolean returnsList() {
            return false;
        }

        @Override
        protected final Boolean parseOne(JsonNode result) {
            // Never gives null: {"ret":true} gives TRUE, and a null result or a missing ret gives
            // FALSE.
            return Boolean.valueOf(result != null && result.has("ret") && result.get("ret").getBooleanValue());
        }
    }
}
