/*
 * Exercises the three tab screens after the login in setUp: a condition's videos and detail, the
 * appointments calendar and list with add, edit and delete, and reminders with detail, edit and
 * delete. Calendar provider writes are read from the content resolver shadow's recorded inserts,
 * updates and deletes. Counts are taken before an action wherever earlier writes would otherwise
 * be included.
 */
package com.brivovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.CalendarContract;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.brivovo.fragment.AddReminderFragment;
import com.brivovo.fragment.AppointmentScreenFragment;
import com.brivovo.fragment.CalendarListFragment;
import com.brivovo.fragment.MyConditionCFragment;
import com.brivovo.fragment.MyConditionsDetailFragment;
import com.brivovo.fragment.ReminderDetailFragment;
import com.brivovo.models.AppointmentModel;
import com.brivovo.models.MyConditionMobileMaster;
import com.brivovo.models.ReminderModel;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** J19-J21: the conditions, appointments and reminders tabs. */
public class TabsTest extends AppTest {

	@Before
	public void logIn() {
		login("anna", "knee2026");
	}

	private ShadowContentResolver calendar() {
		// Returns the shadow of the app's content resolver, which records each insert, update and
		// delete made through it.
		return shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
	}

	private void clickRowView(int position, int viewId) {
		ListView list = (ListView) host.top().findViewById(R.id.frag_common_list_view_list);
		// Builds a fresh row view from the adapter and clicks a child view in it, since a button
		// inside a row is not reached by an item click. settle lets the resulting screen change
		// run.
		list.getAdapter().getView(position, null, list).findViewById(viewId).performClick();
		host.settle();
	}

	@Test
	public void conditionVideosAndTheirDetail() {
		click(R.id.frag_home_mycondition_textview);
		// The first condition's detail lists two videos, and the first video's picture pager has
		// two pages.
		assertEquals("Knee pain", ((MyConditionMobileMaster) rows(R.id.frag_common_list_view_list).get(0)).getConditionName());
		clickRow(R.id.frag_common_list_view_list, 0);
		assertTrue(shown(R.id.realtabcontent) instanceof MyConditionCFragment);
		assertEquals(2, rows(R.id.frag_common_list_view_list).size());
		clickRow(R.id.frag_common_list_view_list, 0);
		assertTrue(shown(R.id.realtabcontent) instanceof MyConditionsDetailFragment);
		assertEquals("How the knee works.", text(R.id.condition_details_text));
		assertEquals("Knee guide", text(R.id.condition_details_resource_text));
		click(R.id.pictures_button);
		assertEquals(2, ((ViewPager) host.top().findViewById(R.id.viewpager)).getAdapter().getCount());
	}

	@Test
	public void appointmentsAreAddedEditedAndDeleted() {
		click(R.id.frag_home_myappointment_textview);
		click(R.id.frag_header_leftto_righticon);
		assertTrue(shown(R.id.realtabcontent) instanceof AppointmentScreenFragment);
		click(R.id.frag_appointment_screen_save);
		assertEquals(host.top().getString(R.string.error_appointment_reason), alertMessage());
		// Saving with no reason is refused. A reason, a date two days ahead and 09:45 are then
		// filled in.
		type(R.id.frag_appointment_screen_reason_desc, "Knee pain again");
		Calendar day = inDays(2);
		click(R.id.frag_appointment_screen_date);
		pickDate(day);
		click(R.id.frag_appointment_screen_time);
		pickTime(9, 45);
		click(R.id.frag_appointment_screen_save);
		assertEquals(host.top().getString(R.string.msg_appointment_save), alertMessage());
		// Counted after the save; inserts > 0 later shows that adding the appointment wrote to the
		// calendar.
		int inserts = calendar().getInsertStatements().size();
		confirmAlert();
		// The calendar of the appointment's month -> its list.
		if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
			click(R.id.newdate);
		}
		click(R.id.frag_header_righticon);
		assertTrue(shown(R.id.realtabcontent) instanceof CalendarListFragment);
		AppointmentModel appointment = (AppointmentModel) rows(R.id.frag_common_list_view_list).get(0);
		assertEquals("Knee pain again", appointment.getAppointmentReason());
		// The stored date ends in the 24-hour time 09:45:00, while the edit form shows 09:45 AM.
		assertTrue(appointment.getAppointmentDate().endsWith(" 09:45:00"));

		clickRowView(0, R.id.adapter_appointment_image_edit);
		assertEquals("Knee pain again", text(R.id.frag_appointment_screen_reason_desc));
		assertEquals("09:45 AM", text(R.id.frag_appointment_screen_time));
		type(R.id.frag_appointment_screen_reason_desc, "Follow-up");
		click(R.id.frag_appointment_screen_save);
		assertEquals(host.top().getString(R.string.msg_appointment_update), alertMessage());
		// Editing updates the calendar event once rather than inserting a new one.
		assertEquals(1, calendar().getUpdateStatements().size());
		confirmAlert();
		assertEquals("Follow-up", ((AppointmentModel) rows(R.id.frag_common_list_view_list).get(0)).getAppointmentReason());

