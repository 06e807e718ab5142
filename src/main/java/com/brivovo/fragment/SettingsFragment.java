/*
 * Shows and saves the reminder settings (start and end dates, three daily times, alert lead time)
 * and a video download switch, and runs logout. initUI builds the view once and fills each field
 * from Sharedprefrences, with defaults. Taps open DateAndTimeClass pickers, whose results come
 * back through onDateSet and onTimeSet12hrs, and Submit writes the field texts back to
 * preferences. Logout is a chain: a confirmed header tap posts to the logout endpoint, onSuccess
 * starts a DatabaseAsync query, and onDBSuccess deletes calendar events, clears local tables and
 * opens LoginActivity.
 */
package com.brivovo.fragment;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.brivovo.ChangePasswordActivity;
import com.brivovo.LoginActivity;
import com.brivovo.R;
import com.brivovo.async.AndroidWebResponseTask;
import com.brivovo.base.BaseFragment;
import com.brivovo.customview.HeaderView;
import com.brivovo.database.Database;
import com.brivovo.database.DatabaseAsync;
import com.brivovo.models.AppointmentModel;
import com.brivovo.models.ReminderModel;
import com.brivovo.preferences.Sharedprefrences;
import com.brivovo.utilities.DateAndTimeClass;
import com.brivovo.utilities.SmarPTConstant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance is registered as the callback of the web task, of DateAndTimeClass and of
 * DatabaseAsync, so all of their results return to the overrides below.
 */
public class SettingsFragment extends BaseFragment implements HeaderView.onHeaderClickListener, AdapterView.OnItemSelectedListener, DateAndTimeClass.OnDateTimeSelectedListener {
	/**
	 * Declare the Respective Member Variables
	 */
	private View view;
	/**
	 * Its click callback is set in onResume, not in initUI, so it is refreshed each time the
	 * fragment resumes.
	 */
	private HeaderView mHeaderView;
	/**
	 * Boxed flag read in initUI; onClick unboxes it, so it needs initUI to have run first.
	 */
	private Boolean isVideoEnabled;
	private ImageView imgVideoEnabled;
	/**
	 * These fields hold the exact strings that Submit stores, so dates stay in MM-dd-yyyy form and
	 * times in the picker's text.
	 */
	private EditText mStartDate, mEndDate, mMorningTime, mLunchTime, mEveningTime;
	private Spinner mSpinerAlert;
	/**
	 * Assigned in initUI and again in onDBSuccess; onClick and the logout dialog both depend on it
	 * being set.
	 */
	private Sharedprefrences mSharedprefrences;
	private DateAndTimeClass mDateAndTimeClass;
	/**
	 * Only set when the logout icon is tapped, right before the request is sent.
	 */
	private AndroidWebResponseTask mAndroidWebResponseTask;

	/**
	 * Default Constructor
	 */
	public SettingsFragment() {
	}

