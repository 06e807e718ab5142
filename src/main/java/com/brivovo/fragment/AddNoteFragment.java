/*
 * Shows one note in one of three modes taken from the arguments: a read-only display, an editable
 * form with delete, or a blank form for a new note. initUI builds the layout once and sets
 * visibility and click handlers for the mode. onResume sets the header, the enabled states and the
 * date/time picker helper that the click handlers use. The done button validates the fields and
 * then inserts or updates a row in the Notes table. Picker results come back through onDateSet and
 * onTimeSet12hrs.
 */
package com.brivovo.fragment;

import android.annotation.SuppressLint;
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
import com.brivovo.customview.HeaderView;
import com.brivovo.database.Database;
import com.brivovo.models.NotesModelClass;
import com.brivovo.utilities.DateAndTimeClass;
import com.brivovo.utilities.SmarPTConstant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddNoteFragment extends BaseFragment implements HeaderView.onHeaderClickListener, DateAndTimeClass.OnDateTimeSelectedListener {

	/**
	 * Mode 1 is edit and mode 2 is a new note, set when there are no arguments. If arguments exist
	 * but hold no note, this stays 0 and the screen behaves as view-only. Both initUI and onResume
	 * read it.
	 */
	private int isUpdate;
	private View mView;
	private EditText mDescEditText;
	private TextView mDescText;
	private EditText mTitleEditText;
	private TextView mTitleText;
	private EditText mDate,mTime;
	private TextView mDateText,mTimeText;
	private ImageView mDateImg,mTimeImg;
	
	/**
	 * Created anew in every onResume. The date and time click handlers call it, so they rely on
	 * onResume having run first.
	 */
	private DateAndTimeClass mDateAndTimeClass;
	
	private Database db;
	private HeaderView mHeaderView;
	
	/**
	 * The note passed in the arguments, whose id selects the row for both update and delete.
	 */
	private NotesModelClass notesModelValues;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The shared database instance is fetched before super.onCreate, so it is already set for
		// every later lifecycle call.
		db = Database.getInstance(getActivity());
		
		super.onCreate(savedInstanceState);
	}
	
	@SuppressLint("InflateParams")
	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container) {
		// The view is cached; later calls only detach it from its old parent so it can be attached
		// again.
		if(mView==null){
			mView = inflater.inflate(R.layout.frag_addnote, null);
	
			mHeaderView = (HeaderView) mView.findViewById(R.id.frag_addnotes_header);
			mView.findViewById(R.id.addnote_done).setOnClickListener(this);
			
			mDescEditText = (EditText) mView.findViewById(R.id.addnote_description);
			mDescText =(TextView) mView.findViewById(R.id.addnote_description_text);
			mTitleEditText =(EditText) mView.findViewById(R.id.addnote_title_name);
			mTitleText = (TextView) mView.findViewById(R.id.addnote_title_name_text);
			mDate =(EditText) mView.findViewById(R.id.frag_add_note_date);
			mDateText = (TextView) mView.findViewById(R.id.frag_add_note_date_text);
			mDateImg = (ImageView) mView.findViewById(R.id.frag_add_note_date_image);
			mTime =(EditText) mView.findViewById(R.id.frag_add_note_time);
			mTimeText = (TextView) mView.findViewById(R.id.frag_add_note_time_text);
			mTimeImg = (ImageView) mView.findViewById(R.id.frag_add_note_time_image);
			
			mHeaderView = (HeaderView) mView.findViewById(R.id.frag_addnotes_header);
			
			if(getArguments()!=null){
				notesModelValues = (NotesModelClass) getArguments().getSerializable(SmarPTConstant.TAG_GET_ARGUMENTS);
			
				if(notesModelValues!=null){
					
					// 0 = view only, 1 = edit
					isUpdate = getArguments().getInt("type");
					mTitleEditText.setText(notesModelValues.getTitle());
					mTitleText.setText(notesModelValues.getTitle());
					mDescEditText.setText(notesModelValues.getDescription());
					mDescText.setText(notesModelValues.getDescription());
					// The stored value follows "MM-dd-yyyy hh:mm a". It is parsed once and then
					// split into the date part for the date views and the time part, such as
					// "09:05 PM", for the time views.
					String strDate = notesModelValues.getDateTime();
					SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy hh:mm a");
					Date startDate = null;
					try {
					  startDate = dateFormat.parse(strDate);
					} catch (ParseException e) {
					  e.printStackTrace();
					}
					
					SimpleDateFormat datesFormat = new SimpleDateFormat("MM-dd-yyyy");
					
					// A stored value that does not parse leaves the fields empty, to be picked again.
					if (startDate != null) {
					mDate.setText(datesFormat.format(startDate));
					mDateText.setText(datesFormat.format(startDate));
					
					SimpleDateFormat timesFormat = new SimpleDateFormat("hh:mm a");
					
					mTime.setText(timesFormat.format(startDate));
					
					mTimeText.setText(timesFormat.format(startDate));
					}
					
					// In read-only mode the edit fields are GONE and their TextView copies are
					// shown. Done is made INVISIBLE, so it still keeps its space in the layout.
					if(isUpdate == 0)
					{
						mView.findViewById(R.id.addnote_done).setVisibility(View.INVISIBLE);;
						mTitleEditText.setVisibility(View.GONE);
						mTitleText.setVisibility(View.VISIBLE);
						mDescEditText.setVisibility(View.GONE);
						mDescText.setVisibility(View.VISIBLE);
						mDate.setVisibility(View.GONE);
						mDateText.setVisibility(View.VISIBLE);
						mTime.setVisibility(View.GONE);
						mTimeText.setVisibility(View.VISIBLE);
					}else if(isUpdate == 1){
						mTitleEditText.setVisibility(View.VISIBLE);
						mTitleText.setVisibility(View.GONE);
						mDescEditText.setVisibility(View.VISIBLE);
						mDescText.setVisibility(View.GONE);
						mDate.setVisibility(View.VISIBLE);
						mDateText.setVisibility(View.GONE);
						mTime.setVisibility(View.VISIBLE);
						mTimeText.setVisibility(View.GONE);
						mTitleEditText.setEnabled(true);
						mDescEditText.setEnabled(true);
						mDate.setEnabled(true);
						mDate.setOnClickListener(this);
						mDateImg.setOnClickListener(this);
						mTime.setOnClickListener(this);
						mTime.setEnabled(true);
						mTimeImg.setOnClickListener(this);
						mTitleEditText.setEnabled(false);
						mDescEditText.setEnabled(false);
					}
				}
			}else{
				// With no arguments the screen is a new note. The layout matches edit mode, but
				// there is no delete icon and no enabled changes are made here.
				isUpdate =2; 
				mTitleEditText.setVisibility(View.VISIBLE);
				mTitleText.setVisibility(View.GONE);
				mDescEditText.setVisibility(View.VISIBLE);
				mDescText.setVisibility(View.GONE);
				mDate.setVisibility(View.VISIBLE);
				mDateText.setVisibility(View.GONE);
				mTime.setVisibility(View.VISIBLE);
				mTimeText.setVisibility(View.GONE);
				mDate.setOnClickListener(this);
				mDateImg.setOnClickListener(this);
				mTime.setOnClickListener(this);
				mTimeImg.setOnClickListener(this);
			}
		}else
		{
			((ViewGroup)mView.getParent()).removeView(mView);
		}
		return mView;
		
		
	}

	@Override
	public void onResume() {
		mHeaderView.setCallback(this);
		mDateAndTimeClass= new DateAndTimeClass();
		mDateAndTimeClass.setCallback(this);
		
		// View mode shows only the back icon. Edit mode adds the delete icon on the right, which
		// leads to the frag_header_righticon branch. New mode shows only back.
		if(isUpdate == 0)
		{
			mView.findViewById(R.id.addnote_done).setVisibility(View.INVISIBLE);;
			mTitleEditText.setEnabled(false);
			mDescEditText.setEnabled(false);
			mDate.setEnabled(false);
			mTime.setEnabled(false);
			mHeaderView.changeTextAndIcon(R.drawable.selector_header_back_icon,
					R.string.addnote_details, 0, 0);
		}else if(isUpdate == 1){
			mTitleEditText.setEnabled(true);
			mDescEditText.setEnabled(true);
			mDate.setEnabled(true);
			mTime.setEnabled(true);
			mHeaderView.changeTextAndIcon(R.drawable.selector_header_back_icon,
					R.string.addnote_edit_heading, 0, R.drawable.selector_delete_button);
		}else{
			// In new-note mode every resume fills the date and time with the current moment, which
			// replaces any value picked before the pause.
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat datesFormat = new SimpleDateFormat("MM-dd-yyyy");
			
			String currentDateString = datesFormat.format(cal.getTime());
			
			mDate.setText(currentDateString);
			
			SimpleDateFormat timesFormat = new SimpleDateFormat("hh:mm a");
			
			String currentTimeString = timesFormat.format(cal.getTime());
			
			mTime.setText(currentTimeString);
			
			mHeaderView.changeTextAndIcon(R.drawable.selector_header_back_icon,
					R.string.addnote_heading, 0, 0);
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.frag_add_note_date_image:
			// The field and its icon open the same picker, and the chosen value arrives in
			// onDateSet.
			mDateAndTimeClass.openDatePickerDialog(getActivity(), 0);
			break;
		case R.id.frag_add_note_date:
			mDateAndTimeClass.openDatePickerDialog(getActivity(), 0);
			break;
		case R.id.frag_add_note_time_image:
			mDateAndTimeClass.openTimePickerDialog(getActivity(), false, 0);
			
			break;
		case R.id.frag_add_note_time:
			mDateAndTimeClass.openTimePickerDialog(getActivity(), false, 0);
			
			break;
			
		case R.id.addnote_done:
			// The checks run in the order title, description, date, time. The first empty value
			// shows its alert and nothing is saved.
			String title = mTitleEditText.getText().toString();
			String desc = mDescEditText.getText().toString();
			String date = mDate.getText().toString();
			String time = mTime.getText().toString();
			
			if(isNullorEmpty(title)){
				AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
				alert.setTitle("Alert");
				alert.setMessage("Please enter title.");
				alert.setButton("OK", new android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alert.show();
			}
			else if(isNullorEmpty(desc)){
				AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
				alert.setTitle("Alert");
				alert.setMessage("Please enter description.");
				alert.setButton("OK", new android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alert.show();
			}
			else if(isNullorEmpty(date)){
				AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
				alert.setTitle("Alert");
				alert.setMessage("Please enter date.");
				alert.setButton("OK", new android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alert.show();
			}else if(isNullorEmpty(time)){
				AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
				alert.setTitle("Alert");
				alert.setMessage("Please enter time.");
				alert.setButton("OK", new android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alert.show();
			}
			else{
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mTitleEditText.getWindowToken(), 0);
				
				Date dates=null;
				SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy hh:mm a");

				try {
					// The date and time are joined with a space so the text matches the single
					// stored pattern.
					dates=sdf.parse(date+" "+time);
				} catch (ParseException e) {
					e.printStackTrace();
					// Nothing is saved from a date or time that does not match the pattern.
					showSingleAlert("Please enter date.", "", 0, "OK", 0);
					return;
				}  
				
				ContentValues cv = new ContentValues();
				cv.put(SmarPTConstant.Title,title);
				cv.put(SmarPTConstant.Desc,desc);
				// Formatting the parsed Date writes the value back in the fixed pattern. So an
				// hour written as "9" that the parser accepted is stored as "09".
				cv.put(SmarPTConstant.DateTime,new SimpleDateFormat("MM-dd-yyyy hh:mm a").format(dates));
				// Mode 1 updates the row with this note's id. Any other mode inserts a new row,
				// which in practice is mode 2, since done is hidden in mode 0.
				if(isUpdate == 1)
				{
					db.update(SmarPTConstant.Notes, cv, "ID = ?", new String[] {String.valueOf(notesModelValues.getId())} );
					AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
					alert.setTitle("Alert");
					alert.setMessage("Note updated successfully.");
					alert.setButton("OK", new android.content.DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The screen is popped only when the user dismisses the success
							// dialog.
							popFragment(R.id.activity_home_tag);
						}
					});
					alert.show();
				}
				else{
					db.insert(SmarPTConstant.Notes, null, cv);
					AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
					alert.setTitle("Alert");
					alert.setMessage("Note added successfully.");
					alert.setButton("OK", new android.content.DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							popFragment(R.id.activity_home_tag);
						}
					});
					alert.show();
				}
				// This runs right after show(), which does not block, so the fields are cleared
				// while the dialog is still visible.
				mTitleEditText.getText().clear();
				mDescEditText.getText().clear();
			}	
			break;
		default:
			break;
		}

	}

	@Override
	public void onHeaderClick(View v) {
		switch (v.getId()) {
		case R.id.frag_header_lefticon:
		
			// The keyboard is hidden first so it does not stay open over the previous screen.
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mTitleEditText.getWindowToken(), 0);
			popFragment(R.id.activity_home_tag);
			break;
		// Only edit mode sets a right icon, so notesModelValues is available here.
		case R.id.frag_header_righticon:
			
			InputMethodManager keyboard = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			keyboard.hideSoftInputFromWindow(mTitleEditText.getWindowToken(), 0);
			
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			alert.setMessage("Are you sure you want to delete note?")
			    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which) 
			        {
			        	// delete returns the number of removed rows. Zero means no row had this
			        	// id, and the error alert is shown instead.
			        	int res = Database.getInstance(getActivity()).delete(SmarPTConstant.Notes, "ID = ?", new String[] {String.valueOf(notesModelValues.getId())} );
			        	if(res>0)
			        	{		
			        		AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
			        		alert.setTitle("Alert");
			        		alert.setMessage("Note deleted successfully.");
			        		alert.setButton("OK", new android.content.DialogInterface.OnClickListener() {
							
			        		@Override
			        		public void onClick(DialogInterface dialog, int which) {
			        			popFragment(R.id.activity_home_tag);
			        		}
			        	});
			        	alert.show();
			        	}else
			        	{
			        		AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
			        		alert.setTitle("Alert");
			        		alert.setMessage("Error in deleting note.");
			        		alert.setButton("OK", new android.content.DialogInterface.OnClickListener() {
								
			        		@Override
			        		public void onClick(DialogInterface dialog, int which) {
			        			
			        		}
			        		});
			        		alert.show();
			        	}
			       }
			    })
			    .setNegativeButton("No", new DialogInterface.OnClickListener() {

			        @Override
			        public void onClick(DialogInterface dialog, int id) {
			          // do nothing
			        }
			     });
			alert.show();			
			break;
		default:
			break;
		}

	}

	@Override
	public void onDateSet(int mYear, int mMonth, int mDay, String dateSelected) {
		// The picker's string is written unchanged. Saving parses it with "MM-dd-yyyy", so a
		// string in any other shape is rejected at that point.
		mDate.setText(dateSelected);
	}

	@Override
	public void onTimeSet24hrs(int hourOfDay, int minute) {
		
	}

	@Override
	public void onTimeSet12hrs(int hourofday, int minute, String ampm, String time) {
		// The time string goes straight into the field and must fit "hh:mm a" for the save to
		// parse it.
		mTime.setText(time);
	}
	
	
}
