/*
 * Keeps a single SQLiteOpenHelper for the application and defines the schema of vms.db. onCreate
 * runs only when the file does not exist yet and creates all ten tables in one pass. After that,
 * the readable and writable databases of the shared instance serve every DAO, and onUpgrade does
 * nothing.
 */
package renterix.me.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database and creates its tables: the columns are the ones the DAOs of this
 * package read and write.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "vms.db";

	/**
	 * onCreate runs only for a new file, so a schema change here reaches existing installs only
	 * through a higher version plus code in onUpgrade.
	 */
	private static final int DB_VERSION = 1;

	private static DatabaseHelper instance;

	private final Context context;

	/**
	 * One helper for the whole app, so all DAOs share one connection (a new one only when the
	 * application itself is new).
	 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		// Compared by identity: the same application context returns the cached helper, and any
		// other application context builds a new one.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// c00 through c21 are 22 generic TEXT columns, so every reader must agree on what each
		// number holds.
		db.execSQL("CREATE TABLE movie(idMovie INTEGER PRIMARY KEY,c00 TEXT,c01 TEXT,c02 TEXT,c03 TEXT,c04 TEXT,c05 TEXT,c06 TEXT,c07 TEXT,c08 TEXT,c09 TEXT,c10 TEXT,"
				+ "c11 TEXT,c12 TEXT,c13 TEXT,c14 TEXT,c15 TEXT,c16 TEXT,c17 TEXT,c18 TEXT,c19 TEXT,c20 TEXT,c21 TEXT,"
				+ "idVideo TEXT,idFile INTEGER,typeOrigin INTEGER,language TEXT,lastTime INTEGER,rate TEXT,"
				+ "resolution TEXT)");
		db.execSQL("CREATE TABLE files(idFile INTEGER PRIMARY KEY,strPath TEXT,strContent TEXT,"
				+ "strFilename TEXT,idServer INTEGER,file_dir TEXT,directory TEXT,lock INTEGER)");
		// time defaults to 0, so a server row inserted without it reads as 0 rather than null.
		db.execSQL("CREATE TABLE shareserver(idServer INTEGER PRIMARY KEY AUTOINCREMENT,strName TEXT,"
				+ "strType TEXT,strIP TEXT,port INTEGER,domain TEXT,username TEXT,password TEXT,"
				+ "accessPath TEXT,code TEXT,time INTEGER DEFAULT 0,backup_auto INTEGER,uuid TEXT,"
				+ "version TEXT,protocol TEXT)");
		// NetMediaCollect has no primary key either, so duplicate entries are not rejected.
		db.execSQL("CREATE TABLE NetMediaCollect(netmedianame TEXT,netmediapath TEXT,netmediatype TEXT,"
				+ "netmediacode TEXT,idServer INTEGER,originalPath TEXT)");
		db.execSQL("CREATE TABLE picture_temp(_id INTEGER PRIMARY KEY AUTOINCREMENT,date_name TEXT,"
				+ "city TEXT,start INTEGER,total INTEGER)");
		// There is no key or unique constraint, so the same path can be stored more than once.
		db.execSQL("CREATE TABLE scanfilepath(filePath TEXT,type INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE track(id INTEGER PRIMARY KEY AUTOINCREMENT,type INTEGER,playpath TEXT,"
				+ "extSubPath TEXT,subName TEXT,audioName TEXT,display TEXT,lastTime INTEGER,"
				+ "subtitlesys REAL,screensize INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE download(videoId INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,"
				+ "originalTitle TEXT,dateAdded INTEGER,rating INTEGER,plot TEXT,year INTEGER,"
				+ "lastPlayed INTEGER,tagline TEXT,director TEXT,writer TEXT,runtime INTEGER,studio TEXT,"
				+ "season INTEGER,genre TEXT,country TEXT,mpaa TEXT,fanart TEXT,thumbnail TEXT)");
		db.execSQL("CREATE TABLE upload(_id INTEGER PRIMARY KEY AUTOINCREMENT,serverId INTEGER,"
				+ "title TEXT,playPath TEXT,subName TEXT,state INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE backup_task(_id INTEGER PRIMARY KEY AUTOINCREMENT,serverId INTEGER,"
				+ "time INTEGER,uploaded INTEGER,failed INTEGER,result INTEGER,channels INTEGER,"
				+ "bitrate INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 exists.
	}
}
