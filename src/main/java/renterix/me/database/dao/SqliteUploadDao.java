/*
 * Stores each server's backup folder choices in the upload table and reads them back as UploadItem
 * lists. Updates find rows by serverId plus title, removal by title alone, and lookup and deletion
 * by _id. deleteByParentId marks a server's folders as done.
 */
package renterix.me.database.dao;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import renterix.me.dao.ChannelDao;
import renterix.me.media.model.UploadItem;

/**
 * Picture folders chosen for backup, in the upload table; the parent id is the backup server's
 * id and the title the folder's MediaStore bucket id.
 */
public final class SqliteUploadDao extends BaseDao implements ChannelDao {

	public SqliteUploadDao(Context context) {
		super(context);
	}

	@Override
	public UploadItem findById(Integer id) {
		// Returns null when no row has this _id.
		List<UploadItem> list = query("SELECT * FROM upload WHERE _id=?;", String.valueOf(id));
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public UploadItem save(UploadItem item) {
		// Writes getBucketId into title and getPath into playPath; there is no duplicate check, so
		// saving a folder twice creates two rows.
		dbHelper.getWritableDatabase().execSQL(
				"INSERT INTO upload(serverId,title,playPath,subName,state) VALUES(?,?,?,?,?);",
				new Object[] { item.getServerId(), item.getBucketId(), item.getPath(),
						item.getSubName(), item.getState() });
		return item;
	}

	@Override
	public UploadItem update(UploadItem item) {
		// Matched on serverId and title, not on _id; if no row matches, nothing is written.
		dbHelper.getWritableDatabase().execSQL(
				"UPDATE upload SET playPath=?,subName=?,state=? WHERE serverId=? AND title=?;",
				new Object[] { item.getPath(), item.getSubName(), item.getState(),
						item.getServerId(), item.getBucketId() });
		return item;
	}

	@Override
	public void deleteById(Integer id) {
		dbHelper.getWritableDatabase().execSQL("DELETE FROM upload WHERE _id=?;", new Object[] { id });
	}

	@Override
	public List<UploadItem> findByParentId(int serverId) {
		return query("SELECT * FROM upload WHERE serverId=?;", String.valueOf(serverId));
	}

	/**
	 * Removes the folder with this title (bucket id) from the backup.
	 */
	@Override
	public void setTitle(String title) {
		// Deletes the matching rows of every server, not just one server's rows.
		dbHelper.getWritableDatabase().execSQL("DELETE FROM upload WHERE title=?;", new Object[] { title });
	}

	/**
	 * Called once a backup to the server has completed: its folders leave state 0, so later runs
	 * send only pictures newer than the last scan.
	 */
	@Override
	public void deleteByParentId(int serverId) {
		// Sets every folder of the server to 1, whatever its previous state.
		dbHelper.getWritableDatabase().execSQL("UPDATE upload SET state=1 WHERE serverId=?;",
				new Object[] { serverId });
	}

	private List<UploadItem> query(String sql, String arg) {
		List<UploadItem> list = new ArrayList<UploadItem>();
		Cursor c = dbHelper.getReadableDatabase().rawQuery(sql, new String[] { arg });
		while (c.moveToNext()) {
			// The row's _id is not copied into the item.
			UploadItem item = new UploadItem();
			item.setServerId(c.getInt(c.getColumnIndex("serverId")));
			item.setTitle(c.getString(c.getColumnIndex("title")));
			item.setPlayPath(c.getString(c.getColumnIndex("playPath")));
			item.setSubName(c.getString(c.getColumnIndex("subName")));
			item.setState(c.getInt(c.getColumnIndex("state")));
			list.add(item);
		}
		c.close();
		return list;
	}
}
