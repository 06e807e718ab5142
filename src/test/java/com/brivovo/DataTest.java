/*
 * Checks that numbered DatabaseAsync tasks return the rows a login stored. Each task runs through
 * a listener, and the test waits until one of its two callbacks fires. The helper clears both
 * result fields before every run, so a wait cannot end on an earlier task's answer. Tests then
 * cast the returned List's elements to the model each task yields, or compare the returned error
 * text.
 */
package com.brivovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.brivovo.database.DatabaseAsync;
import com.brivovo.database.onDatabaseListener;
import com.brivovo.models.ConditionsImagesModel;
import com.brivovo.models.InstructionsModel;
import com.brivovo.models.MyConditionModel;
import com.brivovo.models.PTOfficeDetailModel;
import com.brivovo.models.ReminderModel;
import com.brivovo.models.SubExcerciseModel;

import java.util.List;

import org.junit.Test;

/** DatabaseAsync's routing, over the tables that ParseResponse filled from DataMobile. */
public class DataTest extends AppTest {
	/**
	 * Set by onDBSuccess. A non-null value ends the wait in run.
	 */
	private Object mResult;
	private String mError;

	/** Runs the task and returns its result: a List on success, the error text otherwise. */
	private Object run(int taskId, String key, String value) {
		Bundle bundle = new Bundle();
		bundle.putString(key, value);
		// Both fields are reset because the wait condition tests them for null. A value left from
		// the previous task would end the wait at once.
		mResult = null;
		mError = null;
		new DatabaseAsync(host.top(), bundle, new onDatabaseListener() {
			public void onDBSuccess(Object object, int id) {
				mResult = object;
			}

			public void onDBError(String error) {
				mError = error;
			}
		}, taskId);
		host.waitFor(() -> mResult != null || mError != null);
		// The success value is checked first. Callers cast this to List on success, so an error
		// string returned there fails the cast.
		return mResult != null ? mResult : mError;
	}

	@Test
	public void tasksReadBackWhatTheLoginStored() {
		login("anna", "knee2026");
		List<?> videos = (List<?>) run(1002, "MyConditionsC_Key", "61");
		assertEquals("Recovery plan", ((MyConditionModel) videos.get(1)).getVideoTitle());
		List<?> images = (List<?>) run(1003, "ConditionsImages_Key", "71");
		assertTrue(((ConditionsImagesModel) images.get(1)).getFrameURL().endsWith("/files/knee2.png"));
		List<?> subs = (List<?>) run(1005, "SubExcercises_Key", "81");
		assertEquals("Wall squat", ((SubExcerciseModel) subs.get(1)).getHEPName());
		List<?> instructions = (List<?>) run(1006, "Instructions_Key", "92");
		assertEquals("Weight", ((InstructionsModel) instructions.get(3)).getParameterName());
		// Tasks 1007, 1009 and 1010 take no input here, so the bundle holds only a null key with a
		// null value.
		PTOfficeDetailModel office = (PTOfficeDetailModel) ((List<?>) run(1007, null, null)).get(0);
		assertEquals("Mon-Fri 8:00 AM - 6:00 PM", office.getPracticeHours());
		assertEquals(2, ((List<?>) run(1009, null, null)).size());
		assertEquals(2, ((List<?>) run(1010, null, null)).size());
	}

	@Test
	public void noRecordGoesToTheErrorAndTask1016AlwaysSucceeds() {
		login("ben", "shoulder9");
		// Task 1011 finds nothing for this login, so run returns the error text instead of a List.
		assertEquals("No record found", run(1011, null, null));
		// Task 1016 reports through onDBSuccess even when one part is empty. Element 0 holds the
		// no-record text and element 1 the reminder list.
		List<?> both = (List<?>) run(1016, "Appointment_key", "3");
		assertEquals("No record found", both.get(0));
		// Ben's reminder text holds "null", which stays text.
		assertEquals("Shoulder swings, null weight", ((ReminderModel) ((List<?>) both.get(1)).get(0)).getDescription());
	}
}
