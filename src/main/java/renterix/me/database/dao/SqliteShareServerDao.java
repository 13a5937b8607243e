/*
 * Stores network share definitions in the shareserver table and turns rows into NetworkShare
 * objects through one shared row reader, readServer. findById, save and the list queries all build
 * items with it, and the list queries hand their cursor to listFromCursor, which also closes it.
 * save inserts and then reads the row back by last_insert_rowid, so the returned object carries
 * the generated idServer. update and updateLastScan change existing rows by idServer, and deletes
 * enable foreign key enforcement first.
 */
package renterix.me.database.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import renterix.me.media.database.dao.ShareServerStore;
import renterix.me.media.model.NetworkShare;

public final class SqliteShareServerDao extends BaseDao implements
		ShareServerStore {

	public SqliteShareServerDao(Context context) {
		super(context);
	}

	@Override
	public NetworkShare findById(Integer key) {
		NetworkShare item = null;
		Integer idServer = key;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.rawQuery(
				"SELECT * FROM shareserver WHERE idServer=?;",
				new String[] { idServer.toString() });
		// Returns null when no share has this id.
		if (c.moveToFirst()) {
			item = readServer(c);
		}
		if (c != null) {
			c.close();
		}
		return item;
	}

	@Override
	public NetworkShare save(NetworkShare t) {
		NetworkShare item = t;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Thirteen values, matched to the column list position by position. update binds the same
		// sequence, so keep the two arrays in step.
		db.execSQL(
				"INSERT INTO shareserver(strName,strType,strIP,port,domain,username,password,accessPath,code,backup_auto,uuid,version,protocol) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?);",
				new Object[] { 
					item.getName(),
					item.getProtocol(),
					item.getUsername(),
					item.getPort(),
					item.getPassword(), 
					item.getRoot(), 
					item.getServer(), 
					item.getDomain(),
					item.getCharset(),
					item.getType(), 
					item.getPath(),
					item.getRemark(), 
					item.getRemoteDir() 
					});

		// Returns a new object read from the stored row rather than the argument, so it includes
		// the generated idServer. It is null if the row cannot be read back.
		Cursor c = dbHelper.getReadableDatabase().rawQuery(
				"SELECT * FROM shareserver WHERE idServer=last_insert_rowid();", new String[] {});
		NetworkShare newItem = null;
		if (c.moveToFirst()) {
			newItem = readServer(c);
		}
		if (c != null) {
			c.close();
		}
		return newItem;
	}

	@Override
	public NetworkShare update(NetworkShare t) {
		NetworkShare item = t;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The fourteenth value, getShareId, fills the WHERE placeholder; the time column is not in
		// the SET list and is left as stored.
		db.execSQL(
				"UPDATE shareserver SET strName=?,strType=?,strIP=?,port=?,domain=?,username=?,password=?,accessPath=?,code=?,backup_auto=?,uuid=?,version=?,protocol=? WHERE idServer=?",
				new Object[] {
					item.getName(),
					item.getProtocol(),
					item.getUsername(),
					item.getPort(),
					item.getPassword(), 
					item.getRoot(), 
					item.getServer(), 
					item.getDomain(),
					item.getCharset(),
					item.getType(), 
					item.getPath(),
					item.getRemark(), 
					item.getRemoteDir(),
					item.getShareId()
					}); 
		return item;
	}

	@Override
	public void deleteById(Integer key) {
		Integer idServer = key;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("PRAGMA foreign_keys=ON;");
		db.execSQL(
				"DELETE FROM shareserver WHERE idServer=?;",
				new Object[] { idServer.toString() });
	}

	@Override
	public List<NetworkShare> findAll() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM shareserver;", new String[] {});
		return listFromCursor(c);
	}

	/**
	 * Reads every row with readServer and then closes the cursor, so callers must not reuse it. An
	 * empty cursor gives an empty list.
	 */
	private static List<NetworkShare> listFromCursor(final Cursor cursor) {		
		List<NetworkShare> list = new ArrayList<NetworkShare>();
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			NetworkShare item = readServer(cursor);
			list.add(item);
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	/**
	 * Reads the cursor's current row without moving it, so single-row lookups and the list loop
	 * can both use it.
	 */
	private static NetworkShare readServer(final Cursor cursor) {
		Integer idServer = cursor.getInt(cursor
				.getColumnIndex("idServer"));
		String strName = cursor.getString(cursor
				.getColumnIndex("strName"));
		String strType = cursor.getString(cursor
				.getColumnIndex("strType"));
		String strIP = cursor.getString(cursor
				.getColumnIndex("strIP"));
		Integer port = cursor.getInt(cursor
				.getColumnIndex("port"));
		String domain = cursor.getString(cursor
				.getColumnIndex("domain"));
		String username = cursor.getString(cursor
				.getColumnIndex("username"));
		String password = cursor.getString(cursor
				.getColumnIndex("password"));
		String accessPath = cursor.getString(cursor
				.getColumnIndex("accessPath"));
		String code = cursor.getString(cursor
				.getColumnIndex("code"));
		// time is written only by updateLastScan() and is exposed as the last scan time.
		long time = cursor.getLong(cursor.getColumnIndex("time"));
		int backup_auto = cursor.getInt(cursor
				.getColumnIndex("backup_auto"));
		String uuid = cursor.getString(cursor
				.getColumnIndex("uuid"));
		String version = cursor.getString(cursor
				.getColumnIndex("version"));
		String protocol = cursor.getString(cursor
				.getColumnIndex("protocol"));

		// Constructor order differs from column order: username and password come before strIP,
		// and strType follows domain.
		NetworkShare item = new NetworkShare(
			idServer,
			strName,
			username,
			password, 
			strIP, 
			port,
			domain,
			strType, 
			accessPath,
			code,
			backup_auto,
			uuid,
			version,
			protocol 
		); 
		
		item.setLastScan(time);
		return item;
	} 

	@Override
	public List<NetworkShare> findByType(String strType) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM shareserver WHERE strType =?;",
				new String[] { strType });
		return listFromCursor(c);
	}
	
	@Override
	public void removeByType(String strType) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Removes every share of the given type in one statement.
		db.execSQL("PRAGMA foreign_keys=ON;");
		db.execSQL(
				"DELETE FROM shareserver WHERE strType=?;",
				new Object[] { strType });
	} 
	
	@Override
	public void updateLastScan(int idServer, long time){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Only time changes, and no row changes when idServer does not exist.
		db.execSQL("UPDATE shareserver SET time=? WHERE idServer=?",
				new Object[] { time, idServer });
	}
}
