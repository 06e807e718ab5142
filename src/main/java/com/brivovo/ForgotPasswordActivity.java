/*
 * Posts the trimmed user name as {"Username": name} to the forgot-password endpoint and reports
 * the result in an alert. A true "Status" shows the success text with id SUCCESS, and onClickOk
 * then closes the screen. A false one shows a fixed error text, not the server's message.
 */
package com.brivovo;

import android.view.View;
import android.widget.EditText;

import com.brivovo.async.AndroidWebResponseTask;
import com.brivovo.base.BaseFragmentActivity;
import com.brivovo.utilities.SmarPTConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the clinic to send a forgotten password to the user's e-mail address.
 */
public class ForgotPasswordActivity extends BaseFragmentActivity {

	private EditText mUserName;
	private AndroidWebResponseTask mAndroidWebResponseTask;
	/**
	 * Only the success alert carries this id.
	 */
	private final int SUCCESS = 1;

	@Override
	protected void initUI() {
		setContentView(R.layout.activity_forgot_password);
		mUserName = (EditText) findViewById(R.id.activity_forgot_pswd_username);
		findViewById(R.id.dialog_forgot_password_submit).setOnClickListener(this);
		findViewById(R.id.dialog_forgot_password_cancel).setOnClickListener(this);
	}

	@Override
	protected void initVariable() {
		mAndroidWebResponseTask = AndroidWebResponseTask.getInstance(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_forgot_password_submit:
			// Trimming first makes a name of only spaces count as empty.
			String username = mUserName.getText().toString().trim();
			if (isNullorEmpty(username)) {
				showSingleAlert(getString(R.string.forgot_password_empty_message), "", 0,
						getString(R.string.ok), 0);
				return;
			}
			// Fetched again before posting because getInstance overwrites the shared task's
			// context, so the progress dialog opens on this activity.
			mAndroidWebResponseTask = AndroidWebResponseTask.getInstance(this);
			mAndroidWebResponseTask.setCallback(this);
			mAndroidWebResponseTask.postJsonObject(SmarPTConstant.BASE_URL
					+ SmarPTConstant.FORGOT_PASSWORD, new String[] { "Username" },
					new String[] { username }, 0, true);
			break;
		case R.id.dialog_forgot_password_cancel:
			finish();
			break;
		}
	}

	@Override
	public void onSuccess(String response, int UNIQUE_ID) {
		try {
			if (new JSONObject(response).getBoolean("Status")) {
				showSingleAlert(getString(R.string.forgot_password_success_message), "", 0,
						getString(R.string.ok), SUCCESS);
			} else {
				showSingleAlert(getString(R.string.forgot_password_error_message), "", 0,
						getString(R.string.ok), 0);
			}
		} catch (JSONException e) {
			// Unparseable JSON or a missing "Status" is reported through onFailure with the
			// parser's message.
			onFailure(e, e.getMessage(), UNIQUE_ID);
		}
	}

	@Override
	public void onFailure(Throwable e, String error, int UNIQUE_ID) {
		showSingleAlert(error, "", 0, getString(R.string.ok), 0);
	}

	@Override
	public void onClickOk(int id) {
		if (id == SUCCESS) {
			finish();
		}
	}
}
