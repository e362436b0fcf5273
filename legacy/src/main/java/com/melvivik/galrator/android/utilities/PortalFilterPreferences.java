/*
 * Each static factory opens one of the seven private preferences files named in FILE_NAMES. Every
 * setter commits its change at once. Per-school keys come from key(), so the term filter id for
 * school 42 is stored under "termFilterId-42". A stored filter is checked by calling
 * getCursorLoaderForQueryType and validateQueryTypeViaCursor with the same loader id and school
 * id: the loader queries for the stored id, and the callback removes the filter when no row comes
 * back. deleteSchoolSpecificPrefsExceptIds walks every file and drops the per-school keys of
 * schools not in the list.
 */
package com.melvivik.galrator.android.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.melvivik.galrator.android.data.api.ReportingTermContract;
import com.melvivik.galrator.android.data.api.TermContract;

import java.util.List;

/**
 * The sort option and term filters chosen on one list screen, each in its own preferences file.
 * The sort option applies to all schools; the term and reporting term filters are kept per
 * school, under "<key>-<school id>".
 */
public class PortalFilterPreferences {

	/**
	 * Loader id of the check that the stored term filter still names a term.
	 */
	public static final int QUERY_TYPE_TERM_VALIDATION = 99;
	/**
	 * Loader id of the check that the stored reporting term filter still names a reporting term.
	 */
	public static final int QUERY_TYPE_REPORTING_TERM_VALIDATION = 98;

	/**
	 * The factories pick files by index, so the order matters. deleteSchoolSpecificPrefsExceptIds
	 * loops over the whole array, so a file added here is cleaned up too.
	 */
	private static final String[] FILE_NAMES = {"activityFilterPreferences", "assignmentFilterPreferences",
			"attendanceFilterPreferences", "sectionSpecificAttendanceFilterPreferences", "dashboardFilterPreferences",
			"gradeFilterPreferences", "sectionEnrollmentFilterPreferences"};

	/**
	 * This key has no "-<id>" suffix, so the per-school cleanup in SharedPrefUtils finds no '-' in
	 * it and keeps it.
	 */
	private static final String KEY_SORT_OPTION_INDEX = "sortOptionIndex";
	private static final String KEY_TERM_FILTER_ID = "termFilterId";
	private static final String KEY_TERM_FILTER_DESCRIPTION = "termFilterDescription";
	private static final String KEY_REPORTING_TERM_FILTER_ID = "reportingTermFilterId";
	private static final String KEY_REPORTING_TERM_FILTER_DESCRIPTION = "reportingTermFilterDescription";
	private static final String KEY_REPORTING_TERM_FILTER_TITLE = "reportingTermFilterTitle";

	private final SharedPreferences sharedPreferences;

