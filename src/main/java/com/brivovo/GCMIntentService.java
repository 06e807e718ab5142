/*
 * Handles Google Cloud Messaging registration and incoming pushes for the app. The static
 * registerGCM checks the device and manifest, then either starts registration or, if an id is
 * already held, saves that id to shared preferences. The library later calls onRegistered with a
 * new id, which is saved the same way. The id is also kept in the static GCM_REG_ID, which
 * HomeActivity reads before parsing some server responses. Pushed messages carrying a Type extra
 * are forwarded to PushAlertActivity.
 */
package com.brivovo;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.brivovo.preferences.Sharedprefrences;

public class GCMIntentService extends GCMBaseIntentService {
	private static final String TAG = "GCMIntentService";


	private static final String GCM_API_KEY = "YOUR_GCM_API_KEY";
	private static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public GCMIntentService() {
		super(GCM_SENDER_ID);
	}

	/**
	 * Last registration id seen; it stays null until registerGCM or onRegistered stores a
	 * non-empty one.
	 */
	static public String GCM_REG_ID = null;
	
	/**
	 * Set by registerGCM, which stores an existing id through it.
	 */
	private static Context con;
	private static Sharedprefrences mSharedprefrences;

	@Override
	protected void onError(final Context context, String errorId) {
		// This runs on the service's worker thread, which ends with the service: the toast is
		// shown from the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(context, "onError", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		// Messages without a Type extra are dropped silently; only typed ones open the alert
		// screen.
		if(intent.getStringExtra("Type") != null){
			Log.i(TAG, "alert = "+intent.getStringExtra("alert"));
			Log.i(TAG, "Type = "+intent.getStringExtra("Type"));
			Log.i(TAG, "NotificationId = "+intent.getStringExtra("NotificationId"));
			Log.i(TAG, "NotifyDate = "+intent.getStringExtra("NotifyDate"));
			
				// NEW_TASK is needed because a service context has no task to start an activity
				// in; SINGLE_TOP reuses an alert screen already on top instead of stacking
				// another.
				Intent mIntent = new Intent(context, PushAlertActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
						Intent.FLAG_ACTIVITY_NEW_TASK);
				// The four payload values are passed under keys read from string resources, so the
				// receiving activity must look them up with the same resources.
				mIntent.putExtra(getString(R.string.key_push_alert),intent.getStringExtra("alert"));
				mIntent.putExtra(getString(R.string.key_push_type),intent.getStringExtra("Type"));
				mIntent.putExtra(getString(R.string.key_push_notificationid),intent.getStringExtra("NotificationId"));
				mIntent.putExtra(getString(R.string.key_push_date),intent.getStringExtra("NotifyDate"));
				context.startActivity(mIntent);
			
		} 
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		// Empty ids are ignored, so a stored token is never overwritten with nothing.
		if(registrationId!=null && !registrationId.equals("") && !registrationId.equalsIgnoreCase("")){
			GCM_REG_ID = registrationId;
			mSharedprefrences = Sharedprefrences.getInstance(context);
			mSharedprefrences.putString(context.getString(R.string.key_login_device_token), GCM_REG_ID);
			Log.i(TAG, "onRegistered registration id = "+GCM_REG_ID);

		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
	}
	
	public static void registerGCM(Context context) {
		// Starts as null, so the finally block stores nothing if a check throws before the id is
		// read.
		String registrationId = null;
		con = context;
		
		try{
	        // Make sure the device has the proper dependencies.
	        GCMRegistrar.checkDevice(context);

	        // Make sure the manifest was properly set.
	        GCMRegistrar.checkManifest(context);

	        // Get GCM registration id
	         registrationId = GCMRegistrar.getRegistrationId(context);

	        // Check if regid already presents
	        if (registrationId.equals("")) {
	            // Registration is not present, register now with GCM           
	            GCMRegistrar.register(context, GCM_SENDER_ID);
	        } else {
	        	
	        	// Device is already registered on GCM
	        	mSharedprefrences = Sharedprefrences.getInstance(con);
				mSharedprefrences.putString(con.getString(R.string.key_login_device_token), registrationId);
	        	
	        	Log.i(TAG, "Already registered");
	        }
	        
		}catch(Exception e)	{
			
			e.printStackTrace();
			
		}finally{
			// This runs whether or not a check threw, and stores only a real id, skipping null,
			// empty and the literal text "null". When registration was just requested, the id is
			// still empty here and is saved later by onRegistered.
			if(registrationId != null && !registrationId.equals("") && !registrationId.equalsIgnoreCase("null")){
				GCM_REG_ID = registrationId;
				mSharedprefrences = Sharedprefrences.getInstance(con);
				mSharedprefrences.putString(con.getString(R.string.key_login_device_token), registrationId);
			}
			
			// May log null when the device was not registered before this call.
			Log.i(TAG, "registerGCM registration id = "+GCM_REG_ID);

		}
		
	}
	
	 /**
	  * Posts a status-bar notification with the given title and text; tapping it fires a
	  * PendingIntent wrapping an empty Intent.
	  */
	 public void displayNotification(final String msg,String title) {
	        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
	        ActivityManager mgr = (ActivityManager)this.getSystemService(ACTIVITY_SERVICE);
	       
	        Intent notificationIntent = new Intent();
	        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
	        
	        NotificationCompat.Builder mNotification = new NotificationCompat.Builder(this);
	        mNotification.setTicker(msg);
	        mNotification.setContentTitle(title);
	        mNotification.setContentText(msg);
	        mNotification.setContentIntent(contentIntent);
	        mNotification.setDefaults(android.app.Notification.FLAG_AUTO_CANCEL);
	        mNotification.setAutoCancel(true);
	        mNotification.setSmallIcon(R.drawable.ic_launcher);

	        // The id is always 0, so each call replaces the previous notification rather than
	        // adding one.
	        notificationManager.notify(0, mNotification.build());
	    }
}
