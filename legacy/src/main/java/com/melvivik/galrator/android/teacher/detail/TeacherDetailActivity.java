/*
 * Shows one teacher's details for a student: a header with the teacher's name and a tappable email
 * address, followed by the courses the student takes with that teacher at one school. The student,
 * teacher and school ids arrive as long extras on the launching intent. The header is read
 * synchronously from the teacher table during onCreate. The course rows come through loader 0,
 * whose cursor onLoadFinished swaps into a SimpleCursorAdapter and onLoaderReset clears. Tapping a
 * course row can open a section detail screen, whose intent action is read from this activity's
 * manifest meta-data.
 */
package com.melvivik.galrator.android.teacher.detail;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivik.galrator.android.common.BaseActivity;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.data.api.TeacherContract;
import com.melvivik.galrator.android.data.projection.TeacherStudentCourseProjection;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

public class TeacherDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener,
		LoaderManager.LoaderCallbacks<Cursor> {

	private static final String TAG = "TeacherDetailActivity";

	/**
	 * Projection for the course loader; "_id" is required by the cursor adapter and becomes the
	 * row id passed to onItemClick.
	 */
	private static final String[] QUERY_COLUMNS = new String[] { "_id",
			"courseTitle",
			"courseExpression",
			"termAbbrev",
			"termTitle" };

	/**
	 * Bound by position to ADAPTER_VIEWS, so both arrays must keep the same length and order:
	 * courseTitle fills R.id.course_title, and termTitle fills R.id.term_title.
	 */
	private static final String[] ADAPTER_COLUMNS = new String[] {
			"courseTitle",
			"courseExpression",
			"termAbbrev",
			"termTitle" };

	private static final int[] ADAPTER_VIEWS = new int[] { R.id.course_title,
			R.id.course_expression, R.id.term_abbrev, R.id.term_title };

	private static final String TERMS_SCHOOL_NUMBER = "ter.schoolNumber";
	/**
	 * The three placeholders are filled in order by getQuerySelectionArgs: student dcid, teacher
	 * id, then school id.
	 */
	private static final String QUERY_SELECTION = "studentDcId=? AND teacherID=? AND "
			+ TERMS_SCHOOL_NUMBER + "=?";

	private Uri teacherDetailCourseProjectionUri;

	private TextView courseListEmptyView;

	@SuppressWarnings("deprecation")
	private CursorAdapter coursesCursorAdapter;

	View courseListHeaderViewContainer;

	/**
	 * Converts the intent extras to decimal strings in the order QUERY_SELECTION expects; a
	 * missing extra reads as 0 from Bundle.getLong and becomes "0".
	 */
	private String[] getQuerySelectionArgs() {
		Bundle extras = getIntent().getExtras();
		return new String[] {
				Long.toString(extras.getLong("studentDcid")),
				Long.toString(extras.getLong("teacherId")),
				Long.toString(extras.getLong("schoolId")) };
	}

	/**
	 * Looks up the teacher row whose _id equals the "teacherId" extra; if no row matches, the
	 * header views keep whatever the layout gives them.
	 */
	private void loadHeaderContent() {
		Bundle extras = getIntent().getExtras();
		String teacherDcId = Long.toString(extras
				.getLong("teacherId"));

		Cursor cursor = getContentResolver().query(
				TeacherContract.getTableUri(getString(R.string.galrator_authority)),
				null, "_id = ?",
				new String[] { String.valueOf(teacherDcId) }, null);

		// Only the first matching row is used.
		if (cursor.moveToFirst()) {
			String firstName = cursor.getString(cursor
					.getColumnIndex("firstName"));
			String lastName = cursor.getString(cursor
					.getColumnIndex("lastName"));
			String email = cursor.getString(cursor
					.getColumnIndexOrThrow("email"));

			((TextView) findViewById(R.id.teacher_name)).setText(firstName
					+ " " + lastName);

			// A null email hides the view; otherwise the address is stored as the view's tag so
			// onClick can read it back.
			View tv = findViewById(R.id.teacher_email);
			if (email == null) {
				tv.setVisibility(View.GONE);
			} else {
				((TextView) findViewById(R.id.teacher_email)).setText(email);
				tv.setTag(email);
				tv.setOnClickListener(this);
				tv.setVisibility(View.VISIBLE);
			}
		}

		// Closed whether or not a row was found.
		cursor.close();
	}

	/**
	 * Only the teacher email view gets this listener, so the tag is always the address stored by
	 * loadHeaderContent.
	 */
	@Override
	public void onClick(View v) {
		String[] recipient = { (String) v.getTag() };
		Intent email = new Intent(Intent.ACTION_SEND);
		email.putExtra(Intent.EXTRA_EMAIL, recipient);
		email.setType("plain/text");
		startActivity(Intent.createChooser(email, "Send teacher email..."));
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ServiceCallAnalyticsUtil.setInteractionName("TeacherDetail");

		setContentView(R.layout.frag_list);
		getSupportActionBar().setTitle(getString(R.string.act_teacher_details));

		// Set up the CursorAdapter
		teacherDetailCourseProjectionUri = TeacherStudentCourseProjection.getTableUri(getString(R.string.galrator_authority));
		// Created without a cursor; the cursor arrives later through onLoadFinished.
		coursesCursorAdapter = new SimpleCursorAdapter(this,
				R.layout.item_course, null, ADAPTER_COLUMNS, ADAPTER_VIEWS,
				CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

		ListView lv = (ListView) findViewById(android.R.id.list);
		lv.setOnItemClickListener(this);

		View headerView = getLayoutInflater().inflate(
				R.layout.list_header_teacher_detail, null, false);
		// Two header rows come before the courses: the teacher details, then the "Courses" section
		// title with its empty message. Because headers take list positions, onItemClick relies on
		// the row id rather than the position.
		lv.addHeaderView(headerView);

		// add course list header view
		courseListHeaderViewContainer = getLayoutInflater().inflate(
				R.layout.header_section_list, null);
		TextView courseListHeaderText = (TextView) courseListHeaderViewContainer
				.findViewById(R.id.sectionText);
		courseListHeaderText.setText(getString(R.string.courses));
		courseListEmptyView = (TextView) courseListHeaderViewContainer
				.findViewById(android.R.id.empty);
		courseListEmptyView
				.setText(getString(R.string.empty_course_list_message));
		lv.addHeaderView(courseListHeaderViewContainer);

		loadHeaderContent();

		// Loader 0 is the only loader; onCreateLoader ignores the id and always builds the course
		// query.
		getSupportLoaderManager().initLoader(0, null, this);
		lv.setAdapter(coursesCursorAdapter);

	}

	@SuppressWarnings("deprecation")
	@Override
	public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
		CursorLoader cl = new CursorLoader(this,
				teacherDetailCourseProjectionUri, QUERY_COLUMNS,
				QUERY_SELECTION, getQuerySelectionArgs(), null);
		return cl;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows have no positive id, so only course rows get past this check.
		if (id > 0) {
			// TeacherListFragment sets this flag to true; without it, a tap does nothing.
			boolean navigateToSectionDetail = getIntent().getExtras().getBoolean(
					"navigateToSectionDetail", false);
			if (navigateToSectionDetail) {
				try {
					final PackageManager pm = getPackageManager();
					// The target action is stored in this activity's meta-data under that key; if
					// the activity cannot be found, the tap is only logged.
					Bundle b = pm.getActivityInfo(getComponentName(),
							PackageManager.GET_META_DATA).metaData;
					Intent detailIntent = new Intent(b.getString("com.melvivik.galrator.android.course.detail.SectionDetailActivity"));
					detailIntent.putExtra("studentDcid",
							getIntent().getExtras().getLong(
									"studentDcid"));
					detailIntent.putExtra("studentId", getIntent()
							.getExtras().getLong("studentId"));
					// The course row's _id is passed on as the section id.
					detailIntent.putExtra("sectionId", id);
					startActivity(detailIntent);
				} catch (PackageManager.NameNotFoundException e) {
					Log.e(TAG, "NNFE");
				}
			}
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's reference before the loader releases the cursor.
		coursesCursorAdapter.swapCursor(null);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// swapCursor does not close the old cursor; the loader owns it.
		coursesCursorAdapter.swapCursor(cursor);
	}

}
