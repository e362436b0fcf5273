/*
 * Shows, for each school, whether each feature is enabled or disabled, using a CursorLoader over a
 * content provider table. Each loaded cursor is handed to DisabledFeaturesListCursorAdapter, which
 * binds the rows. A nonzero "schoolId" intent extra narrows the query to that one school;
 * otherwise every school is listed, sorted by name.
 */
package com.melvivik.galrator.android.settings;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.widget.CursorAdapter;
import android.widget.ListView;

import com.melvivik.galrator.android.common.BaseActivity;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.data.projection.DisabledFeaturesListProjection;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

public class DisabledFeaturesActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private Uri disabledFeaturesProjectionUri;
    private DisabledFeaturesListCursorAdapter disabledFeaturesListCursorAdapter;

    /**
     * Lists every column the adapter reads by name. "_id" is needed because CursorAdapter requires
     * that column.
     */
    private static final String[] QUERY_COLUMNS = new String[]{

            "_id",
            "schoolId",
            "schoolName",
            "activitiesDisabled",
            "assignmentsDisabled",
            "attendanceDisabled",
            "citizenshipDisabled",
            "currentGpaDisabled",
            "emailalertsDisabled",
            "feesDisabled",
            "finalGradesDisabled",
            "mealsDisabled",
            "standardsDisabled",
            "pushAttendanceDisabled",
            "pushGradeDisabled"
    };

    private static final String QUERY_SORT = "schoolName ASC ";

    /**
     * getLong returns a primitive long, which is autoboxed, so the value is never null here and is
     * 0 when the extra is absent. The selection is returned only for a nonzero id, which matches
     * getQuerySelectionArgs, so the placeholder always has an argument.
     */
    private String getQuerySelection() {

        Long schoolId = getIntent().getExtras().getLong("schoolId");

        String selection = "sch._id=?";

        if (schoolId!=null && schoolId!=0) {
            return selection;
        } else {
            return null;
        }
    }

    private String[] getQuerySelectionArgs() {
        // For example, schoolId 42 gives {"42"} for "sch._id=?", while 0 gives null, so no filter
        // is applied.
        String[] selectionArgs = new String[]{Long.toString(getIntent().getExtras().getLong("schoolId"))};

        if (selectionArgs!=null && !selectionArgs[0].equals("0")) {
            return selectionArgs;
        } else {
            return null;
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

        ServiceCallAnalyticsUtil.setInteractionName("DisabledFeatures");
		
		setContentView(R.layout.frag_list);
		
		String disabledFeaturesLabel = getString(R.string.disabled_features);
		getSupportActionBar().setTitle(disabledFeaturesLabel);

        String authority = getString(R.string.galrator_authority);
        // The URI must be set before initLoader, because onCreateLoader reads it.
        disabledFeaturesProjectionUri = DisabledFeaturesListProjection.getTableUri(authority);
		// The adapter starts with no cursor; onLoadFinished supplies one. The observer flag lets
		// the adapter react to content changes. preferenceManager is handed on for the adapter's
		// API version and district code lookups.
		disabledFeaturesListCursorAdapter = new DisabledFeaturesListCursorAdapter(this, R.layout.item_disabled_features, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER, preferenceManager);
		// Loader id 0 is the only loader; passing this routes the loader callbacks below to this
		// activity.
		getSupportLoaderManager().initLoader(0, null, this);
		
		ListView disabledFeatureList = (ListView) findViewById(android.R.id.list);
		disabledFeatureList.setAdapter(disabledFeaturesListCursorAdapter);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
		return new CursorLoader(this, disabledFeaturesProjectionUri, QUERY_COLUMNS, getQuerySelection(), getQuerySelectionArgs(), QUERY_SORT);
	}

    @Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {	
		// swapCursor does not close the previous cursor, which stays owned by the loader.
		disabledFeaturesListCursorAdapter.swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's reference before the loader releases its cursor.
		disabledFeaturesListCursorAdapter.swapCursor(null);
	}


}
