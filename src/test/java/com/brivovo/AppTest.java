package com.brivovo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivovo.database.Database;
import com.brivovo.stubs.Host;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs each test in a fresh app process against a fresh clinic stand-in, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Host host;

	@Before
	public void startHost() throws Exception {
		host = new Host();
	}

	@After
	public void stopHost() {
		host.clinic.stop();
	}

	/** From the start, logs in with the given credentials. */
	protected Activity login(String username, String password) {
		host.launch(SplashActivity.class);
		type(R.id.activity_login_username, username);
		type(R.id.activity_login_password, password);
		host.top().findViewById(R.id.activity_login_login_btn).performClick();
		host.settle();
		return host.top();
	}

	/** The same patient logs in on another device. */
	protected void otherDeviceLogsIn(String patientId) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(host.clinic.baseUrl() + "DataMobile")
				.openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(("{\"PatientId\":\"" + patientId
				+ "\",\"DeviceToken\":\"another-device\"}").getBytes("UTF-8"));
		connection.getInputStream().close();
	}

	/** The text of the view on screen. */
	protected String text(int id) {
		return ((TextView) host.top().findViewById(id)).getText().toString();
	}

	/** The number that the count query answers from the local database. */
	protected int count(String sql, String... args) {
		Cursor cursor = Database.getInstance(RuntimeEnvironment.getApplication()).fetch(sql, args);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	protected void type(int id, String text) {
		((EditText) host.top().findViewById(id)).setText(text);
	}

	protected void click(int id) {
		host.top().findViewById(id).performClick();
		host.settle();
	}

	/** The fragment shown in the container. */
	protected Fragment shown(int containerId) {
		return ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentById(containerId);
	}

	/** Taps the row of the list. */
	protected void clickRow(int listId, int position) {
		ListView list = (ListView) host.top().findViewById(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		host.settle();
	}

	/** The rows of the list, as its adapter holds them. */
	protected List<Object> rows(int listId) {
		ListView list = (ListView) host.top().findViewById(listId);
		List<Object> rows = new ArrayList<Object>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			rows.add(list.getItemAtPosition(i));
		}
		return rows;
	}

	/** Picks the date in the date picker on screen. */
	protected void pickDate(Calendar date) {
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.settle();
	}

	/** Picks the time in the time picker on screen. */
	protected void pickTime(int hourOfDay, int minute) {
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hourOfDay, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.settle();
	}

	/** A day from today. */
	protected static Calendar inDays(int days) {
		Calendar date = Calendar.getInstance();
		date.add(Calendar.DATE, days);
		return date;
	}

	/** The message of the alert on screen. */
	protected String alertMessage() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		return alert != null && alert.isShowing() ? String.valueOf(shadowOf(alert).getMessage()) : null;
	}

	/** Taps the alert's positive button. */
	protected void confirmAlert() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.settle();
	}
}
