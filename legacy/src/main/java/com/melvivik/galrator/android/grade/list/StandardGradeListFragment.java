/*
 * Shows a student's standards grades in a list under a header that summarises the current
 * reporting-term filter and sort. Loading runs as a chain of loaders keyed by id. The first loader
 * reads school and feature flags and either shows a disabled or empty view or starts the grade
 * query. If a reporting term is selected, an extra loader checks that term before the filtered
 * query runs. The filter screen's result is saved to the grade filter preferences, and the loading
 * chain is restarted so the list and header show the new settings.
 */
package com.melvivik.galrator.android.grade.list;

import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import com.melvivik.galrator.android.common.BaseListFragment;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.data.projection.StandardGradeListProjection;
import com.melvivik.galrator.android.grade.detail.StandardGradeDetailActivity;
import com.melvivik.galrator.android.portal.filter.FilterActivity;
import com.melvivik.galrator.android.utilities.PortalFilterPreferences;
import com.melvivik.galrator.android.utilities.StudentUtils;
import com.melvivik.galrator.android.viewholder.StandardGradeItemViewHolder;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

/**
 * Fragment responsible for displaying standards grades.
 *
 */
public class StandardGradeListFragment extends BaseListFragment implements
        LoaderManager.LoaderCallbacks<Cursor>, FilterableListFragmentTab {

    /**************************************************************************
     * Static Fields and Constants
     **************************************************************************/

    private static final String TAG = "StandardGradeListFragment";

    /*
     * Loader ids and query types
     */
    private static final int LOADER_ID_DISABLED_SCHOOL_FEATURES = -1;
    /**
     * Id of the loader that reads the disabled-school-feature flags; onCreateLoader serves it and
     * LOADER_ID_DISABLED_SCHOOL_FEATURES with the same loader, and both ids share the flag checks
     * in onLoadFinished.
     */
    private static final int LOADER_ID_STANDARD_GRADE = 2;
    /**
     * Id of the loader that checks the stored reporting-term selection before a filtered query; it
     * is kept well away from 0 and 1 because those values are also used as loader ids.
     */
    private static final int LOADER_ID_STANDARD_GRADE_TYPE_QUERY = 98;
    /**
     * The query-type values double as loader ids: initOrRestartLoader(QUERY_TYPE_ALL) starts
     * loader 0, and onCreateLoader's QUERY_TYPE_ALL and QUERY_TYPE_FILTERED cases build the
     * matching grade query.
     */
    private static final int QUERY_TYPE_ALL = 0;
    private static final int QUERY_TYPE_FILTERED = 1;

    /*
     * Set up the query: argument to the contentProvider's query() call
     */

    private static final String SELECTED_REPORTING_TERM_START_DATE_ALIAS = "selectedReportingTermStartDate";
    /**
     * Column aliases for the selected term's start and end dates; the filtered projection produces
     * them with subqueries, and FILTERED_QUERY_SELECTION compares against them.
     */
    private static final String SELECTED_REPORTING_TERM_END_DATE_ALIAS = "selectedReportingtermEndDate";

    /**
     * Keeps the student's grades whose reporting term lies inside the selected term. For example,
     * if the selected term spans 100 to 200, a term from 120 to 180 is kept, but a term from 90 to
     * 180 is dropped because it starts too early.
     */
    private static final String FILTERED_QUERY_SELECTION = "standardGradeStudentDcId"
            + "=?" + " AND ((" + "reportingTermStartDate" + ">="
            + SELECTED_REPORTING_TERM_START_DATE_ALIAS + ") AND " + "("
            + "reportingTermEndDate" + "<="
            + SELECTED_REPORTING_TERM_END_DATE_ALIAS + "))";

    /**
     * Unfiltered selection: every standards grade for the student whose dcid fills the single
     * placeholder.
     */
    private static final String ALL_QUERY_SELECTION = "standardGradeStudentDcId"
            + "=?";

    /*
     * For the cursor adapter, specify which columns go into which views.
     */
    private static final String[] ALL_QUERY_COLUMNS = {

            "_id", "standardGrade",
            "standardGrade", "standardName",
            "gradeScaleId", "reportingTermAbbreviation",
            "reportingTermEndDate",
            "reportingTermStartDate",
            "reportingTermTitle", "sectionExpression",
            "periodSort", "sectionTitle",
            "standardGradeStudentDcId", "teacherFirstName",
            "teacherLastName", };

    /**************************************************************************
     * Instance Fields
     **************************************************************************/

    /*
     * Defines the adapter to use to bind cursor data to view objects.
     */
    private StandardGradeListCursorAdapter standardGradeListCursorAdapter;

    /**
     * The inflated list layout, kept so the empty, disabled-school and disabled-student views can
     * be drawn into it after loads finish.
     */
    private View standardGradeListView;

    private View headerView;
    private TextView filterText;

    /*
     * Contains URI to query data from
     */
    private Uri StandardGradeListProjectionUri;

    /**
     * Grade filter preferences that hold the sort index and the per-school reporting-term id,
     * description and title; the query, the header text and the filter intent all read from them.
     */
    private PortalFilterPreferences gradesFilterPreferences;

    /**************************************************************************
     * Methods
     **************************************************************************/

    private String[] getAllQuerySelectionArgs() {

        // Bundle.getLong returns 0 when the key is missing, so a context without a student gives
        // "0" as the argument.
        final long studentDcid = contextBundle.getLong("studentDcid");
        return new String[] { Long.toString(studentDcid) };
    }

    private String getFilterDescription() {

        // The "all reporting terms" text is passed as the fallback; setFilterInfo compares against
        // that same text to detect that no term is selected.
        return gradesFilterPreferences.getReportingTermFilterDescription(
                contextBundle.getLong("schoolId"),
                getActivity().getResources().getString(
                        R.string.act_filter_all_reporting_terms_filter_header_description));
    }

    private String[] getFilteredQuerySelectionArgs() {

        final long reportingTermId = gradesFilterPreferences.getReportingTermFilterId(contextBundle
                .getLong("schoolId"));
        final long studentDcid = contextBundle.getLong("studentDcid");
        // The arguments follow the order of the placeholders: the two projection subqueries come
        // before the WHERE clause, so the term id is given twice to fill the start and end
        // subqueries, and the student dcid comes last for standardGradeStudentDcId.
        return new String[] { Long.toString(reportingTermId), Long.toString(reportingTermId),
                Long.toString(studentDcid) };
    }

    @Override
    public Intent getFilterIntent() {
        // Builds the filter screen's request: the sort titles and the current index, plus the
        // school, the current term id and the student. onActivityResult reads the results back
        // under the "sort.selection.index" and "term.selection.*" keys.
        Intent gradeFilterIntent = new Intent(getActivity(), FilterActivity.class);

        gradeFilterIntent.putExtra("sort.option.titles",
                getResources().getStringArray(R.array.grade_sort_options));
        gradeFilterIntent.putExtra("sort.selection.index",
                gradesFilterPreferences.getSortOptionIndex());

        gradeFilterIntent.putExtra("schoolId",
                contextBundle.getLong("schoolId"));
        gradeFilterIntent.putExtra("term.selection.id", gradesFilterPreferences
                .getReportingTermFilterId(contextBundle.getLong("schoolId")));
        gradeFilterIntent.putExtra("term.query.type", 1);

        gradeFilterIntent.putExtra("studentDcid",
                contextBundle.getLong("studentDcid"));

        gradeFilterIntent.putExtra("newRelicInteractionName", "StandardGradeSort");

        return gradeFilterIntent;
    }

    private String getQueryGroupOption() {
        // The sort index indexes GROUP_OPTIONS, SORT_OPTIONS and the grade_sort_options array
        // alike, so those three arrays must stay the same length and in the same order, or an
        // index will go out of bounds.
        return StandardGradeListProjection.GROUP_OPTIONS[gradesFilterPreferences
                .getSortOptionIndex()];
    }

    private String getQuerySortOption() {
        return StandardGradeListProjection.SORT_OPTIONS[gradesFilterPreferences.getSortOptionIndex()];
    }

    private int getQueryType() {

        // Only a positive term id counts as a filter. The -1 default saved by onActivityResult, or
        // 0, selects the unfiltered query.
        if (gradesFilterPreferences.getReportingTermFilterId(contextBundle
                .getLong("schoolId")) > 0) {
            return QUERY_TYPE_FILTERED;
        } else {
            return QUERY_TYPE_ALL;
        }
    }

    private String getSortDescription() {

        // This is the same index used by getQuerySortOption, so the header names the sort that the
        // loader actually applied.
        return getResources().getStringArray(R.array.grade_sort_options)[gradesFilterPreferences
                .getSortOptionIndex()];
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        ServiceCallAnalyticsUtil.setInteractionName("StandardGradeList");

        // Prepares the cursor
        preferenceManager = new PreferenceManager(getActivity().getSharedPreferences(
                                "com.melvivik.galrator.android", Context.MODE_PRIVATE));
        // The URI, filter preferences and adapter are set up here, before any loader starts,
        // because onCreateLoader and onLoadFinished use them.
        StandardGradeListProjectionUri = StandardGradeListProjection
                .getTableUri(getString(R.string.galrator_authority));
        gradesFilterPreferences = PortalFilterPreferences.getGradeFilterPreferences(getActivity());

        standardGradeListCursorAdapter = new StandardGradeListCursorAdapter(getActivity(),
                1, R.layout.item_standard_grade, null, 2,
                preferenceManager);

        // A header row that shows the filter summary; setFilterInfo fills in its filterText.
        headerView = getLayoutInflater(savedInstanceState).inflate(R.layout.header_section_filter, null,
                false);
        filterText = (TextView) headerView.findViewById(R.id.filter_text);

        // the header needs to be added before the setListAdapter function is
        // called,
        // otherwise headers that are added later will not display.
        setListAdapter(null);
        getListView().addHeaderView(headerView);
        setListAdapter(standardGradeListCursorAdapter);

        // Merges the fragment arguments into contextBundle, which gives the student and school ids
        // that every query reads, and starts the feature-flag loader.
        updateStudentContext(getArguments());

        // The Loader will call StandardGradeListCursorAdapter.swapCursor()
        // when metadata is available to bind to UI.
        initOrRestartLoader(LOADER_ID_STANDARD_GRADE);

        // Fills the header straight away from the stored preferences, without waiting for any load
        // to finish.
        setFilterInfo();

        setHasOptionsMenu(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d(TAG, "Request (" + requestCode + "), Result (" + resultCode + ")");

        super.onActivityResult(requestCode, resultCode, data);

        // A null result leaves the preferences and the list unchanged. When a result is present,
        // its sort and term values overwrite the stored ones for this school.
        if (data == null) {
            return;
        }

        // A missing sort extra resets the sort to index 0. A missing term id becomes -1L, which
        // getQueryType treats as no filter.
        gradesFilterPreferences.setSortOptionIndex(data.getIntExtra("sort.selection.index", 0));
        gradesFilterPreferences.setReportingTermFilterId(contextBundle
                .getLong("schoolId"), data.getLongExtra(
                "term.selection.id", -1L));
        gradesFilterPreferences.setReportingTermFilterDescription(contextBundle
                .getLong("schoolId"), data
                .getStringExtra("term.selection.desscription"));
        gradesFilterPreferences.setReportingTermFilterTitle(contextBundle
                .getLong("schoolId"), data
                .getStringExtra("term.selection.title"));

        // Restarting the feature loader reruns the whole chain, so the grade query is rebuilt with
        // the new sort and term.
        initOrRestartLoader(LOADER_ID_STANDARD_GRADE);
        setFilterInfo();
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {

        Loader<Cursor> retLoader = null;

        // Loader ids and query types share one switch. Any id not matched here, including
        // QUERY_TYPE_FILTERED, builds the filtered query.
        switch (id) {
            case LOADER_ID_DISABLED_SCHOOL_FEATURES:
            // Both feature ids get a loader for the school's disabled-feature flags rather than
            // grades. onLoadFinished reads that cursor to decide whether grades can be queried at
            // all.
            case LOADER_ID_STANDARD_GRADE: {
                retLoader = StudentUtils.getCursorLoaderForDisabledSchoolFeatures(getActivity(),
                        getString(R.string.galrator_authority), contextBundle
                                .getLong("schoolId"));
                break;
            }
            // The preferences build the loader that checks the stored term selection. The loader
            // id is passed so validateQueryTypeViaCursor can match the cursor later.
            case LOADER_ID_STANDARD_GRADE_TYPE_QUERY: {
                retLoader = gradesFilterPreferences.getCursorLoaderForQueryType(contextBundle
                        .getLong("schoolId"), id, getActivity(),
                        getString(R.string.galrator_authority));
                break;
            }
            // The unfiltered query uses ALL_QUERY_COLUMNS and orders rows by the sort chosen
            // through the stored index.
            case QUERY_TYPE_ALL: {
                retLoader = new CursorLoader(
                        getActivity(), // Context
                        StandardGradeListProjectionUri, // Table
                        ALL_QUERY_COLUMNS, // Projection to return
                        ALL_QUERY_SELECTION, // Selection clause
                        getAllQuerySelectionArgs(), // Selection args for where
                        // clause
                        getQuerySortOption() // Sort order
                        );
                break;
            }
            case QUERY_TYPE_FILTERED:
            // Besides the grade columns, the projection adds the two subqueries that look up the
            // selected term's start and end dates under the aliases used in
            // FILTERED_QUERY_SELECTION.
            default: {
                String[] projection = { "_id",
                        "standardGrade",
                        "standardGrade", "standardName",
                        "gradeScaleId",
                        "reportingTermAbbreviation",
                        "reportingTermEndDate",
                        "reportingTermStartDate",
                        "reportingTermTitle",
                        "sectionExpression",
                        "periodSort", "sectionTitle",
                        "standardGradeStudentDcId",
                        "teacherFirstName",
                        "teacherLastName",
                        "(SELECT " + "startDate" + " FROM "
                                + "reportingterms" + " WHERE "
                                + "_id" + " = ?) AS "
                                + SELECTED_REPORTING_TERM_START_DATE_ALIAS,
                        "(SELECT " + "endDate" + " FROM "
                                + "reportingterms" + " WHERE "
                                + "_id" + " = ?) AS "
                                + SELECTED_REPORTING_TERM_END_DATE_ALIAS };

                // The filtered query has the same table and sort as the unfiltered one and differs
                // only in the projection, the selection and its three arguments.
                retLoader = new CursorLoader(
                        getActivity(), // Context
                        StandardGradeListProjectionUri, // Table
                        projection, // Projection to return
                        FILTERED_QUERY_SELECTION, // Selection clause
                        getFilteredQuerySelectionArgs(), // Selection args for where
                        // clause
                        getQuerySortOption() // Sort order
                        );
                break;
            }
        }

        return retLoader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the list layout and keep it for the empty and disabled views.
        standardGradeListView = inflater.inflate(R.layout.frag_grades_list, container, false);
        // The returned view is also kept in standardGradeListView so later empty or disabled views
        // can be drawn into it.
        return standardGradeListView;

    }

    /*
     * ************************************************************************
     * List Item Click/Selection Handler
     * *
     */

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {

        super.onListItemClick(listView, view, position, id);

        final Intent infoIntent = new Intent(getActivity(), StandardGradeDetailActivity.class);
        infoIntent.putExtra("studentDcid",
                contextBundle.getLong("studentDcid"));
        infoIntent.putExtra("standardGradeId", id);

        // A detail screen is started only when the row carries a StandardGradeItemViewHolder tag.
        // The header row added in onActivityCreated is given no tag here, so tapping it starts
        // nothing.
        StandardGradeItemViewHolder gradeViewHolder = (StandardGradeItemViewHolder) view.getTag();
        if (gradeViewHolder != null) {
            infoIntent.putExtra("gradeScaleId", gradeViewHolder.gradeScaleId);

            startActivity(infoIntent);
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

        // Removes the old cursor from the adapter so the list keeps no reference to a closed
        // cursor.
        standardGradeListCursorAdapter.swapCursor(null);
    }

    private String getNoDataString() {
        // The message changes when the standards feature is turned off, so an empty list is not
        // shown as just having no grades.
        return getString(isFeatureDisabled() ? R.string.standards_feature_disabled
                : R.string.no_standards_grade_data);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() == LOADER_ID_STANDARD_GRADE || loader.getId() == LOADER_ID_DISABLED_SCHOOL_FEATURES) {
            // If the feature cursor has no rows, loading stops here: no grade query starts and the
            // list keeps whatever it showed before.
            if (!cursor.moveToFirst()) {
                return;
            }

            setFeatureDisabled(StudentUtils.isFeatureDisabled("standardsDisabled", cursor));

            // The checks run in priority order: a disabled school, then disabled student data,
            // then the standards feature being off. Each one clears the list and shows its own
            // view, and only when all three pass does the grade query start.
            if (StudentUtils.isFeatureDisabled("schoolDisabled", cursor)) {
                standardGradeListCursorAdapter.swapCursor(null);
                setDisabledSchoolView(standardGradeListView, R.drawable.no_data_grades, cursor);
            }
            else if (isStudentDataDisabled()) {
                standardGradeListCursorAdapter.swapCursor(null);
                setEmptyListView(standardGradeListView, R.drawable.no_data_grades,
                        getString(R.string.disabled_student_data_message));
            }
            else if (isFeatureDisabled()) {
                standardGradeListCursorAdapter.swapCursor(null);
                setEmptyListView(standardGradeListView, R.drawable.no_data_grades, getNoDataString());
            }
            else {
                // kick off the directed query.
                final int queryType = getQueryType();
                // A selected term first runs the validation loader (98). When that loader
                // finishes, its branch checks the term and then starts loader 0 or 1, chosen again
                // by getQueryType. With no term selected, loader 0 starts directly.
                initOrRestartLoader(queryType == QUERY_TYPE_FILTERED ?
                        LOADER_ID_STANDARD_GRADE_TYPE_QUERY :
                        queryType);
            }
        }
        else if (loader.getId() == LOADER_ID_STANDARD_GRADE_TYPE_QUERY) {
            // Check the selected reporting term against the returned cursor.
            gradesFilterPreferences.validateQueryTypeViaCursor(contextBundle
                    .getLong("schoolId"), loader.getId(), cursor);

            // re-initialize the loader with the directed query.
            initOrRestartLoader(getQueryType());
        }
        else if (loader.getId() != LOADER_ID_DISABLED_SCHOOL_FEATURES) {
            // This branch runs only for loaders 0 and 1, the grade queries. The grouping column
            // comes from the same sort index as the query's order, so the groups line up with the
            // sort.
            standardGradeListCursorAdapter.setGroupByColumnName(getQueryGroupOption());
            // Switch the cursor to the new one returned by the loader
            standardGradeListCursorAdapter.swapCursor(cursor);

            // The empty view is set even when there are rows, so it is ready if the result is
            // empty.
            setEmptyListView(standardGradeListView, R.drawable.no_data_grades, getNoDataString());
        }
    }

    /*
     * ************************************************************************
     * Begin Utilities
     **************************************************************************/

    @Override
    public void updateStudentContext(Bundle newContext) {

        // putAll adds the new keys and overwrites matching ones. Keys that are not in newContext
        // keep their old values.
        contextBundle.putAll(newContext);

        initOrRestartLoader(LOADER_ID_STANDARD_GRADE);
    }

    /**
     * initLoader reuses an existing loader and its last result, while restartLoader throws the old
     * one away and queries again. Restarting when a loader already exists makes a change in
     * preferences or context take effect. No args are passed, because onCreateLoader reads
     * everything from fields.
     */
    void initOrRestartLoader(int id) {

        LoaderManager loaderManager = getLoaderManager();
        Loader<Cursor> loaderToRestart = loaderManager.getLoader(id);
        if (loaderToRestart == null) {
            loaderManager.initLoader(id, null, StandardGradeListFragment.this);
        } else {
            loaderManager.restartLoader(id, null, StandardGradeListFragment.this);
        }
    }

    private void setFilterInfo() {

        final String filterDescription = getFilterDescription();
        // When the stored description equals the "all reporting terms" text, the header uses the
        // no-filter summary format.
        final boolean allRts = getResources().getString(
                R.string.act_filter_all_reporting_terms_filter_header_description).equals(
                filterDescription);

        // Both formats are given the filter description and the sort title as arguments.
        filterText.setText(getResources().getString(
                allRts ? R.string.header_filter_no_filter_summary : R.string.header_filter_summary,
                getFilterDescription(), getSortDescription()));
    }
}
