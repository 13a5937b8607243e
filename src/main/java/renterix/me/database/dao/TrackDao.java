/*
 * Stores and reads rows of the track table through the inherited dbHelper, mapping each row to a
 * BookmarkItem and back. save inserts a new row, while update, updateBasic and put only rewrite
 * rows already keyed by the same play path and never insert, so a new path needs save first.
 * findById and findByKey hand their cursor to toTrackInfo, which builds an item from the first row
 * and closes the cursor, while findValue reads its single column itself. Every value is passed as
 * a bound argument.
 */
package renterix.me.database.dao;

import android.content.Context;
import android.database.Cursor;

import renterix.me.media.data.database.TrackDataSource;
import renterix.me.media.model.BookmarkItem;

public final class TrackDao extends BaseDao implements TrackDataSource {

    @Override
    public final BookmarkItem findById(final Integer id) {
        // id must not be null, since toString is called on it; an id with no row gives null.
        final Integer idInteger = id;
        final Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
                "SELECT * FROM track WHERE id=?;",
                new String[] { idInteger.toString() });
        return toTrackInfo(cursor);
    }

    /**
     * Writes a new row without checking for an existing playpath; callers can use findValue
     * first to avoid duplicate rows.
     */
    @Override
    public final BookmarkItem save(final BookmarkItem entity) {
        // The id and screensize columns are not written, so the table supplies them, and the
        // object returned is the argument itself, whose id is not set from the new row.
        final BookmarkItem trackInfo = entity;
        final int type = trackInfo.getType();
        final String playPath = trackInfo.getPlayPath();
        final String extSubPath = trackInfo.getExtSubPath();
        final String subName = trackInfo.getSubName();
        final String audioName = trackInfo.getAudioName();
        // Written as text to match toTrackInfo, which reads back any value other than null or
        // "false" as true.
        final String display = (trackInfo.isDisplay() ? "true" : "false");
        final long lastTime = trackInfo.getLastTime();
        final float subsys = trackInfo.getSubtitleSys();

        // The eight values in the array line up by position with the eight placeholders, so adding
        // a column means changing both.
        dbHelper.getWritableDatabase().execSQL(
                "INSERT INTO track(type,playpath,extSubPath,subName,audioName,display,lastTime,subtitlesys)"
                        + " VALUES(?,?,?,?,?,?,?,?);",
                new Object[] { type, playPath, extSubPath, subName, audioName, display, lastTime, subsys });

        return trackInfo;
    }

    public TrackDao(final Context context) {
        super(context);
    }

    @Override
    public final String findValue(final String playPath) {
        // Works as an existence check: it returns the argument's own value when at least one row
        // has that play path and null when none does; playPath must not be null.
        final Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
                "SELECT playpath FROM track WHERE playpath=?;",
                new String[] { playPath.toString() });
        String playpathRet = null;
        if (null != cursor && cursor.moveToFirst()) {
            playpathRet = cursor.getString(cursor
                    .getColumnIndex("playpath"));
        }
        if (null != cursor) {
            cursor.close();
        }
        return playpathRet;
    }

    @Override
    public final void update(String playPath, BookmarkItem trackInfo) {
        final int type = trackInfo.getType();
        final String extSubPath = trackInfo.getExtSubPath();
        final String subName = trackInfo.getSubName();
        final String audioName = trackInfo.getAudioName();
        final String display = (trackInfo.isDisplay() ? "true" : "false");
        final long lastTime = trackInfo.getLastTime();
        final float subsys = trackInfo.getSubtitleSys();

        // Rewrites every row whose playpath equals the key, so duplicates left by save all change;
        // with no match nothing is written and no row is created, and playpath itself is never
        // changed.
        dbHelper.getWritableDatabase().execSQL(
                "UPDATE track SET type=?,extSubPath=?,subName=?,audioName=?,display=?,lastTime=?,subtitlesys=? WHERE playpath=?;",
                new Object[] { type, extSubPath, subName, audioName, display, lastTime, subsys, playPath });
    }

    @Override
    public final void updateBasic(String playPath, BookmarkItem trackInfo) {
        final int type = trackInfo.getType();
        final String extSubPath = trackInfo.getExtSubPath();
        final String subName = trackInfo.getSubName();
        final String audioName = trackInfo.getAudioName();
        final String display = (trackInfo.isDisplay() ? "true" : "false");

        // Same row match as update, but lastTime and subtitlesys are not in the SET list, so their
        // stored values stay.
        dbHelper.getWritableDatabase().execSQL(
                "UPDATE track SET type=?,extSubPath=?,subName=?,audioName=?,display=? WHERE playpath=?;",
                new Object[] { type, extSubPath, subName, audioName, display, playPath });
    }

    /**
     * true rewrites every field as update does; false keeps the resume point and subtitle value
     * as updateBasic does.
     */
    @Override
    public final void put(String playPath, BookmarkItem trackInfo, boolean overwrite) {
        if (overwrite) {
            update(playPath, trackInfo);
        } else {
            updateBasic(playPath, trackInfo);
        }
    }

    @Override
    public final BookmarkItem update(BookmarkItem trackInfo) {
        // The key is the item's own play path, so this cannot move a row to a new path; the same
        // object is returned.
        update(trackInfo.getPlayPath(), trackInfo);
        return trackInfo;
    }

    @Override
    public final void deleteById(Integer id) {
        dbHelper.getWritableDatabase().execSQL("DELETE FROM track WHERE id=?;", new Object[] { id });
    }

    @Override
    public final BookmarkItem findByKey(String path) {
        // With several rows for the path, toTrackInfo uses only the first the query returns.
        final Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
                "SELECT * FROM track WHERE playpath=?;",
                new String[] { path.toString() });
        return toTrackInfo(cursor);
    }

    private static BookmarkItem toTrackInfo(final Cursor cursor) {
        BookmarkItem trackInfo = null;
        // moveToFirst is false on an empty result, so the method returns null instead of an item.
        if (null != cursor && cursor.moveToFirst()) {

            // Columns are looked up by name, so the cursor must come from a SELECT * query;
            // findValue's single-column cursor could not be passed here.
            final int id = cursor.getInt(cursor.getColumnIndex("id"));

            final int type = cursor.getInt(cursor.getColumnIndex("type"));
            final String playPath = cursor.getString(cursor.getColumnIndex("playpath"));
            final String extSubPath = cursor.getString(cursor.getColumnIndex("extSubPath"));
            final String subName = cursor.getString(cursor.getColumnIndex("subName"));
            final String audioName = cursor.getString(cursor.getColumnIndex("audioName"));
            final String display = cursor.getString(cursor.getColumnIndex("display"));
            final long lastTime = cursor.getLong(cursor.getColumnIndex("lastTime"));
            final float subtitleSys = cursor.getFloat(cursor.getColumnIndex("subtitlesys"));
            final int ssize = cursor.getInt(cursor.getColumnIndex("screensize"));

            // display is stored as the text "true"/"false"
            trackInfo = new BookmarkItem (
                            id, type, playPath, extSubPath, subName,
                            audioName, null != display && !"false".equals(display),
                            lastTime, subtitleSys, ssize);
        }
        // The cursor is closed on both paths, so findById and findByKey leave no cursor open.
        if (null != cursor) {
            cursor.close();
        }
        return trackInfo;
    }
}
