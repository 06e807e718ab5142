/*
 * Drives a single screen that adds, edits or deletes one appointment, keeping a local database row
 * and a device calendar event in step. initUI picks the mode from the "editID" argument: an empty
 * string means add, and anything else means edit, in which case the reason, the stored date and
 * the calendar event id also come from the arguments. The date and time fields are filled through
 * DateAndTimeClass pickers, which call back into onDateSet and onTimeSet12hrs. On save,
 * addReminder first writes the calendar event and an alert reminder, and the event id it returns
 * is stored in the row; delete removes the event and then the row.
 */
package com.brivovo.fragment;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brivovo.R;
import com.brivovo.base.BaseFragment;
import com.brivovo.database.Database;
import com.brivovo.preferences.Sharedprefrences;
import com.brivovo.utilities.DateAndTimeClass;
import com.brivovo.utilities.SmarPTConstant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class AppointmentScreenFragment extends BaseFragment implements
		DateAndTimeClass.OnDateTimeSelectedListener {

	private Sharedprefrences mSharedprefrences;
	private TextView mAdvancePTCenter;
	private TextView mTitle;
	private TextView mDoctorName;
	private EditText mReasonDesc;
	private TextView mDate;
	private TextView mTime;
	private DateAndTimeClass mDateAndTimeClass;
	/**
	 * The inflated layout is kept across calls so initUI can reuse it; see the detach step below.
	 */
	private View view;
	/**
	 * Row key in the local appointment table. An empty string selects add mode; otherwise it is
	 * the "ID = ?" argument for update and delete.
	 */
	private String editID;
	/**
	 * Calendar event id, read only in edit mode. Delete parses it as a long for the event URI, and
	 * save passes it to addReminder so the existing event is updated rather than a new one
	 * inserted.
	 */
	private String appointmentID;

	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container) {
		// On first inflation the views are looked up and listeners bound once. A later call
		// instead removes the cached view from its old parent, because a view can have only one
		// parent when the fragment returns it again.
		if (view == null) {
			view = inflater.inflate(R.layout.frag_appointment_screen,
					container, false);
			mAdvancePTCenter = (TextView) view
					.findViewById(R.id.frag_appointment_screen_advance_pt_center);
			mTitle = (TextView) view
					.findViewById(R.id.frag_appointment_screen_title);
			mDoctorName = (TextView) view
					.findViewById(R.id.frag_appointment_screen_doctor_name);
			mReasonDesc = (EditText) view
					.findViewById(R.id.frag_appointment_screen_reason_desc);
			mDate = (TextView) view
					.findViewById(R.id.frag_appointment_screen_date);
			mDate.setOnClickListener(this);
			mTime = (TextView) view
					.findViewById(R.id.frag_appointment_screen_time);
			mTime.setOnClickListener(this);
			mDateAndTimeClass = new DateAndTimeClass();
			view.findViewById(R.id.frag_appointment_screen_cancel)
					.setOnClickListener(this);
			view.findViewById(R.id.frag_appointment_screen_save)
					.setOnClickListener(this);
			mSharedprefrences = Sharedprefrences.getInstance(getActivity());

		} else {
			((ViewGroup) view.getParent()).removeView(view);
		}
		// Everything from here runs on each call, so the callback, the header texts from shared
		// preferences and the form contents are refreshed from the current arguments even when the
		// view is reused.
		mDateAndTimeClass.setCallback(this);
		// The centre name shown here also becomes the calendar event title in addReminder.
		mAdvancePTCenter.setText(mSharedprefrences.getString(
				getString(R.string.key_appointment_pto), null));
		mDoctorName.setText(mSharedprefrences.getString(
				getString(R.string.key_appointment_doctor), null));
		editID = getArguments().getString("editID");
		if (editID.equals("")) {
			mTitle.setText("Add Appointment");
			view.findViewById(R.id.frag_appointment_screen_delete).setVisibility(
					View.GONE);
		} else {
			mTitle.setText("Edit Appointment");
			appointmentID = getArguments().getString("appointmentID");
			view.findViewById(R.id.frag_appointment_screen_delete).setOnClickListener(
					this);
			mReasonDesc.setText(getArguments().getString("reason"));
			// The stored date uses the same "MM-dd-yyyy HH:mm:ss" pattern that save writes, so an
			// edited appointment round-trips through these two formats.
			String strDate = getArguments().getString(
					getString(R.string.key_appointment_date));
			SimpleDateFormat format = new SimpleDateFormat(
					"MM-dd-yyyy HH:mm:ss");
			SimpleDateFormat parseFormat = new SimpleDateFormat("MM-dd-yyyy");

			Date date = null;
			try {
				date = format.parse(strDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// The date part is rebuilt on a cleared Calendar so the date field shows no time.
			// Date.getYear counts from 1900, hence the offset; Date and Calendar months are both
			// zero-based, so the month copies across directly.
			Calendar cal = Calendar.getInstance();
			cal.clear();
			cal.set(Calendar.YEAR, date.getYear() + 1900);
			cal.set(Calendar.MONTH, date.getMonth());
			cal.set(Calendar.DATE, date.getDate());
			mDate.setText(parseFormat.format(cal.getTime()));
			// The time field gets the 12-hour text that save later parses with "hh:mm a".
			String convert = convert24hrTo12hr(date.getHours(), date.getMinutes());
			mTime.setText(convert);
		}
		return view;
	}

	/**
	 * Formats an hour and minute as 12-hour text with an AM/PM marker, using a cleared Calendar so
	 * only the time fields matter. For example, 14 and 5 give "02:05 PM" in an English locale, and
	 * 0 and 30 give "12:30 AM". Returns null if formatting throws.
	 */
	public String convert24hrTo12hr(int hours, int minute) {
		String time = null;

		try {

			Calendar cal = Calendar.getInstance();
			cal.clear();
			cal.set(Calendar.HOUR_OF_DAY, hours);
			cal.set(Calendar.MINUTE, minute);
			cal.set(Calendar.SECOND, 0);
			SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
			time = displayFormat.format(cal.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frag_appointment_screen_date:
			// Picker results arrive later through onDateSet and onTimeSet12hrs, not as return
			// values.
			mDateAndTimeClass.openDatePickerDialog(getActivity(), 0);
			break;
		case R.id.frag_appointment_screen_time:
			mDateAndTimeClass.openTimePickerDialog(getActivity(), false, 0);
			break;
		case R.id.frag_appointment_screen_delete: {
			// The keyboard is hidden before each dialog or screen change so it does not stay over
			// the next view.
			InputMethodManager imm = (InputMethodManager) getActivity()
			.getSystemService(Context.INPUT_METHOD_SERVICE);
	imm.hideSoftInputFromWindow(mReasonDesc.getWindowToken(), 0);

			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			alert.setMessage("Are you sure you want to delete this appointment?")
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Removing the calendar event is attempted first, and any
									// failure, including an unparsable id, is swallowed so the
									// local row is still deleted.
									try{
									 Uri deleteUri = null;
									    deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(appointmentID));
									    getActivity().getContentResolver().delete(deleteUri, null, null);
									    }catch (Exception e) {}
									// delete returns the number of rows removed; zero means no row
									// matched editID, which shows the error message.
									int res = Database
											.getInstance(getActivity()).delete(
													SmarPTConstant.Appointment,
													"ID = ?",
													new String[] { editID });
									if (res > 0) {
										AlertDialog alert = new AlertDialog.Builder(
												getActivity()).create();
										alert.setTitle("Alert");
										alert.setMessage(getString(R.string.msg_appointment_delete));
										alert.setButton("OK",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
													}
												});

										alert.show();

									} else {
										AlertDialog alert = new AlertDialog.Builder(
												getActivity()).create();
										alert.setTitle("Alert");
										alert.setMessage(getString(R.string.error_appointment_delete));
										alert.setButton("OK",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

													}
												});

										alert.show();
									}
									// The screen is popped right after the result alert is shown,
									// without waiting for its OK button.
									popFragment(R.id.realtabcontent);
								}
							});
			alert.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			alert.show();

			break;
		}
		case R.id.frag_appointment_screen_save: {
			InputMethodManager imm = (InputMethodManager) getActivity()
			.getSystemService(Context.INPUT_METHOD_SERVICE);
	imm.hideSoftInputFromWindow(mReasonDesc.getWindowToken(), 0);
			String reason = mReasonDesc.getText().toString();
			String date = mDate.getText().toString();
			String time = mTime.getText().toString();
			// Checks run in the order reason, date, time, and only the first empty field is
			// reported.
			if (isNullorEmpty(reason)) {
				AlertDialog alert = new AlertDialog.Builder(getActivity())
						.create();
				alert.setTitle("Alert");
				alert.setMessage(getString(R.string.error_appointment_reason));
				alert.setButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				alert.show();
			} else if (isNullorEmpty(date)) {
				AlertDialog alert = new AlertDialog.Builder(getActivity())
						.create();
				alert.setTitle("Alert");
				alert.setMessage(getString(R.string.error_appointment_date));
				alert.setButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				alert.show();
			} else if (isNullorEmpty(time)) {
				AlertDialog alert = new AlertDialog.Builder(getActivity())
						.create();
				alert.setTitle("Alert");
				alert.setMessage(getString(R.string.error_appointment_time));
				alert.setButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				alert.show();
			} else {
				// The two field texts are joined and parsed with the display patterns, for example
				// the date text followed by "02:05 PM". A parse failure is only printed, so
				// nothing is saved.
				SimpleDateFormat format = new SimpleDateFormat(
						"MM-dd-yyyy hh:mm a");

				Date dates;
				try {
					dates = format.parse(date + " " + time);
					ContentValues cv = new ContentValues();
					cv.put(SmarPTConstant.AppointmentReason, reason);
					// The full timestamp is stored in 24-hour form, and the two-digit month goes
					// in its own column.
					cv.put(SmarPTConstant.AppointmentDate,
							new SimpleDateFormat("MM-dd-yyyy HH:mm:ss")
									.format(dates));
					cv.put(SmarPTConstant.Month,
							new SimpleDateFormat("MM")
									.format(dates));
					cv.put(SmarPTConstant.PatientID, mSharedprefrences
							.getString(
									getString(R.string.key_login_parent_id), ""));
					if (editID.equals("")) {
						// An empty id makes addReminder insert a new calendar event, and its id is
						// kept with the row so edit and delete can find the event later.
						String evntID = addReminder("", mAdvancePTCenter.getText().toString(),
								reason, date, time);
						cv.put(SmarPTConstant.AppointmentId, evntID);
						if (Database.getInstance(getActivity()).insert(
								SmarPTConstant.Appointment, null, cv) > 0) {
							AlertDialog alert = new AlertDialog.Builder(
									getActivity()).create();
							alert.setTitle("Alert");
							alert.setMessage(getString(R.string.msg_appointment_save));
							alert.setButton(
									"OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											popFragment(R.id.realtabcontent);

										}
									});
							alert.show();
							// The form is cleared at once, while leaving the screen waits for the
							// OK button.
							mReasonDesc.getText().clear();
							mDate.setText("");
							mTime.setText("");

						} else {
							AlertDialog alert = new AlertDialog.Builder(
									getActivity()).create();
							alert.setTitle("Alert");
							alert.setMessage(getString(R.string.error_appointment_save));
							alert.setButton("OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									});
							alert.show();
						}
					} else {
						// In edit mode the existing event id is passed, so the event is updated in
						// place and the same id is stored again.
						String evntID = addReminder(appointmentID,mAdvancePTCenter.getText().toString(), 
								reason, date, time);
						cv.put(SmarPTConstant.AppointmentId, evntID);
						if (Database.getInstance(getActivity()).update(
								SmarPTConstant.Appointment, cv,
								"ID = ?",
								new String[] { editID }) > 0) {
							AlertDialog alert = new AlertDialog.Builder(
									getActivity()).create();
							alert.setTitle("Alert");
							alert.setMessage(getString(R.string.msg_appointment_update));
							alert.setButton(
									"OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											popFragment(R.id.realtabcontent);

										}
									});
							alert.show();

						} else {
							AlertDialog alert = new AlertDialog.Builder(
									getActivity()).create();
							alert.setTitle("Alert");
							alert.setMessage(getString(R.string.error_appointment_update));
							alert.setButton("OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									});
							alert.show();
						}
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			break;
		}
		case R.id.frag_appointment_screen_cancel: {
			InputMethodManager imm = (InputMethodManager) getActivity()
			.getSystemService(Context.INPUT_METHOD_SERVICE);
	imm.hideSoftInputFromWindow(mReasonDesc.getWindowToken(), 0);

			popFragment(R.id.realtabcontent);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onDateSet(int year, int monthOfYear, int dayOfMonth, String date) {
		// Both the picked date and today are formatted to day precision and reparsed, so today's
		// time of day drops out and today itself is accepted.
		SimpleDateFormat parseFormat = new SimpleDateFormat("MM-dd-yyyy");
		Date curDate = Calendar.getInstance().getTime();
		String sCurDate = parseFormat.format(curDate);
		try {
			if (parseFormat.parse(date).after(parseFormat.parse(sCurDate)) ||
					parseFormat.parse(date).equals(parseFormat.parse(sCurDate))) {
				mDate.setText(date);
			} else {
				AlertDialog alert = new AlertDialog.Builder(getActivity())
				.create();
		alert.setTitle("Alert");
		alert.setMessage("You can not select date before current date.");
		alert.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Pressing OK on the warning reopens the date picker so another date can be
				// chosen.
				mDateAndTimeClass.openDatePickerDialog(getActivity(), 0);
				
			}
		});
		alert.show();
		
		
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTimeSet24hrs(int hourOfDay, int minute) {

	}

	@Override
	public void onTimeSet12hrs(int hourOfDay, int minute, String format,
			String time) {
		// The picker supplies ready 12-hour text, in the same "hh:mm a" form that save parses.
		mTime.setText(time);
	}
	
	/**
	 * Writes one calendar event for the given date and time, then an alert reminder for it, and
	 * returns the event id as text. An empty evntID inserts the event into the calendar found by
	 * ListSelectedCalendars; any other value is parsed as a long and that event is updated
	 * instead.
	 */
	private String addReminder(String evntID, String exercise, String description, String date, String time) {
		Calendar beginTime = Calendar.getInstance();
		beginTime.clear();
		Calendar endTime = Calendar.getInstance();
		endTime.clear();
		Date start = null;
		Date end = null;
		
		SimpleDateFormat parseFormat = new SimpleDateFormat("MM-dd-yyyy hh:mm a");
			try {
				start = parseFormat.parse(date + " " + time);
				// Start and end are parsed from the same text, so the event begins and ends at the
				// same instant.
				end  = parseFormat.parse(date + " " + time);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			int iTestCalendarID = ListSelectedCalendars();
			beginTime.setTime(start);
			endTime.setTime(end);
			
			ContentResolver cr = getActivity().getContentResolver();
			ContentValues values = new ContentValues();
			values.put(Events.DTSTART,
					beginTime.getTimeInMillis());

			values.put(Events.DTEND, endTime.getTimeInMillis());
			values.put(Events.TITLE, exercise);
			values.put(Events.DESCRIPTION, description);
			// The event records the device's default time zone id, matching the local-time parse
			// above.
			values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
			
			String result;
			
			if(evntID.equals("")){
				
				values.put(Events.CALENDAR_ID, iTestCalendarID);
				Uri uri = cr.insert(Events.CONTENT_URI, values);
				// The provider returns the new event's content URI, whose last path segment is the
				// event id.
				result = uri.getLastPathSegment();
			}else{
				
				Uri updateUri = null;
			    updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(evntID));
			    getActivity().getContentResolver().update(updateUri, values, null, null);
				
				
			   result = evntID;
			}

			// A reminder row is inserted on each call, for new and updated events alike, with zero
			// minutes so the alert fires at the event's start.
			cr = getActivity().getContentResolver();
			values = new ContentValues();
			values.put(Reminders.MINUTES, "0");
			values.put(Reminders.EVENT_ID, result);
			values.put(Reminders.METHOD, Reminders.METHOD_ALERT);
			cr.insert(Reminders.CONTENT_URI, values);
			return result;
	}
	
	private int ListSelectedCalendars() {
		Cursor managedCursor;
		int result = 0;
		Uri calendars = null;
		calendars = Uri.parse("content://calendar/calendars");
		managedCursor = null;
		try {
			// managedQuery ties the cursor to the activity's lifecycle, so it is not closed here.
			managedCursor = getActivity().managedQuery(calendars, null, null, null, null);
		} catch (Exception e) {}

		if (managedCursor != null && managedCursor.moveToFirst()) {
			int idColumn = managedCursor.getColumnIndex("_id");
			String calId = managedCursor.getString(idColumn);
			result = Integer.parseInt(calId);

		} else {
			// Fall back to the com.android.calendar provider
			calendars = Uri.parse("content://com.android.calendar/calendars");
			try {
				managedCursor = getActivity().managedQuery(calendars, null,
						null, null, null);
				if (managedCursor != null && managedCursor.moveToFirst()) {
					int idColumn = managedCursor.getColumnIndex("_id");
					String calId = managedCursor.getString(idColumn);
					result = Integer.parseInt(calId);

				}
			} catch (Exception e) {
				e.getMessage();
			}
		}
		return result;
	}
}
