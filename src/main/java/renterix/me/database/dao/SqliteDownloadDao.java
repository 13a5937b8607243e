/*
 * Persists download jobs as VideoInfo rows through ContentValues and rebuilds them from cursors.
 * save lets SQLite assign videoId and writes it back into the item, and update and deleteById then
 * key on that id. Lookups by id, by rating and of all taglines read only the download table.
 */
package renterix.me.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import renterix.me.dao.TvShowDao;
import renterix.me.media.model.VideoInfo;

/**
 * Download jobs in the download table, one VideoInfo per row keyed by videoId. The download
 * manager uses the fields as slots: tagline is the source path, mpaa the local file, rating 0
 * while pending and 1 once finished (the parent id of findByParentId).
 */
public final class SqliteDownloadDao extends BaseDao implements TvShowDao {

	public SqliteDownloadDao(Context context) {
		super(context);
	}

	@Override
	public VideoInfo findById(Integer videoId) {
		// videoId is the row key, so the list holds at most one item; the result is null when none
		// matches.
		List<VideoInfo> list = query("SELECT * FROM download WHERE videoId=?;", String.valueOf(videoId));
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Inserts the row and returns the item carrying its new videoId.
	 */
	@Override
	public VideoInfo save(VideoInfo item) {
		long id = dbHelper.getWritableDatabase().insert("download", null, toValues(item));
		// SQLiteDatabase.insert returns -1 on failure, in which case the item gets no id and null
		// is returned.
		if (id == -1) {
			return null;
		}
		// Narrowed to int; for example, row id 42 becomes videoId 42.
		item.setVideoId((int) id);
		return item;
	}

	@Override
	public VideoInfo update(VideoInfo item) {
		// Every column except videoId is overwritten from the item; if no row has that id, nothing
		// changes.
		dbHelper.getWritableDatabase().update("download", toValues(item), "videoId=?",
				new String[] { String.valueOf(item.getVideoId()) });
		return item;
	}

	@Override
	public void deleteById(Integer videoId) {
		dbHelper.getWritableDatabase().execSQL("DELETE FROM download WHERE videoId=?;",
				new Object[] { videoId });
	}

	@Override
	public HashSet<String> findAllNames() {
		HashSet<String> names = new HashSet<String>();
		// Duplicate taglines collapse into one set entry, and a null tagline adds null.
		Cursor c = dbHelper.getReadableDatabase().rawQuery("SELECT tagline FROM download;", null);
		while (c.moveToNext()) {
			names.add(c.getString(0));
		}
		c.close();
		return names;
	}

	@Override
	public List<VideoInfo> findByParentId(int parentId) {
		// Matches the rating column; for example, findByParentId(1) returns every row whose rating
		// is 1.
		return query("SELECT * FROM download WHERE rating=?;", String.valueOf(parentId));
	}

	/**
	 * videoId is left out, so an insert gets a fresh autoincrement key and an update never changes
	 * the key.
	 */
	private static ContentValues toValues(VideoInfo item) {
		ContentValues v = new ContentValues();
		v.put("title", item.getTitle());
		v.put("originalTitle", item.getOriginalTitle());
		v.put("dateAdded", item.getDateAdded());
		v.put("rating", item.getRating());
		v.put("plot", item.getPlot());
		v.put("year", item.getYear());
		v.put("lastPlayed", item.getLastPlayed());
		v.put("tagline", item.getTagline());
		v.put("director", item.getDirector());
		v.put("writer", item.getWriter());
		v.put("runtime", item.getRuntime());
		v.put("studio", item.getStudio());
		v.put("season", item.getSeason());
		v.put("genre", item.getGenre());
		v.put("country", item.getCountry());
		v.put("mpaa", item.getMpaa());
		v.put("fanart", item.getFanart());
		v.put("thumbnail", item.getThumbnail());
		return v;
	}

	private List<VideoInfo> query(String sql, String arg) {
		List<VideoInfo> list = new ArrayList<VideoInfo>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.rawQuery(sql, new String[] { arg });
		while (c.moveToNext()) {
			// Columns are read by name, so their order in the table does not matter; a null rating
			// stays null rather than becoming 0.
			list.add(new VideoInfo(
					c.getInt(c.getColumnIndex("videoId")),
					c.getString(c.getColumnIndex("title")),
					c.getString(c.getColumnIndex("originalTitle")),
					c.getLong(c.getColumnIndex("dateAdded")),
					c.isNull(c.getColumnIndex("rating")) ? null : c.getInt(c.getColumnIndex("rating")),
					c.getString(c.getColumnIndex("plot")),
					c.getInt(c.getColumnIndex("year")),
					c.getLong(c.getColumnIndex("lastPlayed")),
					c.getString(c.getColumnIndex("tagline")),
					c.getString(c.getColumnIndex("director")),
					c.getString(c.getColumnIndex("writer")),
					c.getInt(c.getColumnIndex("runtime")),
					c.getString(c.getColumnIndex("studio")),
					c.getInt(c.getColumnIndex("season")),
					c.getString(c.getColumnIndex("genre")),
					c.getString(c.getColumnIndex("country")),
					c.getString(c.getColumnIndex("mpaa")),
					c.getString(c.getColumnIndex("fanart")),
					c.getString(c.getColumnIndex("thumbnail"))));
		}
		// The cursor is closed only after the whole result has been copied into the list.
		c.close();
		return list;
	}
}
