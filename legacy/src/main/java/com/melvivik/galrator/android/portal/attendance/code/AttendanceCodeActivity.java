package com.melvivik.galrator.android.portal.attendance.code;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.widget.ListView;

import com.melvivik.galrator.android.attendance.list.AttendanceCodeListCursorAdapter;
import com.melvivik.galrator.android.common.BaseActivity;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.data.projection.AttendanceLegendProjection;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

/**
 * Shows the attendance code legend as a list grouped by school, optionally limited to the one
 * school passed in the intent extras.
 */
public class AttendanceCodeActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

	private static final String TAG = "AttendanceCodeActivity";

	private AttendanceCodeListCursorAdapter attendanceCodeListCursorAdapter;
	private Uri attendanceLegendProjectionUri;
	/* The columns requested from the attendance legend projection */
	private static final String[] QUERY_COLUMNS = new String[] {
			"schoolId",
			"schoolName",
			"_id",
			"attendanceCode",
			"attendanceDescription",
			"sortorder"
	};
	/**
	 * Sorting by school name first keeps each school's codes contiguous, which the adapter's
	 * grouping by "schoolName" relies on.
	 */
	private static final String QUERY_SORT = "schoolName ASC, sortorder ASC";

	/**
	 * Gets the optional cursor query selection statement, based on the school id in the activity's bundle
	 * @return Cursor query selection using bind values, or null when no school is given
	 */
	private String getQuerySelection() {
		final Bundle activityBundle = getIntent().getExtras();
		// getLong returns 0 when the key is absent, so the null check never fires and 0 means "all
		// schools".
		Long schoolId = activityBundle.getLong("schoolId");
		if (schoolId != null && schoolId != 0) {
			return "s._id=?";
		}
		return null;
	}

	/**
	 * Gets optional parameters for the cursor query selection statement from the activity's bundle
	 * @return Cursor query selection parameter values as a string array
	 */
	private String[] getQuerySelectionArgs() {
		final Bundle activityBundle = getIntent().getExtras();
		// Must stay in step with getQuerySelection: a selection with "?" needs exactly one
		// argument, and both return null for the same school id of 0.
		final String[] args = new String[] {Long.toString(activityBundle.getLong("schoolId"))};
		if (args != null && !"0".equals(args[0])) {
			return args;
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Log.d(TAG, "onCreate");

		super.onCreate(savedInstanceState);

		ServiceCallAnalyticsUtil.setInteractionName("AttendanceCodeList");

		setContentView(R.layout.frag_list);

		getSupportActionBar().setTitle(getString(R.string.attendance_codes));

		attendanceLegendProjectionUri = AttendanceLegendProjection.getTableUri(getString(R.string.galrator_authority));

		// The adapter starts with no cursor; the loader supplies one in onLoadFinished.
		attendanceCodeListCursorAdapter = new AttendanceCodeListCursorAdapter(this, R.layout.item_attendance_code, null, 2);

		// Loader id 0 is the only loader here; onCreateLoader ignores the id.
		getSupportLoaderManager().initLoader(0, null, this);

		((ListView) findViewById(android.R.id.list)).setAdapter(attendanceCodeListCursorAdapter);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {

		Log.d(TAG, "onCreateLoader");

		return new CursorLoader(	this,								// Context context
				attendanceLegendProjectionUri,					// final Uri uri
				QUERY_COLUMNS,										// final String[] projection
				getQuerySelection(),                                		// final String selection
				getQuerySelectionArgs(),                              	// final String[] selectionArgs
				QUERY_SORT);										// final String sortOrder
	}

	@Override
	public void onLoaderReset(Loader<Cursor> cursorLoader) {
		Log.d(TAG, "onLoaderReset");
		// Drops the adapter's reference so the loader can close the old cursor.
		attendanceCodeListCursorAdapter.swapCursor(null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
		Log.d(TAG, "onLoadFinished");
		// Set before swapping so the new cursor is grouped when it is first bound.
		attendanceCodeListCursorAdapter.setGroupByColumnName("schoolName");
		attendanceCodeListCursorAdapter.swapCursor(cursor);
	}
}
