/*
 * Shows a student's citizenship grades in a list, with a header that sums up the reporting-term
 * filter and the sort choice. Loading runs as a chain of loaders keyed by id. Loader 2 reads which
 * school features are disabled and, if the list may be shown, starts loader 98 when a term filter
 * is stored or loader 0 otherwise. Loader 98 in turn starts loader 0 or the term-filtered loader
 * 1. The filter screen from getFilterIntent sends its choices back through onActivityResult, which
 * stores them in the grade filter preferences and reruns the chain.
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
import android.widget.TextView;

import com.melvivik.galrator.android.common.BaseListFragment;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.data.projection.CitizenshipGradeListProjection;
import com.melvivik.galrator.android.portal.filter.FilterActivity;
import com.melvivik.galrator.android.utilities.PortalFilterPreferences;
import com.melvivik.galrator.android.utilities.StudentUtils;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

public class CitizenshipGradeListFragment extends BaseListFragment implements LoaderManager.LoaderCallbacks<Cursor>, FilterableListFragmentTab {

    private static final String TAG = "CitizenshipGradeListFragment";

    private static final String[] ALL_QUERY_COLUMNS = new String[] {
        "_id",
        "citizenshipCode",
        "citizenshipDescription",
        "reportingTermAbbreviation",
        "reportingTermEndDate",
        "reportingTermStartDate",
        "reportingTermTitle",
        "sectionExpression",
        "periodSort",
        "sectionTitle",
        "citizenshipGradeStudentDcId",
        "teacherFirstName",
        "teacherLastName"
    };

    private static final String ALL_QUERY_SELECTION = "citizenshipGradeStudentDcId" + "=?";
    /**
     * Reads the student id from contextBundle each time a loader is created, so the query uses
     * whatever student updateStudentContext last merged in.
     */
    private String[]  getAllQuerySelectionArgs() {
        return new String[]{
                Long.toString(contextBundle.getLong("studentDcid"))
        };
    }

    /**
     * Aliases for the two subquery columns in the filtered projection; FILTERED_QUERY_SELECTION
     * compares each row's term dates against these same names.
     */
    private static final String SELECTED_REPORTING_TERM_START_DATE_ALIAS = "selectedReportingTermStartDate";
    private static final String SELECTED_REPORTING_TERM_END_DATE_ALIAS = "selectedReportingtermEndDate";

    /**
     * Keeps a row only if its reporting term lies inside the selected term. For example, with a
     * selected term from day 100 to day 280, a term from 100 to 190 is kept and one from 100 to
     * 360 is dropped.
     */
    private static final String FILTERED_QUERY_SELECTION =
            "citizenshipGradeStudentDcId" + "=? AND " +
                    "((" + "reportingTermStartDate" + ">=" + SELECTED_REPORTING_TERM_START_DATE_ALIAS + ") AND " +
                    "(" + "reportingTermEndDate" + "<=" + SELECTED_REPORTING_TERM_END_DATE_ALIAS + "))";

    /**
     * The arguments follow the order of the placeholders in the SELECT, where the column list
     * comes before the WHERE clause. The two subqueries take the selected term id first, then the
     * student placeholder takes the student id. Reordering them would bind the student id into a
     * term lookup.
     */
    private String[] getFilteredQuerySelectionArgs() {
        final String reportingTermId = Long.toString(gradesFilterPreferences.getReportingTermFilterId(contextBundle.getLong("schoolId")));

        return new String[]{
                reportingTermId,
                reportingTermId,
                Long.toString(contextBundle.getLong("studentDcid"))
        };
    }

    private PortalFilterPreferences gradesFilterPreferences;
    private CitizenshipGradeListCursorAdapter citizenshipGradeListCursorAdapter;
    private View citizenshipGradeListView;
    private View headerView;
    private TextView filterText;
    private Uri citizenshipGradeListProjectionUri;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ServiceCallAnalyticsUtil.setInteractionName("CitizenshipGradeList");

        // preferenceManager is inherited; it has to exist before the adapter, which takes it in
        // its constructor.
        preferenceManager = new PreferenceManager(getActivity().getSharedPreferences("com.melvivik.galrator.android", Context.MODE_PRIVATE));

        citizenshipGradeListProjectionUri = CitizenshipGradeListProjection.getTableUri(getString(R.string.galrator_authority));
        gradesFilterPreferences = PortalFilterPreferences.getGradeFilterPreferences(getActivity());

        citizenshipGradeListCursorAdapter = new CitizenshipGradeListCursorAdapter(getActivity(), 1, R.layout.item_citizenship_grade, null, 2, preferenceManager);

        LayoutInflater layoutInflater = getLayoutInflater(savedInstanceState);
        headerView = layoutInflater.inflate(R.layout.header_section_filter, null, false);
        filterText = (TextView) headerView.findViewById(R.id.filter_text);

        // On older platform levels a ListView accepts header views only before an adapter is set.
        // So the adapter is cleared, the header is added, and the adapter is set again.
        setListAdapter(null);
        getListView().addHeaderView(headerView);
        setListAdapter(citizenshipGradeListCursorAdapter);

        // Merges the fragment arguments into contextBundle so that the loaders can read the
        // student and school ids.
        updateStudentContext(getArguments());
        initOrRestartLoader(2);
        setFilterInfo();
        setHasOptionsMenu(false);
    }

    /**
     * The first call for an id creates the loader. Later calls restart it, so onCreateLoader runs
     * again with the current preferences and student context instead of returning cached results.
     */
    void initOrRestartLoader(int loaderId) {
        LoaderManager loaderManager = getLoaderManager();
        Loader<Cursor> loader = loaderManager.getLoader(loaderId);
        if (loader == null) {
            loaderManager.initLoader(loaderId, null, this);
        } else {
            loaderManager.restartLoader(loaderId, null, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "Request (" + requestCode + "), Result (" + resultCode + ")");

        super.onActivityResult(requestCode, resultCode, data);

        // A result without an Intent leaves the stored choices as they are. The filter screen
        // returns its choices with RESULT_CANCELED, so the result code is not checked.
        if (data == null) {
            return;
        }
        // Missing extras give sort index 0 and term id -1; a term id of -1 makes getQueryType
        // return 0, so all terms are shown.
        gradesFilterPreferences.setSortOptionIndex(data.getIntExtra("sort.selection.index", 0));
        gradesFilterPreferences.setReportingTermFilterId(contextBundle.getLong("schoolId"), data.getLongExtra("term.selection.id", -1L));
        gradesFilterPreferences.setReportingTermFilterDescription(contextBundle.getLong("schoolId"), data.getStringExtra("term.selection.desscription"));
        gradesFilterPreferences.setReportingTermFilterTitle(contextBundle.getLong("schoolId"), data.getStringExtra("term.selection.title"));

        initOrRestartLoader(2);
        setFilterInfo();
    }

    @Override
    public Intent getFilterIntent() {
        // Passes the current sort index and term id so the filter screen opens on them;
        // onActivityResult reads the choices back under the same keys.
        Intent intent = new Intent(getActivity(), FilterActivity.class);
        intent.putExtra("sort.option.titles", getResources().getStringArray(R.array.grade_sort_options));
        intent.putExtra("sort.selection.index", gradesFilterPreferences.getSortOptionIndex());

        intent.putExtra("schoolId", contextBundle.getLong("schoolId"));
        intent.putExtra("term.selection.id", gradesFilterPreferences.getReportingTermFilterId(contextBundle.getLong("schoolId")));
        intent.putExtra("term.query.type", 1);
        intent.putExtra("studentDcid", contextBundle.getLong("studentDcid"));

        intent.putExtra("newRelicInteractionName", "CitizenshipGradeSort");
        return intent;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader;
        // Ids 2 and -1 both build the disabled-features query, and onLoadFinished handles them
        // alike. Id 98 builds the query-type check and 0 the all-terms query. Any other id, which
        // here can only be 1, builds the term-filtered query.
        if (id == 2 || id == -1) {
            loader = StudentUtils.getCursorLoaderForDisabledSchoolFeatures(getActivity(), getString(R.string.galrator_authority), contextBundle.getLong("schoolId"));
        } else if (id == 98) {
            loader = gradesFilterPreferences.getCursorLoaderForQueryType(contextBundle.getLong("schoolId"), id, getActivity(), getString(R.string.galrator_authority));
        } else if (id == 0){
            loader = new CursorLoader(getActivity(), citizenshipGradeListProjectionUri, ALL_QUERY_COLUMNS, ALL_QUERY_SELECTION, getAllQuerySelectionArgs(), getQuerySortOption());
        } else {
            // Two scalar subqueries look up the selected term's start and end dates in
            // reportingterms, so each row carries the bounds that FILTERED_QUERY_SELECTION
            // compares against.
            final String[] FILTERED_QUERY_COLUMNS = new String[]{
                    "_id",
                    "citizenshipCode",
                    "citizenshipDescription",
                    "reportingTermAbbreviation",
                    "reportingTermEndDate",
                    "reportingTermStartDate",
                    "reportingTermTitle",
                    "periodSort",
                    "sectionExpression",
                    "sectionTitle",
                    "citizenshipGradeStudentDcId",
                    "teacherFirstName",
                    "teacherLastName",
                    "(SELECT " + "startDate"
                            + " FROM " + "reportingterms"
                            + " WHERE " + "_id" + " = ?) AS " + SELECTED_REPORTING_TERM_START_DATE_ALIAS,
                    "(SELECT " + "endDate"
                            + " FROM " + "reportingterms"
                            + " WHERE " + "_id" + " = ?) AS " + SELECTED_REPORTING_TERM_END_DATE_ALIAS};

            loader = new CursorLoader(getActivity(), citizenshipGradeListProjectionUri, FILTERED_QUERY_COLUMNS, FILTERED_QUERY_SELECTION, getFilteredQuerySelectionArgs(), getQuerySortOption());
        }

        return loader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        citizenshipGradeListView = inflater.inflate(R.layout.frag_grades_list, container, false);
        return citizenshipGradeListView;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        citizenshipGradeListCursorAdapter.swapCursor(null);
    }

    private String getNoDataString() {
        if (isFeatureDisabled()) {
            return getString(R.string.citizenship_feature_disabled);
        } else {
            return getString(R.string.no_citizenship_data);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // An empty feature cursor leaves the list untouched. Otherwise the checks run in order:
        // school disabled, then student data disabled, then citizenship disabled. Each one clears
        // the list and shows its own empty view, and only when all of them pass does the grade
        // query start.
        if (loader.getId() == 2 || loader.getId() == -1) {
            if (!data.moveToFirst()) { return; }

            // Stored before the checks so that getNoDataString reports the disabled state both
            // here and after a later grade query.
            setFeatureDisabled(StudentUtils.isFeatureDisabled("citizenshipDisabled", data));

            if (StudentUtils.isFeatureDisabled("schoolDisabled", data)) {
                citizenshipGradeListCursorAdapter.swapCursor(null);
                setDisabledSchoolView(citizenshipGradeListView, R.drawable.no_data_grades, data);
            } else if(isStudentDataDisabled()) {
                        citizenshipGradeListCursorAdapter.swapCursor(null);
                        setEmptyListView(citizenshipGradeListView, R.drawable.no_data_grades,  getString(R.string.disabled_student_data_message));
            } else if (isFeatureDisabled()) {
                citizenshipGradeListCursorAdapter.swapCursor(null);
                setEmptyListView(citizenshipGradeListView, R.drawable.no_data_grades, getNoDataString());
            } else {
                final int queryType = getQueryType();
                initOrRestartLoader(queryType == 1 ? 98 : queryType);
            }
        } else if (loader.getId() == 98) {
            // getQueryType is read after the validation call, so the grade loader follows whatever
            // term filter id the validation leaves stored.
            gradesFilterPreferences.validateQueryTypeViaCursor(contextBundle.getLong("schoolId"), loader.getId(), data);
            initOrRestartLoader(getQueryType());
        } else if (loader.getId() != -1) {
            // The group column is set before the cursor is swapped in, so the rebinding that the
            // swap causes already groups rows by the current sort choice.
            citizenshipGradeListCursorAdapter.setGroupByColumnName(getQueryGroupOption());
            citizenshipGradeListCursorAdapter.swapCursor(data);
            setEmptyListView(citizenshipGradeListView, R.drawable.no_data_grades, getNoDataString());
       }
    }


    @Override
    public void updateStudentContext(Bundle updatedContextBundle) {
        // Adds to the existing context instead of replacing it, so keys missing from the update
        // keep their old values; then it reruns the loader chain.
        contextBundle.putAll(updatedContextBundle);
        initOrRestartLoader(2);
    }

    private String getFilterDescription() {
        // Falls back to the "all reporting terms" string when no description is stored;
        // setFilterInfo depends on that exact string to detect the unfiltered state.
        return gradesFilterPreferences.getReportingTermFilterDescription(contextBundle.getLong("schoolId"), getActivity().getResources().getString(R.string.act_filter_all_reporting_terms_filter_header_description));
    }

    private String getSortDescription() {
        // The stored sort index is used for this array, SORT_OPTIONS and GROUP_OPTIONS alike. All
        // three must be in matching order, and the index must be below each length, or an
        // ArrayIndexOutOfBoundsException is thrown.
        return getResources().getStringArray(R.array.grade_sort_options)[gradesFilterPreferences.getSortOptionIndex()];
    }
    private int getQueryType() {
        // A term filter id above zero selects the filtered query (1); zero or the -1 default
        // selects all terms (0).
        return (gradesFilterPreferences.getReportingTermFilterId(contextBundle.getLong("schoolId")) > 0) ? 1 : 0;
    }

    private String getQuerySortOption() {
        return CitizenshipGradeListProjection.SORT_OPTIONS[gradesFilterPreferences.getSortOptionIndex()];
    }

    private String getQueryGroupOption() {
        return CitizenshipGradeListProjection.GROUP_OPTIONS[gradesFilterPreferences.getSortOptionIndex()];
    }

    /**
     * Compares the stored description with the "all reporting terms" string to choose the
     * unfiltered or the filtered summary format; both formats get the description and the sort
     * title.
     */
    private void setFilterInfo() {
        String filterDescription = getFilterDescription();
        String noFilterValue = getResources().getString(R.string.act_filter_all_reporting_terms_filter_header_description);
        boolean isNoFilter = noFilterValue.equals(filterDescription);

        String headerValue = getResources().getString(isNoFilter ? R.string.header_filter_no_filter_summary : R.string.header_filter_summary, getFilterDescription(), getSortDescription());
        filterText.setText(headerValue);
    }
}
