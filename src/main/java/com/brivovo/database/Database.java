/*
 * A process-wide instance built on the application context opens the writable database once, and
 * every call goes through that handle. On first creation, onCreate prefixes each TABLES entry with
 * "CREATE TABLE", so each entry is a table name followed by its column list. Writes can be grouped
 * with beginTrans, setTrans and endTrans, in that order; endTrans without setTrans rolls the group
 * back.
 */
package com.brivovo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The one local SQLite database, with every table that the screens and parsers read and write.
 * It stays open, because callers read a Cursor after fetch returns.
 */
public class Database extends SQLiteOpenHelper {
	private static final String DB_NAME = "brivovo.db";
	private static final int DB_VERSION = 1;
	/**
	 * Only Notes, Appointment, Reminder and ExerciseTracker have an autoincrement ID. The others
	 * keep server ids as TEXT with no key, so duplicate rows are not rejected.
	 */
	private static final String[] TABLES = {
			"BrivoVoTable (SmartPTID TEXT, MobileAppsModel TEXT, LoginMobile TEXT, ConditionsVideos TEXT, PTName TEXT)",
			"ArticleMobile (ArticleMobileID TEXT, ArticleID TEXT, HeadLine TEXT, Body TEXT, ImageThumb TEXT, CreatedDate TEXT, ModifiedDate TEXT, ArticleStatus TEXT)",
			"NewsMobile (NewsMobileID TEXT, NewsID TEXT, HeadLine TEXT, Body TEXT, ImageThumb TEXT, Status TEXT, ModifiedDate TEXT, NewsStatus TEXT)",
			"PTOfficeDetailMApp (PTOfficeDetailId TEXT, OfficeId TEXT, CenterId TEXT, OfficeName TEXT, LogoUrl TEXT, Address1 TEXT, Address2 TEXT, Country TEXT, State TEXT, City TEXT, PostalCode TEXT, Phone TEXT, Email TEXT, WebSiteUrl TEXT, PracticeHours TEXT, AboutUs TEXT, Latitude TEXT, Longitude TEXT, PTName TEXT)",
			"FAQMobile (FAQID TEXT, FAQ1 TEXT, Answer TEXT, ModifiedDate TEXT)",
			"MyConditionMasterMobile (MasterMobileId TEXT, MasterId TEXT, PatientId TEXT, ConditionName TEXT, ConditionNotes TEXT, CreatedOn TEXT, ModifiedOn TEXT)",
			"MyConditionsC (MyConditionId TEXT, VideoURL TEXT, VideoTitle TEXT, VideoNotes TEXT, ConditionId TEXT, ConditionVideoStatus TEXT, Resources TEXT, DownloadVideoURL TEXT, MasterIdFk TEXT, ConditionName TEXT, Description TEXT, CreatedOn TEXT, ModifiedOn TEXT)",
			"ConditionsImages (ConditionID TEXT, FrameURL TEXT, ConditionsMatchID TEXT, MasterId TEXT)",
			"Offer (OfferNormalId TEXT, OfferId TEXT, OfferName TEXT, OfferDetails TEXT, DateCreated TEXT)",
			"Excercises (ExcerciseID TEXT, HEPId TEXT, Title TEXT, Note TEXT, CreatedDate TEXT, ModifiedDate TEXT, ExercisesStatus TEXT)",
			"SubExcercises (SubExcerciseId TEXT, DetailId TEXT, HEPIdFk TEXT, HEPName TEXT, HEPDescription TEXT, CenterScreen TEXT, LeftScreen TEXT, RightScreen TEXT, VideoUrl TEXT, SubExcercisesStatus TEXT, ExerciseNotes TEXT, RoutineId TEXT, DownloadVideoURL TEXT)",
			"Instructions (IntructionNormalId TEXT, InstructionId TEXT, ParameterName TEXT, ParameterValue TEXT, InstructionMatchID TEXT, HEPId TEXT)",
			"Notes (ID INTEGER PRIMARY KEY AUTOINCREMENT, Title TEXT, Desc TEXT, DATETIME TEXT)",
			// Month is INTEGER, so the "03" written by the appointment form matches the "3" read.
			"Appointment (ID INTEGER PRIMARY KEY AUTOINCREMENT, AppointmentReason TEXT, AppointmentDate TEXT, Month INTEGER, PatientID TEXT, AppointmentId TEXT)",
			"Reminder (ID INTEGER PRIMARY KEY AUTOINCREMENT, Exercise TEXT, ReminderDescription TEXT, StartDate TEXT, EndDate TEXT, MorningTime TEXT, LunchTime TEXT, EveningTime TEXT, ReminderAlert TEXT, EventID TEXT, PatientID TEXT)",
			"ExerciseTracker (ID INTEGER PRIMARY KEY AUTOINCREMENT, Exercise TEXT, Date TEXT, Time TEXT, Notes TEXT, Reps TEXT, Sets TEXT, Holds TEXT, Sessions TEXT)" };

	private static Database mDatabase;
	private SQLiteDatabase mDb;

	private Database(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		// Opened in the constructor, which creates the tables on first run, and kept for the life
		// of the instance.
		mDb = getWritableDatabase();
	}

	public static synchronized Database getInstance(Context context) {
		if (mDatabase == null) {
			// The application context keeps the instance from holding on to whichever activity
			// asked first.
			mDatabase = new Database(context.getApplicationContext());
		}
		return mDatabase;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String table : TABLES) {
			db.execSQL("CREATE TABLE " + table);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void beginTrans() {
		mDb.beginTransaction();
	}

	public void setTrans() {
		mDb.setTransactionSuccessful();
	}

	/**
	 * Ends the open transaction; does nothing when none is open.
	 */
	public void endTrans() {
		// The guard lets endTrans be called from a finally block even when beginTrans was never
		// reached.
		if (mDb.inTransaction()) {
			mDb.endTransaction();
		}
	}

	public int insert(String table, String nullColumnHack, ContentValues values) {
		// Returns the new row id narrowed to int, or -1 when the insert fails.
		return (int) mDb.insert(table, nullColumnHack, values);
	}

	public int update(String table, ContentValues values, String where, String[] args) {
		// Both update and delete return the number of rows affected.
		return mDb.update(table, values, where, args);
	}

	public int delete(String table, String where, String[] args) {
		return mDb.delete(table, where, args);
	}

	public Cursor fetch(String table, String[] columns, String selection, String[] args,
			String groupBy, String orderBy) {
		// No HAVING clause is passed; the caller owns the Cursor and must close it.
		return mDb.query(table, columns, selection, args, groupBy, null, orderBy);
	}

	public Cursor fetch(String sql, String[] args) {
		// args fill the ? placeholders of sql in order.
		return mDb.rawQuery(sql, args);
	}
}
