/*
 * Collects a friend's first name, last name and e-mail, checks them in that order, and posts them
 * together with the logged-in patient and office ids read from shared preferences. The server's
 * reply comes back through the WebResponse callbacks: a readable Message is toasted and closes the
 * dialog, while anything else is toasted and leaves it open for another try.
 */
package com.brivovo.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brivovo.R;
import com.brivovo.async.AndroidWebResponseTask;
import com.brivovo.preferences.Sharedprefrences;
import com.brivovo.utilities.SmarPTConstant;
import com.brivovo.utilities.Utilities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refers a friend to the office: first name, last name and e-mail, each checked, go to the
 * clinic's server; its answer is shown and the dialog closes.
 */
public class ReferDialog extends DialogFragment implements View.OnClickListener,
		AndroidWebResponseTask.WebResponse {

	private EditText mFirstName, mLastName, mEmail;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_refer_friend, container, false);
		mFirstName = (EditText) view.findViewById(R.id.dialog_refer_friend_fname);
		mLastName = (EditText) view.findViewById(R.id.dialog_refer_friend_lname);
		mEmail = (EditText) view.findViewById(R.id.dialog_refer_friend_email);
		view.findViewById(R.id.dialog_refer_friend_done).setOnClickListener(this);
		view.findViewById(R.id.dialog_refer_friend_cancel).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Only done and cancel get this listener, so any other id here is the done button.
		if (v.getId() == R.id.dialog_refer_friend_cancel) {
			dismiss();
			return;
		}
		String firstName = mFirstName.getText().toString().trim();
		String lastName = mLastName.getText().toString().trim();
		String email = mEmail.getText().toString().trim();
		// 0 stands for no error, as Android resource ids are never 0; the first failing check
		// wins, so a blank first name is reported even when the e-mail is bad too.
		int error = 0;
		if (firstName.length() == 0) {
			error = R.string.error_fname;
		} else if (lastName.length() == 0) {
			error = R.string.error_lname;
		} else if (email.length() == 0) {
			error = R.string.error_email;
		} else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			error = R.string.error_email_valid;
		}
		if (error != 0) {
			Utilities.getInstance().toast(getActivity(), error);
			return;
		}
		Sharedprefrences prefs = Sharedprefrences.getInstance(getActivity());
		AndroidWebResponseTask task = AndroidWebResponseTask.getInstance(getActivity());
		task.setCallback(this);
		// Keys and values are parallel arrays matched by index; a saved id that was never written
		// is sent as an empty string.
		task.postJsonObject(SmarPTConstant.BASE_URL + SmarPTConstant.REFER_FRIEND, new String[] {
				"PatientId", "OfficeId", "FirstName", "LastName", "Email" }, new String[] {
				prefs.getString(getString(R.string.key_login_parent_id), ""),
				prefs.getString(getString(R.string.key_login_office_id), ""), firstName,
				lastName, email }, 0, true);
	}

	@Override
	public void onSuccess(String response, int UNIQUE_ID) {
		// The reply can arrive after the dialog is detached, and without an activity there is
		// nothing to toast on.
		if (getActivity() == null) {
			return;
		}
		try {
			Utilities.getInstance().toast(getActivity(), new JSONObject(response).getString("Message"));
			dismiss();
		} catch (JSONException e) {
			// Malformed JSON or a missing Message field takes the failure path with the parser's
			// message, and the dialog stays open.
			onFailure(e, e.getMessage(), UNIQUE_ID);
		}
	}

	@Override
	public void onFailure(Throwable e, String error, int UNIQUE_ID) {
		if (getActivity() != null) {
			Utilities.getInstance().toast(getActivity(), error);
		}
	}
}
