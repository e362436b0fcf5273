/*
 * Decides whether a trend change timestamp, in epoch milliseconds, lies within the last seven
 * days.
 */
package com.melvivik.galrator.android.utilities;

import java.util.Date;

public class DashBoardUtils {
	public static final int ONE_WEEK_MILLISECONDS = 604800000;
	
	private DashBoardUtils() {
	}

	public static boolean hasTrendChanged(long changeTimestamp) {
		final long nowMilliSeconds = new Date().getTime();
		boolean trendChanged = false;

		
		// A future timestamp yields false; a change three days ago gives 259,200,000, within
		// 604,800,000, so true.
		if (nowMilliSeconds >= changeTimestamp) {
			if (nowMilliSeconds - changeTimestamp <= ONE_WEEK_MILLISECONDS) {
				trendChanged = true;
			}
		}
		
		return trendChanged;
	}
}
