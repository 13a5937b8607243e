/*
 * Stores and loads movie records in the SQLite movie table through the database helper inherited
 * from BaseDao. Each MediaItem getter maps to one of the positional columns c00 to c21 or to a
 * named column. save and update bind the same ordered getter list, so the column list in each SQL
 * string and its argument array must stay aligned position by position. findById reads one row by
 * idMovie. findAll joins each movie with its files row and attaches the file data as an AlbumInfo.
 * deleteById turns on foreign key enforcement before deleting, so the schema's foreign key actions
 * apply.
 */
package renterix.me.database.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import renterix.me.media.database.dao.MovieStore;
import renterix.me.media.model.AlbumInfo;
import renterix.me.media.model.MediaItem;

public final class SqliteMovieDao extends BaseDao implements
		MovieStore {
	
	public SqliteMovieDao(Context context) {
		super(context);
	}

	@Override
	public MediaItem save(MediaItem t) {
		MediaItem item = t;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Placeholders are bound in array order, 29 values for 29 columns, with empty strings
		// filling c02, c13, c17 and c20. Adding or removing a column means editing both the column
		// list and this array at the same position.
		db.execSQL("INSERT INTO movie(c00,c01,c02,c03,c04,c05,c06,c07,c08,c09,c10,c11,c12,c13,c14,c15,c16,c17,c18,c19,c20,c21,idVideo,idFile,typeOrigin,language,lastTime,rate,resolution) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[] {
				item.getTitle(),
				item.getPlot(),
				"",
				item.getTagline(),
				item.getWriter(),
				item.getDirector(),
				item.getStudio(),
				item.getCountry(),
				item.getMpaa(),
				item.getRuntime(),
				item.getIndexLetter(),
				item.getRating(),
				item.getThumbnail(),
				"",
				item.getFanart(),
				item.getLastPlayed(),
				item.getOriginalTitle(),
				"",
				item.getBanner(),
				item.getPoster(),
				"",
				item.getReleased(),
												
				item.getPath(),
				item.getSeason(),
				item.getEpisode(),
				item.getEpisodeName(),
				item.getDateAdded(),
				item.getImdbId(),
				item.getTmdbId()
		}
			);
		// read back the highest stored idMovie
		int idMovie;
		// The aggregate always yields one row, so the 0 fallback below is taken only when the
		// cursor is null or empty.
		Cursor c = db.rawQuery("select max(idMovie) from movie", null);
		if (c != null && c.moveToFirst()) {
			idMovie = c.getInt(0);
		}
		else {
			idMovie = 0;
		}
		if (c != null) {
			c.close();
		}	
		// The id read back is stored through setMediaType, which update binds as the idMovie key
		// of its WHERE clause. An item returned by save can therefore be passed straight to
		// update.
		item.setMediaType(idMovie);
		
		// The caller's own instance is returned, now carrying the id.
		return item;
	}

	@Override
	public MediaItem update(MediaItem t) {	
		MediaItem item = t;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Binds 27 values: 26 for the SET list, in the same order as the first 26 values in save,
		// and the last for idMovie. lastTime, rate and resolution are not in the SET list, so an
		// update leaves them as stored.
		db.execSQL("UPDATE movie SET c00=?,c01=?,c02=?,c03=?,c04=?,c05=?,c06=?,c07=?,c08=?,c09=?,c10=?,c11=?,c12=?,c13=?,c14=?,c15=?,c16=?,c17=?,c18=?,c19=?,c20=?,c21=?,idVideo=?,idFile=?,typeOrigin=?,language=?  WHERE idMovie=?;", new Object[] {
				item.getTitle(),
				item.getPlot(),
				"",
				item.getTagline(),
				item.getWriter(),
				item.getDirector(),
				item.getStudio(),
				item.getCountry(),
				item.getMpaa(),
				item.getRuntime(),
				item.getIndexLetter(),
				item.getRating(),
				item.getThumbnail(),
				"",
				item.getFanart(),
				item.getLastPlayed(),
				item.getOriginalTitle(),
				"",
				item.getBanner(),
				item.getPoster(),
				"",
				item.getReleased(),
												
				item.getPath(),
				item.getSeason(),
				item.getEpisode(),
				item.getEpisodeName(),

				item.getMediaType() }
			);
		
		return item;
	}

	@Override
	public MediaItem findById(Integer key) {
		// Stays null when no row matches, so callers must check the result.
		MediaItem item = null;
		Integer idMovie = key;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The key is bound as its decimal text; a null key throws NullPointerException from
		// toString before the query runs.
		Cursor c = db.rawQuery("SELECT * FROM movie WHERE idMovie=?;", new String[] {idMovie.toString()});
		if (c != null && c.moveToFirst()) {
			idMovie = c.getInt(c.getColumnIndex("idMovie"));
			String idVideo = c.getString(c.getColumnIndex("idVideo"));
			Integer idFile = c.getInt(c.getColumnIndex("idFile"));
			String title = c.getString(c.getColumnIndex("c00"));
			String plot = c.getString(c.getColumnIndex("c01"));
			c.getString(c.getColumnIndex("c02"));
			String tagline = c.getString(c.getColumnIndex("c03"));
			String writer = c.getString(c.getColumnIndex("c04"));
			String director = c.getString(c.getColumnIndex("c05"));
			String studio = c.getString(c.getColumnIndex("c06"));
			String country = c.getString(c.getColumnIndex("c07"));
			String mpaa = c.getString(c.getColumnIndex("c08"));
			String runtime = c.getString(c.getColumnIndex("c09"));
			String indexLetter = c.getString(c.getColumnIndex("c10"));
			String rating = c.getString(c.getColumnIndex("c11"));
			String thumbnail = c.getString(c.getColumnIndex("c12"));
			c.getString(c.getColumnIndex("c13"));
			String fanart = c.getString(c.getColumnIndex("c14"));
			String lastPlayed = c.getString(c.getColumnIndex("c15"));
			String originalTitle = c.getString(c.getColumnIndex("c16"));
			c.getString(c.getColumnIndex("c17"));
			String banner = c.getString(c.getColumnIndex("c18"));
			String poster = c.getString(c.getColumnIndex("c19"));
			c.getString(c.getColumnIndex("c20"));
			String released = c.getString(c.getColumnIndex("c21"));
			Integer typeOrigin = c.getInt(c.getColumnIndex("typeOrigin"));
			String language = c.getString(c.getColumnIndex("language"));
			long lastTime=c.getLong(c.getColumnIndex("lastTime"));
			String rate=c.getString(c.getColumnIndex("rate"));
			String resolution=c.getString(c.getColumnIndex("resolution"));
			// Constructor arguments are positional and do not follow column order: originalTitle
			// comes right after title, and director comes before writer. Match the MediaItem
			// constructor signature when editing.
			item = new MediaItem(
					idVideo,
					idMovie == null ? -1 : idMovie,
					title,
					originalTitle,
					plot,
					tagline,
					director,
					writer,
					studio,
					country,
					mpaa,
					runtime,
					indexLetter,
					rating,
					thumbnail,
					fanart,
					lastPlayed,
					released,
					poster,
					banner,
					idFile,
					language,
					typeOrigin,
					lastTime,
					rate,
					resolution
			);
		}
		if (c != null) {
			c.close();
		}
		return item;
	}
	
	@Override
	public void deleteById(Integer key) {
		Integer idMovie = key;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("PRAGMA foreign_keys=ON;");
		db.execSQL("DELETE FROM movie WHERE idMovie=?;", new Object[] {idMovie});
	}

	@Override
	public List<MediaItem> findAll() {
		List<MediaItem> list = new ArrayList<MediaItem>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The implicit inner join drops movies whose idFile has no files row, so the list can be
		// shorter than the movie table. Both tables have an idFile column, and the join condition
		// makes the two values equal, so reading either one is fine.
		Cursor c = db.rawQuery("SELECT * FROM movie m,files f WHERE m.idFile=f.idFile;", new String[] {});
		if (c != null) {
			// On an empty result isAfterLast is already true after moveToFirst, so the loop body
			// never runs and an empty list is returned.
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()){
				Integer idMovie = c.getInt(c.getColumnIndex("idMovie"));
				String idVideo = c.getString(c.getColumnIndex("idVideo"));
				Integer idFile = c.getInt(c.getColumnIndex("idFile"));
				String title = c.getString(c.getColumnIndex("c00"));
				String plot = c.getString(c.getColumnIndex("c01"));
				c.getString(c.getColumnIndex("c02"));
				String tagline = c.getString(c.getColumnIndex("c03"));
				String writer = c.getString(c.getColumnIndex("c04"));
				String director = c.getString(c.getColumnIndex("c05"));
				String studio = c.getString(c.getColumnIndex("c06"));
				String country = c.getString(c.getColumnIndex("c07"));
				String mpaa = c.getString(c.getColumnIndex("c08"));
				String runtime = c.getString(c.getColumnIndex("c09"));
				String indexLetter = c.getString(c.getColumnIndex("c10"));
				String rating = c.getString(c.getColumnIndex("c11"));
				String thumbnail = c.getString(c.getColumnIndex("c12"));
				c.getString(c.getColumnIndex("c13"));
				String fanart = c.getString(c.getColumnIndex("c14"));
				String lastPlayed = c.getString(c.getColumnIndex("c15"));
				String originalTitle = c.getString(c.getColumnIndex("c16"));
				c.getString(c.getColumnIndex("c17"));
				String banner = c.getString(c.getColumnIndex("c18"));
				String poster = c.getString(c.getColumnIndex("c19"));
				c.getString(c.getColumnIndex("c20"));
				String released = c.getString(c.getColumnIndex("c21"));
				Integer typeOrigin = c.getInt(c.getColumnIndex("typeOrigin"));
				String language = c.getString(c.getColumnIndex("language"));
				long lastTime=c.getLong(c.getColumnIndex("lastTime"));
				String rate=c.getString(c.getColumnIndex("rate"));
				String resolution=c.getString(c.getColumnIndex("resolution"));
				
				// columns of the joined files table
				String tempPath = c.getString(c.getColumnIndex("strPath"));
				String strContent = c.getString(c.getColumnIndex("strContent"));
				String strFileName = c.getString(c.getColumnIndex("strFilename"));
				Integer idServer = c.getInt(c.getColumnIndex("idServer"));
				String fileDir= c.getString(c.getColumnIndex("file_dir"));
				String directory=c.getString(c.getColumnIndex("directory"));
				int lock=c.getInt(c.getColumnIndex("lock"));
				
				if(idServer==null){
					idServer=null;
				}
				// Built from the files columns of the same joined row and attached to the
				// MediaItem below, so every returned item carries its file data.
				AlbumInfo path_item = new AlbumInfo(
					    idFile == null ? -1 : idFile,
						strFileName,
						tempPath, 
						strContent,
						idServer,
						fileDir,
						directory,
						lock
					); 
				
				MediaItem item = new MediaItem(
						idVideo,
						idMovie == null ? -1 : idMovie,
						title,
						originalTitle,
						plot,
						tagline,
						director,
						writer,
						studio,
						country,
						mpaa,
						runtime,
						indexLetter,
						rating,
						thumbnail,
						fanart,
						lastPlayed,
						released,
						poster,
						banner,
						idFile,
						language,
						typeOrigin,
						lastTime,
						rate,
						resolution
				);
				
				item.setAlbumInfo(path_item);
				
				list.add(item);					
			}
		}
		if (c != null) {
			c.close();
		}
		
		return list;
	}
	
}
