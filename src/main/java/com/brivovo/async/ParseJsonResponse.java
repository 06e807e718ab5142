/*
 * Turns server JSON responses into local database rows and device calendar events. Each `get...`
 * method parses one response and deletes the rows already stored under the response's id. It then
 * writes the parent row and, for exercises and conditions, the nested child rows, with all parent
 * rows going through `InsertToDB`. `getRemainder` reads an exercise title that `getExercise`
 * stored earlier under the same HEPId. It then schedules up to three daily calendar events through
 * `addReminder`, which finds a calendar with `ListSelectedCalendars`. One instance holds the
 * database and preferences handles and a JSON object field that every parse call overwrites.
 */
package com.brivovo.async;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;
import android.util.Log;

import com.brivovo.R;
import com.brivovo.database.Database;
import com.brivovo.preferences.Sharedprefrences;
import com.brivovo.utilities.DateTimeFormatter;
import com.brivovo.utilities.SmarPTConstant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJsonResponse {

	/**
	 * Member Variables Area
	 */

	private Database mDatabase;
	/**
	 * Reassigned at the start of each parse method, so it only holds the most recent response;
	 * `InsertToDB` takes its own parameter of the same name instead of reading this field.
	 */
	private JSONObject mJsonObject;
	private Context context;

	private static ParseJsonResponse instance;

	/**
	 * The first call creates the instance with its context; the context passed to any later call
	 * is ignored, and the first one stays in use for resource strings and database access.
	 */
	public static ParseJsonResponse getInstance(Context context) {
		if (instance == null) {
			return instance = new ParseJsonResponse(context);
		} else
			return instance;

	}

	/**
	 * The preferences field is declared after the constructor, but Java field order does not
	 * matter here; both handles are fetched once and reused by every method.
	 */
	private ParseJsonResponse(Context context) {
		mDatabase = Database.getInstance(context);
		mSharedprefrences = Sharedprefrences.getInstance(context);
		this.context = context;
	}

	private Sharedprefrences mSharedprefrences;

	/**
	 * This method is used to parse values of About Us Area and to store into
	 * db.
	 * 
	 * @param response
	 * @param offerId
	 */
	public void getAboutUs(String response, String offerId) {

		/**
		 * Keys and values
		 */

		String[] aboutUsKeys = { "PTOfficeDetailId", "OfficeId", "CenterId",
				"OfficeName", "LogoUrl", "Address1", "Address2", "Country",
				"State", "City", "PostalCode", "Phone", "Email", "WebSiteUrl",
				"PracticeHours", "AboutUs", "Latitude", "Longitude", "PTName" };// Keys
												// For
												// About
												// Us
												// Details
		String[] aboutUsValues = { "$id", "OfficeId", "CenterId", "OfficeName",
				"LogoUrl", "Address1", "Address2", "Country", "State", "City",
				"PostalCode", "Phone", "Email", "WebSiteUrl", "PracticeHours",
				"AboutUs", "Latitude", "Longitude", "PTName" };

		// Values
		// Of
		// About
		// Us
		// Details

		try {

			// Response

			mJsonObject = new JSONObject(response);

			// The office rows are removed by the office id passed in, not by a value from the
			// response, so a caller must pass the same id the rows were stored under.
			mDatabase.delete(SmarPTConstant.PTOfficeDetailMApp,
					SmarPTConstant.PTOfficeId + " = ?",
					new String[] { offerId });

			/**
			 * Saving to database
			 */
			mSharedprefrences.putString(
					context.getString(R.string.key_appointment_pto),
					mJsonObject.getString("OfficeName"));
			// Office and therapist names are also copied to preferences, under keys read from
			// string resources; a missing "OfficeName" or "PTName" throws before anything is
			// inserted.
			mSharedprefrences.putString(
					context.getString(R.string.key_appointment_doctor),
					mJsonObject.getString("PTName"));

			// `setTrans` is reached only when no JSONException was thrown, while `endTrans` in the
			// finally block runs either way.
			mDatabase.beginTrans();
			InsertToDB(SmarPTConstant.PTOfficeDetailMApp, aboutUsKeys,
					mJsonObject, aboutUsValues);
			mDatabase.setTrans();

		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			mDatabase.endTrans();
		}

	}

	/**
	 * This method is used to parse values of Articles and to store into local
	 * db.
	 * 
	 * @param response
	 */
	public void getArticles(String response) {

		/**
		 * Keys and values
		 */
		String[] articleMobileKey = { "ArticleMobileID", "ArticleID",
				"HeadLine", "Body", "ImageThumb", "CreatedDate",
				"ModifiedDate", "ArticleStatus" };
		// The key and value arrays are read in parallel by index: "$id" fills the first column,
		// and every other column copies the JSON field of the same name.
		String[] articleMobileValue = { "$id", "ArticleID", "HeadLine", "Body",
				"ImageThumb", "CreatedDate", "ModifiedDate", "ArticleStatus" };

		try {

			// Storing received response into json object

			mJsonObject = new JSONObject(response);

			// Deleting already existing document to replace with dowloaded one

			mDatabase.delete(SmarPTConstant.ArticleMobile,
					SmarPTConstant.ArticleID + " = ?",
					new String[] { mJsonObject.getString(SmarPTConstant.ArticleID) });

			// Saving to database

			mDatabase.beginTrans();

			// Any missing or non-boolean status leaves this false. Because the old row was already
			// deleted, an inactive article ends up removed rather than updated.
			boolean isActivated = false;
			try {
				isActivated = mJsonObject.getBoolean("ArticleStatus");
			} catch (Exception ignore) {

			}
			if (isActivated) {
				InsertToDB(SmarPTConstant.ArticleMobile, articleMobileKey,
						mJsonObject, articleMobileValue);
			}
			mDatabase.setTrans();

		} catch (JSONException e) {

			e.printStackTrace();
		} finally {

			mDatabase.endTrans();
		}

	}

	/**
	 * Removes one article by its server ArticleID, the same column `getArticles` deletes on before
	 * reinserting.
	 */
	public void deleteArticles(String id) {
		mDatabase.delete(SmarPTConstant.ArticleMobile,
				SmarPTConstant.ArticleID + " = ?", new String[] { id });
	}

	/**
	 * This method is used to parse values of New and to store into local db.
	 * 
	 * @param response
	 */
	public void getNews(String response) {

		/**
		 * Keys and values
		 */
		String[] mNewsMobileKey = { "NewsMobileID", "NewsID", "HeadLine",
				"Body", "ImageThumb", "Status", "ModifiedDate", "NewsStatus" };// Keys
																// For
																// News
		String[] mNewsMobileValue = { "$id", "NewsID", "HeadLine", "Body",
				"ImageThumb", "Status", "ModifiedDate", "NewsStatus" };// Values
																// of
																// News

		try {

			// Storing received response into json object

			mJsonObject = new JSONObject(response);

			// Deleting already existing document to replace with dowloaded one

			mDatabase.delete(SmarPTConstant.NewsMobile,
					SmarPTConstant.NewsID + " = ?",
					new String[] { mJsonObject.getString(SmarPTConstant.NewsID) });

			// saving into db

			mDatabase.beginTrans();

			// News follows the article rule: a false or unreadable "NewsStatus" means the deleted
			// row is not written back, so the response acts as a removal.
			boolean isActivated = false;
			try {
				isActivated = mJsonObject.getBoolean("NewsStatus");
			} catch (Exception ignore) {

			}
			if (isActivated) {
				InsertToDB(SmarPTConstant.NewsMobile, mNewsMobileKey,
						mJsonObject, mNewsMobileValue);
			}
			mDatabase.setTrans();

		} catch (JSONException e) {

			e.printStackTrace();
		} finally {

			mDatabase.endTrans();
		}
	}

	/**
	 * Removes one news row by NewsID, matching the key `getNews` replaces on.
	 */
	public void deleteNews(String id) {
		mDatabase.delete(SmarPTConstant.NewsMobile,
				SmarPTConstant.NewsID + " = ?", new String[] { id });
	}

	/**
	 * This method is used to parse values of Excercicses View.
	 * 
	 * @param response
	 */
	public void getExercise(String response, String title) {

		/**
		 * Keys and values
		 */
		String[] ExcerciseKeys = { "ExcerciseID", "HEPId", "Title", "Note",
				"CreatedDate", "ModifiedDate", "ExercisesStatus" }; // Keys For Excercise
																// Main
		String[] ExcerciseValue = { "$id", "HEPId", "Title", "Note",
				"CreatedDate", "ModifiedDate", "ExercisesStatus" };// Values Of Excercise
												// Main
		String[] mSubExcerciseKeys = { "SubExcerciseId", "DetailId", "HEPIdFk",
				"HEPName", "HEPDescription", "CenterScreen", "LeftScreen",
				"RightScreen", "VideoUrl", "SubExcercisesStatus", "ExerciseNotes", "RoutineId", "DownloadVideoURL" };// Keys
																				// For
																				// Sub
																				// Excericse
		
		String[] mSubExcerciseValue = { "$id", "DetailId", "HEPIdFk",
				"HEPName", "HEPDescription", "CenterScreen", "LeftScreen",
				"RightScreen", "VideoUrl", "SubExcercisesStatus", "ExerciseNotes", "RoutineId", "DownloadVideoURL" };

		// Values
		// Of
		// Sub
		// Excercise

		try {
			// Saving to database

			mDatabase.beginTrans();

			// Getting json object

			mJsonObject = new JSONObject(response);

			// Getting HEPId inorder to deleting excerice of that HEPId.

			String matchID = mJsonObject.getString("HEPId");

			// Deleting already existing data of same hep id

			mDatabase.delete(SmarPTConstant.Excercises,
					SmarPTConstant.HEPId + " = ?", new String[] { matchID });
			// All three tables are cleared by the top-level HEPId before any insert, including
			// instructions stored under that id. A refreshed program therefore replaces its
			// sub-exercises and instructions instead of adding to them.
			mDatabase.delete(SmarPTConstant.SubExcercises,
					SmarPTConstant.HEPIdFk + " = ?", new String[] { matchID });
			mDatabase.delete(SmarPTConstant.Instructions,
					SmarPTConstant.HEPId + " = ?", new String[] { matchID });

			// added exercise data into local db.

			InsertToDB(SmarPTConstant.Excercises, ExcerciseKeys, mJsonObject,
					ExcerciseValue);

			// Inserting into sub exercise table

			// Getting sub excercises array.

			JSONArray mSubExcerciseArray = mJsonObject
					.getJSONArray(SmarPTConstant.SubExcercises);

			// Each sub-exercise is written first and its instructions after it. The instructions
			// reuse the sub-exercise's DetailId and HEPIdFk as link columns.
			for (int j = 0; j < mSubExcerciseArray.length(); j++) {

				JSONObject mSubExcerciseObject = mSubExcerciseArray
						.getJSONObject(j);

				// Getting sub exercise details id and exercise it to insert in
				// to instructions table values

				int detailID = mSubExcerciseObject.getInt(SmarPTConstant.DetailId);
				// Read before the insert so a missing DetailId or HEPIdFk aborts the whole
				// response with a JSONException, which skips `setTrans`.
				int hepId = mSubExcerciseObject.getInt(SmarPTConstant.HEPIdFk);

				// Inserting into sub exercise table

				InsertToDB(SmarPTConstant.SubExcercises, mSubExcerciseKeys,
						mSubExcerciseObject, mSubExcerciseValue);

				// Inserting into Instruction table

				// Getting Instructions Array

				JSONArray mInstructionsJsonArray = mSubExcerciseObject
						.getJSONArray(SmarPTConstant.Instructions);

				for (int k = 0; k < mInstructionsJsonArray.length(); k++) {

					JSONObject mInstructionsObject = mInstructionsJsonArray
							.getJSONObject(k);

					ContentValues cv = new ContentValues();

					// The instruction's "$id" is stored under this column name; the other three
					// columns copy the JSON fields named by the constants.
					cv.put("IntructionNormalId",
							mInstructionsObject.getString(SmarPTConstant.$ID));
					cv.put(SmarPTConstant.InstructionId,
							mInstructionsObject.getString(SmarPTConstant.InstructionId));
					cv.put(SmarPTConstant.ParameterName,
							mInstructionsObject.getString(SmarPTConstant.ParameterName));
					cv.put(SmarPTConstant.ParameterValue,
							mInstructionsObject.getString(SmarPTConstant.ParameterValue));
					// Links the instruction to its sub-exercise, so a query by DetailId returns
					// the instructions of one sub-exercise.
					cv.put("InstructionMatchID", detailID);
					cv.put("HEPId", hepId);

					mDatabase.insert(SmarPTConstant.Instructions, null, cv);
				}
			}

			// Marks the batch complete only after every nested array was read; a missing
			// "SubExcercises" or "Instructions" array skips this.
			mDatabase.setTrans();
		} catch (JSONException e) {

			e.printStackTrace();

		} finally {

			mDatabase.endTrans();

		}
	}

	public void getConditionValue(String response, String title) {

		/**
		 * Keys and values
		 */
		String[] masterKeys = { "MasterMobileId", "MasterId", "PatientId",
				"ConditionName", "ConditionNotes", "CreatedOn", "ModifiedOn" };
		// The master row maps "$id" to MasterMobileId and copies the remaining fields by name.
		String[] masterValue = { "$id", "MasterId", "PatientId",
				"ConditionName", "ConditionNotes", "CreatedOn", "ModifiedOn" };

		// Condition video keys; "$id" becomes MyConditionId and MasterIdFk links back to the
		// master row.
		String[] myConditionsKeys = { "MyConditionId", "VideoURL",
				"VideoTitle", "VideoNotes", "ConditionId",
				"ConditionVideoStatus", "Resources", "DownloadVideoURL",
				"MasterIdFk" };// Keys For
												// Condition
												// Videos

		String[] myConditionsValues = { "$id", "VideoURL", "VideoTitle",
				"VideoNotes", "ConditionId", "ConditionVideoStatus",
				"Resources", "DownloadVideoURL", "MasterIdFk" };

		try {

			mJsonObject = new JSONObject(response);
			String matchID = mJsonObject.getString("MasterId");

			// These deletes run before `beginTrans`, unlike in `getExercise`. Old condition rows
			// are therefore cleared even if the response later fails to parse.
			mDatabase.delete(SmarPTConstant.MyConditionMasterMobile,
					SmarPTConstant.MasterId + " = ?", new String[] { matchID });
			mDatabase.delete(SmarPTConstant.MyConditionsC,
					SmarPTConstant.MasterIdFk + " = ?", new String[] { matchID });
			mDatabase.delete(SmarPTConstant.ConditionsImages,
					SmarPTConstant.MasterId + " = ?", new String[] { matchID });

			// From here the master row, each condition video and each image frame are written in
			// that order.
			mDatabase.beginTrans();

			InsertToDB(SmarPTConstant.MyConditionMasterMobile, masterKeys,
					mJsonObject, masterValue);

			JSONArray conditioncjsonArray = mJsonObject
					.getJSONArray(SmarPTConstant.MyConditionsC);

			for (int j = 0; j < conditioncjsonArray.length(); j++) {

				JSONObject myconditionC = conditioncjsonArray.getJSONObject(j);

				// Read from each condition object so its image rows can be linked by both the
				// condition and the master id.
				int conditionId = myconditionC.getInt(SmarPTConstant.ConditionId);
				int masterId = myconditionC.getInt(SmarPTConstant.MasterIdFk);

				InsertToDB(SmarPTConstant.MyConditionsC, myConditionsKeys,
						myconditionC, myConditionsValues);

				JSONArray conditionImageArray = myconditionC
						.getJSONArray(SmarPTConstant.ConditionsImages);

				for (int k = 0; k < conditionImageArray.length(); k++) {
					JSONObject conditionImageobject = conditionImageArray
							.getJSONObject(k);
					ContentValues cv = new ContentValues();

					cv.put("ConditionID",
							conditionImageobject.getString("$id"));
					cv.put("FrameURL",
							conditionImageobject.getString("FrameURL"));
					// A frame row carries ConditionsMatchID and MasterId, letting it be found per
					// condition or per master. "$id" of the image goes to ConditionID.
					cv.put("ConditionsMatchID", conditionId);
					cv.put("MasterId", masterId);

					mDatabase.insert(SmarPTConstant.ConditionsImages, null, cv);
				}
			}

			// Reached only when every nested array parsed; the JSONException catch is empty, so a
			// failed parse leaves no log.
			mDatabase.setTrans();

		} catch (JSONException e) {

		} finally {

			mDatabase.endTrans();
		}
	}

	/**
	 * This method is used to store values into database tables mentioned.
	 * 
	 * @param mTable
	 * @param mKeys
	 * @param mJsonObject
	 * @param mValues
	 */
	private void InsertToDB(String mTable, String[] mKeys,
			JSONObject mJsonObject, String[] mValues) {

		// Builds one row: for each index i, column `mKeys[i]` gets the string of JSON field
		// `mValues[i]`, so both arrays must keep the same length and order.
		ContentValues cv = new ContentValues();

		for (int count = 0; count < mKeys.length; count++) {

			try {
				// A missing field only logs and is skipped, so the row is still inserted without
				// that column rather than the whole insert failing.
				cv.put(mKeys[count], mJsonObject.getString(mValues[count]));
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
		// Exactly one row is inserted per call, even if every field was missing.
		mDatabase.insert(mTable, null, cv);
	}

	/**
	 * Builds a reminder row for one exercise program and creates matching calendar events, storing
	 * the joined event ids in the same row.
	 */
	public void getRemainder(String response, Activity ctx) {
		try {
			// Every JSON null value becomes an empty string before parsing, so null slot times
			// read back as "" and the TextUtils.isEmpty checks below treat them as unset; "null"
			// inside a text stays.
			JSONObject object = new JSONObject(response.replaceAll(":\\s*null(\\s*[,}\\]])", ":\"\"$1"));
			String description = object.getString("ReminderDescription");
			// The server date has its "T" replaced by a space to fit the parse pattern, and the
			// result is reformatted to MM-dd-yyyy. That is the date form `addReminder` expects in
			// front of each slot time.
			String startDate = formatDate("yyyy-MM-dd hh:mm:ss",
					object.getString("ReminderStartDate").replace("T", " "),
					"MM-dd-yyyy");
			String endDate = formatDate("yyyy-MM-dd hh:mm:ss",
					object.getString("ReminderEndDate").replace("T", " "),
					"MM-dd-yyyy");
			String morningTime = object.getString("ReminderMorningTime");
			String lunchTime = object.getString("ReminderLunchTime");
			String eveningTime = object.getString("ReminderEveningTime");
			// The alert is stored with a " minutes" suffix, which `addReminder` strips again
			// before writing the numeric reminder offset.
			String alertTime = object.getString("ReminderAlertTime") + " "
					+ "minutes";
			// The title comes from the Excercises table, so `getExercise` must have stored this
			// HEPId first; with no such row nothing is scheduled or saved.
			Cursor cr = mDatabase
					.fetch("SELECT Title FROM Excercises WHERE HEPId = ?;",
							new String[] { object.getString("HEPId") });

			if (cr != null) {
				if (cr.getCount() > 0) {
					cr.moveToNext();
					String exercise = cr.getString(0);
					ContentValues cv = new ContentValues();
					cv.put(SmarPTConstant.ReminderExercise, exercise);
					cv.put(SmarPTConstant.ReminderDescriptin, description);
					cv.put(SmarPTConstant.ReminderStart, startDate);
					cv.put(SmarPTConstant.ReminderEnd, endDate);
					// `TextUtils.isEmpty` treats null and "" the same, and an unset slot is
					// normalised to "" so `addReminder` skips it.
					if (!TextUtils.isEmpty(morningTime)) {
						cv.put(SmarPTConstant.MorningTime, morningTime);
					} else {
						morningTime = "";
						cv.put(SmarPTConstant.MorningTime, "");
					}
					if (!TextUtils.isEmpty(lunchTime)) {
						cv.put(SmarPTConstant.LunchTime, lunchTime);
					} else {
						lunchTime = "";
						cv.put(SmarPTConstant.LunchTime, "");
					}
					if (!TextUtils.isEmpty(eveningTime)) {
						cv.put(SmarPTConstant.EveningTime, eveningTime);
					} else {
						eveningTime = "";
						cv.put(SmarPTConstant.EveningTime, "");
					}
					cv.put(SmarPTConstant.ReminderAlertTime, alertTime);
					// An empty event id always takes the insert path in `addReminder`, so each
					// call here creates new calendar events.
					String evntID = addReminder("", exercise, description,
							startDate, endDate, morningTime, lunchTime,
							eveningTime, alertTime, ctx);
					// Stores the joined ids, for example "12:test:" when the morning event is
					// added, lunch is unset and the evening slot has already passed.
					cv.put(SmarPTConstant.EventID, evntID);

					long result = Database.getInstance(ctx).insert(
							SmarPTConstant.Reminder, null, cv);
					Log.d("result", String.valueOf(result));
				}
				cr.close();
				cr = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" when parsing fails, which later makes the slot parse in `addReminder` fail as
	 * well.
	 */
	public String formatDate(String existingFormat, String date,
			String targetFormat) {

		String parsedDate = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(existingFormat);
			Date PassedDate = sdf.parse(date);
			SimpleDateFormat sdf1 = new SimpleDateFormat(targetFormat);
			parsedDate = sdf1.format(PassedDate);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return parsedDate;
	}

	/**
	 * Adds or updates calendar events for the morning, lunch and evening
	 * slots. Returns the event ids joined by ":" in that order, with "test"
	 * for a slot that has no time.
	 */
	private String addReminder(String evntID, String exercise,
			String description, String startDate, String endDate,
			String morningTime, String lunchTime, String eveningTime,
			String alertTime, Activity ctx) {
		// Starts as "test" so an unset or skipped morning slot still occupies the first position
		// of the joined id string.
		String result = "test";
		Boolean runLoop = true;
		Boolean blnAddReminder = true;
		String tempRes = "";

		// Splitting "" yields a one-element array; the `evntID.equals("")` checks short-circuit
		// before `tmpID[1]` or `tmpID[2]` are read.
		String[] tmpID = evntID.split(":");

		Calendar beginTime;
		Calendar endTime;

		if (!TextUtils.isEmpty(morningTime)) {
			beginTime = Calendar.getInstance();
			beginTime.clear();
			endTime = Calendar.getInstance();
			endTime.clear();
			Date start = null, end = null;
			// Slot times must match "hh:mm a", such as "08:00 AM", since they are appended to the
			// MM-dd-yyyy date.
			SimpleDateFormat parseFormat = new SimpleDateFormat(
					"MM-dd-yyyy hh:mm a");
			try {
				start = parseFormat.parse(startDate + " " + morningTime);
				end = parseFormat.parse(endDate + " " + morningTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Looked up for every slot, although only the insert branch uses it.
			int iTestCalendarID = ListSelectedCalendars(ctx);

			beginTime.setTime(start);
			endTime.setTime(end);

			runLoop = true;
			blnAddReminder = true;
			// Three cases follow. If now is past the last occurrence, no event is made. If now is
			// before the first occurrence, the start is kept. Otherwise the loop moves the start
			// forward.
			Calendar curDate = Calendar.getInstance();
			if (curDate.getTimeInMillis() > endTime.getTimeInMillis()) {
				runLoop = false;
				blnAddReminder = false;
			} else if (curDate.getTimeInMillis() < beginTime.getTimeInMillis()) {
				runLoop = false;
				blnAddReminder = true;
			}
			int count = 1;
			// Move the start forward day by day until it is no longer in the past
			while (runLoop) {

				// Adding 1 to DAY_OF_MONTH relies on Calendar's lenient rollover across months.
				// Example: start day 1 at 08:00, end day 10, now day 4 at 10:00. The start steps
				// through days 2, 3 and 4 (all still earlier than now) and stops on day 5 at
				// 08:00.
				beginTime.set(Calendar.DAY_OF_MONTH,
						beginTime.get(Calendar.DAY_OF_MONTH) + count);
				if (beginTime.getTimeInMillis() > endTime.getTimeInMillis()) {
					runLoop = false;
					blnAddReminder = false;

				} else if (beginTime.getTimeInMillis() < curDate
						.getTimeInMillis()) {
					runLoop = true;
					blnAddReminder = false;
				} else {
					runLoop = false;
					blnAddReminder = true;
				}
			}
			// A slot whose stepped start passes the end date produces no event and leaves `result`
			// at "test".
			if (blnAddReminder) {
				ContentResolver cr = ctx.getContentResolver();
				ContentValues values = new ContentValues();
				// One event is written that repeats daily from the first upcoming slot to the end
				// date at the same clock time.
				values.put(Events.DTSTART, beginTime.getTimeInMillis());
				// Recurring events use DURATION instead of an end time; PT0S makes each occurrence
				// zero length.
				values.put(Events.DURATION, "PT0S");
				values.put(Events.RRULE, DateTimeFormatter.dailyRule(beginTime, endTime));

				// The title for the event inside the calendar
				values.put(Events.TITLE, exercise);
				values.put(Events.DESCRIPTION, description);
				values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

				// A stored id other than "test" is updated in place and kept; only new events get
				// a CALENDAR_ID, so updates stay in their existing calendar.
				if (!evntID.equals("") && !tmpID[0].equals("test")) {
					Uri updateUri = ContentUris.withAppendedId(
							Events.CONTENT_URI, Long.parseLong(tmpID[0]));
					ctx.getContentResolver().update(updateUri,
							values, null, null);
					result = tmpID[0];
				} else {

					// set the specific calendar into which the events are to be
					// inserted
					values.put(Events.CALENDAR_ID, iTestCalendarID);
					// The new event id is the last path segment of the returned content Uri.
					Uri uri = cr.insert(Events.CONTENT_URI, values);
					result = uri.getLastPathSegment();
				}

				cr = ctx.getContentResolver();

				values = new ContentValues();
				// Cuts "15 minutes" to "15". `alertTime` is reassigned here, so the lunch block's
				// check finds no space and keeps "15".
				if (alertTime.contains(" ")) {
					alertTime = alertTime.substring(0, alertTime.indexOf(" "));
				}
				values.put(Reminders.MINUTES, alertTime);
				values.put(Reminders.EVENT_ID, result);
				values.put(Reminders.METHOD, Reminders.METHOD_ALERT);
				cr.insert(Reminders.CONTENT_URI, values);
			}
		}
		// The lunch slot repeats the morning procedure and appends its id after a ":".
		if (!TextUtils.isEmpty(lunchTime)) {
			beginTime = Calendar.getInstance();
			beginTime.clear();
			endTime = Calendar.getInstance();
			endTime.clear();
			Date start = null, end = null;
			SimpleDateFormat parseFormat = new SimpleDateFormat(
					"MM-dd-yyyy hh:mm a");
			try {
				start = parseFormat.parse(startDate + " " + lunchTime);
				end = parseFormat.parse(endDate + " " + lunchTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			int iTestCalendarID = ListSelectedCalendars(ctx);

			beginTime.setTime(start);
			endTime.setTime(end);

			runLoop = true;
			blnAddReminder = true;
			Calendar curDate = Calendar.getInstance();
			if (curDate.getTimeInMillis() > endTime.getTimeInMillis()) {
				runLoop = false;
				blnAddReminder = false;
			} else if (curDate.getTimeInMillis() < beginTime.getTimeInMillis()) {
				runLoop = false;
				blnAddReminder = true;
			}
			int count = 1;
			while (runLoop) {

				beginTime.set(Calendar.DAY_OF_MONTH,
						beginTime.get(Calendar.DAY_OF_MONTH) + count);
				if (beginTime.getTimeInMillis() > endTime.getTimeInMillis()) {
					runLoop = false;
					blnAddReminder = false;

				} else if (beginTime.getTimeInMillis() < curDate
						.getTimeInMillis()) {
					runLoop = true;
					blnAddReminder = false;
				} else {
					runLoop = false;
					blnAddReminder = true;
				}

			}

			if (blnAddReminder) {

				ContentResolver cr = ctx.getContentResolver();
				ContentValues values = new ContentValues();
				values.put(Events.DTSTART, beginTime.getTimeInMillis());
				values.put(Events.DURATION, "PT0S");
				values.put(Events.RRULE, DateTimeFormatter.dailyRule(beginTime, endTime));

				// The title for the event inside the calendar
				values.put(Events.TITLE, exercise);
				values.put(Events.DESCRIPTION, description);
				values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

				// Reads the second stored id, so an existing event string must have at least two
				// segments when updating.
				if (!evntID.equals("") && !tmpID[1].equals("test")) {
					Uri updateUri = ContentUris.withAppendedId(
							Events.CONTENT_URI, Long.parseLong(tmpID[1]));
					ctx.getContentResolver().update(updateUri,
							values, null, null);
					tempRes = tmpID[1];

					// `result` never equals "" here since it starts as "test", so the id is always
					// appended with a separator.
					if (result.equals("")) {
						result = tempRes;
					} else {
						result += ":" + tempRes;
					}

				} else {

					values.put(Events.CALENDAR_ID, iTestCalendarID);
					Uri uri = cr.insert(Events.CONTENT_URI, values);
					tempRes = uri.getLastPathSegment();

					if (result.equals("")) {
						result = tempRes;
					} else {

						result += ":" + tempRes;
					}

				}
				cr = ctx.getContentResolver();

				values = new ContentValues();
				if (alertTime.contains(" ")) {
					alertTime = alertTime.substring(0, alertTime.indexOf(" "));
				}
				values.put(Reminders.MINUTES, alertTime);
				values.put(Reminders.EVENT_ID, tempRes);
				values.put(Reminders.METHOD, Reminders.METHOD_ALERT);
				cr.insert(Reminders.CONTENT_URI, values);

			} else {
				// A passed lunch slot appends an empty segment, because `tempRes` is still "" at
				// this point.
				if (result.equals("")) {
					result = tempRes;
				} else {

					result += ":" + tempRes;
				}

			}

		} else {
			// An unset lunch slot writes "test" in its position, keeping three segments in the
			// string.
			result += ":test";
		}
		if (!TextUtils.isEmpty(eveningTime)) {
			beginTime = Calendar.getInstance();
			beginTime.clear();
			endTime = Calendar.getInstance();
			endTime.clear();
			Date start = null, end = null;
			SimpleDateFormat parseFormat = new SimpleDateFormat(
					"MM-dd-yyyy hh:mm a");
			try {
				start = parseFormat.parse(startDate + " " + eveningTime);
				end = parseFormat.parse(endDate + " " + eveningTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			int iTestCalendarID = ListSelectedCalendars(ctx);

			beginTime.setTime(start);
			endTime.setTime(end);

			runLoop = true;
			blnAddReminder = true;
			// tempRes is reset here so that a skipped evening slot adds an empty segment rather
			// than reusing the lunch id.
			tempRes = "";
			Calendar curDate = Calendar.getInstance();
			if (curDate.getTimeInMillis() > endTime.getTimeInMillis()) {
				runLoop = false;
				blnAddReminder = false;
			} else if (curDate.getTimeInMillis() < beginTime.getTimeInMillis()) {
				runLoop = false;
				blnAddReminder = true;
			}
			int count = 1;
			while (runLoop) {

				beginTime.set(Calendar.DAY_OF_MONTH,
						beginTime.get(Calendar.DAY_OF_MONTH) + count);
				if (beginTime.getTimeInMillis() > endTime.getTimeInMillis()) {
					runLoop = false;
					blnAddReminder = false;

				} else if (beginTime.getTimeInMillis() < curDate
						.getTimeInMillis()) {
					runLoop = true;
					blnAddReminder = false;
				} else {
					runLoop = false;
					blnAddReminder = true;
				}

			}

			if (blnAddReminder) {

				ContentResolver cr = ctx.getContentResolver();
				ContentValues values = new ContentValues();
				values.put(Events.DTSTART, beginTime.getTimeInMillis());
				values.put(Events.DURATION, "PT0S");
				values.put(Events.RRULE, DateTimeFormatter.dailyRule(beginTime, endTime));

				// The title for the event inside the calendar
				values.put(Events.TITLE, exercise);
				values.put(Events.DESCRIPTION, description);
				values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

				// Evening uses the third stored segment, matching the morning, lunch, evening
				// order of the returned string.
				if (!evntID.equals("") && !tmpID[2].equals("test")) {
					Uri updateUri = ContentUris.withAppendedId(
							Events.CONTENT_URI, Long.parseLong(tmpID[2]));
					ctx.getContentResolver().update(updateUri,
							values, null, null);
					tempRes = tmpID[2];
					if (result.equals("")) {
						result = tempRes;
					} else {

						result += ":" + tempRes;
					}

				} else {

					values.put(Events.CALENDAR_ID, iTestCalendarID);
					Uri uri = cr.insert(Events.CONTENT_URI, values);
					tempRes = uri.getLastPathSegment();
					if (result.equals("")) {
						result = tempRes;
					} else {

						result += ":" + tempRes;
					}

				}
				cr = ctx.getContentResolver();

				values = new ContentValues();
				// The suffix is stripped inline instead of reassigning `alertTime`, with the same
				// value as in the earlier slots.
				values.put(Reminders.MINUTES,
						alertTime.contains(" ") ? alertTime.substring(0,
								alertTime.indexOf(" ")) : alertTime);
				values.put(Reminders.EVENT_ID, tempRes);
				values.put(Reminders.METHOD, Reminders.METHOD_ALERT);
				cr.insert(Reminders.CONTENT_URI, values);

			} else {
				// Adds an empty evening segment when the slot was skipped, since `tempRes` was
				// reset above.
				if (result.equals("")) {
					result = tempRes;
				} else {

					result += ":" + tempRes;
				}

			}

		} else {
			// As with lunch, an unset evening slot contributes ":test".
			result += ":test";
		}

		// Example: morning inserted as 12, lunch inserted as 13, evening unset gives "12:13:test".
		return result;
	}

	/**
	 * Returns the _ID of the first calendar row found, or 0 when neither query returns a row or
	 * both throw.
	 */
	private int ListSelectedCalendars(Activity ctx) {
		// The legacy calendar authority is tried first, and "com.android.calendar" only when that
		// query gives no row. managedQuery leaves closing the cursor to the Activity.
		Uri calendars = Uri.parse("content://calendar/calendars");
		int tmp = 0;
		Cursor managedCursor = null;
		try {
			managedCursor = ctx.managedQuery(calendars, null, null, null, null);

		} catch (Exception e) {

		}

		if (managedCursor != null && managedCursor.moveToFirst()) {
			int idColumn = managedCursor.getColumnIndex(Calendars._ID);
			String calId = managedCursor.getString(idColumn);
			// The id column is read as a string and parsed, so a non-numeric value would throw
			// here, outside the try block.
			tmp = Integer.parseInt(calId);
		} else {
			calendars = Uri.parse("content://com.android.calendar/calendars");
			try {
				managedCursor = ctx.managedQuery(calendars, null, null, null,
						null);
				if (managedCursor != null && managedCursor.moveToFirst()) {
					int idColumn = managedCursor.getColumnIndex(Calendars._ID);
					String calId = managedCursor.getString(idColumn);
					tmp = Integer.parseInt(calId);

				}
			} catch (Exception e) {
				e.getMessage();
			}

		}

		return tmp;
	}
}
