/*
 * Lists one student's assignments through a chain of cursor loaders. Loader 2 (or -1) checks
 * whether the school, the student data or the assignments feature is disabled. If none is, a
 * stored reporting-term filter selects loader 98, which preloads terms, and then the filtered
 * query; with no filter, loader 0 queries every assignment. The finished cursor goes to
 * AssignmentListCursorAdapter together with a grouping column taken from the sort index. A
 * floating button opens FilterActivity, and its result stores the new sort and term and restarts
 * the chain. contextBundle supplies the schoolId and studentDcid used throughout.
 */
package com.melvivik.galrator.android.assignment.list;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.melvivik.galrator.android.common.BaseListFragment;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.data.projection.AssignmentListProjection;
import com.melvivik.galrator.android.portal.BadgeStatus;
import com.melvivik.galrator.android.portal.filter.FilterActivity;
import com.melvivik.galrator.android.utilities.PortalFilterPreferences;
import com.melvivik.galrator.android.utilities.StudentUtils;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

import java.util.Date;

public class AssignmentListFragment extends BaseListFragment implements LoaderManager.LoaderCallbacks<Cursor>, BadgeStatus {

    private static final String TAG = "AssignmentListFragment";

    private TextView filterText;

    private AssignmentListCursorAdapter assignmentListCursorAdapter;

    private PortalFilterPreferences assignmentFilterPreferences;

    private Uri assignmentListProjectionUri;

    private View headerView;

    private View sectionEnrollmentListView;

    /**
     * Both aliases must match the names written literally in FILTERED_QUERY_SELECTION, which
     * compares the due date against these subquery columns.
     */
    private static final String REPORTING_TERM_START_DATE_ALIAS = "reportingTermStartDate";
    private static final String REPORTING_TERM_END_DATE_ALIAS = "reportingtermEndDate";

    /**
     * Projection for loader 0; the adapter reads these columns by name, so removing one makes
     * getColumnIndexOrThrow fail during binding.
     */
    private static final String[] ALL_QUERY_COLUMNS = {
            "_id_dist",
            "assignmentCategoryName",
            "assignmentDueDate",
            "assignmentLetterGrade",
            "assignmentName",
            "assignmentPointsPossible",
            "assignmentScore",
            "sectionExpression",
            "periodSort",
            "sectionTitle",
            "assignmentStudentDcid",
            "sectionTermAbbreviation",
            "publishScores",
            "studentFirstName",
            "studentPreferredName",
            "assignmentDashBoardStatusChangedDate",
            "assignmentScoreDashBoardStatusChangedDate"
    };

    // Select based on the student.
    private static final String ALL_QUERY_SELECTION =
            "assignmentStudentDcid=?";

    // Select based on the student and the reporting term boundaries.
    private static final String FILTERED_QUERY_SELECTION =
            "assignmentStudentDcid=? AND ((assignmentDueDate>=reportingTermStartDate) AND (assignmentDueDate<=reportingtermEndDate))";

    /**
     * Sends the current sort index, the school's stored term id and query type 1 to
     * FilterActivity. onActivityResult reads the chosen values back under the same sort and term
     * keys.
     */
    @Override
    public Intent getFilterIntent() {

        final Intent intent = new Intent(getActivity(), FilterActivity.class);
        intent.putExtra("sort.option.titles",
                getResources().getStringArray(R.array.assignment_sort_options));
        intent.putExtra("sort.selection.index",
                assignmentFilterPreferences.getSortOptionIndex());
        intent.putExtra("schoolId",
                contextBundle.getLong("schoolId"));
        intent.putExtra("term.selection.id",
                assignmentFilterPreferences.getReportingTermFilterId(
                        contextBundle.getLong("schoolId")));
        intent.putExtra("term.query.type",
                1);
        intent.putExtra("studentDcid",
                contextBundle.getLong("studentDcid"));
        intent.putExtra("newRelicInteractionName",
                "AssignmentSort");
        return intent;
    }

