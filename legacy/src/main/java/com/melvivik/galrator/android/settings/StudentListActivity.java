/*
 * Lists every student, sorted by first name, then last name, then grade level, and opens a
 * per-student screen on tap. The INTENT_EXTRA_ACTION_MODE extra picks that screen: photo detail by
 * default, or preferred-name editing. The adapter starts with no cursor and receives one from the
 * support loader when the query finishes, and gives it up again on reset.
 */
package com.melvivik.galrator.android.settings;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvivik.galrator.android.common.BaseActivity;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.data.projection.StudentListProjection;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

public class StudentListActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {

	/**
	 * Values for INTENT_EXTRA_ACTION_MODE; callers set one to choose where a tap leads.
	 */
	public static final int ACTION_MODE_STUDENT_PHOTOS = 0;
	public static final int ACTION_MODE_STUDENT_PREFERRED_NAME = 1;
	public static final String INTENT_EXTRA_ACTION_MODE = "actionMode";

	private static final int ACTIVITY_REQUEST_CODE_PHOTO_DETAIL = 0;
	/**
	 * Columns read from each row by the adapter and by name formatting. _id is required by the
	 * cursor adapter and becomes the click id.
	 */
	private static final String[] STUDENT_QUERY_COLUMNS = new String[] { "_id",
			"firstName", "lastName", "gradeLevel",
			"preferredName" };

	private StudentListCursorAdapter studentListCursorAdapter;
	private ListView listView;
	private Uri studentListProjectionUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ServiceCallAnalyticsUtil.setInteractionName(getIntent().getStringExtra("newRelicInteractionName"));

		setContentView(R.layout.frag_list);
		getSupportActionBar().setTitle(getString(R.string.students_title));

		// Set up the student list view
		listView = (ListView) findViewById(android.R.id.list);
		// Created with a null cursor; rows appear once onLoadFinished swaps one in.
		studentListCursorAdapter = new StudentListCursorAdapter(this, R.layout.item_image_with_caption, null, 0, true);

		listView.setAdapter(studentListCursorAdapter);
		listView.setOnItemClickListener(this);

		studentListProjectionUri = StudentListProjection.getTableUri(getString(R.string.galrator_authority));
		// A single loader with id 0; onCreateLoader ignores the id.
		getSupportLoaderManager().initLoader(0, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {

		String sortOrder = "firstName ASC, lastName ASC, gradeLevel ASC";

		// Return a new CursorLoader object
		return new CursorLoader(this, studentListProjectionUri, STUDENT_QUERY_COLUMNS, null, null, sortOrder);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor studentCursor) {
		studentListCursorAdapter.swapCursor(studentCursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Detaches the cursor from the adapter so the list stops reading it once the loader
		// resets.
		studentListCursorAdapter.swapCursor(null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long dcid) {
		Intent intent;

		// The list passes each row's _id as the item id, so dcid is the student's _id. A missing
		// extra falls back to photos, and any other value opens nothing.
		int interactionMode = getIntent().getIntExtra(INTENT_EXTRA_ACTION_MODE, ACTION_MODE_STUDENT_PHOTOS);

		switch (interactionMode) {
			case ACTION_MODE_STUDENT_PHOTOS:

				intent = new Intent(this, StudentPhotoDetailActivity.class);
				intent.putExtra("studentDcid", dcid);

				// The photo detail screen is started for a result under
				// ACTIVITY_REQUEST_CODE_PHOTO_DETAIL; the preferred-name screen is started
				// plainly.
				startActivityForResult(intent, ACTIVITY_REQUEST_CODE_PHOTO_DETAIL);

				break;
			case ACTION_MODE_STUDENT_PREFERRED_NAME:

				intent = new Intent(this, PreferredNameActivity.class);
				intent.putExtra("studentDcid", dcid);

				startActivity(intent);

				break;
		}
	}
}
