/*
 * Stores one backup run per server in backup_task and maps a StreamInfo to the columns in both
 * directions. save and insert append a row, while update and insert with a server id rewrite that
 * server's rows. Reads return the first matching row as a StreamInfo, or null when none matches.
 */
package renterix.me.database.dao;

import android.content.Context;
import android.database.Cursor;

import renterix.me.dao.MovieDao;
import renterix.me.media.model.StreamInfo;

/**
 * The last photo backup run of each server, in the backup_task table. The StreamInfo fields are
 * used as slots: streamIndex is the server id, duration the run's time, sampleRate the pictures
 * uploaded, bitDepth those failed, height the result code.
 */
public final class SqliteBackupTaskDao extends BaseDao implements MovieDao {

	public SqliteBackupTaskDao(Context context) {
		super(context);
	}

	@Override
	public StreamInfo findById(Integer id) {
		// id must not be null, since it is unboxed before the query.
		return queryOne("SELECT * FROM backup_task WHERE _id=?;", id.intValue());
	}

	@Override
	public StreamInfo findByVideoId(int serverId) {
		return queryOne("SELECT * FROM backup_task WHERE serverId=?;", serverId);
	}

	@Override
	public StreamInfo save(StreamInfo info) {
		// Appends without checking for an existing row of this server, so call update once one
		// exists.
		insert(info);
		return info;
	}

	@Override
	public void insert(StreamInfo info) {
		dbHelper.getWritableDatabase().execSQL(
				"INSERT INTO backup_task(serverId,time,uploaded,failed,result,channels,bitrate)"
						+ " VALUES(?,?,?,?,?,?,?);",
				new Object[] { info.getStreamIndex(), info.getDuration(), info.getSampleRate(),
						info.getBitDepth(), info.getHeight(), info.getChannels(), info.getBitrate() });
	}

	/**
	 * Overwrites the stored run of the server showId.
	 */
	@Override
	public void insert(StreamInfo info, int showId) {
		// Rewrites every row with that serverId; if none exists, nothing is written, so a server's
		// first run needs save.
		dbHelper.getWritableDatabase().execSQL(
				"UPDATE backup_task SET time=?,uploaded=?,failed=?,result=?,channels=?,bitrate=?"
						+ " WHERE serverId=?;",
				new Object[] { info.getDuration(), info.getSampleRate(), info.getBitDepth(),
						info.getHeight(), info.getChannels(), info.getBitrate(), showId });
	}

	@Override
	public StreamInfo update(StreamInfo info) {
		insert(info, info.getStreamIndex());
		return info;
	}

	@Override
	public void deleteById(Integer id) {
		dbHelper.getWritableDatabase().execSQL("DELETE FROM backup_task WHERE _id=?;", new Object[] { id });
	}

	private StreamInfo queryOne(String sql, int arg) {
		StreamInfo info = null;
		Cursor c = dbHelper.getReadableDatabase().rawQuery(sql, new String[] { String.valueOf(arg) });
		if (c.moveToFirst()) {
			// The arguments are passed in this order: 0, result, time, uploaded, failed, serverId;
			// channels and bitrate are set afterwards.
			info = new StreamInfo(0, c.getInt(c.getColumnIndex("result")),
					c.getLong(c.getColumnIndex("time")), c.getInt(c.getColumnIndex("uploaded")),
					c.getInt(c.getColumnIndex("failed")), c.getInt(c.getColumnIndex("serverId")));
			info.setChannels(c.getInt(c.getColumnIndex("channels")));
			info.setBitrate(c.getInt(c.getColumnIndex("bitrate")));
		}
		// The cursor is closed before returning, including when no row matched.
		c.close();
		return info;
	}
}