    /**
     * Runs after onCreateView, so headerView already exists when filterText is looked up.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set the analytics interaction name.
        ServiceCallAnalyticsUtil.setInteractionName("AssignmentList");

        // Init/instantiate the shared preferences.
        preferenceManager = new PreferenceManager(getActivity().getSharedPreferences("com.melvivik.galrator.android", Context.MODE_PRIVATE));

        // Init/instantiate the Uri(s) for the assignment list data.
        assignmentListProjectionUri = AssignmentListProjection.getTableUri(getString(R.string.galrator_authority));

        // Init/instantiate the assignment filter preferences and the list adapter.
        assignmentFilterPreferences = PortalFilterPreferences.getAssignmentFilterPreferences(getActivity());
        // Starts without a cursor; onLoadFinished swaps one in later.
        assignmentListCursorAdapter = new AssignmentListCursorAdapter(getActivity(), AssignmentListCursorAdapter.VIEW_MODE_ASSIGNMENT_LIST,
                R.layout.item_assignment, null, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER, preferenceManager);

        // Init/instantiate the filter display header.
        filterText = (TextView) headerView.findViewById(R.id.filter_text);

        // Init/instantiate the list view.
        getListView().addHeaderView(headerView, null, false);
        setListAdapter(assignmentListCursorAdapter);

        // On a fresh start the fragment arguments are merged into contextBundle and the chain
        // starts; after a restore the existing bundle is reused and only loader 2 is restarted.
        if (savedInstanceState == null) {

            updateStudentContext(getArguments());

        } else {

            initOrRestartLoader(2);
        }

        setFilterInfo();

        if (showTitle()) setTitle(getString(R.string.assignments_title));
    }

    /**
     * Calling initLoader on an existing loader would return its old query. Restarting makes
     * onCreateLoader run again, so the current filter and sort args are used.
     */
    void initOrRestartLoader(int loaderId) {

        final LoaderManager loaderManager = getLoaderManager();
        final Loader<Cursor> loader = loaderManager.getLoader(loaderId);
        if (loader == null) {

            loaderManager.initLoader(loaderId, null, this);

        } else {

            loaderManager.restartLoader(loaderId, null, this);
        }
    }

