/*
 * Covers the session from launch. It checks the splash screen routing to login or home, login
 * filling the local tables, and a stored password that omits the typed text but still matches it.
 * It also covers forgot password and the check that ends a session when the same patient logs in
 * on another device. Database checks count rows by table name from the app's constants, and
 * calendar events are counted from the content resolver's recorded inserts.
 */
package com.brivovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.provider.CalendarContract;

import com.brivovo.preferences.Sharedprefrences;
import com.brivovo.utilities.SmarPTConstant;
import com.brivovo.utilities.Utilities;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J1-J4: the start, logging in, forgot password and the session check. */
public class SessionTest extends AppTest {

	private int tableSize(String table) {
		// Counts every row of the named table.
		return count("SELECT COUNT(*) FROM " + table);
	}

	@Test
	public void launchLoggedOutOpensLogin() {
		assertTrue(host.launch(SplashActivity.class) instanceof LoginActivity);
	}

	@Test
	public void loginFillsTheTablesAndOpensHome() {
		assertTrue(login("anna", "knee2026") instanceof HomeActivity);
		// The counts match the login data: one office, two sub-exercises, seven instructions and
		// three images.
		assertEquals(1, tableSize(SmarPTConstant.PTOfficeDetailMApp));
		assertEquals(2, tableSize(SmarPTConstant.SubExcercises));
		assertEquals(7, tableSize(SmarPTConstant.Instructions));
		assertEquals(3, tableSize(SmarPTConstant.ConditionsImages));
		// The first of the two reminders has a slot time without AM/PM: only it is skipped.
		assertEquals(1, tableSize(SmarPTConstant.Reminder));
		// The reminder's morning and evening slots each become a calendar event.
		assertEquals(2, shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.getInsertStatements().stream()
				.filter(s -> s.getUri().equals(CalendarContract.Events.CONTENT_URI)).count());
		// The stored password must not contain the typed text, yet matchesPassword must accept it.
		String password = Sharedprefrences.getInstance(host.top()).getString("key_login_password", "");
		assertFalse(password.contains("knee2026"));
		assertTrue(Utilities.getInstance().matchesPassword("knee2026", password));
	}

	@Test
	public void loginChecksItsFields() {
		host.launch(SplashActivity.class);
		// An empty form is refused with an alert. A wrong password then keeps the login screen and
		// stores no exercises.
		click(R.id.activity_login_login_btn);
		assertEquals(host.top().getString(R.string.error_username), alertMessage());
		type(R.id.activity_login_username, "anna");
		type(R.id.activity_login_password, "wrong");
		click(R.id.activity_login_login_btn);
		assertTrue(host.top() instanceof LoginActivity);
		assertEquals("Please enter valid username or password.", alertMessage());
		assertEquals(0, tableSize(SmarPTConstant.Excercises));
	}

	@Test
	public void relaunchWhileLoggedInOpensHome() {
		login("ben", "shoulder9");
		host.top().finish();
		host.settle();
		assertTrue(host.launch(SplashActivity.class) instanceof HomeActivity);
		// Again in a new process in which GCM can't register: the stored token still opens Home.
		host.top().finish();
		host.settle();
		// Clearing the registration id and removing the service means the next launch runs without
		// GCM registration.
		GCMIntentService.GCM_REG_ID = null;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeService(
				new ComponentName(RuntimeEnvironment.getApplication(), GCMIntentService.class));
		assertTrue(host.launch(SplashActivity.class) instanceof HomeActivity);
	}

	@Test
	public void relaunchAfterLoginElsewhereWipesAndOpensLogin() throws Exception {
		login("ben", "shoulder9");
		host.top().finish();
		host.settle();
		// After another device logs in, the splash check's alert ends in "Please login again.".
		// The home check's alert ends in "Please Login again.".
		otherDeviceLogsIn("102");
		host.launch(SplashActivity.class);
		assertEquals("Patient has logged in on another device. Please login again.", alertMessage());
		confirmAlert();
		assertTrue(host.top() instanceof LoginActivity);
		assertEquals(0, tableSize(SmarPTConstant.SubExcercises));
	}

	@Test
	public void failedRequestShowsItsError() {
		login("ben", "shoulder9");
		host.top().finish();
		// With host.clinic stopped, the launch's request fails. Only the presence of some error
		// text is checked, not its wording.
		host.clinic.stop();
		host.launch(SplashActivity.class);
		assertTrue(alertMessage() != null && alertMessage().length() > 0);
	}

	@Test
	public void forgotPassword() {
		host.launch(SplashActivity.class);
		click(R.id.activity_login_forgot_password_text);
		assertTrue(host.top() instanceof ForgotPasswordActivity);
		// Empty, unknown and known user names each give a different alert. Only the known one
		// returns to login once confirmed.
		click(R.id.dialog_forgot_password_submit);
		assertEquals(host.top().getString(R.string.forgot_password_empty_message), alertMessage());
		type(R.id.activity_forgot_pswd_username, "nobody");
		click(R.id.dialog_forgot_password_submit);
		assertEquals(host.top().getString(R.string.forgot_password_error_message), alertMessage());
		type(R.id.activity_forgot_pswd_username, "anna");
		click(R.id.dialog_forgot_password_submit);
		assertEquals(host.top().getString(R.string.forgot_password_success_message), alertMessage());
		confirmAlert();
		assertTrue(host.top() instanceof LoginActivity);
	}

	@Test
	public void homeStartedWithoutExtrasStillChecksTheSession() throws Exception {
		login("anna", "knee2026");
		// Home is launched again, without extras, on top of the logged-in home, and it still
		// checks the session after the two returns.
		host.launch(HomeActivity.class);
		otherDeviceLogsIn("101");
		host.leaveAndReturn();
		host.leaveAndReturn();
		assertEquals("Patient has logged in on another device. Please Login again.", alertMessage());
	}

	@Test
	public void loginOnAnotherDeviceEndsTheSession() throws Exception {
		login("anna", "knee2026");
		otherDeviceLogsIn("101");
		// The first return from the background marks the session as paused, the next one checks it.
		host.leaveAndReturn();
		host.leaveAndReturn();
		assertEquals("Patient has logged in on another device. Please Login again.", alertMessage());
		confirmAlert();
		assertTrue(host.top() instanceof LoginActivity);
		assertEquals(0, tableSize(SmarPTConstant.Excercises));
		assertEquals(0, tableSize(SmarPTConstant.Reminder));
		assertFalse(Sharedprefrences.getInstance(host.top()).getBoolean(host.top().getString(R.string.key_login_status), false));
		// After the confirm, no further alert is showing.
		assertNull(alertMessage());
	}
}
