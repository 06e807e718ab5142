/*
 * Hosts the home screen's fragments and checks, when the user comes back to it, that the login is
 * still valid on the server. On resume, an extra in the launching intent picks which fragment or
 * dialog to show; the intent is then cleared, so later resumes take the session-check path
 * instead. A failed check marks the user logged out and shows an alert. On confirmation it deletes
 * the calendar events of stored appointments and reminders, wipes the local tables and some
 * preferences, and restarts at LoginActivity. Web responses arrive through onSuccess and
 * onFailure, told apart by the request id passed when posting.
 */
package com.brivovo;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.DialogFragment;

import com.brivovo.async.AndroidWebResponseTask;
import com.brivovo.base.BaseFragmentActivity;
import com.brivovo.database.Database;
import com.brivovo.database.DatabaseAsync;
import com.brivovo.database.onDatabaseListener;
import com.brivovo.fragment.FaqFragment;
import com.brivovo.fragment.HomeFragment;
import com.brivovo.fragment.ReferDialog;
import com.brivovo.models.AppointmentModel;
import com.brivovo.models.ParseResponse;
import com.brivovo.models.ReminderModel;
import com.brivovo.preferences.Sharedprefrences;
import com.brivovo.utilities.SmarPTConstant;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseFragmentActivity {

	private AndroidWebResponseTask mAndroidWebResponseTask;
	private final String HomeFragmentTAG = "HomeFragment";
	private Sharedprefrences mSharedPreferences;

	/**
	 * Names of home destinations, matched case-insensitively against the string extra that
	 * launched the activity.
	 */
	public enum REPLACETAG {
		HOMEFRAGMENT, FAQ, REFER, HELP
	};

	@Override
	protected void initUI() {
		setContentView(R.layout.activity_home);
	}

	@Override
	protected void initVariable() {
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetched on each resume because onSuccess writes through this field.
		mSharedPreferences = Sharedprefrences.getInstance(this);

		try {
			if (getIntent() != null) {
				String replaceTagNAme = getIntent().getStringExtra(
						SmarPTConstant.TAG_REPLACE_HOMEFRAGMENT);
				if (replaceTagNAme != null) {
					if (replaceTagNAme
							.equalsIgnoreCase(REPLACETAG.HOMEFRAGMENT.name())) {
						replaceFragment(REPLACETAG.HOMEFRAGMENT);
					} else if (replaceTagNAme.equalsIgnoreCase(REPLACETAG.FAQ
							.name())) {
						// HomeFragment is placed first so the FAQ screen opens on top of the home
						// screen.
						replaceFragment(R.id.activity_home_tag,
								new HomeFragment(), HomeFragmentTAG, false);
						replaceFragment(REPLACETAG.FAQ);
					} else if (replaceTagNAme
							.equalsIgnoreCase(REPLACETAG.REFER.name())) {
						replaceFragment(REPLACETAG.REFER);
					} else if (replaceTagNAme
							.equalsIgnoreCase(REPLACETAG.HELP.name())) {
						// HELP has no case in replaceFragment(REPLACETAG), so after these lines
						// only HomeFragment is shown.
						replaceFragment(R.id.activity_home_tag,
								new HomeFragment(), HomeFragmentTAG, false);
						replaceFragment(REPLACETAG.HELP);
					}
				}

				// Clearing the intent makes the next resume skip routing and run the session
				// check; onNewIntent supplies a fresh intent when the activity is relaunched.
				setIntent(null);
			} else {
				
				// Returning from background: verify the session is still valid on the server
				if (mSharedPreferences.getBoolean("isPaused", false)) {
					mAndroidWebResponseTask = AndroidWebResponseTask
							.getInstance(this);
					mAndroidWebResponseTask.setCallback(this);
					// Request id 2 routes the reply to the session check in onSuccess; a missing
					// token or patient id is sent as an empty string.
					mAndroidWebResponseTask.postJsonObject(SmarPTConstant.BASE_URL
							+ SmarPTConstant.CHECK_LOGIN,
							new String[] { "DeviceType", "DeviceToken",
									"PatientIDFK" }, new String[] { "android",
									mSharedPreferences
											.getString(
													getString(R.string.key_login_device_token),
													""),
									mSharedPreferences.getString(
											getString(R.string.key_login_parent_id),
											"") }, 2, true);

				}
				// This is set on every resume without an intent, so the first such resume skips
				// the check and later ones perform it; nothing here sets it back to false.
				mSharedPreferences.putboolean("isPaused", true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	public void replaceFragment(REPLACETAG TAG) {

		// HELP falls to the default case and changes nothing.
		switch (TAG) {
		case HOMEFRAGMENT:
			replaceFragment(R.id.activity_home_tag, new HomeFragment(),
					HomeFragmentTAG, false);
			break;
		case FAQ:
			replaceFragment(R.id.activity_home_tag, new FaqFragment(),
					"FaqFragment", true);
			break;
		case REFER:
			ReferDialog mReferDialog = new ReferDialog();
			mReferDialog
					.setStyle(
							DialogFragment.STYLE_NORMAL,
							android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
			mReferDialog
					.show(getSupportFragmentManager(), "ReferDialog");
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// While back-stack entries remain, back pops from the home container; only with an empty
		// stack does it leave the activity.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			popFragment(R.id.activity_home_tag);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onSuccess(String response, int UNIQUE_ID) {
		log("response = " + response);
		// Null or empty responses are dropped before any parsing.
		if (isNullorEmpty(response))
			return;
		try {
			switch (UNIQUE_ID) {
			case 1:
				// The reply to request 1 is parsed only once a push registration id exists.
				if (GCMIntentService.GCM_REG_ID != null)
					new ParseResponse(response, this);
				break;
			case 2:
				try
				{
					JSONObject obj = new JSONObject(response);
					// Any Message other than exactly "Ok" means the session is gone; a reply with
					// no Message throws JSONException, which is caught below, and nothing else
					// happens.
					if(!obj.getString("Message").equals("Ok"))
					{
						// Logged-out status is saved before the alert, so it holds even if the
						// user never confirms.
						mSharedPreferences.putboolean(getString(R.string.key_login_status), false);
						
						AlertDialog alert = new AlertDialog.Builder(this).create();
						alert.setTitle("Alert");
						alert.setMessage("Patient has logged in on another device. Please Login again.");
						alert.setButton("OK", new DialogInterface.OnClickListener() 
						{
						      public void onClick(DialogInterface dialog, int which) 
						      {
									Calendar mCalendar = Calendar.getInstance();
									int month = mCalendar.get(Calendar.MONTH);
									// Calendar.MONTH counts from 0, so adding 1 gives the usual
									// month number: in March, 2 becomes "3", which is passed as
									// Appointment_key.
									month = month + 1 ;
									Bundle bundle = new Bundle();
									bundle.putString("Appointment_key", ""+month);
						        // Runs database task 1016, whose result reaches onDBSuccess as a
						        // list with appointments in item 0 and reminders in item 1.
						        new DatabaseAsync(getApplicationContext(), bundle, new onDatabaseListener() 
						        {
									@Override
									public void onDBSuccess(Object object, int taskId) 
									{
										// Remove the calendar events of stored appointments and reminders
										List<Object> objList = (List<Object>) object;
									
										List<AppointmentModel> AppointmentModelList = null;
										AppointmentModel mAppointmentModel = null;
										List<ReminderModel> ReminderModelList = null;
										// Each slot is cast only when it holds a list, but both
										// slots must exist or get throws.
										if (objList.get(0) instanceof List) {
											
											AppointmentModelList = (List<AppointmentModel>) objList.get(0);
											if (AppointmentModelList.size() > 0) {
												for (int i = 0; i < AppointmentModelList.size(); i++) 
												{
													mAppointmentModel = AppointmentModelList.get(i);
													// Appointment ids are used directly as calendar
													// event ids, so they must parse as longs.
													Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(mAppointmentModel.getApppointmentID()));
													getContentResolver().delete(deleteUri, null, null);

												}
											}
										}
										if (objList.get(1) instanceof List) {
											ReminderModelList = (List<ReminderModel>) objList.get(1);
											if (ReminderModelList.size() > 0) {
												for (int i = 0; i < ReminderModelList.size(); i++) 
												{
													ReminderModel mReminderModel = ReminderModelList.get(i);
													// Event ids are joined by colons and entries equal
													// to "test" are skipped, so "12:test:15" deletes
													// events 12 and 15.
													String[] items = mReminderModel.getEventID().split(":");

													for (int j = 0; j < items.length; j++) {
														if (!(items[j].equals("test"))) 
														{
															Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(items[j]));
															getContentResolver().delete(deleteUri, null, null);
														}
													}
												}

											}
										}

										// Wipe the local data and return to the login screen
										Database mDatabase = Database.getInstance(getApplicationContext());
										mSharedPreferences = Sharedprefrences.getInstance(getApplicationContext());
										// Each delete below passes no where clause, so it is not
										// limited to particular rows.
										mDatabase.beginTrans();
										mDatabase.delete("BrivoVoTable",null, null);
										mDatabase.delete(SmarPTConstant.ArticleMobile,null, null);
										mDatabase.delete(SmarPTConstant.NewsMobile,null, null);
										// Two appointment preferences are blanked along with the
										// tables.
										mSharedPreferences.putString(getString(R.string.key_appointment_pto), "");	
										mSharedPreferences.putString(getString(R.string.key_appointment_doctor), "");
										mDatabase.delete(SmarPTConstant.PTOfficeDetailMApp,null, null);
										mDatabase.delete(SmarPTConstant.MyConditionMasterMobile,null, null);
										mDatabase.delete(SmarPTConstant.MyConditionsC,null, null);
										mDatabase.delete(SmarPTConstant.ConditionsImages,null, null);
										mDatabase.delete("Offer",null, null);
										mDatabase.delete(SmarPTConstant.Excercises,null, null);
										mDatabase.delete(SmarPTConstant.SubExcercises,null, null);
										mDatabase.delete(SmarPTConstant.Instructions,null, null);
										mDatabase.delete(SmarPTConstant.Reminder, null, null);
										mDatabase.delete(SmarPTConstant.Appointment, null, null);
										mDatabase.delete(SmarPTConstant.ExerciseTracker,null, null);

										mDatabase.setTrans();
										mDatabase.endTrans();
										mSharedPreferences.putboolean(getString(R.string.key_login_status), false);
										Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
										// NEW_TASK is required when starting from the application
										// context; CLEAR_TASK drops the existing task, so back
										// cannot return to this screen.
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
										startActivity(intent);
									}
									@Override
									public void onDBError(String error) {
									}
						        },1016);
						}
						});
						alert.show();

					}
				}catch(JSONException e)
				{
					e.printStackTrace();
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable e, String error, int UNIQUE_ID) {
		// Failures are only logged; whether or not the error text is empty, nothing else follows.
		log("error = " + error);
		if (isNullorEmpty(error))
			return;
		
	}

}