    /**
     * Every request code is handled the same way.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "Request (" + requestCode + "), Result (" + resultCode + ")");
        super.onActivityResult(requestCode, resultCode, data);

        // A result without an intent keeps the current sort and filter.
        if (data == null) {
            return;
        }
        // Missing extras fall back to sort index 0 and term id -1; a term id of -1 later makes
        // getQueryType pick the all-assignments query.
        assignmentFilterPreferences.setSortOptionIndex(
                data.getIntExtra("sort.selection.index", 0));
        assignmentFilterPreferences.setReportingTermFilterId(contextBundle.getLong("schoolId"),
                data.getLongExtra("term.selection.id",
                        -1L));
        assignmentFilterPreferences.setReportingTermFilterDescription(contextBundle.getLong("schoolId"),
                data.getStringExtra("term.selection.desscription"));
        assignmentFilterPreferences.setReportingTermFilterTitle(contextBundle.getLong("schoolId"),
                data.getStringExtra("term.selection.title"));

        // Restarts from the feature check rather than the data query, so the disabled checks run
        // again before the new query type is chosen.
        initOrRestartLoader(2);
        setFilterInfo();
    }

    /**
     * Example: with term id 42 stored, loader 2 finishes, loader 98 preloads, then id 1 reaches
     * the last branch and builds the filtered query.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        Loader<Cursor> loader = null;

        // Loaders 2 and -1 check the school's disabled features, 98 preloads the reporting terms,
        // 0 queries all assignments and any other id queries by reporting term.
        if (id == 2 || id == -1) {
            loader = StudentUtils.getCursorLoaderForDisabledSchoolFeatures(
                    getActivity(),
                    getString(R.string.galrator_authority),
                    contextBundle.getLong("schoolId"));
        } else if (id == 98) {
            loader = assignmentFilterPreferences.getCursorLoaderForQueryType(contextBundle.getLong("schoolId"), id,
                    getActivity(), getString(R.string.galrator_authority));
        } else if (id == 0) {

            loader = new CursorLoader(getActivity(), assignmentListProjectionUri, ALL_QUERY_COLUMNS,
                    ALL_QUERY_SELECTION, getAllQuerySelectionArgs(), getQuerySortOption());
        } else {

            // The two subqueries add start and end dates of the chosen term to every row, so the
            // selection can compare each due date against them.
            final String[] FILTERED_QUERY_COLUMNS = {
                    "_id_dist",
                    "assignmentCategoryName",
                    "assignmentDueDate",
                    "assignmentLetterGrade",
                    "assignmentName",
                    "assignmentPointsPossible",
                    "assignmentScore",
                    "sectionExpression",
                    "periodSort",
                    "sectionTitle",
                    "assignmentStudentDcid",
                    "publishScores",
                    "studentFirstName",
                    "studentPreferredName",
                    "sectionTermAbbreviation",
                    "studentPreferredName",
                    "assignmentDashBoardStatusChangedDate",
                    "assignmentScoreDashBoardStatusChangedDate",
                    "(SELECT startDate FROM reportingterms WHERE _id = ?) AS " + REPORTING_TERM_START_DATE_ALIAS,
                    "(SELECT endDate FROM reportingterms WHERE _id = ?) AS " + REPORTING_TERM_END_DATE_ALIAS
            };

            // The projection's placeholders come before the selection's, which is why
            // getFilteredQuerySelectionArgs lists the term id twice and the student last.
            loader = new CursorLoader(getActivity(), assignmentListProjectionUri, FILTERED_QUERY_COLUMNS, FILTERED_QUERY_SELECTION,
                    getFilteredQuerySelectionArgs(), getQuerySortOption());

        }
        return loader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        sectionEnrollmentListView = inflater.inflate(R.layout.frag_list, container, false);
        sectionEnrollmentListView.setOnClickListener(this);
        // Inflated with no parent because it becomes a list header and is attached in
        // onActivityCreated.
        headerView = getLayoutInflater(savedInstanceState).inflate(R.layout.header_section_filter, null, false);

        final ViewGroup parentView = (ViewGroup) sectionEnrollmentListView.findViewById(R.id.listAndEmptyViewWrapper);
        final View fabView = inflater.inflate(R.layout.floating_action_button, container, false);
        fabView.setContentDescription(getString(R.string.assignments_title) + " " + getString(R.string.display_settings));

        parentView.addView(fabView);

        fabView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Request code 100; the result is handled in onActivityResult.
                startActivityForResult(getFilterIntent(), 100);
            }
        });

        return sectionEnrollmentListView;
    }

    /**
     * The target action is read from the host activity's meta-data; if the activity is not found,
     * only a log line is written and nothing opens. The adapter also sets its own click listener
     * on each row's container view.
     */
    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);

        try {

            final Context context = getActivity();
            final PackageManager packageManager = context.getPackageManager();
            final ActivityInfo activityInfo = packageManager.getActivityInfo(
                    getActivity().getComponentName(), PackageManager.GET_META_DATA);

            final Intent intent = new Intent(
                    activityInfo.metaData.getString("com.melvivik.galrator.android.assignment.detail.AssignmentDetailActivity")
            );
            intent.putExtra("studentDcid",
                    contextBundle.getLong("studentDcid"));
            intent.putExtra("assignmentId", id);
            startActivity(intent);

        } catch (final PackageManager.NameNotFoundException exception) {

            Log.e(TAG, "NNFE");
        }
    }

    /**
     * Drops the adapter's reference to the cursor the loader is about to close.
     */
    public void onLoaderReset(Loader<Cursor> loader) {
        assignmentListCursorAdapter.swapCursor(null);
    }

    private String getNoDataString() {
        return getString(isFeatureDisabled() ? R.string.assignment_feature_disabled : R.string.no_assignment_data);
    }

    /**
     * Results are routed by loader id: feature check, term preload, or assignment data.
     */
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if ((loader.getId() == 2) || (loader.getId() == -1)) {
            // An empty feature-check result stops the chain, so no assignment query runs.
            if (!cursor.moveToFirst()) {
                return;
            }

            // Stored before the branches because getNoDataString reads this flag.
            setFeatureDisabled(StudentUtils.isFeatureDisabled("assignmentsDisabled", cursor));
            if (StudentUtils.isFeatureDisabled("schoolDisabled", cursor)) {
                // Each disabled case clears the adapter so rows from an earlier student or filter
                // do not remain visible.
                assignmentListCursorAdapter.swapCursor(null);
                setDisabledSchoolView(sectionEnrollmentListView, R.drawable.no_data_assignments, cursor);
            } else if (isStudentDataDisabled()) {
                assignmentListCursorAdapter.swapCursor(null);
                setEmptyListView(sectionEnrollmentListView, R.drawable.no_data_assignments,
                        getString(R.string.disabled_student_data_message));
            } else if (isFeatureDisabled()) {
                assignmentListCursorAdapter.swapCursor(null);
                setEmptyListView(sectionEnrollmentListView, R.drawable.no_data_assignments, getNoDataString());
            } else {
                // A filtered query first preloads the reporting terms.
                int queryType = getQueryType();
                // A query type of 1 goes through the term preload first; a query type of 0 starts
                // loader 0 directly.
                initOrRestartLoader(queryType == 1
                        ? 98 : queryType);
            }
        } else if (loader.getId() == 98) {
            // The query type is read again after validation instead of reusing 1 from the earlier
            // branch.
            assignmentFilterPreferences.validateQueryTypeViaCursor(contextBundle.getLong("schoolId"),
                    loader.getId(), cursor);
            initOrRestartLoader(getQueryType());
        } else if (loader.getId() != -1) {
            // Set before the swap so rows bind with the grouping that matches this cursor's sort
            // order.
            assignmentListCursorAdapter.setGroupByColumnName(getQueryGroupOption());
            assignmentListCursorAdapter.swapCursor(cursor);
            setEmptyListView(sectionEnrollmentListView, R.drawable.no_data_assignments, getNoDataString());
        }
    }

    private String[] getAllQuerySelectionArgs() {

        String[] allQuerySelectionArgs = new String[1];
        allQuerySelectionArgs[0] = Long.toString(
                contextBundle.getLong("studentDcid"));

        return allQuerySelectionArgs;
    }

    private String[] getFilteredQuerySelectionArgs() {

        final String reportingTermId = Long.toString(
                assignmentFilterPreferences.getReportingTermFilterId(
                        contextBundle.getLong("schoolId")));

        // Order: term id for the start-date subquery, term id for the end-date subquery, then the
        // student for the selection.
        String[] filteredQuerySelectionArgs = new String[3];
        filteredQuerySelectionArgs[0] = reportingTermId;
        filteredQuerySelectionArgs[1] = reportingTermId;
        filteredQuerySelectionArgs[2] = Long.toString(
                contextBundle.getLong("studentDcid"));

        return filteredQuerySelectionArgs;
    }

    /**
     * With the "all reporting terms" description, the summary template without a filter is used;
     * otherwise the filtered template is used. Both templates get the filter and sort
     * descriptions.
     */
    private void setFilterInfo() {

        final String filterDescription = getFilterDescription();
        final boolean allTerms =
                getResources().getString(R.string.act_filter_all_reporting_terms_filter_header_description).equals(filterDescription);
        filterText.setText(getResources().getString(
                allTerms
                        ? R.string.header_filter_no_filter_summary
                        : R.string.header_filter_summary,
                getFilterDescription(),
                getSortDescription()));
    }

    // A reporting term id of zero or less means no term filter.
    private int getQueryType() {
        // Example: a stored id of -1 gives 0 (all assignments); an id of 42 gives 1 (filtered).
        return (assignmentFilterPreferences.getReportingTermFilterId(
                contextBundle.getLong("schoolId"))
                <= 0L
                ? 0
                : 1);
    }

    /**
     * The same sort index selects from SORT_OPTIONS, GROUP_OPTIONS and the sort-title array, so
     * all three need matching order and length.
     */
    private String getQuerySortOption() {
        return AssignmentListProjection.SORT_OPTIONS[assignmentFilterPreferences.getSortOptionIndex()];
    }

    private String getQueryGroupOption() {
        return AssignmentListProjection.GROUP_OPTIONS[assignmentFilterPreferences.getSortOptionIndex()];
    }

    private String getSortDescription() {
        return getResources().getStringArray(R.array.assignment_sort_options)[assignmentFilterPreferences.getSortOptionIndex()];
    }

    private String getFilterDescription() {
        return assignmentFilterPreferences.getReportingTermFilterDescription(
                contextBundle.getLong("schoolId"),
                getActivity().getResources().getString(R.string.act_filter_all_reporting_terms_filter_header_description));
    }

    /**
     * Saves the current time as the student's last dashboard visit; the adapter's highlight
     * compares change timestamps against this value.
     */
    @Override
    public void updateBadgeViewedStatus() {
        StudentUtils.setLastAssignmentDashBoardViewedDate(getActivity(), new Date().getTime(),
                contextBundle.getLong("studentDcid"));
    }

    /**
     * putAll overwrites existing keys, so a new student's ids replace the old ones before the
     * chain restarts at loader 2.
     */
    @Override
    public void updateStudentContext(final Bundle studentContextBundle) {

        contextBundle.putAll(studentContextBundle);
        initOrRestartLoader(2);
    }

    public boolean isStudentContextSensitive() {
        return true;
    }
}
