package com.brivovo.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date or the time now, in the forms the exercise tracker stores.
 */
public class DateTimeFormatter {
	public static final String ADD_TRACKER_DATE = "MM-dd-yyyy";
	public static final String ADD_TRACKER_TIME = "hh:mm a";

	public static String getCurrentDate(String format) {
		return new SimpleDateFormat(format, Locale.US).format(new Date());
	}
}
