/*
 * Keeps a local SQLite cache of four lists (clips, categories, photos and user info), each in its
 * own table with an autoincrement _id plus text columns. The constructor only builds the open
 * helper. open() must run before any other method, because every insert, delete and query goes
 * through the db field it sets, and close() releases that handle. The helper creates all four
 * tables on first use and drops and recreates them on a version change. Each table has an add
 * method, a clear method and a query returning a Cursor the caller owns, and three of the tables
 * also have a filtered delete.
 */
package Garrimex.app.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyCache {
	// Strings to be used by data base
	//user info
	public static final String KEY_ID 							= "_id";
	/**
	 * The id columns of all four tables share the name id and, like every other column here, store
	 * text, so ids compare as strings. They are separate from the _id autoincrement key every
	 * table also has, which Android's cursor adapters look for by that exact name.
	 */
	public static final String COL_USER_ID                      = "id";
	public static final String COL_USER_ID_DEVICE               = "deviceid";
	public static final String COL_USER_USERNAME                = "username";
	public static final String COL_USER_MOBILE                  = "mobile";
	public static final String COL_USER_STATUS                  = "status";
	public static final String COL_USER_CREATE_TIME             = "created_time";
	public static final String COL_USER_AVATAR                  = "avatar";

	//category list
	public static final String COL_CAT_ID                       = "id";
	public static final String COL_CAT_ICON 					= "icon";
	public static final String COL_CAT_NAME 					= "name";
	public static final String COL_CAT_TOTAL_LAST_ID			= "last_id";
	public static final String COL_TOTAL_CLIP					= "total_clip";

	//clips list

	public static final String COL_NEWS_ID 						= "id";
	public static final String COL_NEWS_NAME 					= "name";
	public static final String COL_NEWS_BRIEF 					= "brief";
	public static final String COL_NEWS_IMAGE 					= "image";
	public static final String COL_NEWS_APP_ID 					= "app_id";
	public static final String COL_NEWS_MENU_ID 				= "menu_id";
	public static final String COL_NEWS_CATEGORY				= "category";
	public static final String COL_NEWS_SUB_CATE				= "sub_cate";
	public static final String COL_NEWS_LAST_UPDATE				= "last_update";

	// Photos list

	public static final String COL_PHOTOS_ID = "id";
	public static final String COL_PHOTOS_NAME = "name";
	/**
	 * The photo link is stored in a column named image, so a query's cursor exposes it under that
	 * name, not under link.
	 */
	public static final String COL_PHOTOS_LINK = "image";
	public static final String COL_PHOTOS_FILTER = "filter";
	//constants
	private static final String DATABASE_NAME 					= "DataCache";
	/**
	 * Raising this number makes the helper call onUpgrade on the next open, which wipes every
	 * cached row; onCreate runs only when no file exists, so any schema change must bump it to
	 * reach existing installs.
	 */
	private static final int DATABASE_VERSION 					= 5;

	private static final String DATABASE_TABLE_CATE_LIST		= "CateList";
	private static final String DATABASE_TABLE_NEWS_LIST		= "ClipsList";
	private static final String DATABASE_TABLE_PHOTOS_LIST 		= "PhotosList";

	private static final String DATABASE_TABLE_USER_INFO		= "UserInfo";



	//sql script
	private static final String DATABASE_CREATE_NEWS_LIST 		= "create table " + DATABASE_TABLE_NEWS_LIST
			+"(_id integer primary key autoincrement, " +
			COL_NEWS_ID  + " text ," +
			COL_NEWS_NAME  + " text ," +
			COL_NEWS_BRIEF  + " text," +
			COL_NEWS_IMAGE  + " text," +
			COL_NEWS_APP_ID  + " text," +
			COL_NEWS_MENU_ID  + " text," +
			COL_NEWS_CATEGORY  + " text," +
			COL_NEWS_SUB_CATE  + " text," +
			COL_NEWS_LAST_UPDATE  + " text)";



	private static final String DATABASE_CREATE_CAT_LIST		= "create table " + DATABASE_TABLE_CATE_LIST
																+"(_id integer primary key autoincrement, " +
																COL_CAT_ID + " text,"+
																COL_CAT_ICON + " text,"+
																COL_CAT_NAME + " text,"+
																COL_CAT_TOTAL_LAST_ID + " text,"+
																COL_TOTAL_CLIP + " text)";

	private static final String DATABASE_CREATE_PHOTOS_LIST 	= "create table " + DATABASE_TABLE_PHOTOS_LIST + "(_id integer primary key autoincrement, "+
																COL_PHOTOS_ID + " text,"+
																COL_PHOTOS_NAME +" text,"+
																COL_PHOTOS_LINK + " text,"+
																COL_PHOTOS_FILTER + " text)";


	private static final String DATABASE_CREATE_USER_INFO		= "create table "+DATABASE_TABLE_USER_INFO+"(" +
																	"_id integer primary key autoincrement, "+
																	COL_USER_ID + " text," +
																	COL_USER_ID_DEVICE + " text,"+
																	COL_USER_USERNAME + " text,"+
																	COL_USER_MOBILE + " text,"+
																	COL_USER_STATUS + " text,"+
																	COL_USER_CREATE_TIME + " text,"+
																	COL_USER_AVATAR + " text)";
	private final Context context;

	private myDbHelper dbHelper;
	/**
	 * Set only by open() and left null if that fails; every data method and close() dereference it
	 * directly.
	 */
	private SQLiteDatabase db;

	public MyCache(Context ctx)
	{
		this.context = ctx;
		// Building the helper does not touch the disk; the file is created or upgraded only when
		// open() asks for a writable database.
		dbHelper = new myDbHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	private static class myDbHelper extends SQLiteOpenHelper
	{
		public myDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
		{
			super(context, name, factory, version);
		}

		// Called when no database exists in disk and the helper class needs
		// to create a new one.
		@Override
		public void onCreate(SQLiteDatabase db)
		{
			// create tables
			db.execSQL(DATABASE_CREATE_NEWS_LIST);
			db.execSQL(DATABASE_CREATE_CAT_LIST);
			db.execSQL(DATABASE_CREATE_PHOTOS_LIST);
			db.execSQL(DATABASE_CREATE_USER_INFO);
		}

		// Called when there is a database version mismatch meaning that
		// the version of the database on disk needs to be upgraded to
		// the current version.
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
							  int newVersion) {
			// The simplest case is to drop the old table and create a new one.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_NEWS_LIST);
			// Drops every table whatever oldVersion and newVersion are, then rebuilds through
			// onCreate, so an upgrade from any version ends with empty tables of the current
			// schema.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_CATE_LIST);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_PHOTOS_LIST);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_USER_INFO);

			// Create a new one.
			onCreate(db);
		}
	}

	//---opens the database---
	public MyCache open()
	{
		try {
			// getWritableDatabase creates or upgrades the file on its first call; returning this
			// lets a caller chain new MyCache(ctx).open().
			db = dbHelper.getWritableDatabase();
		}catch (SQLException ex){
			// db stays unset when the database can't be opened
		}

		return this;
	}

	public boolean isOpen()
	{
		// Requires a prior successful open(), because db is used without a check.
		return db.isOpen();
	}

	//---closes the database---
	public void close()
	{
		// The helper can hand out a new handle, so call open() again before reusing this object.
		db.close();
	}

	// ====================================
	// CLIP LIST
	//=======================================
	//---inserts a clip into the database---
	public synchronized long clipList_addClip(String id, String name, String brief, String link, String appid, String menuid, String category, String subCate, String lastupdate)
	{
		// The method is synchronized on this MyCache, so concurrent adds through one instance run
		// one at a time; it returns the new _id, or -1 if SQLite rejects the insert.
		ContentValues m_cv = new ContentValues();

		m_cv.put(COL_NEWS_ID, id);
		m_cv.put(COL_NEWS_NAME,name);
		m_cv.put(COL_NEWS_BRIEF, brief);
		m_cv.put(COL_NEWS_IMAGE, link);
		m_cv.put(COL_NEWS_APP_ID, appid);
		m_cv.put(COL_NEWS_MENU_ID, menuid);
		m_cv.put(COL_NEWS_CATEGORY,category);
		m_cv.put(COL_NEWS_SUB_CATE,subCate);
		m_cv.put(COL_NEWS_LAST_UPDATE,lastupdate);
		return db.insert(DATABASE_TABLE_NEWS_LIST, null, m_cv);
	}




	//---deletes all records---
	public boolean clipList_clear()
	{
		// A null where clause removes every row and delete returns the count, so false means the
		// table was already empty, not that an error occurred.
		return db.delete(DATABASE_TABLE_NEWS_LIST, null, null) > 0;
	}

	//---deletes the records of a category and sub category---
	public boolean clipList_delete(String category, String subcate )
	{
		// String.valueOf turns a null argument into the text "null", so a null category matches
		// only rows holding that text, never SQL NULL; both values must match for a row to go.
		return db.delete(DATABASE_TABLE_NEWS_LIST, COL_NEWS_CATEGORY + "=? AND " + COL_NEWS_SUB_CATE + "=?",
				new String[]{String.valueOf(category), String.valueOf(subcate)}) > 0;
	}

	//---retrieves the rows of a category and sub category, up to the limit---
	public Cursor clipList_get(String category, String subcate, int limit)
	{
		// Rows come back in no set order because orderBy is null. The limit is passed as text: 20
		// caps the cursor at 20 rows, 0 yields none, and a negative value lifts the cap in SQLite.
		return db.query(DATABASE_TABLE_NEWS_LIST, new String[]{
						KEY_ID,
						COL_NEWS_ID,
						COL_NEWS_NAME,
                        COL_NEWS_BRIEF,
                        COL_NEWS_IMAGE,
                        COL_NEWS_APP_ID,
                        COL_NEWS_MENU_ID,
                        COL_NEWS_CATEGORY,
						COL_NEWS_SUB_CATE,
						COL_NEWS_LAST_UPDATE,},
                COL_NEWS_CATEGORY + "=? AND " + COL_NEWS_SUB_CATE + "=?",
                new String[]{String.valueOf(category), String.valueOf(subcate)},
                null,
                null,
                null,
                String.valueOf(limit));
	}



	//==============================
	// CATEGORY LIST
	//==============================

	public synchronized long catList_add(String cateID, String icon, String name, String last_id, String totalClip)
	{
		ContentValues m_cv = new ContentValues();

		m_cv.put(COL_CAT_ID, cateID);
		m_cv.put(COL_CAT_ICON, icon);
		m_cv.put(COL_CAT_NAME, name);
		m_cv.put(COL_CAT_TOTAL_LAST_ID, last_id);
		m_cv.put(COL_TOTAL_CLIP, totalClip);
		// No uniqueness is kept on the category id, so adding the same list again without
		// catList_clear stores every category twice.
		return db.insert(DATABASE_TABLE_CATE_LIST, null, m_cv);
	}

	//---deletes all records---
	public boolean catList_clear()
	{
		return db.delete(DATABASE_TABLE_CATE_LIST, null, null) > 0;
	}

	//---retrieves all the rows---
	public Cursor catList_get( )
	{
		// Every argument after the column list is null, so all rows return with no filter or
		// ordering.
		return db.query(DATABASE_TABLE_CATE_LIST, new String[]{
						KEY_ID,
						COL_CAT_ID,
						COL_CAT_ICON,
						COL_CAT_NAME,
						COL_CAT_TOTAL_LAST_ID,
						COL_TOTAL_CLIP},
				null, null,
				null,
				null,
				null);
	}

	//==========
	//PHOTOS LIST
	//==========

	public synchronized long photosList_addPhoto(String id, String name, String link, String filter)
	{
		//---Create a new row of values to insert---
		ContentValues m_cv = new ContentValues();

		m_cv.put(COL_PHOTOS_ID, id);
		m_cv.put(COL_PHOTOS_NAME, name);
		m_cv.put(COL_PHOTOS_LINK, link);
		m_cv.put(COL_PHOTOS_FILTER, filter);
		// The filter value is what photoList_delete and photosList_get match exactly, so one table
		// can hold several filtered lists side by side.
		return db.insert(DATABASE_TABLE_PHOTOS_LIST, null, m_cv);
	}

	//---deletes all records---
	public boolean photoList_clear()
	{
		return db.delete(DATABASE_TABLE_PHOTOS_LIST, null, null) > 0;
	}

	//---deletes the records of a filter---
	public boolean photoList_delete(String filter)
	{
		return db.delete(DATABASE_TABLE_PHOTOS_LIST, COL_PHOTOS_FILTER + "=?",
				new String[]{String.valueOf(filter)}) > 0;
	}

	//---retrieves the photos of a filter---
	public Cursor photosList_get(String filter)
	{
		return db.query(DATABASE_TABLE_PHOTOS_LIST, new String[]{KEY_ID,
						COL_PHOTOS_ID,
						COL_PHOTOS_NAME,
						COL_PHOTOS_LINK,
						COL_PHOTOS_FILTER},
				COL_PHOTOS_FILTER + "=?",
				new String[]{String.valueOf(filter)},
				null,
				null,
				null,
				null);
	}

	//==============================
	// USER INFO
	//==============================

	public synchronized long userInfo_add(
			String id,
			String deviceid,
			String username,
			String mobile,
			String status,
			int created,
			String avatar
	)
	{
		ContentValues m_cv = new ContentValues();
		m_cv.put(COL_USER_ID,id);
		m_cv.put(COL_USER_ID_DEVICE,deviceid);
		m_cv.put(COL_USER_USERNAME,username);
		m_cv.put(COL_USER_MOBILE,mobile);
		m_cv.put(COL_USER_STATUS,status);
		// ContentValues keeps the int as an Integer, and the text column stores it as its decimal
		// text, e.g. 42 becomes "42".
		m_cv.put(COL_USER_CREATE_TIME,created);
		m_cv.put(COL_USER_AVATAR,avatar);
		return db.insert(DATABASE_TABLE_USER_INFO, null, m_cv);
	}

	//---deletes all records---
	public boolean userInfo_clear()
	{
		return db.delete(DATABASE_TABLE_USER_INFO, null, null) > 0;
	}

	//---deletes the records of a device---
	public boolean userInfo_delete(String idDevice)
	{
		// Inserts never replace, so several rows can share a device id, and this removes all of
		// them.
		return db.delete(DATABASE_TABLE_USER_INFO, COL_USER_ID_DEVICE + "=?",
				new String[]{String.valueOf(idDevice)}) > 0;
	}

	//---retrieves the user info of a device---
	public Cursor userInfo_get(String idDevice)
	{
		// Returns every row stored for the device, which can be more than one when userInfo_add
		// ran repeatedly without a delete.
		return db.query(DATABASE_TABLE_USER_INFO, new String[]{
						KEY_ID,
						COL_USER_ID,
						COL_USER_ID_DEVICE,
						COL_USER_USERNAME,
						COL_USER_MOBILE,
						COL_USER_STATUS,
						COL_USER_CREATE_TIME,
						COL_USER_AVATAR
						},
				COL_USER_ID_DEVICE + "=?",
				new String[]{String.valueOf(idDevice)},
				null,
				null,
				null,
				null);
	}





}  //Main DB Class