	private PortalFilterPreferences(Context context, String fileName) {
		sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public static PortalFilterPreferences getActivityFilterPreferences(Context context) {
		return new PortalFilterPreferences(context, FILE_NAMES[0]);
	}

	public static PortalFilterPreferences getAssignmentFilterPreferences(Context context) {
		return new PortalFilterPreferences(context, FILE_NAMES[1]);
	}

	public static PortalFilterPreferences getAttendanceFilterPreferences(Context context) {
		return new PortalFilterPreferences(context, FILE_NAMES[2]);
	}

	public static PortalFilterPreferences getSectionSpecificAttendanceFilterPreferences(Context context) {
		return new PortalFilterPreferences(context, FILE_NAMES[3]);
	}

	public static PortalFilterPreferences getDashboardFilterPreferences(Context context) {
		return new PortalFilterPreferences(context, FILE_NAMES[4]);
	}

	public static PortalFilterPreferences getGradeFilterPreferences(Context context) {
		return new PortalFilterPreferences(context, FILE_NAMES[5]);
	}

	public static PortalFilterPreferences getSectionEnrollmentFilterPreferences(Context context) {
		return new PortalFilterPreferences(context, FILE_NAMES[6]);
	}

	/**
	 * Removes the filters of every school not in the list (of all schools for null), in each file.
	 */
	public static void deleteSchoolSpecificPrefsExceptIds(Context context, List<Long> schoolIds) {
		// A null list removes every per-school key in each file; the sort option survives because
		// it has no id suffix.
		for (String fileName : FILE_NAMES) {
			SharedPrefUtils.removeEntitySpecifiPrefsNotInEntities(
					context.getSharedPreferences(fileName, Context.MODE_PRIVATE), schoolIds);
		}
	}

	/**
	 * For example, key("reportingTermFilterId", 7) gives "reportingTermFilterId-7".
	 */
	private static String key(String key, long schoolId) {
		return key + "-" + schoolId;
	}

	public int getSortOptionIndex() {
		// 0 by default, the first sort option.
		return sharedPreferences.getInt(KEY_SORT_OPTION_INDEX, 0);
	}

	public void setSortOptionIndex(int sortOptionIndex) {
		sharedPreferences.edit().putInt(KEY_SORT_OPTION_INDEX, sortOptionIndex).commit();
	}

	public long getTermFilterId(long schoolId) {
		// -1 by default means no term filter is stored; the same holds for the reporting term id
		// below.
		return sharedPreferences.getLong(key(KEY_TERM_FILTER_ID, schoolId), -1);
	}

	public void setTermFilterId(long schoolId, long termFilterId) {
		sharedPreferences.edit().putLong(key(KEY_TERM_FILTER_ID, schoolId), termFilterId).commit();
	}

	public String getTermFilterDescription(long schoolId, String defaultDescription) {
		return sharedPreferences.getString(key(KEY_TERM_FILTER_DESCRIPTION, schoolId), defaultDescription);
	}

	public void setTermFilterDescription(long schoolId, String description) {
		sharedPreferences.edit().putString(key(KEY_TERM_FILTER_DESCRIPTION, schoolId), description).commit();
	}

	public long getReportingTermFilterId(long schoolId) {
		return sharedPreferences.getLong(key(KEY_REPORTING_TERM_FILTER_ID, schoolId), -1);
	}

	public void setReportingTermFilterId(long schoolId, long reportingTermFilterId) {
		sharedPreferences.edit().putLong(key(KEY_REPORTING_TERM_FILTER_ID, schoolId), reportingTermFilterId).commit();
	}

	public String getReportingTermFilterDescription(long schoolId, String defaultDescription) {
		return sharedPreferences.getString(key(KEY_REPORTING_TERM_FILTER_DESCRIPTION, schoolId), defaultDescription);
	}

	public void setReportingTermFilterDescription(long schoolId, String description) {
		sharedPreferences.edit().putString(key(KEY_REPORTING_TERM_FILTER_DESCRIPTION, schoolId), description).commit();
	}

	/**
	 * The title is stored per school and is cleared together with the reporting term id and
	 * description in validateQueryTypeViaCursor.
	 */
	public void setReportingTermFilterTitle(long schoolId, String title) {
		sharedPreferences.edit().putString(key(KEY_REPORTING_TERM_FILTER_TITLE, schoolId), title).commit();
	}

	/**
	 * Loads the row of the stored term (loader id 99) or reporting term (any other id) filter, so
	 * validateQueryTypeViaCursor can drop a filter whose term is gone.
	 */
	public Loader<Cursor> getCursorLoaderForQueryType(long schoolId, int loaderId, Context context, String authority) {
		// With no term filter stored, the selection argument is "-1". An empty result then only
		// removes keys that are already absent.
		if (loaderId == QUERY_TYPE_TERM_VALIDATION) {
			return new CursorLoader(context, TermContract.getTableUri(authority), new String[] {TermContract._ID},
					TermContract._ID + "=?", new String[] {String.valueOf(getTermFilterId(schoolId))}, null);
		}
		// Every loader id other than 99, including 98, checks the reporting term filter.
		return new CursorLoader(context, ReportingTermContract.getTableUri(authority), new String[] {ReportingTermContract._ID},
				ReportingTermContract._ID + "=?", new String[] {String.valueOf(getReportingTermFilterId(schoolId))}, null);
	}

	/**
	 * Clears the filter the loader checked when its term no longer exists.
	 */
	public void validateQueryTypeViaCursor(long schoolId, int loaderId, Cursor cursor) {
		// A null cursor is treated like an empty one, so the filter is cleared.
		if (cursor != null && cursor.getCount() > 0) {
			return;
		}
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Id 99 clears the term id and description; any other id clears the reporting term id,
		// description and title.
		if (loaderId == QUERY_TYPE_TERM_VALIDATION) {
			editor.remove(key(KEY_TERM_FILTER_ID, schoolId)).remove(key(KEY_TERM_FILTER_DESCRIPTION, schoolId));
		} else {
			editor.remove(key(KEY_REPORTING_TERM_FILTER_ID, schoolId)).remove(key(KEY_REPORTING_TERM_FILTER_DESCRIPTION, schoolId))
					.remove(key(KEY_REPORTING_TERM_FILTER_TITLE, schoolId));
		}
		// All removals are written in one commit.
		editor.commit();
	}
}
