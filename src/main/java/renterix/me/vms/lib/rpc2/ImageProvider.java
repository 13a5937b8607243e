/*
 * Builds the list of image folders on the device from MediaStore: one query grouped by bucket
 * returns a row per folder with a file path and image count, sorted by bucket name, and each row
 * becomes a MediaEntry.
 */
package renterix.me.vms.lib.rpc2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;

import java.util.ArrayList;
import java.util.List;

import renterix.me.media.model.MediaEntry;
import renterix.me.vms.lib.rpc.PlaylistApi;

public class ImageProvider extends BaseProvider implements PlaylistApi {
    public static final String TAG = ImageProvider.class.getSimpleName();

    public ImageProvider(Context ctx) {
        super(ctx);
    }

    @Override
    public final List<MediaEntry> listItems() {
        List<MediaEntry> entries = new ArrayList<>();
        Uri uri = Media.EXTERNAL_CONTENT_URI;
        // count(*) yields a per-folder total only because of the grouping in the selection below,
        // and is read back by that literal column name.
        String[] projection = {"_id", "bucket_display_name", "_data", "bucket_id", "count(*)"};
        // closes the WHERE clause early to group the images by bucket
        String selection = "1=1) group by (bucket_id";
        String sortOrder = "bucket_display_name ASC";
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, null, sortOrder);

        if (cursor != null) {
            // An empty result leaves isAfterLast true, so the loop never runs and an empty list is
            // returned; a null cursor also yields an empty list.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String path = cursor.getString(cursor.getColumnIndex(Media.DATA));
                // Example: /storage/emulated/0/DCIM/Camera/img1.jpg gives rootPath
                // /storage/emulated/0/DCIM/Camera, the folder holding the bucket.
                String rootPath = path.substring(0, path.lastIndexOf("/"));
                String bucketName = cursor.getString(cursor.getColumnIndex(Media.BUCKET_DISPLAY_NAME));
                String bucketId = cursor.getString(cursor.getColumnIndex(Media.BUCKET_ID));
                int itemCount = cursor.getInt(cursor.getColumnIndex("count(*)"));
                // The full path is whichever row the grouped query returned for this bucket,
                // stored next to a fixed 0.
                MediaEntry entry = new MediaEntry(rootPath, bucketName, Integer.valueOf(0), path);
                // The bucket id travels in the title field and the image count in the position
                // field, so readers of these entries must treat them that way.
                entry.setTitle(bucketId);
                entry.setPosition(itemCount);
                entries.add(entry);
                cursor.moveToNext();
            }

            if (cursor != null) {
                cursor.close();
            }
        }


        return entries;
    }
}
