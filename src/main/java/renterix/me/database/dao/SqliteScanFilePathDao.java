/*
 * Stores paths to scan in the scanfilepath table and returns them as strings. findAll returns
 * every stored path. For rows of type 0 or 1 it also records paths that no longer exist on disk in
 * the instance's uselessID list, which keeps accumulating across calls on the same instance.
 */
package renterix.me.database.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import renterix.me.media.database.dao.ScanFilePathStore;

public final class SqliteScanFilePathDao extends BaseDao implements
		ScanFilePathStore {
	List<String> uselessID = new ArrayList<String>();

	public SqliteScanFilePathDao(Context context) {
		super(context);
	}

	@Override
	public Object insert(Object t) {
		String path = (String) t;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Only filePath is bound, so type takes the column's default from the schema.
		db.execSQL("INSERT INTO scanfilepath(filePath) values(?);", new Object[] { path });
		return path;
	}

	@Override
	public List<String> findAll() { 
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		Cursor c = db.rawQuery("SELECT filePath,type FROM scanfilepath;", null);
		List<String> list = new ArrayList<String>();
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			String path = c.getString(c.getColumnIndex("filePath"));
			int id = c.getInt(c.getColumnIndex("type"));
			// Every path is returned, including ones missing from disk.
			list.add(path);
			// collect type 0 or 1 paths that no longer exist on disk
			if (id == 0 || id == 1) {
				File f = new File(path);
				if (!f.exists()) {
					uselessID.add(path);
				}
			}
		}
		if (c != null) {
			c.close();
		}		
		return list;
	}
}
