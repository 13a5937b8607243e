/*
 * Persists network media entries in the NetMediaCollect table and reads every entry back as a
 * NetMediaItem. insert binds six fields in the order of its column list, and findAll rebuilds each
 * item from the same columns.
 */
package renterix.me.database.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import renterix.me.media.database.dao.NetMediaStore;
import renterix.me.media.model.NetMediaItem;

public final class SqliteNetMediaCollectDao extends BaseDao implements
		NetMediaStore {

	public SqliteNetMediaCollectDao(Context context) {
		super(context);
	}

	@Override
	public Object insert(Object t) {
		// The cast throws ClassCastException for anything other than a NetMediaItem. The item is
		// returned as passed, without any generated id.
		NetMediaItem item = (NetMediaItem) t;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(
				"INSERT INTO NetMediaCollect(netmedianame,netmediapath,netmediatype,netmediacode,idServer,originalPath) VALUES(?,?,?,?,?,?);",
				new Object[] { item.getName(), item.getPath(), item.getType(), item.getCode(),item.getServerId() ,item.getOriginalPath()});
		return item;
	}

	@Override
	public List<NetMediaItem> findAll() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM NetMediaCollect;", new String[] {});
		List<NetMediaItem> list = new ArrayList<NetMediaItem>();
		// An empty table leaves isAfterLast true at once, giving an empty list.
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			String netmedianame = c.getString(c.getColumnIndex("netmedianame"));
			String netmediapath = c.getString(c.getColumnIndex("netmediapath"));
			String netmediacode = c.getString(c.getColumnIndex("netmediacode"));
			String netmediatype = c.getString(c.getColumnIndex("netmediatype"));
			Integer serverId = c.getInt(c.getColumnIndex("idServer"));
			String originalPath=c.getString(c.getColumnIndex("originalPath"));
			// The constructor takes code before type, the reverse of the column order used by
			// insert.
			NetMediaItem item = new NetMediaItem(netmedianame, netmediapath,netmediacode, netmediatype,serverId,originalPath);
			list.add(item);
		}
		if (c != null) {
			c.close();
		}
		return list;
	}
}
