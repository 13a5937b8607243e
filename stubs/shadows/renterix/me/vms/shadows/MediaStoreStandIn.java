package renterix.me.vms.shadows;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * Stand-in for the device's MediaStore images provider (Robolectric has none; not a shadow, register it
 * with Robolectric.setupContentProvider(MediaStoreStandIn.class, "media")): the pictures (.jpg, .jpeg,
 * .png, .gif) under the external storage folder, found anew on each query, in a table with the image
 * columns the app reads; the selection and order run as SQL over it, inside "WHERE (...)" as on a device.
 */
public class MediaStoreStandIn extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // The table is rebuilt on every query, so an _id is only the picture's place in that scan,
        // not a stable id as on a device.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, title TEXT, _data TEXT, date_modified INTEGER,"
                + " _size INTEGER, bucket_id INTEGER, bucket_display_name TEXT)");
        scan(db, Environment.getExternalStorageDirectory());
        String sql = "SELECT " + (projection == null ? "*" : TextUtils.join(", ", projection)) + " FROM images"
                + (TextUtils.isEmpty(selection) ? "" : " WHERE (" + selection + ")")
                + (TextUtils.isEmpty(order) ? "" : " ORDER BY " + order);
        Cursor rows = db.rawQuery(sql, args);
        MatrixCursor cursor = new MatrixCursor(rows.getColumnNames());
        while (rows.moveToNext()) {
            Object[] row = new Object[rows.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                row[i] = rows.getString(i);
            }
            cursor.addRow(row);
        }
        db.close();
        return cursor;
    }

    private static void scan(SQLiteDatabase db, File dir) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            File f = files[i];
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                scan(db, f);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif")) {
                ContentValues row = new ContentValues();
                row.put("title", f.getName().substring(0, f.getName().lastIndexOf('.')));
                row.put("_data", f.getAbsolutePath());
                row.put("date_modified", f.lastModified() / 1000);
                row.put("_size", f.length());
                row.put("bucket_id", dir.getAbsolutePath().toLowerCase().hashCode());
                row.put("bucket_display_name", dir.getName());
                db.insert("images", null, row);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    /**
     * Writes are ignored here: insert gives null and delete and update give 0, where the device's
     * MediaStore adds, removes or changes the rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
