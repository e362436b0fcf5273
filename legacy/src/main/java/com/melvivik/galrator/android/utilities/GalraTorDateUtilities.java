/*
 * Helpers that shift server times by the server's raw offset and print them in GMT, print device
 * dates in the device's zone, and give day numbers an ordinal suffix.
 */
package com.melvivik.galrator.android.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date conversions for values from the district server, whose times are wall-clock times of the
 * server's time zone (its raw offset is stored at sync).
 */
public class GalraTorDateUtilities {

	private static final TimeZone GMT = TimeZone.getTimeZone("GMT");

	/**
	 * Shifts a server time by the server's raw offset, so that read in GMT it shows the server's
	 * wall-clock time.
	 */
	public static long getGmtTime(long time, long serverRawOffset) {
		// Example: a time at 03:00 GMT with an offset of -18,000,000 ms (-5 h) becomes 22:00 GMT
		// of the previous day, which was the server's clock time then.
		return time + serverRawOffset;
	}

	public static Date getGmtTime(Date date, long serverRawOffset) {
		// A null date passes through as null.
		return date == null ? null : new Date(getGmtTime(date.getTime(), serverRawOffset));
	}

	/**
	 * Formats a stored date as the day it was on the server: read in GMT, so dates a few hours
	 * either side of midnight in the server's zone keep their day.
	 */
	public static String getFormattedDate(long time, String format, long serverRawOffset) {
		// A new formatter is made per call, because SimpleDateFormat is not thread-safe and cannot
		// be shared between threads.
		SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
		dateFormat.setTimeZone(GMT);
		return dateFormat.format(new Date(getGmtTime(time, serverRawOffset)));
	}

	/**
	 * Formats a date of the device (the time of the last sync, a calendar month) in its own zone.
	 */
	public static String getFormattedDate(Date date, String format) {
		return new SimpleDateFormat(format, Locale.getDefault()).format(date);
	}

	/**
	 * The English ordinal suffix of a day of the month: 1st, 2nd, 3rd, 4th ... 11th, 12th, 13th,
	 * 21st, 22nd, 23rd, 31st.
	 */
	public static String getDayOfMonthSuffix(int day) {
		// Checked before the last digit, so 11 to 13 get th; for example, 12 gives th, while 22
		// gives 22 % 10 = 2 and so nd.
		if (day >= 11 && day <= 13) {
			return "th";
		}
		switch (day % 10) {
			case 1:
				return "st";
			case 2:
				return "nd";
			case 3:
				return "rd";
			default:
				return "th";
		}
	}
}
