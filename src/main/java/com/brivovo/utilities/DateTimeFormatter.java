package com.brivovo.utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date or the time now, in the forms the exercise tracker stores, and the daily
 * recurrence of a reminder's calendar events.
 */
public class DateTimeFormatter {
	public static final String ADD_TRACKER_DATE = "MM-dd-yyyy";
	public static final String ADD_TRACKER_TIME = "hh:mm a";

	public static String getCurrentDate(String format) {
		return new SimpleDateFormat(format, Locale.US).format(new Date());
	}

	/**
	 * A rule that repeats an event daily from begin through end, both at the same time of day.
	 */
	public static String dailyRule(Calendar begin, Calendar end) {
		return "FREQ=DAILY;COUNT="
				+ (Math.round((end.getTimeInMillis() - begin.getTimeInMillis()) / 86400000.0) + 1);
	}
}
