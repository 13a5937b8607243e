/*
 * Keeps rows of the picture_temp table, each mapped to a CacheEntry holding _id, date_name, city,
 * a start offset and a total count. insert writes the four data columns and leaves _id to the
 * table. update and updateOffset change only start for one _id. findById and queryAll rebuild
 * entries from the same columns, while delete removes one row and clear removes all of them.
 */
package renterix.me.database.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import renterix.me.media.database.dao.PictureTempStore;
import renterix.me.media.model.CacheEntry;

public final class SqlitePictureTempDao extends BaseDao implements
		PictureTempStore {

	public SqlitePictureTempDao(Context context) {
		super(context);
	}

	@Override
	public Object findById(Serializable key) {
		CacheEntry cache_entry = null;
		// The key must be an Integer; any other Serializable fails the cast.
		Integer id = (Integer) key;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM picture_temp WHERE _id = ?;",
				new String[] { String.valueOf(id) });

		// Returns null when no row has this _id.
		if (c.moveToFirst()) {
			String date_name = c.getString(c.getColumnIndex("date_name"));
			String city = c.getString(c.getColumnIndex("city"));
			int start = c.getInt(c.getColumnIndex("start"));
			int total = c.getInt(c.getColumnIndex("total"));
			cache_entry = new CacheEntry(id, start, total, date_name, city);
		}
		if (c != null) {
			c.close();
		}
		return cache_entry;
	}

	@Override
	public Object update(Object t) {
		CacheEntry cache_entry = (CacheEntry) t;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Only start is written, from getOffset, so changes to the entry's other fields are not
		// saved.
		db.execSQL("UPDATE picture_temp SET start = ? WHERE _id = ?",
				new Object[] { cache_entry.getOffset(),cache_entry.getId() }); 
		return cache_entry;
	}

	@Override
	public Object insert(Object t) {
		CacheEntry cache_entry = (CacheEntry) t;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// _id is not bound, so the table assigns it, and the returned entry still holds whatever
		// id it had before.
		db.execSQL(
				"INSERT INTO picture_temp(date_name,city,start,total) VALUES(?,?,?,?);",
				new Object[] { cache_entry.getDayRange(), cache_entry.getCities(),
						cache_entry.getOffset(), cache_entry.getCount() });

		return cache_entry;
	}

	@Override
	public void delete(Serializable key) {
		Integer id = (Integer) key;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("DELETE FROM picture_temp WHERE _id=?;",
				new Object[] { id });
	}
	
	@Override
	public void updateOffset(int start, int id){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("UPDATE picture_temp SET start = ? WHERE _id = ?",
				new Object[] { start, id });
	}

	@Override
	public List<CacheEntry> queryAll() {
		List<CacheEntry> list = null;
		CacheEntry cache_entry;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM picture_temp;", new String[] {});
		if (c != null) {
			list = new ArrayList<CacheEntry>();
			// A new cursor sits before the first row, so moveToNext visits every row without
			// moveToFirst. An empty table gives an empty, non-null list.
			while (c.moveToNext()) {
				int id = c.getInt(c.getColumnIndex("_id"));
				String date_name = c.getString(c.getColumnIndex("date_name"));
				String city = c.getString(c.getColumnIndex("city"));
				int start = c.getInt(c.getColumnIndex("start"));
				int total = c.getInt(c.getColumnIndex("total"));
				cache_entry = new CacheEntry(id, start, total, date_name, city);
				list.add(cache_entry);
			}
		}
		if (c != null) {
			c.close();
		}
		return list;
	}
	
	@Override
	public void clear(){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("DELETE FROM picture_temp");
	}
}
