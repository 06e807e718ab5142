/*
 * Checks the old, new and confirmation fields, posts them with the stored patient id to the
 * change-password endpoint through the shared AndroidWebResponseTask, and handles the answer in
 * onSuccess or onFailure. The checks run in a fixed order, and only the first one that fails is
 * shown. On a true "Status" the stored password value is replaced with a hash of the new password.
 * Only the success alert carries SUCCESS, so onClickOk closes the screen after a success but not
 * after an error alert.
 */
package com.brivovo;

import android.view.View;
import android.widget.EditText;

import com.brivovo.async.AndroidWebResponseTask;
import com.brivovo.base.BaseFragmentActivity;
import com.brivovo.preferences.Sharedprefrences;
import com.brivovo.utilities.SmarPTConstant;
import com.brivovo.utilities.Utilities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the patient's password on the clinic's server, after checking the fields in order.
 */
public class ChangePasswordActivity extends BaseFragmentActivity {

	private EditText mOldPassword, mNewPassword, mConfirmPassword;
	private Sharedprefrences mSharedprefrences;
	/**
	 * Alert id given only to the success alert; onClickOk finishes only on this id, so alerts
	 * shown with 0 leave the screen open.
	 */
	private final int SUCCESS = 1;

	@Override
	protected void initUI() {
		setContentView(R.layout.activity_change_password);
		mOldPassword = (EditText) findViewById(R.id.activity_change_password_old);
		mNewPassword = (EditText) findViewById(R.id.activity_change_password_new);
		mConfirmPassword = (EditText) findViewById(R.id.activity_change_password_confirm_new);
		findViewById(R.id.dialog_change_password_submit).setOnClickListener(this);
		findViewById(R.id.dialog_change_password_cancel).setOnClickListener(this);
	}

	@Override
	protected void initVariable() {
		mSharedprefrences = Sharedprefrences.getInstance(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_change_password_submit:
			String oldPassword = mOldPassword.getText().toString();
			String newPassword = mNewPassword.getText().toString();
			String confirmPassword = mConfirmPassword.getText().toString();
			// Zero means no check failed. Each failing check stores a string resource id, and
			// Android resource ids are never 0, so the test below can tell the two apart.
			int error = 0;
			if (isNullorEmpty(oldPassword)) {
				error = R.string.change_password_old_password_empty;
			} else if (isNullorEmpty(newPassword)) {
				error = R.string.change_password_new_password_empty;
			} else if (isNullorEmpty(confirmPassword)) {
				error = R.string.change_password_confirm_password_empty;
			} else if (!Utilities.getInstance().matchesPassword(oldPassword,
					mSharedprefrences.getString(getString(R.string.key_login_password), ""))) {
				// The typed old password is compared with matchesPassword against the value stored
				// under key_login_password, or against "" when nothing is stored.
				error = R.string.change_password_old_password_not_matched;
			} else if (!newPassword.equals(confirmPassword)) {
				error = R.string.change_password_password_not_matched;
			}
			if (error != 0) {
				showSingleAlert(getString(error), "", 0, getString(R.string.ok), 0);
				return;
			}
			// getInstance sets the singleton's context to this activity, so the progress dialog
			// opens on this screen; the callback set next is captured when postJsonObject runs.
			AndroidWebResponseTask task = AndroidWebResponseTask.getInstance(this);
			task.setCallback(this);
			task.postJsonObject(SmarPTConstant.BASE_URL + SmarPTConstant.CHANGE_PASSWORD,
					new String[] { "PatientId", "OldPassword", "NewPassword" },
					new String[] {
							mSharedprefrences.getString(getString(R.string.key_login_parent_id), ""),
							oldPassword, newPassword }, 0, true);
			break;
		case R.id.dialog_change_password_cancel:
			finish();
			break;
		}
	}

	@Override
	public void onSuccess(String response, int UNIQUE_ID) {
		try {
			JSONObject json = new JSONObject(response);
			if (json.getBoolean("Status")) {
				// The stored hash follows, so the next change checks against it.
				mSharedprefrences.putString(getString(R.string.key_login_password), Utilities
						.getInstance().hashPassword(mNewPassword.getText().toString()));
				showSingleAlert(getString(R.string.change_password_success_message), "", 0,
						getString(R.string.ok), SUCCESS);
			} else {
				showSingleAlert(json.getString("Message"), "", 0, getString(R.string.ok), 0);
			}
		} catch (JSONException e) {
			// A body that is not JSON, or that lacks "Status" or "Message", ends up here and is
			// shown the same way as a network failure.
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
