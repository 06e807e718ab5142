/*
 * Startup screen that routes the user after a two-second delay. With no stored login it opens
 * LoginActivity. Otherwise it posts a login check (request 1); an "Ok" reply triggers a full data
 * request (request 0), whose reply opens HomeActivity once a GCM id exists. Any other reply clears
 * the login, warns that the patient signed in elsewhere, and on OK deletes the patient's calendar
 * events, local tables and appointment preferences before opening the login screen. Every request
 * failure shows the error and closes the splash when the user presses OK.
 */
package com.brivovo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.brivovo.async.AndroidWebResponseTask;
import com.brivovo.database.Database;
import com.brivovo.database.DatabaseAsync;
import com.brivovo.database.onDatabaseListener;
import com.brivovo.models.AppointmentModel;
import com.brivovo.models.ReminderModel;
import com.brivovo.preferences.Sharedprefrences;
import com.brivovo.utilities.SmarPTConstant;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity implements
		AndroidWebResponseTask.WebResponse {
	private Sharedprefrences mSharedPreferences;
	private AndroidWebResponseTask mAndroidWebResponseTask;
	/**
	 * Delay in milliseconds: 2000 keeps the splash visible for two seconds before routing.
	 */
	private final int DELAY = 2000;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// Called only to set up the database instance at startup; the returned object is not kept.
		Database.getInstance(this);
		// Starts GCM registration; the resulting GCMIntentService.GCM_REG_ID is checked when
		// request 0 succeeds.
		GCMIntentService.registerGCM(this);
		mSharedPreferences = Sharedprefrences.getInstance(this);
		mAndroidWebResponseTask = AndroidWebResponseTask.getInstance(this);
		// Both requests report back here with the id given to postJsonObject, 1 for the login
		// check and 0 for the data fetch.
		mAndroidWebResponseTask.setCallback(this);
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// A missing login flag defaults to false and counts as logged out.
				if (!mSharedPreferences.getBoolean(getString(R.string.key_login_status),
						false)) {
					startActivity(new Intent(SplashActivity.this,
							LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
					finish(); 
				} else {
					// Request 1 sends the stored device token and patient id, with an empty string
					// for any missing preference.
					mAndroidWebResponseTask.postJsonObject(
							SmarPTConstant.BASE_URL + SmarPTConstant.CHECK_LOGIN,
							new String[] { "DeviceType", "DeviceToken",
									"PatientIDFK" },
							new String[] {
									"android",
									mSharedPreferences.getString(
											getString(R.string.key_login_device_token), ""),
									mSharedPreferences.getString(
											getString(R.string.key_login_parent_id), "") }, 1,
							true);
				}
			}
		}, DELAY);
		
	}


	@Override
	public void onSuccess(String response, int UNIQUE_ID) {
		// An empty body or the literal text "null" is ignored, leaving the splash on screen with
		// no message.
		if (!TextUtils.isEmpty(response) && !response.equals("null")) {
			switch (UNIQUE_ID) {
			case 0:
				try {
					// Home opens once a GCM registration id exists, from this run or stored by an
					// earlier one; a registration still pending or failed does not hold the splash.
					if (GCMIntentService.GCM_REG_ID != null || !TextUtils.isEmpty(mSharedPreferences
							.getString(getString(R.string.key_login_device_token), ""))) {
						Intent intent = new Intent(SplashActivity.this,
								HomeActivity.class);
						intent.putExtra(SmarPTConstant.TAG_REPLACE_HOMEFRAGMENT,
								HomeActivity.REPLACETAG.HOMEFRAGMENT.name());
						intent.putExtra("login", "false");
						startActivity(intent
								.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				try {
					// A body that is not JSON or has no "Message" field throws; the catch below
					// only logs it, and the splash stays.
					JSONObject jsonObj=new JSONObject(response);
					// Only an exact, case-sensitive "Ok" continues to the data fetch (request 0),
					// which sends every stored id and falls back to empty strings.
					if(jsonObj.getString("Message").equals("Ok")){
						mAndroidWebResponseTask.postJsonObject(
								SmarPTConstant.BASE_URL + SmarPTConstant.DATA_MOBILE,
								new String[] { "OfficeId", "PatientId", "CenterId", "PTId",
										"UserId", "DeviceToken", "DeviceType" },
								new String[] {
										mSharedPreferences.getString(
												getString(R.string.key_login_office_id), ""),
										mSharedPreferences.getString(
												getString(R.string.key_login_parent_id), ""),
										mSharedPreferences.getString(
												getString(R.string.key_login_center_id), ""),
										mSharedPreferences.getString(
												getString(R.string.key_login_pt_id), ""),
										mSharedPreferences.getString(
												getString(R.string.key_login_user_id), ""),
										mSharedPreferences.getString(
												getString(R.string.key_login_device_token), ""),
										"android" },
								0, true);
					
					}
					else{
						// The flag is cleared before the dialog, so the next launch goes to login
						// even if OK is never pressed.
						mSharedPreferences.putboolean(getString(R.string.key_login_status), false);
						AlertDialog alert = new AlertDialog.Builder(SplashActivity.this)
	                    .create();
	            alert.setTitle("Alert");
	            alert.setMessage("Patient has logged in on another device. Please login again.");
	            alert.setButton("OK",
	            new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
	                	// Calendar.MONTH counts from 0, so March gives 2 + 1 = 3, stored as "3".
	                	int toMonth=Calendar.getInstance().get(Calendar.MONTH)+1;
	                	Bundle b=new Bundle();
	                	b.putString("Appointment_key", ""+toMonth);
	                	// Loads this month's stored appointments and reminders as task 1016; the
	                	// result arrives in onDBSuccess.
	                	new DatabaseAsync(getApplicationContext(), b, new onDatabaseListener() {
	                		
	                		@Override
	                		public void onDBSuccess(Object object,int taskId) {
	                			// The result is read as a list with appointments at index 0 and
	                			// reminders at index 1; each entry is checked to be a list before
	                			// it is cast.
	                			List<Object> obj=(List<Object>) object;
	                			
	                			if(obj.get(0) instanceof List<?>){
	                				List<AppointmentModel>list=(List<AppointmentModel>)obj.get(0);
	                				if(list.size()>0){
	                					for(int i=0;i<list.size();i++){
	                						AppointmentModel appointmentModel=list.get(i);
	                						Uri deleteUri = null;
	                						// The stored appointment id is used as the calendar
	                						// event row id to delete.
	                						deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,Long.parseLong(appointmentModel.getApppointmentID()));
	                						getContentResolver().delete(deleteUri, null, null);
	                					}
	                				}
	                			}
	                			if(obj.get(1) instanceof List<?>){
	                				List<ReminderModel>list=(List<ReminderModel>)obj.get(1);
	                				if(list.size()>0){
	                					for(int i=0;i<list.size();i++){
	                						ReminderModel reminderModel=list.get(i);
	                						// A reminder keeps several event ids joined by ':', so
	                						// "12:15" deletes events 12 and 15; parts equal to
	                						// "test" are skipped.
	                						String []evntID=reminderModel.getEventID().split(":");
	                						for(int j=0;j<evntID.length;j++){
	                							if(!evntID[j].equals("test")){
	                								Uri deleteUri = null;
		                							deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,Long.parseLong(evntID[j]));
		                							getContentResolver().delete(deleteUri, null, null);
	                							}
	                						}
	                					}
	                				}
	                			}
	                			// After the calendar cleanup, every cached table is emptied
	                			// between beginTrans and endTrans on the shared database.
	                			Database mDatabase = Database.getInstance(getApplicationContext());
	                			mSharedPreferences=Sharedprefrences.getInstance(getApplicationContext());
	                			mDatabase.beginTrans();
	                			mDatabase.delete("BrivoVoTable", null, null);
	                			mDatabase.delete(SmarPTConstant.ArticleMobile, null, null);
	                			mDatabase.delete(SmarPTConstant.NewsMobile, null, null);
	                			// The stored appointment preferences are reset to empty strings
	                			// alongside the table deletes.
	                			mSharedPreferences.putString(getString(R.string.key_appointment_pto), "");
	                			mSharedPreferences.putString(getString(R.string.key_appointment_doctor), "");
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
	                			// Login opens only after all local data is cleared.
	                			startActivity(new Intent(SplashActivity.this,
										LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
	                			finish();
							
	                		}
	                		
	                		@Override
	                		public void onDBError(String error) {
	                		}
	                	}, 1016);
	                }
	            });
	            alert.show();
						
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	@Override
	public void onFailure(Throwable e, String error, int UNIQUE_ID) {
		// Any failed request, login check or data fetch, shows the error text; OK closes the
		// splash without retrying.
		AlertDialog alert = new AlertDialog.Builder(SplashActivity.this)
                .create();
        alert.setTitle("Alert");
        alert.setMessage(error);
        alert.setButton("OK",
        new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               finish();
            }
        });
        alert.show();
	}
}