	/**
	 * The left icon clears the "isPaused" flag and leaves the screen. The right icon sets the
	 * callback before the dialog opens, so the logout response reaches onSuccess.
	 */
	@Override
	public void onHeaderClick(View v) {
		switch (v.getId()) {
			case R.id.frag_header_lefticon:
				Sharedprefrences.getInstance(getActivity()).putboolean("isPaused", false);
				popFragment(R.id.activity_home_tag);
				break;
			case R.id.frag_header_righticon:
				mAndroidWebResponseTask = AndroidWebResponseTask.getInstance(getActivity());
				mAndroidWebResponseTask.setCallback(SettingsFragment.this);

				final AlertDialog.Builder alert1 = new AlertDialog.Builder(getActivity());
				alert1.setMessage("Are you sure you want to logout?")
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								// The patient id and device token come from preferences, and an
								// empty string is sent when either is missing; the device type is
								// always "android".
								mAndroidWebResponseTask.postJsonObject(SmarPTConstant.BASE_URL + SmarPTConstant.LOGOUT, new String[]{"PatientId", "DeviceToken", "DeviceType"},
										new String[]{mSharedprefrences.getString(getString(R.string.key_login_parent_id), ""),
												mSharedprefrences.getString(getString(R.string.key_login_device_token), ""), "android"}, 0, true);
							}
						})
						.setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();

				break;
		}
	}

	/**
	 * The view is inflated and filled only on the first call. Later calls return the same view,
	 * with whatever the user last entered, after detaching it from its old parent so the caller
	 * can attach it again.
	 */
	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container) {
		if (view == null) {
			view = inflater.inflate(R.layout.frag_settings, container, false);
			imgVideoEnabled = (ImageView) view.findViewById(R.id.frag_settings_img_enable_video_download);
			imgVideoEnabled.setOnClickListener(this
					);
			mHeaderView = (HeaderView) view.findViewById(R.id.frag_settings_header);
			// View
			view.findViewById(R.id.frag_settings_text_change_password).setOnClickListener(this);
			mStartDate = (EditText) view.findViewById(R.id.frag_settings_start_date);
			mStartDate.setOnClickListener(this);
			mEndDate = (EditText) view.findViewById(R.id.frag_settings_end_date);
			mEndDate.setOnClickListener(this);
			mMorningTime = (EditText) view.findViewById(R.id.frag_settings_morning_time);
			mMorningTime.setOnClickListener(this);
			mLunchTime = (EditText) view.findViewById(R.id.frag_settings_lunch_time);
			mLunchTime.setOnClickListener(this);
			mEveningTime = (EditText) view.findViewById(R.id.frag_settings_evening_time);
			mEveningTime.setOnClickListener(this);
			mSpinerAlert = (Spinner) view.findViewById(R.id.frag_settings_spinner_alert_time);
			ArrayAdapter ad = ArrayAdapter.createFromResource(getActivity(),
					R.array.reminder_alert_time_array,
					R.drawable.custom_spinner);
			ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpinerAlert.setAdapter(ad);
			// Image View
			view.findViewById(R.id.frag_settings_start_date_image).setOnClickListener(this);
			view.findViewById(R.id.frag_settings_end_date_image).setOnClickListener(this);
			view.findViewById(R.id.frag_settings_morning_time_image).setOnClickListener(this);
			view.findViewById(R.id.frag_settings_lunch_time_image).setOnClickListener(this);
			view.findViewById(R.id.frag_settings_evening_time_image).setOnClickListener(this);
			view.findViewById(R.id.frag_settings_submit).setOnClickListener(this);
			view.findViewById(R.id.frag_settings_cancel).setOnClickListener(this);

			mDateAndTimeClass = new DateAndTimeClass();
			mDateAndTimeClass.setCallback(SettingsFragment.this);
			mSharedprefrences = Sharedprefrences.getInstance(getActivity());
			//Set the image for Enabling and Disabling the video
			isVideoEnabled = mSharedprefrences.getBoolean(getString(R.string.key_enable_video_download), false);
			// The switch image matches the saved flag before any tap.
			if (isVideoEnabled) {
				imgVideoEnabled.setImageResource(R.drawable.on);
			} else {
				imgVideoEnabled.setImageResource(R.drawable.off);
			}
			mMorningTime.setText(mSharedprefrences.getString(getString(R.string.key_reminder_morning_time), "07:00 AM"));
			mLunchTime.setText(mSharedprefrences.getString(getString(R.string.key_reminder_lunch_time), "12:00 PM"));
			mEveningTime.setText(mSharedprefrences.getString(getString(R.string.key_reminder_evening_time), "07:00 PM"));
			Calendar cal = Calendar.getInstance();
			// This pattern must stay the same as the one onDateSet parses with, or saved and
			// default dates fail to parse there.
			SimpleDateFormat parseFormat = new SimpleDateFormat("MM-dd-yyyy");
			String date = parseFormat.format(cal.getTime());

			mStartDate.setText(mSharedprefrences.getString(getString(R.string.key_reminder_start_date), date));
			// The default end date is today plus seven days. Calendar is lenient and rolls the
			// overflow into the next month, so day 28 plus 7 gives day 35, which becomes the 4th
			// or so of the next month.
			cal.set(Calendar.DAY_OF_MONTH, (cal.get(Calendar.DAY_OF_MONTH)+7));
			date = parseFormat.format(cal.getTime());
			mEndDate.setText(mSharedprefrences.getString(getString(R.string.key_reminder_end_date), date));
			// The alert time is saved as the item text, so it is found again by text and not by
			// index.
			int pos = ad.getPosition(mSharedprefrences.getString(getString(R.string.key_reminder_alert_time), "10 minutes"));
			mSpinerAlert.setSelection(pos);
		} else {
			((ViewGroup) view.getParent()).removeView(view);
		}
		return view;
	}

	@Override
	public void onResume() {
		mHeaderView.setCallback(this);
		super.onResume();
	}

	/**
	 * Each text field and its icon open the same picker. The last argument (0/1 for dates, 0/1/2
	 * for times) is the value onDateSet and onTimeSet12hrs later compare to pick the field.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.frag_settings_img_enable_video_download:
				isVideoEnabled = !isVideoEnabled;
				if (isVideoEnabled) {
					imgVideoEnabled.setImageResource(R.drawable.on);
				} else {
					imgVideoEnabled.setImageResource(R.drawable.off);
				}
				// The toggle is saved at once, not only on Submit.
				mSharedprefrences.putboolean(getString(R.string.key_enable_video_download), isVideoEnabled);
				break;
			case R.id.frag_settings_text_change_password:
				Intent i = new Intent(getActivity(), ChangePasswordActivity.class);
				getActivity().startActivity(i);
				break;
			case R.id.frag_settings_start_date_image:
				mDateAndTimeClass.openDatePickerDialog(getActivity(), 0);
				break;

			case R.id.frag_settings_start_date:
				mDateAndTimeClass.openDatePickerDialog(getActivity(), 0);
				break;

			case R.id.frag_settings_end_date_image:
				mDateAndTimeClass.openDatePickerDialog(getActivity(), 1);
				break;

			case R.id.frag_settings_end_date:
				mDateAndTimeClass.openDatePickerDialog(getActivity(), 1);
				break;

			case R.id.frag_settings_morning_time_image:
				mDateAndTimeClass.openTimePickerDialog(getActivity(), false, 0);
				break;

			case R.id.frag_settings_morning_time:
				mDateAndTimeClass.openTimePickerDialog(getActivity(), false, 0);
				break;

			case R.id.frag_settings_lunch_time_image:
				mDateAndTimeClass.openTimePickerDialog(getActivity(), false, 1);
				break;

			case R.id.frag_settings_lunch_time:
				mDateAndTimeClass.openTimePickerDialog(getActivity(), false, 1);
				break;

			case R.id.frag_settings_evening_time_image:
				mDateAndTimeClass.openTimePickerDialog(getActivity(), false, 2);
				break;

			case R.id.frag_settings_evening_time:
				mDateAndTimeClass.openTimePickerDialog(getActivity(), false, 2);
				break;

			case R.id.frag_settings_cancel:
				popFragment(R.id.activity_home_tag);
				break;

			case R.id.frag_settings_submit:

				// Nothing is checked here: the dates were already checked in onDateSet before they
				// reached the fields.
				mSharedprefrences.putString(getString(R.string.key_reminder_start_date), mStartDate.getText().toString());
				mSharedprefrences.putString(getString(R.string.key_reminder_end_date), mEndDate.getText().toString());
				mSharedprefrences.putString(getString(R.string.key_reminder_morning_time), mMorningTime.getText().toString());
				mSharedprefrences.putString(getString(R.string.key_reminder_lunch_time), mLunchTime.getText().toString());
				mSharedprefrences.putString(getString(R.string.key_reminder_evening_time), mEveningTime.getText().toString());
				mSharedprefrences.putString(getString(R.string.key_reminder_alert_time), mSpinerAlert.getSelectedItem().toString());
				mSharedprefrences.putboolean(getString(R.string.key_enable_video_download), isVideoEnabled);
				// Clears the same "isPaused" flag as the header's back icon.
				mSharedprefrences.putboolean("isPaused", false);

				final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
				alert.setTitle("Alert");
				alert.setMessage("Your settings has been saved successfully.");
				alert.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alert.show();
				break;
		}
	}

	/**
	 * The first parameter is compared with the 0 or 1 that onClick passed to openDatePickerDialog,
	 * with 0 for the start field and 1 for the end field. The picked date must be on or after the
	 * base date, which is today, or the start date when that is later than today for the end
	 * field. Example: start is today+5 and the user picks today+2 as the end date; the base is the
	 * start date, the check fails, and the "less than start date" alert is shown. A start date
	 * later than the end field is also refused.
	 */
	@Override
	public void onDateSet(int year, int monthOfYear, int dayOfMonth, String date) {
		// Parsing with a date-only pattern drops the time of day, so picking today counts as equal
		// and is accepted.
		SimpleDateFormat parseFormat = new SimpleDateFormat("MM-dd-yyyy");
		Date curDate = Calendar.getInstance().getTime();
		String sCurDate = parseFormat.format(curDate);
		try {
			// An end date is compared with the start date instead when that is later than today.
			if (year == 1 && mStartDate.length() > 0 && parseFormat.parse(mStartDate.getText()
					.toString()).after(parseFormat.parse(sCurDate)))
				sCurDate = mStartDate.getText().toString();
			// Dates equal to the base are allowed, so start and end may be the same day.
			if ((parseFormat.parse(date).after(parseFormat.parse(sCurDate)) || parseFormat.parse(date).equals(parseFormat.parse(sCurDate)))) {
				if (year == 0) {
					// If the end field text cannot be parsed, ParseException goes to the catch
					// below and the start date is left unchanged.
					if (parseFormat.parse(date).after(parseFormat.parse(mEndDate.getText().toString()))) {
						final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
						alert.setTitle("Alert");
						alert.setMessage("Reminder start date cannot be greater than end date.");
						alert.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Reopens the same picker so the user can pick again at once.
								mDateAndTimeClass.openDatePickerDialog(getActivity(), year);
							}
						});
						alert.show();
					} else {
						mStartDate.setText(date);
					}
				} else if (year == 1) {
					mEndDate.setText(date);
				}
			} else {
				if (year == 0) {
					final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
					alert.setTitle("Alert");
					alert.setMessage("Reminder start date cannot be less than current date.");
					alert.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							mDateAndTimeClass.openDatePickerDialog(getActivity(), year);
						}
					});
					alert.show();
				} else if (year == 1) {
					final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
					alert.setTitle("Alert");
					alert.setMessage("Reminder end date cannot be less than start date.");
					alert.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							mDateAndTimeClass.openDatePickerDialog(getActivity(), year);
						}
					});
					alert.show();
				}
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first parameter is used as the slot chosen in onClick (0 morning, 1 lunch, 2 evening),
	 * and the picker's time string is written as it is.
	 */
	@Override
	public void onTimeSet12hrs(int hourOfDay, int minute, String format, String time) {
		if (hourOfDay == 0) {
			mMorningTime.setText(time);
		} else if (hourOfDay == 1) {
			mLunchTime.setText(time);
		} else if (hourOfDay == 2) {
			mEveningTime.setText(time);
		}
	}

	/**
	 * Nothing happens here; the time fields only change through onTimeSet12hrs.
	 */
	@Override
	public void onTimeSet24hrs(int hourOfDay, int minute) {
	}

	/**
	 * Only shows a toast, so a failed logout request leaves local data and login state as they
	 * were.
	 */
	@Override
	public void onFailure(Throwable e, String error, int UNIQUE_ID) {
		if (!isNullorEmpty(error)) {
			showToast(error);
		}
	}

	/**
	 * The spinner choice is read only at Submit, so these two handlers do nothing.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Logout continues only when the JSON "Message" is exactly "Ok". A missing key throws
	 * JSONException, which is caught, and the user stays logged in.
	 */
	@Override
	public void onSuccess(String response, int UNIQUE_ID) {
		if (!isNullorEmpty(response)) {
			try {
				JSONObject json = new JSONObject(response);
				String mMessage = json.getString("Message");
				if (mMessage.equals("Ok")) {
					// Calendar.MONTH counts from zero, so one is added, giving 1 to 12 as a string
					// under "Appointment_key".
					int toMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
					Bundle bundle = new Bundle();
					bundle.putString("Appointment_key", "" + toMonth);
					// Task id 1016; the query result comes back through onDBSuccess.
					new DatabaseAsync(getActivity(), bundle, this, 1016);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Expects a list with appointments at index 0 and reminders at index 1; an entry at either
	 * index that is not a List is skipped.
	 */
	@Override
	public void onDBSuccess(Object object, int taskId) {

		List<Object> obj = (List<Object>) object;
		if (obj.get(0) instanceof List<?>) {
			List<AppointmentModel> list = (List<AppointmentModel>) obj.get(0);
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					AppointmentModel appointmentModel = list.get(i);
					// Appointment ids are parsed as calendar event ids. A value that is not
					// numeric throws NumberFormatException, which is not caught here.
					Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(appointmentModel.getApppointmentID()));
					getActivity().getContentResolver().delete(deleteUri, null, null);
				}

			}
		}

		if (obj.get(1) instanceof List<?>) {
			List<ReminderModel> list = (List<ReminderModel>) obj.get(1);
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					ReminderModel model = list.get(i);
					// One reminder may hold several event ids joined by colons; "test" entries are
					// skipped. For example "12:test:15" deletes events 12 and 15.
					String[] evntID = model.getEventID().split(":");
					for (int j = 0; j < evntID.length; j++) {
						if (!evntID[j].equals("test")) {
							Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(evntID[j]));
							getActivity().getContentResolver().delete(deleteUri, null, null);
						}
					}
				}
			}
		}

		Database mDatabase = Database.getInstance(getActivity());
		mSharedprefrences = Sharedprefrences.getInstance(getActivity());
		// All local tables are cleared between beginTrans and endTrans, with setTrans just before
		// endTrans. Any new delete belongs inside that span.
		mDatabase.beginTrans();
		mDatabase.delete("BrivoVoTable", null, null);
		mDatabase.delete(SmarPTConstant.ArticleMobile, null, null);
		mDatabase.delete(SmarPTConstant.NewsMobile, null, null);
		// The saved office and doctor choices are cleared together with their tables.
		mSharedprefrences.putString(getActivity().getString(R.string.key_appointment_pto), "");
		mSharedprefrences.putString(getActivity().getString(R.string.key_appointment_doctor), "");
		mDatabase.delete(SmarPTConstant.PTOfficeDetailMApp, null, null);
		mDatabase.delete(SmarPTConstant.MyConditionMasterMobile, null, null);
		mDatabase.delete(SmarPTConstant.MyConditionsC, null, null);
		mDatabase.delete(SmarPTConstant.ConditionsImages, null, null);
		mDatabase.delete("Offer", null, null);
		mDatabase.delete(SmarPTConstant.Excercises, null, null);
		mDatabase.delete(SmarPTConstant.SubExcercises, null, null);
		mDatabase.delete(SmarPTConstant.Instructions, null, null);
		mDatabase.delete(SmarPTConstant.Reminder, null, null);
		mDatabase.delete(SmarPTConstant.Appointment, null, null);
		mDatabase.delete(SmarPTConstant.ExerciseTracker, null, null);
		mDatabase.setTrans();
		mDatabase.endTrans();

		// Marked as logged out only after the local data is cleared.
		mSharedprefrences.putboolean(getString(R.string.key_login_status), false);

		// With NEW_TASK and CLEAR_TASK set, LoginActivity starts as the only activity, so Back
		// cannot return to logged-in screens. The application context is used because of NEW_TASK.
		Intent intent = new Intent(getActivity().getApplicationContext(), LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	/**
	 * Database errors do nothing here, so none of the steps in onDBSuccess run and the user stays
	 * logged in.
	 */
	@Override
	public void onDBError(String error) {

	}
}