		clickRowView(0, R.id.adapter_appointment_image_edit);
		// Delete asks first. After confirming, the success alert shows and exactly one calendar
		// delete is recorded.
		click(R.id.frag_appointment_screen_delete);
		confirmAlert();
		assertEquals(host.top().getString(R.string.msg_appointment_delete), alertMessage());
		assertTrue(inserts > 0);
		assertEquals(1, calendar().getDeleteStatements().size());
		host.settle();
		assertEquals(0, rows(R.id.frag_common_list_view_list).size());
		// With the month empty, the add panel shows, and its button opens the same form.
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.view_add_appointment).getVisibility());
		click(R.id.btn_add_appointment);
		assertTrue(shown(R.id.realtabcontent) instanceof AppointmentScreenFragment);
		// One added from the empty month's panel shows in its list.
		type(R.id.frag_appointment_screen_reason_desc, "Knee pain again");
		click(R.id.frag_appointment_screen_date);
		pickDate(day);
		click(R.id.frag_appointment_screen_time);
		pickTime(9, 45);
		click(R.id.frag_appointment_screen_save);
		confirmAlert();
		// The re-added appointment shows in the list. The header's right icon then returns to the
		// appointments fragment.
		assertEquals(1, rows(R.id.frag_common_list_view_list).size());
		click(R.id.frag_header_righticon);
		assertTrue(shown(R.id.realtabcontent) instanceof MyAppointmentActivity.MyAppointmentFragment);
	}

	@Test
	public void remindersAreShownEditedAndDeleted() {
		click(R.id.frag_home_reminder_textview);
		// Row 0 is the reminder stored at login, named after its exercise.
		ReminderModel reminder = (ReminderModel) rows(R.id.frag_common_list_view_list).get(0);
		assertEquals("Knee strengthening", reminder.getExercise());
		clickRow(R.id.frag_common_list_view_list, 0);
		assertTrue(shown(R.id.realtabcontent) instanceof ReminderDetailFragment);
		assertEquals("Knee exercises", text(R.id.frag_reminder_detail_description));
		// The morning slot is shown in 12-hour form.
		assertEquals("07:30 AM", text(R.id.frag_reminder_detail_morning_time));
		host.back();

		clickRowView(0, R.id.adapter_reminder_image_edit);
		assertTrue(shown(R.id.realtabcontent) instanceof AddReminderFragment);
		// The edit form checks morning and leaves lunch unchecked, matching the stored slots.
		assertTrue(((CheckBox) host.top().findViewById(R.id.frag_add_reminder_chk_morning)).isChecked());
		assertFalse(((CheckBox) host.top().findViewById(R.id.frag_add_reminder_chk_lunch)).isChecked());
		// An empty description is refused with an alert.
		type(R.id.frag_add_reminder_desc, "");
		click(R.id.frag_add_reminder_save);
		assertEquals(host.top().getString(R.string.error_reminder_message), alertMessage());
		type(R.id.frag_add_reminder_desc, "Knee exercises, twice a day");
		// The reminder starts tomorrow, so an end date of today is turned away.
		click(R.id.frag_add_reminder_end_date);
		pickDate(inDays(0));
		assertEquals("Reminder end date cannot be less than start date.", alertMessage());
		((CheckBox) host.top().findViewById(R.id.frag_add_reminder_chk_evening)).setChecked(false);
		long alerts = calendar().getInsertStatements().stream()
				.filter(i -> i.getUri().equals(CalendarContract.Reminders.CONTENT_URI)).count();
		click(R.id.frag_add_reminder_save);
		assertEquals(host.top().getString(R.string.msg_reminder_update), alertMessage());
		// The morning event now repeats daily, keeps its one alert, and the evening one is gone.
		assertTrue(calendar().getUpdateStatements().stream().anyMatch(u -> u.getUri().toString()
				.startsWith(CalendarContract.Events.CONTENT_URI.toString()) && u.getContentValues()
				.getAsString(CalendarContract.Events.RRULE).startsWith("FREQ=DAILY;COUNT=")));
		assertEquals(alerts, calendar().getInsertStatements().stream()
				.filter(i -> i.getUri().equals(CalendarContract.Reminders.CONTENT_URI)).count());
		// Exactly one calendar delete was recorded, for the evening event.
		assertEquals(1, calendar().getDeleteStatements().size());
		confirmAlert();
		host.back();
		reminder = (ReminderModel) rows(R.id.frag_common_list_view_list).get(0);
		assertEquals("Knee exercises, twice a day", reminder.getDescription());
		// The unchecked evening slot is stored as an empty time.
		assertEquals("", reminder.getEveningTime());

		clickRowView(0, R.id.adapter_reminder_image_edit);
		// Confirming the delete records calendar deletes and leaves the reminder list empty.
		click(R.id.frag_add_reminder_delete);
		confirmAlert();
		assertEquals(host.top().getString(R.string.msg_reminder_delete), alertMessage());
		assertTrue(calendar().getDeleteStatements().size() > 0);
		assertEquals(0, rows(R.id.frag_common_list_view_list).size());
	}
}
