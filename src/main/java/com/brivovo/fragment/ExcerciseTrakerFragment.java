/*
 * Shows a prescribed exercise's parameters, taken from the fragment arguments, and lets the user
 * record what they actually did as one row in the exercise tracker table. initUI inflates the
 * layout once, keeps it in view, and detaches it from its old parent when it is reused. onResume
 * fills the prescribed values only the first time arguments are present, guarded by isFilled.
 * onClick sends the date and time fields to DateAndTimeClass, whose callbacks onDateSet and
 * onTimeSet12hrs write the picked text back. Save checks fields in a fixed order, stops at the
 * first empty required one with an alert, then inserts a ContentValues row.
 */
package com.brivovo.fragment;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovo.R;
import com.brivovo.base.BaseFragment;
import com.brivovo.customview.CustomImageView;
import com.brivovo.customview.HeaderView;
import com.brivovo.database.Database;
import com.brivovo.models.InstructionsModel;
import com.brivovo.utilities.DateAndTimeClass;
import com.brivovo.utilities.DateTimeFormatter;
import com.brivovo.utilities.SmarPTConstant;

import java.util.List;

public class ExcerciseTrakerFragment extends BaseFragment implements
		DateAndTimeClass.OnDateTimeSelectedListener, HeaderView.onHeaderClickListener {

	private View view;
	/**
	 * Rows share a pattern: the bare value (mReps), a "Name:" label (mRepsText) and a title beside
	 * the edit field (mRepsTitle). Duration maps to list index 0, reps to 1 and sets to 2, and
	 * each title's text is later prefixed to the saved value.
	 */
	private TextView mReps, mRepsText, mRepsTitle, mDuration, mDurationText,
			mDurationTitle, mSets, mSetsText, mSetsTitle, mTitle3, mValue3,
			mTitle4, mValue4, mTitle5, mValue5;

	/**
	 * Edit fields for optional parameters at list indexes 3 to 5, made visible in onResume only
	 * when the list has an entry at that index.
	 */
	private EditText mEditValue3,mEditValue4,mEditValue5;

	/**
	 * Titles for the optional rows; their text becomes the "Title-" prefix of the saved session
	 * parts.
	 */
	private TextView mEditTitle3,mEditTitle4,mEditTitle5;

	private EditText mRepsEditText, mDurationEditText, mSetsEditText, mDate,
			mTime, mAddNote;

	private TextView txtExerciseTitle;

	private CustomImageView mCustomImageView;
	HeaderView header;
	private DateAndTimeClass mDateTimeClass;
	private List<InstructionsModel> mInstructionModelList;
	/**
	 * Parameter names used in the "Please enter X value." alerts. sMsg3 to sMsg5 stay null when
	 * the list has no entry at that index, which turns off the matching save check.
	 */
	private String holdsMsg,repsMsg,setsMsg,sMsg3,sMsg4,sMsg5;
	private String exercise;
	/** Set once the prescribed values are in the kept view, so a later resume keeps the user's. */
	private boolean isFilled;
	@Override
	public void onResume() {
		super.onResume();
		// Without arguments nothing is filled. isFilled is set first, so a later resume with the
		// same kept view leaves the user's edits alone.
		if (getArguments() != null && !isFilled) {
			isFilled = true;
			Bundle bundle = getArguments();
			exercise = bundle.getString(getString(R.string.key_header));
			mInstructionModelList = (List<InstructionsModel>) bundle
					.getSerializable(getString(R.string.key_exercise_hold));
			mCustomImageView.setImageUrl(bundle
					.getString(getString(R.string.key_exercise_imageUrl)),
					R.drawable.ic_launcher, ImageView.ScaleType.FIT_START);
			// The list must hold at least three entries, because indexes 0 to 2 are read with no
			// size check. Each entry fills the bare value, the "Name:" label, the alert name, the
			// title and the pre-filled edit value.
			mDuration.setText(mInstructionModelList.get(0).getParameterValue());
			mDurationText.setText(mInstructionModelList.get(0)
					.getParameterName() + ":");
			holdsMsg= mInstructionModelList.get(0)
					.getParameterName();
			mDurationTitle.setText(mInstructionModelList.get(0)
					.getParameterName());
			mDurationEditText.setText(mInstructionModelList.get(0)
					.getParameterValue());
			mReps.setText(mInstructionModelList.get(1).getParameterValue());
			mRepsText.setText(mInstructionModelList.get(1).getParameterName()
					+ ":");
			repsMsg = mInstructionModelList.get(1)
					.getParameterName();
			mRepsTitle.setText(mInstructionModelList.get(1).getParameterName());
			mRepsEditText.setText(mInstructionModelList.get(1)
					.getParameterValue());
			mSets.setText(mInstructionModelList.get(2).getParameterValue());
			mSetsText
					.setText(mInstructionModelList.get(2).getParameterName()
							+ ":");
			setsMsg = mInstructionModelList.get(2)
					.getParameterName();
			mSetsTitle.setText(mInstructionModelList.get(2).getParameterName());
			mSetsEditText.setText(mInstructionModelList.get(2)
					.getParameterValue());
			txtExerciseTitle.setText(getArguments().getString(
					getString(R.string.key_header)));
			// The loop stops at the list size and at 6, so entries past index 5 are ignored.
			// Indexes 0 to 2 match no branch. For example, with size 5 only rows 3 and 4 are
			// shown, and sMsg5 stays null.
			if (mInstructionModelList.size() > 3) {
				for (int i = 0; i < mInstructionModelList.size() && i < 6; i++) {
					if (i == 3) {
						mValue3.setText(mInstructionModelList.get(3)
								.getParameterValue());
						mTitle3.setText(mInstructionModelList.get(3)
								.getParameterName()+":");
						sMsg3 = mInstructionModelList.get(3)
								.getParameterName();
						mEditTitle3.setText(mInstructionModelList.get(3)
								.getParameterName());
						mEditValue3.setText(mInstructionModelList.get(3)
								.getParameterValue());
						mValue3.setVisibility(View.VISIBLE);
						mTitle3.setVisibility(View.VISIBLE);
						mEditTitle3.setVisibility(View.VISIBLE);
						mEditValue3.setVisibility(View.VISIBLE);
					} else if (i == 4) {
						
						mValue4.setText(mInstructionModelList.get(4)
								.getParameterValue());
						mTitle4.setText(mInstructionModelList.get(4)
								.getParameterName()+":");

						sMsg4 = mInstructionModelList.get(4)
								.getParameterName();

						mEditTitle4.setText(mInstructionModelList.get(4)
								.getParameterName());
						mEditValue4.setText(mInstructionModelList.get(4)
								.getParameterValue());
						mValue4.setVisibility(View.VISIBLE);
						mTitle4.setVisibility(View.VISIBLE);
						mEditTitle4.setVisibility(View.VISIBLE);
						mEditValue4.setVisibility(View.VISIBLE);
					} else if (i == 5) {
						
						mValue5.setText(mInstructionModelList.get(5)
								.getParameterValue());
						mTitle5.setText(mInstructionModelList.get(5)
								.getParameterName()+":");

						sMsg5 = mInstructionModelList.get(5)
								.getParameterName();

						mEditTitle5.setText(mInstructionModelList.get(5)
								.getParameterName());
						mEditValue5.setText(mInstructionModelList.get(5)
								.getParameterValue());
						mValue5.setVisibility(View.VISIBLE);
						mTitle5.setVisibility(View.VISIBLE);
						mEditTitle5.setVisibility(View.VISIBLE);
						mEditValue5.setVisibility(View.VISIBLE);
					}

				}
			}

		}
	}

	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container) {
		// Reusing the kept view requires removing it from its previous parent, because a view that
		// already has a parent cannot be added to another container.
		if (view == null) {
			// The date/time helper is created together with the view, so it lives as long as the
			// kept view.
			mDateTimeClass = new DateAndTimeClass();
			view = inflater.inflate(R.layout.frag_excercise_tracker, container,
					false);
			mReps = (TextView) view.findViewById(R.id.frag_excercise_tracker_reps);
			mRepsText = (TextView) view
					.findViewById(R.id.frag_excercise_tracker_reps_text);
			mRepsTitle = (TextView) view
					.findViewById(R.id.frag_excercise_tracker_reps_title);
			mDuration = (TextView) view
					.findViewById(R.id.frag_excercise_tracker_duration);
			mDurationText = (TextView) view
					.findViewById(R.id.frag_excercise_tracker_duration_text);
			mDurationTitle = (TextView) view
					.findViewById(R.id.frag_excercise_tracker_duration_title);
			mSets = (TextView) view.findViewById(R.id.frag_excercise_tracker_sets);
			mSetsText = (TextView) view
					.findViewById(R.id.frag_excercise_tracker_sets_text);
			mSetsTitle = (TextView) view
					.findViewById(R.id.frag_excercise_tracker_sets_title);
			mCustomImageView = (CustomImageView) view
					.findViewById(R.id.frag_excercise_tracker_imageView);
			mRepsEditText = (EditText) view
					.findViewById(R.id.frag_excercise_tracker_reps_editText);
			mDurationEditText = (EditText) view
					.findViewById(R.id.frag_excercise_tracker_duration_editText);
			mAddNote = (EditText) view
					.findViewById(R.id.frag_excercise_tracker_add_note);
			header = (HeaderView) view
					.findViewById(R.id.frag_condition_detail_header);
			mSetsEditText = (EditText) view
					.findViewById(R.id.frag_excercise_tracker_sets_editText);

			mDate = (EditText) view.findViewById(R.id.frag_excercise_tracker_date);
			mDate.setOnClickListener(this);
			mTime = (EditText) view.findViewById(R.id.frag_excercise_tracker_time);
			mTime.setOnClickListener(this);

			mTitle3 = (TextView) view
					.findViewById(R.id.frag_excercise_tracker_text3);
			mValue3 = (TextView) view
					.findViewById(R.id.frag_excercise_tracker_value3);
			mTitle4 = (TextView) view
					.findViewById(R.id.frag_excercise_tracker_text4);
			mValue4 = (TextView) view
					.findViewById(R.id.frag_excercise_tracker_value4);
			mTitle5 = (TextView) view
					.findViewById(R.id.frag_excercise_tracker_text5);
			mValue5 = (TextView) view
					.findViewById(R.id.frag_excercise_tracker_value5);
			mEditTitle3=(TextView) view
					.findViewById(R.id.frag_excercise_tracker_title3);
			mEditTitle4=(TextView) view
					.findViewById(R.id.frag_excercise_tracker_title4);
			mEditTitle5=(TextView) view
					.findViewById(R.id.frag_excercise_tracker_title5);
			
			mEditValue3=(EditText)view.findViewById(R.id.frag_excercise_tracker_edit_value3);
			mEditValue4=(EditText)view.findViewById(R.id.frag_excercise_tracker_edit_value4);
			mEditValue5=(EditText)view.findViewById(R.id.frag_excercise_tracker_edit_value5);
			view.findViewById(R.id.frag_add_tracker_save).setOnClickListener(
					this);
			view.findViewById(R.id.frag_add_tracker_cancel).setOnClickListener(
					this);

			txtExerciseTitle = (TextView) view
					.findViewById(R.id.txtExerciseTitle);
			// The date and time fields start at the current moment, in the tracker's date and time
			// formats.
			mDate.setText(DateTimeFormatter
					.getCurrentDate(DateTimeFormatter.ADD_TRACKER_DATE));
			mTime.setText(DateTimeFormatter
					.getCurrentDate(DateTimeFormatter.ADD_TRACKER_TIME));
		} else {
			((ViewGroup) view.getParent()).removeView(view);
		}
		// The callback is set again on every call, including the reuse path.
		mDateTimeClass.setCallback(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frag_excercise_tracker_date:
			mDateTimeClass.openDatePickerDialog(getActivity(), 0);
			break;
		case R.id.frag_excercise_tracker_time:
			mDateTimeClass.openTimePickerDialog(getActivity(), false, 0);
			break;
		// The soft keyboard is hidden using the note field's window token before the fragment is
		// popped.
		case R.id.frag_add_tracker_cancel:
			// ------ HIDE KEYBOARD CODE ------//
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mAddNote.getWindowToken(), 0);

			popFragment(R.id.realtabcontent);
			break;

		// All fields are read as text first. Each failing check shows an alert and breaks out of
		// the switch, so nothing is saved.
		case R.id.frag_add_tracker_save:
			String date = mDate.getText().toString();
			String time = mTime.getText().toString();
			String Reps = mRepsEditText.getText().toString();
			String sets = mSetsEditText.getText().toString();
			String holds = mDurationEditText.getText().toString();
			String notes = mAddNote.getText().toString();
			String val3 = mEditValue3.getText().toString();
			String val4 = mEditValue4.getText().toString();
			String val5 = mEditValue5.getText().toString();
			

			// Check order is hold, reps, sets, the optional rows 3 to 5, then date and time. Only
			// the first missing field is reported.
			if (isNullorEmpty(holds)) {
				final AlertDialog alert = new AlertDialog.Builder(
						getActivity()).create();
				alert.setTitle("Alert");
				alert.setMessage("Please enter "+holdsMsg+" value.");
				alert.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alert.show();
				break;
			}

			if (isNullorEmpty(Reps)) {
				
				final AlertDialog alert = new AlertDialog.Builder(
						getActivity()).create();
				alert.setTitle("Alert");
				alert.setMessage("Please enter "+repsMsg+" value.");
				alert.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alert.show();
				break;
			}

				if (isNullorEmpty(sets)) {
					final AlertDialog alert = new AlertDialog.Builder(
							getActivity()).create();
					alert.setTitle("Alert");
					alert.setMessage("Please enter "+setsMsg+" value.");
					alert.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alert.show();
					break;
				}
				else if(isNullorEmpty(val3) && !isNullorEmpty(sMsg3))
				{
					final AlertDialog alert = new AlertDialog.Builder(
							getActivity()).create();
					alert.setTitle("Alert");
					alert.setMessage("Please enter "+sMsg3+" value.");
					alert.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alert.show();
					break;
					
				}
				
				else if(isNullorEmpty(val4) && !isNullorEmpty(sMsg4))
				{
					final AlertDialog alert = new AlertDialog.Builder(
							getActivity()).create();
					alert.setTitle("Alert");
					alert.setMessage("Please enter "+sMsg4+" value.");
					alert.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alert.show();
					break;
					
				}
				
				else if(isNullorEmpty(val5) && !isNullorEmpty(sMsg5))
				{
					final AlertDialog alert = new AlertDialog.Builder(
							getActivity()).create();
					alert.setTitle("Alert");
					alert.setMessage("Please enter "+sMsg5+" value.");
					alert.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alert.show();
					break;
					
				}

			if (isNullorEmpty(date)) {

				final AlertDialog alert = new AlertDialog.Builder(
						getActivity()).create();
				alert.setTitle("Alert");
				alert.setMessage("Please enter date value.");
				alert.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alert.show();
				break;
			}

			if (isNullorEmpty(time)) {
				final AlertDialog alert = new AlertDialog.Builder(
						getActivity()).create();
				alert.setTitle("Alert");
				alert.setMessage("Please enter time value.");
				alert.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alert.show();
				break;

			}
			// ------ HIDE KEYBOARD CODE ------//
			InputMethodManager imm1 = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm1.hideSoftInputFromWindow(mAddNote.getWindowToken(), 0);

	
			// An empty optional value becomes the literal "test". A filled one becomes
			// "Title-value".
			if(isNullorEmpty(val3))
			{
				val3 ="test";
			}
			else
			{
				// For example, title "Rest" and value "30" give "Rest-30".
				val3= mEditTitle3.getText().toString()+"-"+val3;
			}
			if(isNullorEmpty(val4))
			{
				val4="test";
			}
			else
			{
				val4= mEditTitle4.getText().toString()+"-"+val4;
			}
			if(isNullorEmpty(val5))
			{
				val5="test";
			}
			else
			{
				val5= mEditTitle5.getText().toString()+"-"+val5;
			}

			// Each required value is stored as "title-value", for example reps title "Reps" with
			// "10" gives "Reps-10". The three optional parts are joined with ":" into the sessions
			// column, for example "Rest-30:test:test".
			ContentValues cv = new ContentValues();

			cv.put(SmarPTConstant.TrackerExercise, exercise);
			cv.put(SmarPTConstant.TrackerDate, date);
			cv.put(SmarPTConstant.TrackerTime, time);
			cv.put(SmarPTConstant.TrackerNotes, notes);
			cv.put(SmarPTConstant.TrackerReps, mRepsTitle.getText().toString()+"-"+Reps);
			cv.put(SmarPTConstant.TrackerSets, mSetsTitle.getText().toString()+"-"+sets);
			cv.put(SmarPTConstant.TrackerHolds, mDurationTitle.getText().toString()+"-"+holds);
			cv.put(SmarPTConstant.TrackerSessions,val3 +":"+val4+":"+val5);

			// A result above zero counts as success. Anything else shows the error alert and
			// leaves the fields as typed.
			if (Database
					.getInstance(getActivity())
					.insert(SmarPTConstant.ExerciseTracker, null, cv) > 0) {
				final AlertDialog alert = new AlertDialog.Builder(
						getActivity()).create();
				alert.setTitle("Alert");
				alert.setMessage(getString(R.string.msg_tracker_save));
				alert.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The fragment is popped only when the user taps OK on the success alert.
						popFragment(R.id.realtabcontent);

					}
				});
				alert.show();
				// Date and time are cleared right after the alert is shown, before the user
				// dismisses it.
				mDate.setText("");
				mTime.setText("");
			} else {
				final AlertDialog alert = new AlertDialog.Builder(
						getActivity()).create();
				alert.setTitle("Alert");
				alert.setMessage(getString(R.string.error_tracker_save));
				alert.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alert.show();
			}
			break;
		}
	}

	@Override
	public void onDateSet(int year, int monthOfYear, int dayOfMonth, String date) {
		mDate.setText(date);
	}

	@Override
	public void onTimeSet12hrs(int hourOfDay, int minute, String am_pm,
			String time) {
		mTime.setText(time);

	}

	@Override
	public void onHeaderClick(View v) {
		switch (v.getId()) {
		case R.id.frag_header_lefticon:
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mAddNote.getWindowToken(), 0);

			popFragment(R.id.realtabcontent);
			break;

		default:
			break;
		}

	}

	@Override
	public void onTimeSet24hrs(int hourOfDay, int minute) {

	}

}
