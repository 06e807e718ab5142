/*
 * Signs a user in with two chained web requests and then opens the home screen. The login button
 * checks both fields and posts the credentials as request id 0. onSuccess copies the account
 * fields from the reply into preferences. When LoginStatus is true, it posts those ids plus the
 * GCM registration id as request id 1. The reply to request 1 is handed to ParseResponse, and if
 * the stored status is still true, HomeActivity starts and this screen finishes. A thrown
 * exception in either step is passed to onFailure, which shows the error text in an alert.
 */
package com.brivovo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brivovo.async.AndroidWebResponseTask;
import com.brivovo.base.BaseFragmentActivity;
import com.brivovo.models.LoginModel;
import com.brivovo.models.ParseResponse;
import com.brivovo.preferences.Sharedprefrences;
import com.brivovo.utilities.SmarPTConstant;
import com.brivovo.utilities.Utilities;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseFragmentActivity {
	
	private EditText mUserName, mPassword;
	private AndroidWebResponseTask mAndroidWebResponseTask;
	private Sharedprefrences mSharedprefrences;
	public static LoginModel model = null;
	/**
	 * the keys for result of login web service.
	 */
	private final String ID = "$id",
			OFFICEID = "OfficeId",
			PARENTID = "PatientId",
			CENTERID = "CenterId",
			PTID = "PTId",
			USERID = "UserId",
			LOGINSTATUS = "LoginStatus",
			USERNAME = "UserName",
			PASSWORD = "Password",
			DEVICETOKEN = "DeviceToken";

	/**
	 * Binds the two input fields and sends clicks on both the login button and the forgot-password
	 * link to onClick.
	 */
	@Override
	protected void initUI() {
		setContentView(R.layout.activity_login);
		mUserName = (EditText) findViewById(R.id.activity_login_username);
		mPassword = (EditText) findViewById(R.id.activity_login_password);
		findViewById(R.id.activity_login_login_btn).setOnClickListener(this);
		findViewById(R.id.activity_login_forgot_password_text).setOnClickListener(this);
		//keep the soft keyboard hidden when the window gets focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		//here we hide keyboard from start here...
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mUserName.getWindowToken(), 0);
	}
	
	/**
	 * Repeats initVariable's setup on every resume, so the task instance from getInstance reports
	 * to this activity again whenever the screen returns to the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mAndroidWebResponseTask = AndroidWebResponseTask.getInstance(LoginActivity.this);
		mSharedprefrences = Sharedprefrences.getInstance(LoginActivity.this);
		mAndroidWebResponseTask.setCallback(this);
	}

	@Override
	protected void initVariable() {
		mAndroidWebResponseTask = AndroidWebResponseTask.getInstance(LoginActivity.this);
		mSharedprefrences = Sharedprefrences.getInstance(LoginActivity.this);
		mAndroidWebResponseTask.setCallback(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.activity_login_forgot_password_text:
			// The reorder flag brings an existing ForgotPasswordActivity in the task forward
			// instead of stacking a second one.
			startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
			break;
		case R.id.activity_login_login_btn:
			// Only the username is trimmed; the password is sent exactly as typed, so leading or
			// trailing spaces are part of it.
			String username = mUserName.getText().toString().trim();
			String password = mPassword.getText().toString();
			// An empty field stops here with an alert and no request. The username is checked
			// first, so a form with both fields empty only reports the username.
			if(isNullorEmpty(username)){
				AlertDialog alert = new AlertDialog.Builder(LoginActivity.this).create();
				alert.setTitle("Alert");
				alert.setMessage(getString(R.string.error_username));
				alert.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					} });
				alert.show();
				return;
			}
			if(isNullorEmpty(password)){
				AlertDialog alert = new AlertDialog.Builder(LoginActivity.this).create();
				alert.setTitle("Alert");
				alert.setMessage(getString(R.string.error_password));
				alert.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					} });
				alert.show();
				return;
			}
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mPassword.getWindowToken(), 0);			
			// Id 0 marks this as the login call; onSuccess switches on the id to tell this reply
			// apart from the later data request.
			mAndroidWebResponseTask.postJsonObject(SmarPTConstant.BASE_URL+SmarPTConstant.LOGIN,
					new String[] {"Username", "Password"},
					new String[] {username, password},
					0, true);
			break;
		}
	}

	@Override
	public void onSuccess(String response, int UNIQUE_ID) {
		// An empty reply is dropped silently, with no alert and no further request.
		if(isNullorEmpty(response)){
			return;
		}
		switch (UNIQUE_ID) {
		case 0:
			try {
				JSONObject jsonObject = new JSONObject(response);
				// The fields are written one by one. If a key is missing, getString throws part
				// way through, leaving the earlier keys stored and the rest untouched, and the
				// exception goes to onFailure.
				mSharedprefrences.putString(getString(R.string.key_login_id), jsonObject.getString(ID));
				mSharedprefrences.putString(getString(R.string.key_login_username), jsonObject.getString(USERNAME));
				mSharedprefrences.putString(getString(R.string.key_login_center_id), jsonObject.getString(CENTERID));
				mSharedprefrences.putString(getString(R.string.key_login_user_id), jsonObject.getString(USERID));
				mSharedprefrences.putboolean(getString(R.string.key_login_status), jsonObject.getBoolean(LOGINSTATUS));
				mSharedprefrences.putString(getString(R.string.key_login_office_id), jsonObject.getString(OFFICEID));
				mSharedprefrences.putString(getString(R.string.key_login_parent_id), jsonObject.getString(PARENTID));
				mSharedprefrences.putString(getString(R.string.key_login_pt_id), jsonObject.getString(PTID));
				// What is stored is the hash of whatever the password field holds when the reply
				// arrives, not the plain text.
				mSharedprefrences.putString(getString(R.string.key_login_password),
						Utilities.getInstance().hashPassword(mPassword.getText().toString()));
				// The status is read back from the value just stored, so this branch follows the
				// server's LoginStatus. When it is true, the second request carries the same five
				// ids, the GCM registration id and the fixed type "android", tagged as id 1.
				if (mSharedprefrences.getBoolean(getString(R.string.key_login_status), false)) {
					mAndroidWebResponseTask.postJsonObject(SmarPTConstant.BASE_URL
							+ SmarPTConstant.DATA_MOBILE, new String[] { "OfficeId",
							"PatientId", "CenterId", "PTId", "UserId", "DeviceToken", "DeviceType" },
							new String[] { jsonObject.getString("OfficeId"),
							jsonObject.getString("PatientId"),
							jsonObject.getString("CenterId"),
							jsonObject.getString("PTId"),
							jsonObject.getString("UserId"),
							GCMIntentService.GCM_REG_ID,"android"}, 1, true);
				}else {
					// A false LoginStatus shows a fixed invalid-credentials alert and sends no
					// second request.
					AlertDialog alert = new AlertDialog.Builder(LoginActivity.this).create();
					alert.setTitle("Alert");
					alert.setMessage("Please enter valid username or password.");
					alert.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							return;
						} });
					alert.show();
					return;
				}
				/**
				 * end for login webservice
				 */
			} catch (JSONException e) {
				e.printStackTrace();
				onFailure(e, e.getMessage(), UNIQUE_ID);
			}catch(Exception e){
				e.printStackTrace();
				onFailure(e, e.getMessage(), UNIQUE_ID);
			}
			break;
		case 1:
			/**
			 * for mobiledata web service hare
			 */
			try {
				File file1= new File(Environment.getExternalStorageDirectory(), "response.txt");
				// The data reply is only processed when a GCM registration id exists; otherwise
				// the user sees a connection alert and stays on this screen.
				if(GCMIntentService.GCM_REG_ID != null){
					// The new ParseResponse is not assigned, so only the work done in its
					// constructor has any effect here.
					new ParseResponse(response, LoginActivity.this);
					if(mSharedprefrences.getBoolean(getString(R.string.key_login_status), false)){
						// Opens the home fragment with a "login" extra, then finishes this
						// activity so it is removed from the back stack.
						Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
						intent.putExtra(SmarPTConstant.TAG_REPLACE_HOMEFRAGMENT, HomeActivity.REPLACETAG.HOMEFRAGMENT.name());
						intent.putExtra("login", "true");
						startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
						finish();
					}else {
						AlertDialog alert = new AlertDialog.Builder(LoginActivity.this).create();
						alert.setTitle("Alert");
						alert.setMessage("Please enter valid username or password.");
						alert.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								return;
							} });
						alert.show();
						return;
					}
				}else {
					AlertDialog alert = new AlertDialog.Builder(LoginActivity.this).create();
					alert.setTitle("Alert");
					alert.setMessage("Can't find internet connection.");
					alert.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							return;
						} });
					alert.show();
					return;
				}
				
			}catch(Exception e){
				e.printStackTrace();
				onFailure(e, e.getMessage(), UNIQUE_ID);
			}
			break;
		}
	}
	
	@Override
	public void onFailure(Throwable e, String error, int UNIQUE_ID) {
		log("error = "+error);
		if(isNullorEmpty(error)){
			return;
		}
		AlertDialog alert = new AlertDialog.Builder(LoginActivity.this).create();
		alert.setTitle("Alert");
		alert.setMessage(error);
		alert.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				return;
			} });
		alert.show();
		
	}
}
