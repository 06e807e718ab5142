/*
 * Takes one JSON sync response and rewrites the local tables from it. Each section's table is
 * emptied, then refilled with rows whose columns are copied from JSON keys through parallel name
 * arrays, and nested arrays go into child tables tagged with their parent's ids. The constructor
 * wraps this import in mDatabase's beginTrans, setTrans and endTrans, then starts a DatabaseAsync
 * query for the current month. Its callback deletes the device calendar events recorded for stored
 * appointments and reminders, clears those tables and rebuilds reminders from RemindersList.
 * getRemainder turns each reminder into a Reminder row plus up to three daily calendar events from
 * addReminder, and stores their ids so the next sync can remove them.
 */
package com.brivovo.models;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;
import android.util.Log;

import com.brivovo.R;
import com.brivovo.database.Database;
import com.brivovo.database.DatabaseAsync;
import com.brivovo.database.onDatabaseListener;
import com.brivovo.preferences.Sharedprefrences;
import com.brivovo.utilities.DateTimeFormatter;
import com.brivovo.utilities.SmarPTConstant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseResponse {
	/**
	 * Used by the constructor, both InsertToDB overloads and the Excercises lookup in
	 * getRemainder.
	 */
	private Database mDatabase;
	private Sharedprefrences mSharedprefrences;
	/**
	 * Kept in a field because the DatabaseAsync listener reads RemindersList from it after the
	 * constructor has returned; nothing here clears it.
	 */
	private JSONObject mJsonObject;
	private final String TAG = "ParseResponse";

	/**
	 * Each section reads its key with getJSONObject or getJSONArray, which throw JSONException
	 * when the key is missing or of another type. That jumps to the catch, so every later section,
	 * setTrans and the calendar refresh are skipped, while endTrans still runs in finally. Because
	 * sections run in a fixed order, a table is rewritten only if every earlier section parsed.
	 */
	public ParseResponse(String response, Context context) {
		mDatabase = Database.getInstance(context);
		mSharedprefrences = Sharedprefrences.getInstance(context);
		// Paired with the endTrans in finally, which runs whether or not parsing succeeds.
		mDatabase.beginTrans();
		try {
			mJsonObject = new JSONObject(response);

			// Column names and JSON keys are parallel arrays: column arrKeys[i] is filled from the
			// JSON value under arrValues[i], and in every table here the first column takes the
			// entry's "$id". Where names differ the column keeps its own, e.g. LoginMobile is read
			// from LogoMobile.
			String[] BrivoVoTableKey = { "SmartPTID", "MobileAppsModel", "LoginMobile", "ConditionsVideos", "PTName" };
			String[] BrivoVoTableValue = { "$id", "MobileAppsModel", "LogoMobile", "ConditionsVideos", "PTName" };
			// BrivoVoTable gets a single row built from the top-level response object itself, the
			// same object that holds all the section arrays.
			mDatabase.delete("BrivoVoTable", null, null);
			InsertToDB("BrivoVoTable", BrivoVoTableKey, mJsonObject, BrivoVoTableValue);
			Log.i(TAG, "Inserted To table BrivoVoTable");

			JSONArray articleMobileArray = mJsonObject.getJSONArray(SmarPTConstant.ArticleMobile);
			String[] articleMobileKey = { "ArticleMobileID", "ArticleID", "HeadLine", "Body", "ImageThumb",
					"CreatedDate", "ModifiedDate", "ArticleStatus" };
			String[] articleMobileValue = { "$id", "ArticleID", "HeadLine", "Body", "ImageThumb", "CreatedDate",
					"ModifiedDate", "ArticleStatus" };
			mDatabase.delete(SmarPTConstant.ArticleMobile, null, null);
			InsertToDB(SmarPTConstant.ArticleMobile, articleMobileKey, articleMobileArray, articleMobileValue);
			Log.i(TAG, "Inserted To Table ArticleMobile");

			JSONArray mNewsMobileArray = mJsonObject.getJSONArray(SmarPTConstant.NewsMobile);
			String[] mNewsMobileKey = { "NewsMobileID", "NewsID", "HeadLine", "Body", "ImageThumb", "Status",
					"ModifiedDate", "NewsStatus" };
			String[] mNewsMobileValue = { "$id", "NewsID", "HeadLine", "Body", "ImageThumb", "Status", "ModifiedDate",
					"NewsStatus" };
			mDatabase.delete(SmarPTConstant.NewsMobile, null, null);
			// NewsMobile goes through the array overload, whose filter reads ArticleStatus; a news
			// entry without that key keeps the default true and is inserted.
			InsertToDB(SmarPTConstant.NewsMobile, mNewsMobileKey, mNewsMobileArray, mNewsMobileValue);
			Log.i(TAG, "Inserted To Table NewsMobile");

			JSONObject ptjsonobject = mJsonObject.getJSONObject(SmarPTConstant.PTOfficeDetailMApp);
			String[] aboutUsKeys = { "PTOfficeDetailId", "OfficeId", "CenterId", "OfficeName", "LogoUrl", "Address1",
					"Address2", "Country", "State", "City", "PostalCode", "Phone", "Email", "WebSiteUrl",
					"PracticeHours", "AboutUs", "Latitude", "Longitude", "PTName" };
			String[] aboutUsValues = { "$id", "OfficeId", "CenterId", "OfficeName", "LogoUrl", "Address1", "Address2",
					"Country", "State", "City", "PostalCode", "Phone", "Email", "WebSiteUrl", "PracticeHours",
					"AboutUs", "Latitude", "Longitude", "PTName" };
			// OfficeName and PTName are saved to preferences before the table rewrite; getString
			// throws if either is missing, which aborts the rest of the import before
			// PTOfficeDetailMApp is cleared.
			mSharedprefrences.putString(context.getString(R.string.key_appointment_pto), ptjsonobject.getString("OfficeName"));
			mSharedprefrences.putString(context.getString(R.string.key_appointment_doctor), ptjsonobject.getString("PTName"));
			mDatabase.delete(SmarPTConstant.PTOfficeDetailMApp, null, null);
			InsertToDB(SmarPTConstant.PTOfficeDetailMApp, aboutUsKeys, ptjsonobject, aboutUsValues);
			Log.i(TAG, "Inserted To Table PTOfficeDetailMApp");

			JSONArray conditionjsonArray = mJsonObject.getJSONArray(SmarPTConstant.MyConditionMasterMobile);
			
			String[] masterKeys = { "MasterMobileId", "MasterId", "PatientId", "ConditionName", "ConditionNotes",
					"CreatedOn", "ModifiedOn" };
			String[] masterValue = { "$id", "MasterId", "PatientId", "ConditionName", "ConditionNotes", "CreatedOn",
					"ModifiedOn" };
			String[] myConditionsKeys = { "MyConditionId", "VideoURL", "VideoTitle", "VideoNotes", "ConditionId",
					"ConditionVideoStatus", "Resources", "DownloadVideoURL", "MasterIdFk" };
			String[] myConditionsValues = { "$id", "VideoURL", "VideoTitle", "VideoNotes", "ConditionId",
					"ConditionVideoStatus", "Resources", "DownloadVideoURL", "MasterIdFk" };
			
			int size = conditionjsonArray.length();

			// All three condition tables are cleared up front because the nested loops fill them
			// together; a master entry without a MyConditionsC array throws and stops the import.
			mDatabase.delete(SmarPTConstant.MyConditionMasterMobile, null, null);
			mDatabase.delete(SmarPTConstant.MyConditionsC, null, null);
			mDatabase.delete(SmarPTConstant.ConditionsImages, null, null);

			for (int i = 0; i < size; i++) {
				JSONObject jObject = conditionjsonArray.getJSONObject(i);
				InsertToDB(SmarPTConstant.MyConditionMasterMobile, masterKeys, jObject, masterValue);

				JSONArray jArray = jObject.getJSONArray(SmarPTConstant.MyConditionsC);
				for (int j = 0; j < jArray.length(); j++) {
					JSONObject myconditionC = jArray.getJSONObject(j);
					// Read as ints before the insert so each image row can carry its condition's
					// ConditionId and MasterIdFk; getInt throws on a missing or non-numeric value,
					// aborting the import.
					int conditionId = myconditionC.getInt(SmarPTConstant.ConditionId);
					int masterId = myconditionC.getInt(SmarPTConstant.MasterIdFk);
					InsertToDB(SmarPTConstant.MyConditionsC, myConditionsKeys, myconditionC, myConditionsValues);

					JSONArray conditionImageArray = myconditionC.getJSONArray(SmarPTConstant.ConditionsImages);
					for (int k = 0; k < conditionImageArray.length(); k++) {
						JSONObject conditionImageobject = conditionImageArray.getJSONObject(k);
						ContentValues cv = new ContentValues();
						// The image's own $id goes into ConditionID, while its link to the parent
						// condition is ConditionsMatchID.
						cv.put("ConditionID", conditionImageobject.getString("$id"));
						cv.put("FrameURL", conditionImageobject.getString("FrameURL"));
						cv.put("ConditionsMatchID", conditionId);
						cv.put("MasterId", masterId);
						mDatabase.insert(SmarPTConstant.ConditionsImages, null, cv);
					}
				}
			}
			Log.i(TAG, "Inserted To Table MyConditionMasterMobile, MyConditionsC, ConditionsImages");

			// Offer is a single object, so the table holds one row.
			JSONObject mOfferJsonObject = mJsonObject.getJSONObject(SmarPTConstant.Offer);
			String[] offerKey = { "OfferNormalId", "OfferId", "OfferName", "OfferDetails", "DateCreated" };
			String[] offerValue = { "$id", "OfferId", "OfferName", "OfferDetails", "DateCreated" };
			mDatabase.delete("Offer", null, null);
			InsertToDB("Offer", offerKey, mOfferJsonObject, offerValue);
			Log.i(TAG, "Inserted To Table Offer");

			String[] ExcerciseKeys = { "ExcerciseID", "HEPId", "Title", "Note", "CreatedDate", "ModifiedDate",
					"ExercisesStatus" };
			String[] ExcerciseValue = { "$id", "HEPId", "Title", "Note", "CreatedDate", "ModifiedDate",
					"ExercisesStatus" };
			String[] mSubExcerciseKeys = { "SubExcerciseId", "DetailId", "HEPIdFk", "HEPName", "HEPDescription",
					"CenterScreen", "LeftScreen", "RightScreen", "VideoUrl", "SubExcercisesStatus", "ExerciseNotes",
					"RoutineId", "DownloadVideoURL" };
			String[] mSubExcerciseValue = { "$id", "DetailId", "HEPIdFk", "HEPName", "HEPDescription",
					"CenterScreen", "LeftScreen", "RightScreen", "VideoUrl", "SubExcercisesStatus", "ExerciseNotes",
					"RoutineId", "DownloadVideoURL" };
			JSONArray mExcerciseArray = mJsonObject.getJSONArray(SmarPTConstant.Excercises);
			
			// Cleared together for the same reason as the condition tables; each Instructions row
			// points back through InstructionMatchID (the sub-exercise's DetailId) and HEPId (its
			// HEPIdFk).
			mDatabase.delete(SmarPTConstant.Excercises, null, null);

			mDatabase.delete(SmarPTConstant.SubExcercises, null, null);

			mDatabase.delete(SmarPTConstant.Instructions, null, null);

			for (int i = 0; i < mExcerciseArray.length(); i++) {
				JSONObject mExcerciseObject = mExcerciseArray.getJSONObject(i);
				InsertToDB(SmarPTConstant.Excercises, ExcerciseKeys, mExcerciseObject, ExcerciseValue);
				JSONArray mSubJsonArray = mExcerciseObject.getJSONArray(SmarPTConstant.SubExcercises);
				for (int j = 0; j < mSubJsonArray.length(); j++) {
					JSONObject mSubExcerciseObject = mSubJsonArray.getJSONObject(j);
					int detailID = mSubExcerciseObject.getInt(SmarPTConstant.DetailId);
					int hepId = mSubExcerciseObject.getInt(SmarPTConstant.HEPIdFk);
					InsertToDB(SmarPTConstant.SubExcercises, mSubExcerciseKeys, mSubExcerciseObject, mSubExcerciseValue);

					JSONArray mInstructionsJsonArray = mSubExcerciseObject.getJSONArray(SmarPTConstant.Instructions);
					for (int k = 0; k < mInstructionsJsonArray.length(); k++) {
						JSONObject mInstructionsObject = mInstructionsJsonArray.getJSONObject(k);
						ContentValues cv = new ContentValues();
						// IntructionNormalId takes the instruction's $id; the other three columns
						// use the JSON key names as column names.
						cv.put("IntructionNormalId", mInstructionsObject.getString(SmarPTConstant.$ID));
						cv.put(SmarPTConstant.InstructionId, mInstructionsObject.getString(SmarPTConstant.InstructionId));
						cv.put(SmarPTConstant.ParameterName, mInstructionsObject.getString(SmarPTConstant.ParameterName));
						cv.put(SmarPTConstant.ParameterValue, mInstructionsObject.getString(SmarPTConstant.ParameterValue));
						cv.put("InstructionMatchID", detailID);
						cv.put("HEPId", hepId);
						mDatabase.insert(SmarPTConstant.Instructions, null, cv);
					}
				}
			}
			Log.i(TAG, "Inserted To Table Exercise, SubExcercise, Instructions");
			
			/* Remove the old calendar events, then recreate the reminders */
			Calendar cal = Calendar.getInstance();
			// Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; in March MONTH is 2 and the
			// bundle gets "3".
			int toMonth = cal.get(Calendar.MONTH)+1;
			Bundle bundle = new Bundle();
			bundle.putString("Appointment_key", ""+toMonth);
			// The listener runs its own beginTrans and endTrans pair, separate from the
			// constructor's, whenever DatabaseAsync reports success.
			new DatabaseAsync(context, bundle, new onDatabaseListener() {
				
				@Override
				public void onDBSuccess(Object object, int taskId) {
					// The result is read as a list: index 0 the stored appointments, index 1 the
					// stored reminders; either part is skipped when it is not a List.
					List<Object> obj = (List<Object>) object;
					if(obj.get(0) instanceof List){
						List<AppointmentModel> list = (List<AppointmentModel>) obj.get(0);
						if(list.size()>0){
							for(int i=0;i<list.size();i++){
								AppointmentModel appointmentModel = list.get(i);
								// The appointment id is used as a calendar event id; a value that
								// does not parse as a long, or a failed delete, is ignored so the
								// other appointments are still removed.
								String tmpEventAppID = appointmentModel.getApppointmentID();
								try{
									Uri deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI, Long.parseLong(tmpEventAppID));
									context.getContentResolver().delete(deleteUri,  null, null); 
								}catch(Exception ex){
									
								}
							}
						}
					}
					if(obj.get(1) instanceof List){
						List<ReminderModel> list = (List<ReminderModel>) obj.get(1);
						if(list.size()>0){
							for(int i=0;i<list.size();i++){
								ReminderModel model = list.get(i);
								String evntID = model.getEventID();
								// EventID holds the ids made by addReminder, so "41:test:42"
								// deletes events 41 and 42 and skips the slot that had none.
								String[] evntID_ = evntID.split(":");
								for(int j=0;j<evntID_.length;j++){
									if(!evntID_[j].equals("test")){
										Uri deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI, Long.parseLong(evntID_[j]));
										context.getContentResolver().delete(deleteUri,  null, null); 
									}
								}
							}
						}
					}
					Database mDatabase = Database.getInstance(context);
					Sharedprefrences.getInstance(context);
					mDatabase.beginTrans();
					
					// Emptied only after the loops above removed the calendar events listed in the
					// result, and before getRemainder refills Reminder.
					mDatabase.delete(SmarPTConstant.Appointment, null, null);
					mDatabase.delete(SmarPTConstant.Reminder, null, null);
					JSONArray mReminderArray = null;
					try {
						// A missing RemindersList leaves mReminderArray null; getRemainder's outer
						// catch then absorbs the failure from length(), so no reminders are made.
						mReminderArray = mJsonObject.getJSONArray("RemindersList");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					mDatabase.setTrans();
					mDatabase.endTrans();
					
					// Called after setTrans and endTrans, so its Reminder inserts come after this
					// pair of calls.
					getRemainder(mReminderArray, context);

					Log.i(TAG, "Inserted To table BrivoVoTable");
				}
				
				@Override
				public void onDBError(String error) {
					
				}
			}, 1016);
			// Reached only when every section above parsed; a JSONException skips it and goes
			// straight to endTrans.
			mDatabase.setTrans();
		} catch (JSONException e) {
			e.printStackTrace();
		}finally{
			mDatabase.endTrans();
		}
	}

	/**
	 * Method InsertToDB() : insert value into Database Param tableName :
	 * Required table name String[] arrKeys : Table columns name value JSONObject
	 * objectName : JSOnObject values String[] arrValues : JSONOBject JsonKeys
	 */
	public void InsertToDB(String tableName, String[] arrKeys, JSONObject objectName, String[] arrValues) {
		ContentValues cv = new ContentValues();
		for (int counter = 0; counter < arrKeys.length; counter++) {
			try {
				cv.put(arrKeys[counter], objectName.getString(arrValues[counter]));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		mDatabase.insert(tableName, null, cv);
	}

	/**
	 * Method InsertToDB() : insert one row per array entry into Database Param
	 * tableName : Required table name String[] arrKeys : Table columns name
	 * value JSONArray objectName : JSONArray of values String[] arrValues :
	 * JSONOBject JsonKeys. Entries whose ArticleStatus is false are skipped.
	 */
	public void InsertToDB(String tableName, String[] arrKeys, JSONArray objectName, String[] arrValues) {
		for (int listCounter = 0; listCounter < objectName.length(); listCounter++) {
			ContentValues cv = new ContentValues();
			try {

				JSONObject mJsonObjectArrayValues = objectName.getJSONObject(listCounter);
				// getBoolean also accepts the strings "true" and "false"; a missing key or any
				// other value keeps the default true.
				boolean ArticleStatus = true;
				try {
					ArticleStatus = mJsonObjectArrayValues.getBoolean("ArticleStatus");

				} catch (Exception e) {
				}
				for (int counter = 0; counter < arrKeys.length; counter++) {
					try {
						cv.put(arrKeys[counter], mJsonObjectArrayValues.getString(arrValues[counter]));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (ArticleStatus)
					mDatabase.insert(tableName, null, cv);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * For each entry, makes a Reminder row only when an Excercises row matches its HEPId, whose
	 * Title becomes the event title. The row stores dates as MM-dd-yyyy, the three slot times
	 * (empty when absent), the alert time with " minutes" appended and the event ids from
	 * addReminder. A null array ends the whole call through the outer catch.
	 */
	public void getRemainder(JSONArray remainderArray, Context ctx){
		try{
			for (int listCounter = 0; listCounter < remainderArray.length(); listCounter++) {
			
				try {
					JSONObject jobject = remainderArray.getJSONObject(listCounter);
					String jsonOBJ = jobject.toString();
					// Turns JSON nulls into empty strings before reading, so getString returns ""
					// and the slot checks below treat an absent time as empty. For example,
					// "ReminderLunchTime":null becomes "ReminderLunchTime":"". Only values are
					// replaced: "null" inside a text stays.
					jsonOBJ = jsonOBJ.replaceAll(":\\s*null(\\s*[,}\\]])", ":\"\"$1");
					JSONObject obj = new JSONObject(jsonOBJ);
					String Remarks = obj.getString("ReminderDescription");
					// Replacing 'T' makes the timestamp fit "yyyy-MM-dd hh:mm:ss"; formatDate
					// keeps only the date part, and returns "" when parsing fails, in which case
					// any non-empty slot's parse in addReminder fails too.
					String SDate = obj.getString("ReminderStartDate").replace("T", " ");
					String EDate = obj.getString("ReminderEndDate").replace("T", " ");
					SDate=formatDate("yyyy-MM-dd hh:mm:ss",SDate,"MM-dd-yyyy");
					EDate=formatDate("yyyy-MM-dd hh:mm:ss",EDate,"MM-dd-yyyy");
					String Morning = obj.getString("ReminderMorningTime");
					String Lunch = obj.getString("ReminderLunchTime");
					String Night = obj.getString("ReminderEveningTime");
					String AlertTime = obj.getString("ReminderAlertTime");
					// The suffix is stored in the Reminder row; addReminder cuts it off again at
					// the first space, so "15" becomes "15 minutes" here and "15" for the
					// calendar.
					AlertTime = AlertTime + " minutes";
					String strSQL = "SELECT Title FROM Excercises WHERE HEPId = ?;";	
					String Exercise = "";
					// Only the first matching row is read; with no match this reminder gets
					// neither a row nor calendar events.
					Cursor cr = mDatabase.fetch(strSQL, new String[] { obj.getString("HEPId") });
					if(cr!=null){
						if(cr.getCount()>0){
							cr.moveToNext();
							Exercise = cr.getString(0);
							
							ContentValues cv = new ContentValues();
							
							cv.put(SmarPTConstant.ReminderExercise, Exercise);
							cv.put(SmarPTConstant.ReminderDescriptin, Remarks);
							cv.put(SmarPTConstant.ReminderStart, SDate);
							cv.put(SmarPTConstant.ReminderEnd, EDate);
							// Empty slots are stored as "" rather than left out of the row.
							if(!TextUtils.isEmpty(Morning))
								cv.put(SmarPTConstant.MorningTime, Morning);
							else
								cv.put(SmarPTConstant.MorningTime, "");
							if(!TextUtils.isEmpty(Lunch))
								cv.put(SmarPTConstant.LunchTime, Lunch);
							else
								cv.put(SmarPTConstant.LunchTime, "");
							if(!TextUtils.isEmpty(Night))
								cv.put(SmarPTConstant.EveningTime, Night);
							else
								cv.put(SmarPTConstant.EveningTime, "");
							cv.put(SmarPTConstant.ReminderAlertTime,AlertTime);
							// The empty first argument makes addReminder insert new calendar
							// events for every slot instead of updating existing ones.
							String evntID = addReminder("",Exercise,Remarks,SDate,EDate,Morning,Lunch,Night,AlertTime,ctx);
							cv.put(SmarPTConstant.EventID, evntID);
							
							long result = Database.getInstance(ctx).insert(SmarPTConstant.Reminder, null, cv);
							
							Log.d("result", String.valueOf(result));
						}
						// Closed whether or not a row matched; a null cursor skips this reminder.
						cr.close();
					}
					
				}
				// Any failure (a slot time without AM/PM, say) skips only this reminder.
				catch (Exception e) {
					e.printStackTrace();
				}
			
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Converts a date string between two SimpleDateFormat patterns; from "yyyy-MM-dd hh:mm:ss" to
	 * "MM-dd-yyyy" the time part is dropped. Any failure, including null input, returns "".
	 */
	public String formatDate(String existingFormat,String Pdate,String targetFormat)
	{
		
		String parsedDate ="";
		   try{
			   
		       	SimpleDateFormat sdf = new SimpleDateFormat(existingFormat);
				Date PassedDate = sdf.parse(Pdate);
				SimpleDateFormat sdf1 = new SimpleDateFormat(targetFormat);
				parsedDate = sdf1.format(PassedDate);
				
				return parsedDate;
		   }
		   catch(Exception ex)
		   {
		   		ex.printStackTrace();
		   }
		   return parsedDate;
		}

	// Returns the morning, lunch and evening event ids joined by ":", with "test" for a slot without an event.
	private String addReminder(String evntID,String exercise, String description, String startDate, String endDate,
			String morningTime, String lunchTime, String eveningTime, String strAlertTime,Context ctx) {
		// When evntID has three colon-separated parts, a slot whose part is not "test" updates
		// that event instead of inserting; getRemainder always passes "", so every slot inserts.
		// Each slot repeats the same steps: parse the slot time onto the start and end dates, move
		// the start to the first occurrence not before now, then write an event with an alert
		// reminder.
		ContentResolver cr;
		// Splitting "" yields one empty element, so tmpID[1] and tmpID[2] exist only when evntID
		// has three parts; the evntID.equals("") test ahead of each tmpID access keeps the empty
		// case from indexing past the array.
		String[] tmpID = evntID.split(":");
		String result = "";
		if (!TextUtils.isEmpty(morningTime)) {
			Calendar beginTime = Calendar.getInstance();
			beginTime.clear();
			Calendar endTime = Calendar.getInstance();
			endTime.clear();
			Date start = null, end = null;
			// hh and a need a 12-hour time with AM or PM, e.g. a "MM-dd-yyyy" date plus "08:30
			// AM"; a failed parse leaves start null, and setTime below then throws, ending this
			// call before the later slots.
			SimpleDateFormat parseFormat = new SimpleDateFormat("MM-dd-yyyy hh:mm a");
			try {
				start = parseFormat.parse(startDate + " " + morningTime);
				end = parseFormat.parse(endDate + " " + morningTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Looked up before knowing whether an event will be written, so the calendar query
			// runs for every non-empty slot.
			int iTestCalendarID = ListSelectedCalendars(ctx);
			beginTime.setTime(start);
			endTime.setTime(end);
			Boolean runLoop = true;
			Boolean blnAddReminder = true;
			int count = 1;
			Calendar curDate = Calendar.getInstance();
			// Now past the end means no event; now before the start keeps the start; otherwise the
			// loop below moves the start forward.
			if (curDate.getTimeInMillis() > endTime.getTimeInMillis()) {
				runLoop = false;
				blnAddReminder = false;
			} else if (curDate.getTimeInMillis() < beginTime.getTimeInMillis()) {
				runLoop = false;
				blnAddReminder = true;
			}

			// Each pass adds count (always 1) day until the start is at or after now, or past the
			// end. Example: start day 0 at 08:00, end day 5 at 08:00, now day 2 at 10:00; days 1
			// and 2 at 08:00 are still before now, so day 3 at 08:00 becomes DTSTART.
			while (runLoop) {
				beginTime.set(Calendar.DAY_OF_MONTH, beginTime.get(Calendar.DAY_OF_MONTH) + count);
				if (beginTime.getTimeInMillis() > endTime.getTimeInMillis()) {
					runLoop = false;
					blnAddReminder = false;
				} else if (beginTime.getTimeInMillis() < curDate.getTimeInMillis()) {
					runLoop = true;
					blnAddReminder = false;
				} else {
					runLoop = false;
					blnAddReminder = true;
				}
			}
			if (blnAddReminder) {
				cr = ctx.getContentResolver();
				ContentValues values = new ContentValues();
				// DTSTART is the first upcoming day at the slot time; the event repeats daily at
				// that time through the end date, so each day's alert fires.
				values.put(Events.DTSTART, beginTime.getTimeInMillis());
				// PT0S makes each occurrence zero-length, a point in time that carries the alert.
				values.put(Events.DURATION, "PT0S");
				values.put(Events.RRULE, DateTimeFormatter.dailyRule(beginTime, endTime));
				values.put(Events.TITLE, exercise);
				values.put(Events.DESCRIPTION, description);
				values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
				// Updating reuses the stored id as the result; inserting takes the new event id
				// from the last segment of the returned Uri.
				if (!evntID.equals("") && !tmpID[0].equals("test")) {
					Uri updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,
							Long.parseLong(tmpID[0]));
					ctx.getContentResolver().update(updateUri, values, null, null);
					result = tmpID[0];
				} else {
					values.put(Events.CALENDAR_ID, iTestCalendarID);
					Uri uri = cr.insert(Events.CONTENT_URI, values);
					result = uri.getLastPathSegment();
				}
				cr = ctx.getContentResolver();
				ContentValues values1 = new ContentValues();
				// Cuts "15 minutes" to "15" for Reminders.MINUTES; since strAlertTime itself is
				// reassigned, the later slots find no space and use it as is.
				if (strAlertTime.contains(" ")) {
					strAlertTime = strAlertTime.substring(0, strAlertTime.indexOf(" "));
				}
				values1.put(CalendarContract.Reminders.MINUTES, strAlertTime);
				// The alert is attached to the event just written, whether it was updated or
				// inserted.
				values1.put(CalendarContract.Reminders.EVENT_ID, result);
				values1.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
				cr.insert(CalendarContract.Reminders.CONTENT_URI, values1);

			} else {
				// "test" marks a slot without an event, which onDBSuccess skips on the next sync.
				result = "test";
			}
		}  else {
			result = "test";
			}

		if (!TextUtils.isEmpty(lunchTime)) {
			Calendar beginTime = Calendar.getInstance();
			beginTime.clear();
			Calendar endTime = Calendar.getInstance();
			endTime.clear();
			Date start = null, end = null;
			SimpleDateFormat parseFormat = new SimpleDateFormat("MM-dd-yyyy hh:mm a");
			try {
				start = parseFormat.parse(startDate + " " + lunchTime);
				end = parseFormat.parse(endDate + " " + lunchTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			int iTestCalendarID = ListSelectedCalendars(ctx);
			beginTime.setTime(start);
			endTime.setTime(end);
			// Starts as "test" so a lunch window already past still appends ":test", keeping the
			// lunch part in second position.
			String tempRes = "test";
			Boolean runLoop = true;
			Boolean blnAddReminder = true;
			int count = 1;
			Calendar curDate = Calendar.getInstance();
			if (curDate.getTimeInMillis() > endTime.getTimeInMillis()) {
				runLoop = false;
				blnAddReminder = false;
			} else if (curDate.getTimeInMillis() < beginTime.getTimeInMillis()) {
				runLoop = false;
				blnAddReminder = true;
			}

			while (runLoop) {
				beginTime.set(Calendar.DAY_OF_MONTH, beginTime.get(Calendar.DAY_OF_MONTH) + count);
				if (beginTime.getTimeInMillis() > endTime.getTimeInMillis()) {
					runLoop = false;
					blnAddReminder = false;
				} else if (beginTime.getTimeInMillis() < curDate.getTimeInMillis()) {
					runLoop = true;
					blnAddReminder = false;
				} else {
					runLoop = false;
					blnAddReminder = true;
				}
			}
			if (blnAddReminder) {
				cr = ctx.getContentResolver();
				ContentValues values = new ContentValues();
				values.put(Events.DTSTART, beginTime.getTimeInMillis());
				values.put(Events.DURATION, "PT0S");
				values.put(Events.RRULE, DateTimeFormatter.dailyRule(beginTime, endTime));
				values.put(Events.TITLE, exercise);
				values.put(Events.DESCRIPTION, description);
				values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
				if (!evntID.equals("") && !tmpID[1].equals("test")) {
					Uri updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,
							Long.parseLong(tmpID[1]));
					ctx.getContentResolver().update(updateUri, values, null, null);
					tempRes = tmpID[1];
					// The empty check covers a result with nothing yet; with a morning part
					// already present the id is appended after a colon.
					if (result.equals(""))
						result = tempRes;
					else
						result += ":" + tempRes;
				} else {
					values.put(Events.CALENDAR_ID, iTestCalendarID);
					Uri uri = cr.insert(Events.CONTENT_URI, values);
					tempRes = uri.getLastPathSegment();
					if (result.equals(""))
						result = tempRes;
					else
						result += ":" + tempRes;
				}
				cr = ctx.getContentResolver();
				ContentValues values1 = new ContentValues();
				if (strAlertTime.contains(" ")) {
					strAlertTime = strAlertTime.substring(0, strAlertTime.indexOf(" "));
				}
				values1.put(CalendarContract.Reminders.MINUTES, strAlertTime);
				// Uses tempRes, the lunch event's own id, not the joined result.
				values1.put(CalendarContract.Reminders.EVENT_ID, tempRes);
				values1.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
				cr.insert(CalendarContract.Reminders.CONTENT_URI, values1);

			} else {
				if (result.equals(""))
					result = tempRes;
				else
					result += ":" + tempRes;
			}
		}  else {
			// A missing lunch time still adds a placeholder so the evening part stays third;
			// morning event 41 with no lunch gives "41:test" before the evening part.
			result +=":test";
			}

		if (!TextUtils.isEmpty(eveningTime)) {
			Calendar beginTime = Calendar.getInstance();
			beginTime.clear();
			Calendar endTime = Calendar.getInstance();
			endTime.clear();
			Date start = null, end = null;
			SimpleDateFormat parseFormat = new SimpleDateFormat("MM-dd-yyyy hh:mm a");
			try {
				start = parseFormat.parse(startDate + " " + eveningTime);
				end = parseFormat.parse(endDate + " " + eveningTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			int iTestCalendarID = ListSelectedCalendars(ctx);
			beginTime.setTime(start);
			endTime.setTime(end);
			// Same placeholder role as in the lunch slot, keeping the evening part in third
			// position.
			String tempRes = "test";

			Boolean runLoop = true;
			Boolean blnAddReminder = true;
			int count = 1;
			Calendar curDate = Calendar.getInstance();
			if (curDate.getTimeInMillis() > endTime.getTimeInMillis()) {
				runLoop = false;
				blnAddReminder = false;
			} else if (curDate.getTimeInMillis() < beginTime.getTimeInMillis()) {
				runLoop = false;
				blnAddReminder = true;
			}

			while (runLoop) {
				beginTime.set(Calendar.DAY_OF_MONTH, beginTime.get(Calendar.DAY_OF_MONTH) + count);
				if (beginTime.getTimeInMillis() > endTime.getTimeInMillis()) {
					runLoop = false;
					blnAddReminder = false;
				} else if (beginTime.getTimeInMillis() < curDate.getTimeInMillis()) {
					runLoop = true;
					blnAddReminder = false;
				} else {
					runLoop = false;
					blnAddReminder = true;
				}
			}
			if (blnAddReminder) {
				cr = ctx.getContentResolver();
				ContentValues values = new ContentValues();
				values.put(Events.DTSTART, beginTime.getTimeInMillis());
				values.put(Events.DURATION, "PT0S");
				values.put(Events.RRULE, DateTimeFormatter.dailyRule(beginTime, endTime));
				values.put(Events.TITLE, exercise);
				values.put(Events.DESCRIPTION, description);
				values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
				if (!evntID.equals("") && !tmpID[2].equals("test")) {
					Uri updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,
							Long.parseLong(tmpID[2]));
					ctx.getContentResolver().update(updateUri, values, null, null);
					tempRes = tmpID[2];
					if (result.equals(""))
						result = tempRes;
					else
						result += ":" + tempRes;
				} else {
					values.put(Events.CALENDAR_ID, iTestCalendarID);
					Uri uri = cr.insert(Events.CONTENT_URI, values);
					tempRes = uri.getLastPathSegment();
					if (result.equals(""))
						result = tempRes;
					else
						result += ":" + tempRes;
				}
				cr = ctx.getContentResolver();
				ContentValues values1 = new ContentValues();
				// Same cut as in the other slots, kept in a local so strAlertTime is left
				// unchanged.
				String minutes = strAlertTime.contains(" ") ? strAlertTime.substring(0, strAlertTime.indexOf(" "))
						: strAlertTime;

				values1.put(CalendarContract.Reminders.MINUTES, minutes);
				values1.put(CalendarContract.Reminders.EVENT_ID, tempRes);
				values1.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
				cr.insert(CalendarContract.Reminders.CONTENT_URI, values1);

			} else {
				if (result.equals(""))
					result = tempRes;
				else
					result += ":" + tempRes;
			}
		}  else {
			result += ":test";
			}

		return result;
	}

	
	/**
	 * Returns the _id of the first row from the calendars provider, trying the calendar authority
	 * first and com.android.calendar second, or 0 when neither yields a row. ctx must be an
	 * Activity for managedQuery; otherwise both casts fail, the catches absorb them and 0 is
	 * returned.
	 */
	private int ListSelectedCalendars(Context ctx) {
		int lastID = 0;
		String calId = "";
		Uri calendars = Uri.parse("content://calendar/calendars");
		Cursor managedCursor = null;
		try {
			managedCursor = ((Activity) ctx).managedQuery(calendars, null, null, null, null);
		} catch (Exception e) {
		}
		// The first row's _id is parsed as an int, so the id is whichever calendar the provider
		// lists first.
		if (managedCursor != null && managedCursor.moveToFirst()) {
			int idColumn = managedCursor.getColumnIndex("_id");
			calId = managedCursor.getString(idColumn);
			lastID = Integer.parseInt(calId);
		} else {
			calendars = Uri.parse("content://com.android.calendar/calendars");
			try {
				managedCursor = ((Activity) ctx).managedQuery(calendars, null, null, null, null);
				if (managedCursor != null && managedCursor.moveToFirst()) {
					int idColumn = managedCursor.getColumnIndex("_id");
					calId = managedCursor.getString(idColumn);
					lastID = Integer.parseInt(calId);
				}
			} catch (Exception e) {
				e.getMessage();
			}
		}
		return lastID;
	}
}
