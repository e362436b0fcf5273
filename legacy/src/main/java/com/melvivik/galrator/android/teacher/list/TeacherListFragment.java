/*
 * Lists the current student's teachers, one row per teacher with a name, a course title and an
 * icon that changes when an email is known. Loading runs in two stages through the same callbacks.
 * Loader 2 first fetches the school's disabled-feature flags. Only when neither the school nor the
 * student data is disabled does onLoadFinished start loader 0, the teacher query filtered by the
 * student dcid in contextBundle. updateStudentContext merges new student extras and reruns this
 * chain, and the first creation starts the chain the same way. Tapping a row opens the teacher
 * detail activity with the student, teacher and school ids.
 */
package com.melvivik.galrator.android.teacher.list;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivik.galrator.android.common.BaseCursorAdapter;
import com.melvivik.galrator.android.common.BaseListFragment;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.data.projection.TeacherListProjection;
import com.melvivik.galrator.android.utilities.StudentUtils;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

public class TeacherListFragment extends BaseListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	private static final String TAG = "TeacherListFragment";

	/**
	 * Id of the teacher query; the disabled-features loader uses the literal id 2.
	 */
	public static final int TEACHER_LOADER = 0;
	/**
	 * "_id" becomes the "teacherId" extra on click; "schoolNumber" is not shown but is kept in
	 * each row's view holder.
	 */
	private static final String[] QUERY_COLUMNS = new String[] {
			"studentDcid", "_id",
			"teacherFirstName",
			"teacherLastName",
			"teacherEmail",
			"sectionSchoolCourseTitle",
			"schoolNumber" };

	private static final String QUERY_SELECTION = "studentDcid=?";

	/**
	 * Custom adapter built in onActivityCreated; it starts empty and is only ever filled by the
	 * teacher loader.
	 */
	private CursorAdapter cursorAdapter;
	private View teacherListView;
	private Uri teacherListProjectionUri;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.d(TAG, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);

		ServiceCallAnalyticsUtil.setInteractionName("TeacherList");
		teacherListProjectionUri = TeacherListProjection.getTableUri(getString(R.string.galrator_authority));
		cursorAdapter = new TeacherListCursorAdapter(getActivity(),
				R.layout.item_teacher, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

		// On first creation the arguments carry the student context and start the chain; after
		// recreation the chain restarts from loader 2 with the existing contextBundle.
		if (savedInstanceState == null) {
			updateStudentContext(getArguments());
		} else {
			initOrRestartLoader(2);
		}

		setListAdapter(cursorAdapter);

		setHasOptionsMenu(false);
		setTitle(getString(R.string.teachers_title));
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Log.d(TAG, "onCreateLoader");

		// Any id other than 2 or TEACHER_LOADER yields null.
		Loader<Cursor> cursorLoader = null;
		// loader 2 checks which features are disabled for the school
		if (id == 2) {
			cursorLoader = StudentUtils.getCursorLoaderForDisabledSchoolFeatures(getActivity(), getString(R.string.galrator_authority),
					contextBundle.getLong("schoolId"));
		} else if (id == TEACHER_LOADER) {
			// contextBundle is read here, so the query uses the context current when the loader is
			// created or restarted.
			String[] queryArgs = new String[] { Long
					.toString(contextBundle.getLong("studentDcid")) };
			cursorLoader = new CursorLoader(getActivity(), teacherListProjectionUri,
					QUERY_COLUMNS, QUERY_SELECTION, queryArgs, null);
		}

		return cursorLoader;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		teacherListView = inflater.inflate(R.layout.frag_list, container,
				false);
		return teacherListView;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Log.d(TAG, "onListItemClick");
		try {
			final PackageManager pm = getActivity().getPackageManager();
			// The detail screen's action comes from the hosting activity's meta-data; if that
			// activity cannot be found, the tap is only logged.
			Bundle b = pm.getActivityInfo(getActivity().getComponentName(),
					PackageManager.GET_META_DATA).metaData;
			Intent detailIntent = new Intent(b.getString("com.melvivik.galrator.android.teacher.detail.TeacherDetailActivity"));

			// The holder is set in bindView; its school number becomes the "schoolId" extra, which
			// TeacherDetailActivity uses to filter terms by school.
			TeacherViewHolder holder = (TeacherViewHolder) v.getTag();
			detailIntent.putExtra("studentDcid", contextBundle.getLong("studentDcid"));
			detailIntent.putExtra("studentId", contextBundle.getLong("studentId"));
			detailIntent.putExtra("teacherId", id);
			detailIntent.putExtra("schoolId", holder.schoolNumber);
			// Lets the detail screen open section details from its course rows.
			detailIntent.putExtra("navigateToSectionDetail", true);
			startActivity(detailIntent);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "NNFE");
		}
		super.onListItemClick(l, v, position, id);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		Log.d(TAG, "onLoaderReset");
		// Loader 2's cursor is never given to the adapter, so only the teacher loader clears it.
		if (loader.getId() == TEACHER_LOADER) {
			cursorAdapter.swapCursor(null);
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
		Log.d(TAG, "onLoadFinished");
		
		// For the feature check, an empty cursor leaves the list unchanged. When the school row is
		// flagged "schoolDisabled", the adapter is cleared, the disabled-school view is shown and
		// the teacher query never starts.
		if (loader.getId() == 2) {
			if (!c.moveToFirst())
				return;
			
			if (StudentUtils.isFeatureDisabled("schoolDisabled", c)) {
				cursorAdapter.swapCursor(null);
				setDisabledSchoolView(teacherListView, R.drawable.no_data_teachers, c);
			} else if (isStudentDataDisabled()) {
				cursorAdapter.swapCursor(null);
				setEmptyListView(teacherListView, R.drawable.no_data_teachers, getString(R.string.disabled_student_data_message));
			} else {
				// Only reached when both checks pass; restarting re-queries with the current
				// contextBundle.
				initOrRestartLoader(TEACHER_LOADER);
			}
		} else {
			// This is the teacher cursor; the empty view is set on each result so it shows when
			// there are no rows.
			cursorAdapter.swapCursor(c);
			setEmptyListView(teacherListView, R.drawable.no_data_teachers, getString(R.string.no_teacher_data));
		}
	}

	@Override
	public boolean isPullToRefreshAvailable() {
		return false;
	}

	@Override
	public boolean isStudentContextSensitive() {
		return true;
	}

	@Override
	public void updateStudentContext(Bundle extras) {
		// Merges the new extras, so keys absent from extras keep their earlier values.
		contextBundle.putAll(extras);
		// Always restarts from the feature check, never directly at the teacher list.
		initOrRestartLoader(2);
	}

	private class TeacherListCursorAdapter extends BaseCursorAdapter {

		private TeacherListCursorAdapter(Context context, int layout,
				Cursor c, int flags) {
			super(context, layout, c, flags);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			// The holder is created once per view and then reused when the list recycles that
			// view.
			super.bindView(view, context, cursor);
			Log.d(TAG, "onBindView");
			TeacherViewHolder holder = (TeacherViewHolder) view.getTag();
			if (holder == null) {
				holder = new TeacherViewHolder();
				view.setTag(holder);
			}

			// Set on every bind because a recycled view may have shown another teacher's row.
			holder.schoolNumber = cursor.getLong(cursor.getColumnIndexOrThrow("schoolNumber"));

			String first = cursor.getString(cursor.getColumnIndexOrThrow("teacherFirstName"));
			String last = cursor.getString(cursor.getColumnIndexOrThrow("teacherLastName"));

			((TextView) view.findViewById(R.id.teacherName)).setText(first
					+ " " + last);

			ImageView icon = ((ImageView) view.findViewById(R.id.teacherIcon));
			String email = cursor.getString(cursor.getColumnIndexOrThrow("teacherEmail"));
			// A null email gives the plain icon; any non-null value, even an empty one, gives the
			// email icon.
			if (email == null) {
				icon.setImageDrawable(TeacherListFragment.this.getResources().getDrawable(R.drawable.icon_teacher_large));
			} else {
				icon.setImageDrawable(TeacherListFragment.this.getResources().getDrawable(R.drawable.icon_teacher_email_large));
			}

			((TextView) view.findViewById(R.id.schoolCourseTitle)).setText(cursor
					.getString(cursor.getColumnIndexOrThrow("sectionSchoolCourseTitle")));

		}
	}

	/**
	 * Row state stored as the view tag so onListItemClick can read the school number.
	 */
	private class TeacherViewHolder {
		long schoolNumber;
	}

	/**
	 * initLoader when no loader has this id yet. Otherwise restartLoader, because initLoader would
	 * hand back the existing loader's cached result instead of querying with the updated
	 * contextBundle.
	 */
	void initOrRestartLoader(int loaderId) {
		LoaderManager lm = getLoaderManager();
		Loader<Object> l = lm.getLoader(loaderId);
		if (l == null) {
			lm.initLoader(loaderId, null, this);
		} else {
			lm.restartLoader(loaderId, null, this);
		}
	}

	/**
	 * No filter intent is offered for this list.
	 */
	@Override
	public Intent getFilterIntent() {
		return null;
	}
}
