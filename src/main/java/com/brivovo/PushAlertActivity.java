/*
 * Handles a tapped push notification: it reads the title, message, notification id and type from
 * the intent, shows the message in a one-button alert, and then syncs the item the push refers to.
 * Most types post a JSON request to the server with a request id, and onSuccess uses that id to
 * hand the response to ParseJsonResponse for storing. The two delete types only remove local rows.
 * Pressing OK on the alert may start HomeActivity and then finishes this activity, and Back does
 * nothing.
 */
package com.brivovo;

import android.content.Intent;

import com.brivovo.async.AndroidWebResponseTask;
import com.brivovo.async.ParseJsonResponse;
import com.brivovo.base.BaseFragmentActivity;
import com.brivovo.preferences.Sharedprefrences;
import com.brivovo.utilities.SmarPTConstant;

public class PushAlertActivity extends BaseFragmentActivity {
	/**
	 * Refilled from the intent each time Notifications runs; mTitle is passed on to the condition
	 * and exercise parsers in onSuccess.
	 */
	private String mMessage, mTitle, mNotificationId, mType;
	private AndroidWebResponseTask mAndroidWebResponseTask;
	private ParseJsonResponse mParseJsonResponse;
	private Sharedprefrences mSharedprefrences;
	/**
	 * Parameter names and values of the latest request, rebuilt by each branch before it posts.
	 */
	private String[] key, value;
	/**
	 * Request id passed to postJsonObject; the same number returns as UNIQUE_ID in onSuccess and
	 * selects the parser.
	 */
	private int ID;
	/**
	 * Request ids only; they must stay distinct so the onSuccess switch can tell the responses
	 * apart.
	 */
	private final int About_us = 1001, Appointment = 1002, Article = 1003,
			Condition = 1004, Excercise = 1005, Faq = 1006, News = 1007,
			Offer = 1008, Remainder = 1009;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A push that arrives while this activity exists comes here, and getIntent would still
		// return the first intent, so the new one is handled directly.
		Notifications(intent);
	}

	@Override
	protected void initUI() {
		setContentView(R.layout.activity_push_alert);
		// Passing null makes Notifications fall back to getIntent.
		Notifications(null);
	}

	/**
	 * Reads the extras, shows the alert and then starts the type-specific sync; a null or
	 * unmatched type sends no request.
	 */
	private void Notifications(Intent intent) {
		if (intent == null)
			intent = getIntent();
		mTitle = intent.getStringExtra(getString(R.string.key_push_alert));
		mMessage = intent.getStringExtra(getString(R.string.key_push_alert));
		mNotificationId = intent
				.getStringExtra(getString(R.string.key_push_notificationid));
		mType = intent.getStringExtra(getString(R.string.key_push_type));
		mAndroidWebResponseTask = AndroidWebResponseTask.getInstance(this);
		// Routes the responses of this task's requests to this activity's onSuccess and onFailure.
		mAndroidWebResponseTask.setCallback(this);
		mParseJsonResponse = ParseJsonResponse.getInstance(this);
		mSharedprefrences = Sharedprefrences.getInstance(this);
		// Without the message extra no alert is shown, but the sync below still runs.
		if (mMessage != null)
			showSingleAlert(mMessage, "", 0, getString(R.string.ok), 0);
		// Each branch appends its own endpoint to this base URL before posting.
		String url = SmarPTConstant.BASE_URL;
		if (mType != null) {
			// Each push type fetches its updated item; delete types only touch local data
			if (mType.equals(SmarPTConstant.PUSH_TAG_ABOUT_US)
					|| mType.equals(SmarPTConstant.PUSH_TAG_EDIT_ABOUT_US)) {
				url = url + SmarPTConstant.ABOUTUSMOB;
				// About-us is fetched by the stored office and parent ids rather than by the
				// notification id; a missing preference sends null.
				key = new String[] { "OfficeId", "PatientId" };
				value = new String[] {
						mSharedprefrences.getString(
								getString(R.string.key_login_office_id), null),
						mSharedprefrences.getString(
								getString(R.string.key_login_parent_id), null) };
				ID = About_us;
				log("url = " + url);
				mAndroidWebResponseTask.postJsonObject(url, key, value, ID, false);
			} else if (mType.equals(SmarPTConstant.PUSH_TAG_APPOINTMENT)
					|| mType.equals(SmarPTConstant.PUSH_TAG_EDIT_APPOINTMENT)) {
				url = url + SmarPTConstant.APPOINTMENTMOB;
				key = new String[] { "AppointmentId" };
				value = new String[] { mNotificationId };
				ID = Appointment;
				log("url = " + url);
				mAndroidWebResponseTask.postJsonObject(url, key, value, ID, false);
			} else if (mType.equals(SmarPTConstant.PUSH_TAG_ARTICLE)
					|| mType.equals(SmarPTConstant.PUSH_TAG_EDIT_ARTICLE)) {
				url = url + SmarPTConstant.ARTICLEMOB;
				key = new String[] { "ArticleID" };
				value = new String[] { mNotificationId };
				ID = Article;
				log("url = " + url);
				mAndroidWebResponseTask.postJsonObject(url, key, value, ID, false);
			} else if (mType.equals(SmarPTConstant.PUSH_TAG_DELETE_ARTICLE)) {
				// Delete types change only local data and send no request, so onSuccess is never
				// reached for them.
				mParseJsonResponse.deleteArticles(mNotificationId);
			} else if (mType.equals(SmarPTConstant.PUSH_TAG_CONDITION)
					|| mType.equals(SmarPTConstant.PUSH_TAG_EDIT_CONDITION)) {
				url = url + SmarPTConstant.CONDITIONMOB;
				key = new String[] { "MasterId" };
				value = new String[] { mNotificationId };
				ID = Condition;
				log("url = " + url);
				mAndroidWebResponseTask.postJsonObject(url, key, value, ID, false);
			} else if (mType.equals(SmarPTConstant.PUSH_TAG_EXCERCISE)
					|| mType.equals(SmarPTConstant.PUSH_TAG_EDIT_EXERCISE)) {
				url = url + SmarPTConstant.EXERCISEMOB;
				key = new String[] { "HEPId" };
				value = new String[] { mNotificationId };
				ID = Excercise;
				log("url = " + url);
				mAndroidWebResponseTask.postJsonObject(url, key, value, ID, false);
			} else if (mType.equals(SmarPTConstant.PUSH_TAG_FAQ)
					|| mType.equals(SmarPTConstant.PUSH_TAG_EDIT_FAQ)) {
				url = url + SmarPTConstant.FAQURLMOB;
				key = new String[] { "FAQID" };
				value = new String[] { mNotificationId };
				ID = Faq;
				log("url = " + url);
				mAndroidWebResponseTask.postJsonObject(url, key, value, ID, false);
			} else if (mType.equals(SmarPTConstant.PUSH_TAG_NEWS)
					|| mType.equals(SmarPTConstant.PUSH_TAG_EDIT_NEWS)) {
				url = url + SmarPTConstant.NEWSMOB;
				key = new String[] { "NewsID" };
				value = new String[] { mNotificationId };
				ID = News;
				log("url = " + url);
				mAndroidWebResponseTask.postJsonObject(url, key, value, ID, false);
			} else if (mType.equals(SmarPTConstant.PUSH_TAG_DELETE_NEWS)) {
				// Like the article delete above, this removes the news item locally by the
				// notification id.
				mParseJsonResponse.deleteNews(mNotificationId);
			} else if (mType.equals(SmarPTConstant.PUSH_TAG_OFFER)) {
				// Keyed by this push's id, not by what an earlier push left in key and value.
				key = new String[] { "OfferId" };
				value = new String[] { mNotificationId };
				ID = Offer;
				log("url = " + url);
				mAndroidWebResponseTask.postJsonObject(url, key, value, ID, false);
			} else if (mType.equals(SmarPTConstant.PUSH_TAG_REMINDER)) {
				url = url + SmarPTConstant.REMAINDERMOB;
				ID = Remainder;
				key = new String[] { "ReminderId" };
				value = new String[] { mNotificationId };
				log("url = " + url);
				mAndroidWebResponseTask.postJsonObject(url, key, value, ID, false);
			}
		}
	}

	@Override
	protected void initVariable() {
	}

	/**
	 * Dispatches a response by request id. Appointment, Faq and Offer have no case, so their
	 * responses fall to default and nothing is stored.
	 */
	@Override
	public void onSuccess(String response, int UNIQUE_ID) {
		switch (UNIQUE_ID) {
		case About_us:
			mParseJsonResponse.getAboutUs(response,
					mSharedprefrences.getString(
							getString(R.string.key_login_office_id), null));
			break;
		case Article:
			mParseJsonResponse.getArticles(response);
			break;
		case Condition:
			// The push title goes along with the response, both here and for exercises.
			mParseJsonResponse.getConditionValue(response, mTitle);
			break;
		case Excercise:
			mParseJsonResponse.getExercise(response, mTitle);
			break;
		case News:
			mParseJsonResponse.getNews(response);
			break;
		case Remainder:
			// Passes this activity along with the response.
			mParseJsonResponse.getRemainder(response, this);
			break;
		default:
			break;
		}
	}

	/**
	 * Failed requests are ignored; the user sees only the push alert.
	 */
	@Override
	public void onFailure(Throwable e, String error, int UNIQUE_ID) {
	}

	@Override
	public void onClickOk(int id) {
		// Resets the stored "isPaused" flag before leaving.
		mSharedprefrences = Sharedprefrences.getInstance(this);
		mSharedprefrences.putboolean("isPaused", false);
		// When nothing sits below this activity in its task, finishing would leave no screen, so
		// HomeActivity is started first in a new task and opened on its home fragment.
		if (isTaskRoot()) {
			Intent notificationIntent = new Intent(getApplicationContext(),
					HomeActivity.class);
			notificationIntent.putExtra(SmarPTConstant.TAG_REPLACE_HOMEFRAGMENT,
					HomeActivity.REPLACETAG.HOMEFRAGMENT.name());
			notificationIntent.putExtra("login", "false");
			notificationIntent
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(notificationIntent);
		}
		switch (id) {
		// Only id 0 closes the activity; any other id leaves it open.
		case 0:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Back is swallowed, so the alert's OK is the only way out.
	 */
	@Override
	public void onBackPressed() {
	}

}
