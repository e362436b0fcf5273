/*
 * Holds a day count and per-screen view counters, and checks them against another instance used as
 * a threshold. meetsOrExceeds gives true only when the threshold is non-null, this day count is
 * strictly below the threshold's, and every counter is at least the threshold's matching counter.
 */
package com.melvivik.galrator.android.config;

public class AppUsage {

	public int thresholdDays;
	public int successfulLoginCount;
	public int announcementListViewCount;
	public int calendarViewCount;
	public int scheduleListViewCount;
	public int assignmentListViewCount;
	public int finalGradeListViewCount;
	public int attendanceListViewCount;
	public int teacherListViewCount;
	public int balanceViewCount;
	public int activityListViewCount;
	public int appSettingsViewCount;
	
	/**
	 * Example: days 3 against 7, with all counts equal, gives true. Days 7 against 7, or any
	 * single counter one below, gives false.
	 */
	public boolean meetsOrExceeds(AppUsage threshold) {
		if (threshold == null
				|| this.thresholdDays >= threshold.thresholdDays
				|| this.successfulLoginCount < threshold.successfulLoginCount
				|| this.announcementListViewCount < threshold.announcementListViewCount
				|| this.calendarViewCount < threshold.calendarViewCount
				|| this.scheduleListViewCount < threshold.scheduleListViewCount
				|| this.assignmentListViewCount < threshold.assignmentListViewCount
				|| this.finalGradeListViewCount < threshold.finalGradeListViewCount
				|| this.attendanceListViewCount < threshold.attendanceListViewCount
				|| this.teacherListViewCount < threshold.teacherListViewCount
				|| this.balanceViewCount < threshold.balanceViewCount
				|| this.activityListViewCount < threshold.activityListViewCount
				|| this.appSettingsViewCount < threshold.appSettingsViewCount)
			return false;
		return true;
	}
}
