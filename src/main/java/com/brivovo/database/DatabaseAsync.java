/*
 * Loads one kind of local data off the UI thread and reports it to a listener. doInBackground
 * picks a DataBaseUtil query by task id, reading any key it needs from the bundle, and
 * onPostExecute routes the result by its type; the listener tells calls apart by the id handed
 * back with it.
 */
package com.brivovo.database;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the DataBaseUtil getter that the task id names off the UI thread, and hands a List to
 * onDBSuccess, anything else to onDBError. Task 1016 always goes to onDBSuccess with the month's
 * appointments and the reminders. It starts itself.
 */
public class DatabaseAsync extends AsyncTask<Void, Void, Object> {
	private Bundle mBundle;
	private onDatabaseListener mListener;
	private int mTaskId;
	private DataBaseUtil mDataBaseUtil;

	/**
	 * Every field is set before execute() runs, because doInBackground reads them; since the
	 * constructor itself starts the task, build it on the UI thread, as AsyncTask expects of
	 * execute.
	 */
	public DatabaseAsync(Context context, Bundle bundle, onDatabaseListener listener, int taskId) {
		// A null bundle becomes an empty one, so a missing key yields null instead of throwing.
		mBundle = bundle != null ? bundle : new Bundle();
		mListener = listener;
		mTaskId = taskId;
		mDataBaseUtil = DataBaseUtil.getInstance(context);
		execute();
	}

	@Override
	protected Object doInBackground(Void... params) {
		switch (mTaskId) {
		case 1001:
			return mDataBaseUtil.getConditionMasterMobile();
		case 1002:
			return mDataBaseUtil.getMyConditionTable(mBundle.getString("MyConditionsC_Key"));
		case 1003:
			return mDataBaseUtil.getConditonImage(mBundle.getString("ConditionsImages_Key"));
		case 1004:
			return mDataBaseUtil.getExcercise();
		case 1005:
			return mDataBaseUtil.getSubExcercise(mBundle.getString("SubExcercises_Key"));
		case 1006:
			return mDataBaseUtil.getInstructions(mBundle.getString("Instructions_Key"));
		case 1007:
			return mDataBaseUtil.getPTOfficeDetailMApp();
		case 1008:
			return mDataBaseUtil.getFAQMobile();
		case 1009:
			return mDataBaseUtil.getArticleMobile();
		case 1010:
			return mDataBaseUtil.getNewsMobile();
		case 1011:
			return mDataBaseUtil.getNotes();
		case 1013:
			return mDataBaseUtil.getAppointment(mBundle.getString("Appointment_key"));
		case 1014:
			return mDataBaseUtil.getReminder();
		case 1015:
			String[] dates = mBundle.getStringArray("ExerciseTracker_key");
			// Passes 0 when the bundle holds dates and 1 when it holds none.
			return mDataBaseUtil.getExerciseTracker(dates, dates != null ? 0 : 1);
		case 1016:
			// Index 0 holds the appointments and index 1 the reminders, so the listener reads them
			// by position.
			List<Object> list = new ArrayList<Object>();
			list.add(mDataBaseUtil.getAppointment(mBundle.getString("Appointment_key")));
			list.add(mDataBaseUtil.getReminder());
			return list;
		// Unlisted ids, 1012 among them, return null, which onPostExecute sends to onDBError as
		// the text null.
		default:
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		if (result instanceof List) {
			mListener.onDBSuccess(result, mTaskId);
		} else {
			mListener.onDBError(String.valueOf(result));
		}
	}
}
