/*
 * Shows a form for adding or editing an exercise reminder, saves it as a row in the app's Reminder
 * table, and mirrors it as up to three daily repeating events in the device calendar, one for each
 * checked time slot. initUI fills the form either from saved preference defaults (add mode) or
 * from the fragment arguments (edit mode, when the "ID" argument is non-empty). Taps on date and
 * time fields open DateAndTimeClass pickers, whose callbacks write the chosen values back into the
 * fields, and onDateSet checks each date against today and the other date. Save and delete go
 * through onClick. Save calls addReminder, which returns a colon-joined list of calendar event
 * ids, and that list is stored in the row so a later edit or delete can find the same events by
 * position.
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
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivovo.R;
import com.brivovo.base.BaseFragment;
import com.brivovo.database.Database;
import com.brivovo.preferences.Sharedprefrences;
import com.brivovo.utilities.DateAndTimeClass;
import com.brivovo.utilities.DateTimeFormatter;
import com.brivovo.utilities.SmarPTConstant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AddReminderFragment extends BaseFragment implements
		AdapterView.OnItemSelectedListener,
		DateAndTimeClass.OnDateTimeSelectedListener {

	/**
	 * Inflated only on the first initUI call and kept afterwards, so coming back to the fragment
	 * reuses the same widgets and whatever the user had typed.
	 */
	private View view;

	private Spinner mSpinerAlert;

	/**
	 * mTitle shows "Add Reminder" or "Edit Reminder". exerciseName holds the exercise name from
	 * the arguments, and save reads it back as the event title.
	 */
	TextView mTitle, exerciseName;
	private EditText mRemiderDesc, mStartDate, mEndDate, mMorningTime,
			mLunchTime, mEveningTime;

	private CheckBox mChkMorning, mChkLunch, mChkEvening;

	/**
	 * Opens the date and time pickers and reports back through onDateSet and onTimeSet12hrs once
	 * setCallback has run in initUI.
	 */
	private DateAndTimeClass mDateAndTimeClass;

	/**
	 * Chosen in initUI from whether the "ID" argument is empty, and decides between update and
	 * insert on save.
	 */
	private Boolean isEditReminder = false;
	private Button mBtnDelete;
	/**
	 * editID is the Reminder row id used in the "ID = ?" selections. eventID holds the
	 * colon-joined calendar event ids for the morning, lunch and evening slots in that order, with
	 * "test" in any slot that has no event.
	 */
	private String editID, eventID;

	private Sharedprefrences mSharedprefrences;

	private List<String> spinnerList;

	/**
	 * Builds and wires the form on the first call only; on later calls the saved view is detached
	 * from its old parent so the framework can attach it again.
	 */
	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container) {
		if (view == null) {

			view = inflater.inflate(R.layout.frag_add_reminder, container,
					false);
			spinnerList = new ArrayList<String>();

			mTitle = (TextView) view.findViewById(R.id.frag_add_reminder_title);
			exerciseName = (TextView) view
					.findViewById(R.id.frag_add_reminder_text);
			mRemiderDesc = (EditText) view
					.findViewById(R.id.frag_add_reminder_desc);

			mStartDate = (EditText) view
					.findViewById(R.id.frag_add_reminder_start_date);
			mStartDate.setOnClickListener(this);
			mEndDate = (EditText) view
					.findViewById(R.id.frag_add_reminder_end_date);
			mEndDate.setOnClickListener(this);

			mChkMorning = (CheckBox) view
					.findViewById(R.id.frag_add_reminder_chk_morning);
			mChkLunch = (CheckBox) view
					.findViewById(R.id.frag_add_reminder_chk_lunch);
			mChkEvening = (CheckBox) view
					.findViewById(R.id.frag_add_reminder_chk_evening);

			mMorningTime = (EditText) view
					.findViewById(R.id.frag_add_reminder_morning_time);
			mMorningTime.setOnClickListener(this);
			mLunchTime = (EditText) view
					.findViewById(R.id.frag_add_reminder_lunch_time);
			mLunchTime.setOnClickListener(this);
			mEveningTime = (EditText) view
					.findViewById(R.id.frag_add_reminder_evening_time);
			mEveningTime.setOnClickListener(this);

			mSpinerAlert = (Spinner) view
					.findViewById(R.id.frag_add_reminder_spinner_alert_time);

			// The spinner items come from the reminder_alert_time_array resource. Stored alert
			// texts are later matched against these items by getPosition, so the text must equal
			// an item exactly.
			final ArrayAdapter<CharSequence> ad = ArrayAdapter
					.createFromResource(getActivity(),
							R.array.reminder_alert_time_array,
							R.drawable.custom_spinner);
			ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpinerAlert.setAdapter(ad);

			mBtnDelete = (Button) view.findViewById(R.id.frag_add_reminder_delete);
			mBtnDelete.setOnClickListener(this);

			// The three slot times start from saved preference values, with 07:00 AM, 12:00 PM and
			// 07:00 PM as fallbacks. These use the same "hh:mm a" layout that addReminder parses.
			mSharedprefrences = Sharedprefrences.getInstance(getActivity());

			mMorningTime
					.setText(mSharedprefrences.getString(
							getString(R.string.key_reminder_morning_time),
							"07:00 AM"));

			mLunchTime
					.setText(mSharedprefrences.getString(
							getString(R.string.key_reminder_lunch_time),
							"12:00 PM"));

			mEveningTime
					.setText(mSharedprefrences.getString(
							getString(R.string.key_reminder_evening_time),
							"07:00 PM"));

			// An empty "ID" argument selects add mode. In edit mode "EventID" brings the stored
			// colon-joined event ids that save and delete reuse.
			editID = this.getArguments().getString("ID");
			eventID = this.getArguments().getString("EventID");

			if (editID.equals("")) {
				mTitle.setText("Add Reminder");
				isEditReminder = false;
				spinnerList.add(this
						.getArguments()
						.getString(getString(R.string.key_reminder_hep)));
				mBtnDelete.setVisibility(View.GONE);

				// The default start is today in MM-dd-yyyy. Preference values for start and end
				// replace these defaults only when they are stored.
				Calendar cal = Calendar.getInstance();
				SimpleDateFormat parseFormat = new SimpleDateFormat(
						"MM-dd-yyyy");
				String date = parseFormat.format(cal.getTime());

				mStartDate
						.setText(mSharedprefrences.getString(
								getString(R.string.key_reminder_start_date),
								date));
				// Adds seven days through a lenient Calendar, so a day past the month's end rolls
				// over; setting DATE to 35 in a 31-day month gives day 4 of the next month.
				cal.set(Calendar.DATE, cal.get(Calendar.DATE) + 7);
				date = parseFormat.format(cal.getTime());
				mEndDate.setText(mSharedprefrences.getString(
						getString(R.string.key_reminder_end_date), date));

				// Selects the stored alert text, or "10 minutes" when none is stored.
				int pos = ad
						.getPosition(mSharedprefrences
								.getString(
										getString(R.string.key_reminder_alert_time),
										"10 minutes"));
				mSpinerAlert.setSelection(pos);
			} else {
				// Edit mode fills every field from arguments keyed by the label strings, and shows
				// the delete button.
				mTitle.setText("Edit Reminder");
				isEditReminder = true;
				mBtnDelete.setVisibility(View.VISIBLE);
				mRemiderDesc.setText(this
						.getArguments()
						.getString(
								getString(R.string.lbl_reminder_description)));
				mStartDate
						.setText(this.getArguments().getString(
								getString(R.string.lbl_start_date)));
				mEndDate.setText(this.getArguments().getString(
						getString(R.string.lbl_end_date)));
				mMorningTime.setText(this.getArguments().getString(
						getString(R.string.lbl_morning_time)));

				// An empty slot time in the arguments means that slot was off when saved, so its
				// box stays unchecked. The field still gets the default time so that checking it
				// later has a value to save.
				if (isNullorEmpty(mMorningTime.getText().toString())) {
					mChkMorning.setChecked(false);
					mMorningTime
							.setText(mSharedprefrences
									.getString(
											getString(R.string.key_reminder_morning_time),
											"07:00 AM"));
				} else {
					mChkMorning.setChecked(true);
				}

				mLunchTime.setText(this.getArguments().getString(
						getString(R.string.lbl_lunch_time)));

				if (isNullorEmpty(mLunchTime.getText().toString())) {
					mChkLunch.setChecked(false);
					mLunchTime
							.setText(mSharedprefrences
									.getString(
											getString(R.string.key_reminder_lunch_time),
											"12:00 PM"));
				} else {
					mChkLunch.setChecked(true);
				}

				mEveningTime.setText(this.getArguments().getString(
						getString(R.string.lbl_evening_time)));

				if (isNullorEmpty(mEveningTime.getText().toString())) {
					mChkEvening.setChecked(false);
					mEveningTime
							.setText(mSharedprefrences
									.getString(
											getString(R.string.key_reminder_evening_time),
											"07:00 PM"));
				} else {
					mChkEvening.setChecked(true);
				}

				// Restores the saved alert choice by matching its text against the spinner items.
				int pos = ad.getPosition(this.getArguments().getString(
						getString(R.string.lbl_alert_time)));
				mSpinerAlert.setSelection(pos);

			}

			// Used in both modes, and also added to spinnerList in add mode.
			exerciseName.setText(this.getArguments().getString(
					getString(R.string.key_reminder_hep)));

			view.findViewById(R.id.frag_add_reminder_start_date_image)
					.setOnClickListener(this);
			view.findViewById(R.id.frag_add_reminder_end_date_image)
					.setOnClickListener(this);

			view.findViewById(R.id.frag_add_reminder_img_morning)
					.setOnClickListener(this);
			view.findViewById(R.id.frag_add_reminder_img_lunch)
					.setOnClickListener(this);
			view.findViewById(R.id.frag_add_reminder_img_evening)
					.setOnClickListener(this);

			view.findViewById(R.id.frag_add_reminder_save).setOnClickListener(
					this);
			view.findViewById(R.id.frag_add_reminder_cancel)
					.setOnClickListener(this);

			mDateAndTimeClass = new DateAndTimeClass();
			mDateAndTimeClass.setCallback(this);

		} else {
			((ViewGroup) view.getParent()).removeView(view);
		}
		return view;
	}

	/**
	 * Does nothing; the alert time is read straight from the spinner at save.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Routes every click by view id. Date and time fields share their targets with the image
	 * buttons beside them.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Hides the keyboard before popping so it does not stay open over the previous screen.
		case R.id.frag_add_reminder_cancel: {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mRemiderDesc.getWindowToken(), 0);
			popFragment(R.id.realtabcontent);
		}
			break;

		// Asks for confirmation, then removes the calendar events and the Reminder row together,
		// so the table keeps no row for deleted events.
		case R.id.frag_add_reminder_delete: {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mRemiderDesc.getWindowToken(), 0);

			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

			alert.setMessage("Are you sure, you want to delete this reminder?")
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									// Splits the stored ids by position; "test" entries have no
									// calendar event and are skipped. For example, "41:test:57"
									// deletes events 41 and 57.
									String[] evntID = eventID.split(":");
									Uri deleteUri = null;
									
									for(int i=0; i < evntID.length; i++){
										if (!evntID[i].equals("test")) {
											deleteUri = ContentUris.withAppendedId(
												Events.CONTENT_URI,
												Long.parseLong(evntID[i]));

											getActivity().getContentResolver().delete(deleteUri, null,
													null);
										}
									}

									// Deletes the row by editID, and the count of deleted rows
									// chooses the success or error message.
									int result = Database.getInstance(getActivity()).delete(SmarPTConstant.Reminder,
											"ID = ?",
											new String[] { editID });

									if (result > 0) {
										AlertDialog alert = new AlertDialog.Builder(
												getActivity()).create();
										alert.setTitle("Alert");
										alert.setMessage(getString(R.string.msg_reminder_delete));
										alert.setButton("OK",
												new DialogInterface.OnClickListener() {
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
										alert.setMessage(getString(R.string.error_reminder_delete));
										alert.setButton("OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
													}
												});
										alert.show();
									}
									// Pops the fragment straight after showing the result dialog,
									// without waiting for OK.
									popFragment(R.id.realtabcontent);
								}
							});
			alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Canceled.
				}
			});

			alert.show();
		}
			break;

		// Checks are done in order: description, start date, end date, then at least one checked
		// slot. The first failure shows its message and breaks out without saving anything.
		case R.id.frag_add_reminder_save: {
			String exercise = exerciseName.getText().toString().trim();
			String reason = mRemiderDesc.getText().toString();
			String startDate = mStartDate.getText().toString();
			String endDate = mEndDate.getText().toString();
			String morningTime = mMorningTime.getText().toString();
			String lunchTime = mLunchTime.getText().toString();
			String eveningTime = mEveningTime.getText().toString();
			String alertTime = mSpinerAlert.getSelectedItem().toString();

			if (isNullorEmpty(reason)) {
				AlertDialog alert = new AlertDialog.Builder(getActivity())
						.create();
				alert.setTitle("Alert");
				alert.setMessage(getString(R.string.error_reminder_message));
				alert.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
				alert.show();
				break;
			} else if (isNullorEmpty(startDate)) {
				AlertDialog alert = new AlertDialog.Builder(getActivity())
						.create();
				alert.setTitle("Alert");
				alert.setMessage(getString(R.string.error_reminder_start_date));
				alert.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
				alert.show();
				break;
			} else if (isNullorEmpty(endDate)) {
				AlertDialog alert = new AlertDialog.Builder(getActivity())
						.create();
				alert.setTitle("Alert");
				alert.setMessage(getString(R.string.error_reminder_end_date));
				alert.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
				alert.show();
				break;
			} else if (!mChkMorning.isChecked() && !mChkLunch.isChecked()
					&& !mChkEvening.isChecked()) {
				AlertDialog alert = new AlertDialog.Builder(getActivity())
						.create();
				alert.setTitle("Alert");
				alert.setMessage(getString(R.string.error_reminder_time));
				alert.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
				alert.show();
				break;
			} else {
				// Hides the keyboard before the save dialogs appear.
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mRemiderDesc.getWindowToken(), 0);

				ContentValues cv = new ContentValues();

				cv.put(SmarPTConstant.ReminderExercise, exercise);
				cv.put(SmarPTConstant.ReminderDescriptin, reason);
				cv.put(SmarPTConstant.ReminderStart, startDate);
				cv.put(SmarPTConstant.ReminderEnd, endDate);
				// An unchecked slot is blanked both in the row and in the local time passed to
				// addReminder. addReminder then treats the slot as off and, when editing, deletes
				// that slot's earlier event.
				if (mChkMorning.isChecked()) {
					cv.put(SmarPTConstant.MorningTime, morningTime);
				} else {
					morningTime = "";
					cv.put(SmarPTConstant.MorningTime, "");
				}

				if (mChkLunch.isChecked()) {
					cv.put(SmarPTConstant.LunchTime, lunchTime);
				} else {
					lunchTime = "";
					cv.put(SmarPTConstant.LunchTime, "");
				}

				if (mChkEvening.isChecked()) {
					cv.put(SmarPTConstant.EveningTime, eveningTime);
				} else {
					eveningTime = "";
					cv.put(SmarPTConstant.EveningTime, "");
				}
				cv.put(SmarPTConstant.ReminderAlertTime, alertTime);
				// Links the row to the id stored under key_login_parent_id, or "" when that
				// preference is absent.
				cv.put(SmarPTConstant.PatientID,
						mSharedprefrences
								.getString(
										getString(R.string.key_login_parent_id),
										""));

				int result;
				// Edit mode passes the stored eventID so existing events are updated in place, and
				// the returned id list replaces EventID in the row.
				if (isEditReminder) {

					String evntID = addReminder(eventID, exercise, reason,
							startDate, endDate, morningTime, lunchTime,
							eveningTime, alertTime);
					cv.put(SmarPTConstant.EventID, evntID);

					result = Database.getInstance(getActivity())
							.update(SmarPTConstant.Reminder,
									cv,
									"ID = ?",
									new String[] { editID });
				} else {
					// Add mode passes "", so every checked slot inserts a new event. The field
					// eventID is also set, so a delete later in the same fragment can find the new
					// events.
					String evntID = addReminder("", exercise, reason, startDate,
							endDate, morningTime, lunchTime, eveningTime,
							alertTime);
					eventID = evntID;
					cv.put(SmarPTConstant.EventID, eventID);

					result = Database.getInstance(getActivity()).insert(
							SmarPTConstant.Reminder, null, cv);
				}

				// Both update and insert results count as success only when above zero.
				if (isEditReminder) {
					if (result > 0) {
						AlertDialog alert = new AlertDialog.Builder(
								getActivity()).create();
						alert.setTitle("Alert");
						alert.setMessage(getString(R.string.msg_reminder_update));
						alert.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										return;
									}
								});
						alert.show();
					} else {
						AlertDialog alert = new AlertDialog.Builder(
								getActivity()).create();
						alert.setTitle("Alert");
						alert.setMessage(getString(R.string.error_reminder_update));
						alert.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										return;
									}
								});
						alert.show();
					}
					break;
				} else {
					// After a successful add the form is cleared, and the OK button pops the
					// fragment. After an update the fragment stays open with its values.
					if (result > 0) {
						AlertDialog alert = new AlertDialog.Builder(
								getActivity()).create();
						alert.setTitle("Alert");
						alert.setMessage(getString(R.string.msg_reminder_save));
						alert.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										popFragment(R.id.realtabcontent);
									}
								});
						alert.show();

						mRemiderDesc.getText().clear();
						mStartDate.setText("");
						mEndDate.setText("");
						mChkMorning.setChecked(false);
						mMorningTime.setText("");
						mChkLunch.setChecked(false);
						mLunchTime.setText("");
						mChkEvening.setChecked(false);
						mEveningTime.setText("");

					} else {
						AlertDialog alert = new AlertDialog.Builder(
								getActivity()).create();
						alert.setTitle("Alert");
						alert.setMessage(getString(R.string.error_reminder_save));
						alert.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										return;
									}
								});
						alert.show();
					}
					break;
				}
			}

		}
		// Picker id 0 is the start date and 1 is the end date; onDateSet branches on the same
		// numbers.
		case R.id.frag_add_reminder_start_date_image:
			mDateAndTimeClass.openDatePickerDialog(getActivity(), 0);
			break;
		case R.id.frag_add_reminder_start_date:
			mDateAndTimeClass.openDatePickerDialog(getActivity(), 0);
			break;
		case R.id.frag_add_reminder_end_date_image:
			mDateAndTimeClass.openDatePickerDialog(getActivity(), 1);
			break;
		case R.id.frag_add_reminder_end_date:
			mDateAndTimeClass.openDatePickerDialog(getActivity(), 1);
			break;

		// Slot ids 0, 1 and 2 are morning, lunch and evening. onTimeSet12hrs receives them in its
		// hourOfDay argument.
		case R.id.frag_add_reminder_img_morning:
			mDateAndTimeClass.openTimePickerDialog(getActivity(), false, 0);
			break;
		case R.id.frag_add_reminder_morning_time:
			mDateAndTimeClass.openTimePickerDialog(getActivity(), false, 0);
			break;
		case R.id.frag_add_reminder_img_lunch:
			mDateAndTimeClass.openTimePickerDialog(getActivity(), false, 1);
			break;
		case R.id.frag_add_reminder_lunch_time:
			mDateAndTimeClass.openTimePickerDialog(getActivity(), false, 1);
			break;
		case R.id.frag_add_reminder_img_evening:
			mDateAndTimeClass.openTimePickerDialog(getActivity(), false, 2);
			break;
		case R.id.frag_add_reminder_evening_time:
			mDateAndTimeClass.openTimePickerDialog(getActivity(), false, 2);
			break;

		default:
			break;
		}

	}

	/**
	 * Treats year as the picker id, 0 for start and 1 for end, matching the numbers onClick
	 * passes, and not as a calendar year.
	 */
	@Override
	public void onDateSet(int year, int monthOfYear, int dayOfMonth,
			final String date) {
		// Today is formatted and parsed back with the same pattern, which drops the time of day.
		// The picked date is then compared with today to the day, and today itself is accepted.
		// An end date is compared with the start date instead when that is later than today.
		SimpleDateFormat parseFormat = new SimpleDateFormat("MM-dd-yyyy");
		Date curDate = Calendar.getInstance().getTime();
		String sCurDate = parseFormat.format(curDate);

		try {
			// Example: if the start is ten days ahead and the end picked is five days ahead, the
			// end is compared with the start, fails, and gets the "less than start date" message.
			if (year == 1 && mStartDate.length() > 0 && parseFormat.parse(mStartDate.getText()
					.toString()).after(parseFormat.parse(sCurDate)))
				sCurDate = mStartDate.getText().toString();
			if (parseFormat.parse(date).after(parseFormat.parse(sCurDate))
					|| parseFormat.parse(date).equals(
							parseFormat.parse(sCurDate))) {
				if (year == 0) {

					// A start later than the current end is refused and its picker reopened. If
					// the end field is empty, the parse throws and is caught, and the start field
					// stays unchanged.
					if (parseFormat.parse(date).after(
							parseFormat.parse(mEndDate.getText().toString()))) {
						AlertDialog alert = new AlertDialog.Builder(
								getActivity()).create();
						alert.setTitle("Alert");
						alert.setMessage("Reminder start date cannot be greater than end date.");
						alert.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Reopens the same picker so the user can choose again
										// straight away.
										mDateAndTimeClass
												.openDatePickerDialog(
														getActivity(), year);
									}
								});
						alert.show();
					} else {
						mStartDate.setText(date);
					}
				} else if (year == 1) {
					// The end has already passed the comparison with today or with a later start,
					// so it is set directly.
					mEndDate.setText(date);
				}
			} else {
				// A start before today is refused; OK reopens the start picker.
				if (year == 0) {
					AlertDialog alert = new AlertDialog.Builder(getActivity())
							.create();
					alert.setTitle("Alert");
					alert.setMessage("Reminder start date cannot be less than current date.");
					alert.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							mDateAndTimeClass.openDatePickerDialog(
									getActivity(), year);
						}
					});
					alert.show();
				} else if (year == 1) {
					AlertDialog alert = new AlertDialog.Builder(getActivity())
							.create();
					alert.setTitle("Alert");
					alert.setMessage("Reminder end date cannot be less than start date.");
					alert.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							mDateAndTimeClass.openDatePickerDialog(
									getActivity(), year);
						}
					});
					alert.show();
				}
			}

		} catch (ParseException e) {
			// Text that does not parse as MM-dd-yyyy leaves both date fields as they were.
			e.printStackTrace();
		}
	}

	/**
	 * hourOfDay carries the slot id passed in onClick, and the formatted time text is written to
	 * that slot's field unchanged.
	 */
	@Override
	public void onTimeSet12hrs(int hourOfDay, int minute, String format,
			String time) {
		if (hourOfDay == 0) {
			mMorningTime.setText(time);
		} else if (hourOfDay == 1) {
			mLunchTime.setText(time);
		} else if (hourOfDay == 2) {
			mEveningTime.setText(time);
		}

	}

	@Override
	public void onTimeSet24hrs(int hourOfDay, int minute) {

	}

	// Creates or updates one calendar event per selected time slot and returns
	// the event ids joined by ":", with "test" for slots without an event.
	private String addReminder(String evntID, String exercise,
			String description, String startDate, String endDate,
			String morningTime, String lunchTime, String eveningTime,
			String alertTime) {
		// For each slot, finds the first daily occurrence in the date range that is not yet past,
		// then creates or updates one repeating calendar event and its alert. The results are
		// appended in morning, lunch, evening order.
		Uri uri;
		String result, tempRes;
		Boolean blnAddReminder;
		Calendar beginTime, endTime, curDate;
		ContentValues values;
		ContentResolver cr;
		Date start, end;

		// Position 0, 1 or 2 belongs to the morning, lunch or evening slot. Splitting "" gives one
		// element, so tmpID[1] and tmpID[2] are read only after evntID.equals("") has been ruled
		// out by short-circuit evaluation.
		String[] tmpID = evntID.split(":");

		if (!isNullorEmpty(morningTime)) {

			beginTime = Calendar.getInstance();
			beginTime.clear();
			endTime = Calendar.getInstance();
			endTime.clear();
			start = null;
			end = null;

			// Joins the date field with the slot time, for example the start text plus " 07:00
			// AM", so each slot's begin and end fall at that time of day.
			SimpleDateFormat parseFormat = new SimpleDateFormat(
					"MM-dd-yyyy hh:mm a");
			try {
				start = parseFormat.parse(startDate + " " + morningTime);
				end = parseFormat.parse(endDate + " " + morningTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Looks up the target calendar once for each slot; the id is used only when a new
			// event is inserted.
			int iTestCalendarID = ListSelectedCalendars();
			beginTime.setTime(start);
			endTime.setTime(end);

			Boolean runLoop = true;
			blnAddReminder = true;

			// If the last occurrence (end date at slot time) is already past, no event is made. If
			// the first occurrence is still ahead, it is used as it is. Otherwise the loop below
			// moves forward.
			curDate = Calendar.getInstance();
			if (curDate.getTimeInMillis() > endTime.getTimeInMillis()) {
				runLoop = false;
				blnAddReminder = false;
			} else if (curDate.getTimeInMillis() < beginTime.getTimeInMillis()) {
				runLoop = false;
				blnAddReminder = true;
			}
			int count = 1;
			// When the loop stops, beginTime holds the day that was found.
			// advance the start day by day until it is not in the past
			while (runLoop) {
				// count stays 1, so each pass adds one day. Example: start three days ago at 07:00
				// AM with now 09:00 AM; three steps reach today 07:00 AM, still past, so the
				// fourth gives tomorrow 07:00 AM, which is kept if it does not pass the end.
				beginTime.set(Calendar.DATE, beginTime.get(Calendar.DATE) + count);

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
				cr = getActivity().getContentResolver();
				values = new ContentValues();
				// The event repeats daily at the slot time through the end date, so the alert
				// fires each day of the range.
				values.put(Events.DTSTART, beginTime.getTimeInMillis());
				// A zero-length duration is given together with the repeat rule instead of an end
				// time.
				values.put(Events.DURATION, "PT0S");
				values.put(Events.RRULE, DateTimeFormatter.dailyRule(beginTime, endTime));
				values.put(Events.TITLE, exercise);
				values.put(Events.DESCRIPTION, description);
				values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault()
						.getID());
				// A slot inserts a new event when there were no earlier ids or its position held
				// "test"; otherwise it updates the event at that id.
				if (evntID.equals("") || tmpID[0].equals("test")) {
					values.put(Events.CALENDAR_ID, iTestCalendarID);
					uri = cr.insert(Events.CONTENT_URI, values);
					// The new event id is the last segment of the URI the provider returns.
					result = uri.getLastPathSegment();
				} else {
					Uri updateUri = null;
					updateUri = ContentUris.withAppendedId(Events.CONTENT_URI,
							Long.parseLong(tmpID[0]));

					getActivity().getContentResolver().update(updateUri,
							values, null, null);
					result = tmpID[0];
				}

				cr = getActivity().getContentResolver();
				values = new ContentValues();
				// Keeps only the number before the first space, so "10 minutes" becomes "10" for
				// MINUTES. Later slots see the already shortened value and leave it as it is.
				if (alertTime.contains(" ")) {
					alertTime = alertTime.substring(0,
							alertTime.indexOf(" "));
				}
				values.put(Reminders.MINUTES, alertTime);
				values.put(Reminders.EVENT_ID, result);
				values.put(Reminders.METHOD, Reminders.METHOD_ALERT);

				if (evntID.equals("") || tmpID[0].equals("test")) {
					cr.insert(Reminders.CONTENT_URI, values);
				} else {
					// An updated event keeps its one alert, changed in place.
					cr.update(Reminders.CONTENT_URI, values, Reminders.EVENT_ID + " = ?",
							new String[] { tmpID[0] });
				}
			} else {
				// "test" marks a slot whose range has no occurrence left, so no event exists for
				// it.
				result = "test";
			}
		} else {
			// An unchecked slot's earlier event goes with it.
			if (!evntID.equals("") && !tmpID[0].equals("test"))
				getActivity().getContentResolver().delete(ContentUris.withAppendedId(
						Events.CONTENT_URI, Long.parseLong(tmpID[0])), null, null);
			// Starts the id list with the marker so the positions stay aligned.
			result = "test";
		}

		// Works like the morning slot but reads position 1 and appends to result with ":". tempRes
		// starts as "test" so a range with nothing left still fills the lunch position.
		if (!isNullorEmpty(lunchTime)) {

			beginTime = Calendar.getInstance();
			beginTime.clear();
			endTime = Calendar.getInstance();
			endTime.clear();
			start = null;
			end = null;

			SimpleDateFormat parseFormat = new SimpleDateFormat(
					"MM-dd-yyyy hh:mm a");
			try {
				start = parseFormat.parse(startDate + " " + lunchTime);
				end = parseFormat.parse(endDate + " " + lunchTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			int iTestCalendarID = ListSelectedCalendars();
			beginTime.setTime(start);
			endTime.setTime(end);
			tempRes = "test";

			Boolean runLoop = true;
			blnAddReminder = true;

			curDate = Calendar.getInstance();
			if (curDate.getTimeInMillis() > endTime.getTimeInMillis()) {
				runLoop = false;
				blnAddReminder = false;
			} else if (curDate.getTimeInMillis() < beginTime.getTimeInMillis()) {
				runLoop = false;
				blnAddReminder = true;
			}
			int count = 1;
			while (runLoop) {
				beginTime.set(Calendar.DATE, beginTime.get(Calendar.DATE) + count);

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
				cr = getActivity().getContentResolver();
				values = new ContentValues();
				values.put(Events.DTSTART, beginTime.getTimeInMillis());
				values.put(Events.DURATION, "PT0S");
				values.put(Events.RRULE, DateTimeFormatter.dailyRule(beginTime, endTime));
				values.put(Events.TITLE, exercise);
				values.put(Events.DESCRIPTION, description);
				values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault()
						.getID());
				if (evntID.equals("") || tmpID[1].equals("test")) {
					values.put(Events.CALENDAR_ID, iTestCalendarID);
					uri = cr.insert(Events.CONTENT_URI, values);
					tempRes = uri.getLastPathSegment();
					// Morning always leaves result as an id or "test", so this appends the lunch
					// id after a colon.
					if(result.equals("")){
						result = tempRes;
					}else{
						result= result +":"+ tempRes;
					}
				} else {
					Uri updateUri = null;
					updateUri = ContentUris.withAppendedId(Events.CONTENT_URI,
							Long.parseLong(tmpID[1]));

					getActivity().getContentResolver().update(updateUri,
							values, null, null);
					tempRes = tmpID[1];
					if(result.equals("")){
						result = tempRes;
					}else{
						result= result +":"+ tempRes;
					}
				}

				cr = getActivity().getContentResolver();
				values = new ContentValues();
				if (alertTime.contains(" ")) {
					alertTime = alertTime.substring(0,
							alertTime.indexOf(" "));
				}
				values.put(Reminders.MINUTES, alertTime);
				// Links the alert to this slot's own event id in tempRes, not to the joined
				// result.
				values.put(Reminders.EVENT_ID, tempRes);
				values.put(Reminders.METHOD, Reminders.METHOD_ALERT);

				if (evntID.equals("") || tmpID[1].equals("test")) {
					cr.insert(Reminders.CONTENT_URI, values);
				} else {
					// An updated event keeps its one alert, changed in place.
					cr.update(Reminders.CONTENT_URI, values, Reminders.EVENT_ID + " = ?",
							new String[] { tmpID[1] });
				}
			}else{
				// Appends ":test" through the initial tempRes when no lunch occurrence is left.
				if(result.equals("")){
					result = tempRes;
				}else{
					result= result +":"+ tempRes;
				}	
			}
		} else {
			if (!evntID.equals("") && !tmpID[1].equals("test"))
				getActivity().getContentResolver().delete(ContentUris.withAppendedId(
						Events.CONTENT_URI, Long.parseLong(tmpID[1])), null, null);
			// Keeps the lunch position filled when the slot is off. Example: morning inserted as
			// 41, lunch off, evening updated as 57 gives "41:test:57".
			result = result +":test";
		}

		// Same steps as lunch, using position 2 of the earlier ids for the evening slot.
		if (!isNullorEmpty(eveningTime)) {

			beginTime = Calendar.getInstance();
			beginTime.clear();
			endTime = Calendar.getInstance();
			endTime.clear();
			start = null;
			end = null;

			SimpleDateFormat parseFormat = new SimpleDateFormat(
					"MM-dd-yyyy hh:mm a");
			try {
				start = parseFormat.parse(startDate + " " + eveningTime);
				end = parseFormat.parse(endDate + " " + eveningTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			int iTestCalendarID = ListSelectedCalendars();
			beginTime.setTime(start);
			endTime.setTime(end);
			tempRes = "test";

			Boolean runLoop = true;
			blnAddReminder = true;
			curDate = Calendar.getInstance();
			if (curDate.getTimeInMillis() > endTime.getTimeInMillis()) {
				runLoop = false;
				blnAddReminder = false;
			} else if (curDate.getTimeInMillis() < beginTime.getTimeInMillis()) {
				runLoop = false;
				blnAddReminder = true;
			}

			int count = 1;
			while (runLoop) {
				beginTime.set(Calendar.DATE, beginTime.get(Calendar.DATE) + count);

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
				cr = getActivity().getContentResolver();
				values = new ContentValues();
				values.put(Events.DTSTART, beginTime.getTimeInMillis());
				values.put(Events.DURATION, "PT0S");
				values.put(Events.RRULE, DateTimeFormatter.dailyRule(beginTime, endTime));
				values.put(Events.TITLE, exercise);
				values.put(Events.DESCRIPTION, description);
				values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault()
						.getID());
				if (evntID.equals("") || tmpID[2].equals("test")) {
					values.put(Events.CALENDAR_ID, iTestCalendarID);
					uri = cr.insert(Events.CONTENT_URI, values);
					tempRes = uri.getLastPathSegment();

					if(result.equals("")){
						result = tempRes;
					}else{
						result= result +":"+ tempRes;
					}
				} else {
					Uri updateUri = null;
					updateUri = ContentUris.withAppendedId(Events.CONTENT_URI,
							Long.parseLong(tmpID[2]));

					getActivity().getContentResolver().update(updateUri,
							values, null, null);
					tempRes = tmpID[2];
					if(result.equals("")){
						result = tempRes;
					}else{
						result= result +":"+ tempRes;
					}
				}

				cr = getActivity().getContentResolver();
				values = new ContentValues();
				if (alertTime.contains(" ")) {
					alertTime = alertTime.substring(0,
							alertTime.indexOf(" "));
				}
				values.put(Reminders.MINUTES, alertTime);
				// As with lunch, the alert belongs to the evening event alone.
				values.put(Reminders.EVENT_ID, tempRes);
				values.put(Reminders.METHOD, Reminders.METHOD_ALERT);

				if (evntID.equals("") || tmpID[2].equals("test")) {
					cr.insert(Reminders.CONTENT_URI, values);
				} else {
					// An updated event keeps its one alert, changed in place.
					cr.update(Reminders.CONTENT_URI, values, Reminders.EVENT_ID + " = ?",
							new String[] { tmpID[2] });
				}
			}else{
				// Fills the evening position with "test" when the range has nothing left.
				if(result.equals("")){
					result = tempRes;
				}else{
					result= result +":"+ tempRes;
				}
			}
		} else {
			if (!evntID.equals("") && !tmpID[2].equals("test"))
				getActivity().getContentResolver().delete(ContentUris.withAppendedId(
						Events.CONTENT_URI, Long.parseLong(tmpID[2])), null, null);
			result = result +":test";
		}

		// Always has three colon-separated positions, and save stores it as EventID.
		return result;
	}

	private int ListSelectedCalendars() {

		int result = 0;
		Cursor managedCursor = null;
		String calId;
		// The older calendar authority is tried first, then "com.android.calendar". The _id of the
		// first calendar row becomes the target for new events. The result is 0 when neither query
		// gives a row.
		Uri calendars = Uri.parse("content://calendar/calendars");

		// A failure of the first query is ignored so that the second authority is still tried.
		try {
			managedCursor = getActivity().managedQuery(calendars, null, null,
					null, null);
		} catch (Exception e) {
		}

		// Reads the _id column as text and parses it as an int for Events.CALENDAR_ID.
		if (managedCursor != null && managedCursor.moveToFirst()) {
			int idColumn = managedCursor.getColumnIndex("_id");
			calId = managedCursor.getString(idColumn);
			result = Integer.parseInt(calId);

		} else {
			calendars = Uri.parse("content://com.android.calendar/calendars");
			try {
				managedCursor = getActivity().managedQuery(calendars, null,
						null, null, null);
				if (managedCursor != null && managedCursor.moveToFirst()) {
					int idColumn = managedCursor.getColumnIndex("_id");
					calId = managedCursor.getString(idColumn);
					result = Integer.parseInt(calId);
				}
			} catch (Exception e) {
				// Errors from the second query are dropped, and the method returns 0.
				e.getMessage();
			}
		}

		return result;
	}
}
