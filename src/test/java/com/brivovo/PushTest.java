/*
 * Simulates push messages by starting the app's GCMIntentService with a RECEIVE intent. It then
 * checks that the alert activity shows the message and that the local tables and calendar change
 * to match the message type. Each push carries the same alert text, a notification id and a date.
 * The Type extra is left out for the no-type case.
 */
package com.brivovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CalendarContract;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J22: a pushed change is shown and fetched into the local tables. */
public class PushTest extends AppTest {

	@Before
	public void logIn() {
		login("anna", "knee2026");
	}

	/** GCM delivers a message to the app's GCMIntentService. */
	private void push(String type, String id) {
		// The intent names the service class directly, so startService reaches it. settle then
		// lets the service's work and the alert activity run.
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setClassName(
				RuntimeEnvironment.getApplication(), "com.brivovo.GCMIntentService");
		if (type != null) {
			message.putExtra("Type", type);
		}
		message.putExtra("alert", "Your clinic updated your data.").putExtra("NotificationId", id)
				.putExtra("NotifyDate", "12-16-2026");
		RuntimeEnvironment.getApplication().startService(message);
		host.settle();
	}

	@Test
	public void exercisePushFetchesTheProgram() {
		push("HepCreate", "82");
		assertTrue(host.top() instanceof PushAlertActivity);
		assertEquals("Your clinic updated your data.", alertMessage());
		// HepCreate with id 82 fetches one program and its three instruction rows.
		assertEquals(1, count("SELECT COUNT(*) FROM Excercises WHERE Title = ?", "Shoulder mobility"));
		assertEquals(3, count("SELECT COUNT(*) FROM Instructions WHERE HEPId = ?", "82"));
		confirmAlert();
		assertTrue(host.top() instanceof HomeActivity);
	}

	@Test
	public void articlePushesDeleteAndFetch() {
		// Delete, then create, with the same id 41: the article's row count goes to 0, then back
		// to 1.
		push("ArticlesDelete", "41");
		assertEquals(0, count("SELECT COUNT(*) FROM ArticleMobile WHERE ArticleID = ?", "41"));
		confirmAlert();
		push("ArticleCreate", "41");
		assertEquals(1, count("SELECT COUNT(*) FROM ArticleMobile WHERE ArticleID = ?", "41"));
	}

	@Test
	public void newsDeletePushRemovesTheItem() {
		push("NewsDelete", "31");
		assertEquals(0, count("SELECT COUNT(*) FROM NewsMobile WHERE NewsID = ?", "31"));
		// Only news item 31 is removed; item 32 stays.
		assertEquals(1, count("SELECT COUNT(*) FROM NewsMobile WHERE NewsID = ?", "32"));
	}

	@Test
	public void reminderPushStoresItWithItsCalendarEvents() {
		push("HepCreate", "82");
		confirmAlert();
		// Counts the inserts made so far, so only those from the reminder push are searched for an
		// event insert.
		int events = shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().size();
		push("SetReminders", "112");
		// The reminder text containing the word null is stored unchanged.
		assertEquals(1, count("SELECT COUNT(*) FROM Reminder WHERE ReminderDescription = ?", "Shoulder swings, null weight"));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements()
				.subList(events, shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
						.getInsertStatements().size()).stream()
				.anyMatch(s -> s.getUri().equals(CalendarContract.Events.CONTENT_URI)));
	}

	@Test
	public void messageWithoutTypeOpensNothing() {
		// Without a Type extra, the home activity stays on top.
		push(null, "82");
		assertTrue(host.top() instanceof HomeActivity);
	}
}
