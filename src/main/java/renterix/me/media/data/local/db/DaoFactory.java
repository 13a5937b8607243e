/*
 * Maps each DAO interface to its SQLite implementation and builds a new instance on every call,
 * with no caching. The interface names do not match the tables: MovieDao serves backup runs and
 * TvShowDao serves download jobs, so go by the comment on each getter.
 */
package renterix.me.media.data.local.db;

import android.content.Context;

import renterix.me.dao.ChannelDao;
import renterix.me.dao.DownloadDao;
import renterix.me.dao.EpisodeDao;
import renterix.me.dao.KeywordDao;
import renterix.me.dao.MediaDao;
import renterix.me.dao.MovieDao;
import renterix.me.dao.SettingDao;
import renterix.me.dao.StreamDao;
import renterix.me.dao.TvShowDao;
import renterix.me.database.dao.SqliteBackupTaskDao;
import renterix.me.database.dao.SqliteDownloadDao;
import renterix.me.database.dao.SqliteMovieDao;
import renterix.me.database.dao.SqliteShareServerDao;
import renterix.me.database.dao.SqliteUploadDao;
import renterix.me.database.dao.TrackDao;

/**
 * Hands out the DAOs by the interface callers hold; all of them share one database.
 */
public final class DaoFactory {

	private DaoFactory() {
	}

	/** Servers (shareserver table). */
	public static StreamDao getStreamDao(Context context) {
		return new SqliteShareServerDao(context);
	}

	/** Picture folders chosen for backup (upload table). */
	public static ChannelDao getChannelDao(Context context) {
		// Like the backup task and download DAOs, this one extends BaseDao, so separate instances
		// still share the one DatabaseHelper.
		return new SqliteUploadDao(context);
	}

	/** The last backup run of each server (backup_task table). */
	public static MovieDao getMovieDao(Context context) {
		return new SqliteBackupTaskDao(context);
	}

	/** Per-file playback state (track table). */
	public static SettingDao getSettingDao(Context context) {
		return new TrackDao(context);
	}

	/** Download jobs (download table). */
	public static TvShowDao getTvShowDao(Context context) {
		return new SqliteDownloadDao(context);
	}

	/** Movies (movie table). */
	public static DownloadDao getDownloadDao(Context context) {
		// DownloadDao here yields the movie table DAO, while download jobs come from getTvShowDao.
		return new SqliteMovieDao(context);
	}

	/**
	 * The three getters below have no implementation: nothing in the app reads or writes through
	 * these DAOs, so they hand out none.
	 */
	public static MediaDao getMediaDao(Context context) {
		// Callers must check for null before use, because calling a method on the result throws
		// NullPointerException.
		return null;
	}

	public static EpisodeDao getEpisodeDao(Context context) {
		return null;
	}

	public static KeywordDao getKeywordDao(Context context) {
		return null;
	}
}
