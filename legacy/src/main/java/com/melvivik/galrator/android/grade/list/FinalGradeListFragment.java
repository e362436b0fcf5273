/*
 * Shows a student's final grades as a list under a header that sums up the active term filter and
 * sort order. Loading runs as a chain of loaders: loader 2 reads the school's disabled-feature
 * flags, and if nothing is disabled, either loader 0 queries all grades or, with a term filter
 * stored, loader 98 validates that term before loader 1 runs the date-bounded query. The student
 * context bundle supplies the school and student ids, and the per-school filter preferences supply
 * the term and the one sort index used for query order, grouping and header text. The filter
 * screen's result rewrites those preferences and restarts the chain from loader 2.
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
import com.melvivik.galrator.android.data.projection.FinalGradeListProjection;
import com.melvivik.galrator.android.grade.detail.FinalGradeDetailActivity;
import com.melvivik.galrator.android.portal.filter.FilterActivity;
import com.melvivik.galrator.android.utilities.PortalFilterPreferences;
import com.melvivik.galrator.android.utilities.StudentUtils;
import com.melvivik.galrator.android.viewholder.FinalGradeItemViewHolder;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

public class FinalGradeListFragment extends BaseListFragment implements LoaderManager.LoaderCallbacks<Cursor>, FilterableListFragmentTab
{
    private static final String TAG = "FinalGradeListFragment";

    /**
     * Projection of the unfiltered grade query; the filtered query in onCreateLoader repeats these
     * same 21 columns and appends two subquery columns.
     */
    private static final String[]    ALL_QUERY_COLUMNS    =
                                        { "_id", "finalGrade", "finalPercent", "reportingTermAbbreviation",
                                                "reportingTermEndDate", "reportingTermStartDate", "reportingTermTitle", "reportingTermId",
                                                "sectionExpression", "periodSort", "sectionId", "sectionTitle",
                                                "finalGradeStudentDcId", "suppressGrades", "suppressPercents", "teacherFirstName",
                                                "teacherLastName", "studentFirstName", "studentPreferredName", "dashBoardStatusChangedDate",
                                                "dashBoardTrendStatus" };

    private static final String       ALL_QUERY_SELECTION                    = "finalGradeStudentDcId=?";
    /**
     * Aliases for the selected term's start and end dates; the filtered selection compares each
     * row's term dates against these result columns, so the strings here must match the AS names
     * built in onCreateLoader.
     */
    private static final String       SELECTED_REPORTING_TERM_START_DATE_ALIAS = "selectedReportingTermStartDate";
    private static final String       SELECTED_REPORTING_TERM_END_DATE_ALIAS   = "selectedReportingtermEndDate";
    /**
     * Keeps only rows whose term lies wholly inside the selected term: starting on or after its
     * start and ending on or before its end.
     */
    private static final String       FILTERED_QUERY_SELECTION               = ALL_QUERY_SELECTION + " AND ((" + "reportingTermStartDate" + ">=" + SELECTED_REPORTING_TERM_START_DATE_ALIAS + ")" + " AND (" +
                                                                                    "reportingTermEndDate" + "<=" + SELECTED_REPORTING_TERM_END_DATE_ALIAS + "))";

    /**
     * Holds the per-school term filter choice and the sort index shared by query order, list
     * grouping and header text.
     */
    private                           PortalFilterPreferences gradesFilterPreferences;
    private                           TextView                filterText;
    private                           View                    headerView;
    private                           View                    finalGradeListView;
    private                           FinalGradeListCursorAdapter finalGradeListCursorAdapter;
    private                           Uri                     finalGradeListProjectionUri;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        ServiceCallAnalyticsUtil.setInteractionName("FinalGradeList");

        preferenceManager = new PreferenceManager(getActivity().getSharedPreferences("com.melvivik.galrator.android", Context.MODE_PRIVATE));

        this.finalGradeListProjectionUri = FinalGradeListProjection.getTableUri(getString(R.string.galrator_authority));

        gradesFilterPreferences = PortalFilterPreferences.getGradeFilterPreferences(getActivity());

        // The adapter starts without a cursor; rows arrive when the grade loader finishes and are
        // removed again on reset or when a disabled state is shown.
        finalGradeListCursorAdapter = new FinalGradeListCursorAdapter(getActivity(), 1, R.layout.item_final_grade, null, 2, preferenceManager);

        headerView = getLayoutInflater(savedInstanceState).inflate(R.layout.header_section_filter, null, false);

        filterText = (TextView) headerView.findViewById(R.id.filter_text);
        // The header is added while no adapter is attached and the adapter is set afterwards,
        // since ListView on older platforms refuses addHeaderView once an adapter is set.
        setListAdapter(null);
        getListView().addHeaderView(headerView);
        setListAdapter(finalGradeListCursorAdapter);

        // Every query reads schoolId and studentDcid from the context bundle, so the arguments are
        // merged in before any loader is created.
        updateStudentContext(getArguments());
        initOrRestartLoader(2);

        setFilterInfo();
        setHasOptionsMenu(false);
        setTitle(getString(R.string.student_menu_grades_title));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        Log.d(TAG, "Request (" + requestCode + "), Result (" + resultCode + ")");

        super.onActivityResult(requestCode, resultCode, data);

        // A result without an Intent keeps the stored choices. The filter screen returns its
        // choices with RESULT_CANCELED, so resultCode is not checked.
        if (data == null) {
            return;
        }
        // A missing sort extra falls back to index 0; a missing term id stores -1, which
        // getQueryType treats as no filter, so the all-grades query runs.
        gradesFilterPreferences.setSortOptionIndex(data.getIntExtra("sort.selection.index", 0));
        gradesFilterPreferences.setReportingTermFilterId(contextBundle.getLong("schoolId"), data.getLongExtra("term.selection.id", -1L));
        gradesFilterPreferences.setReportingTermFilterDescription(contextBundle.getLong("schoolId"), data.getStringExtra("term.selection.desscription"));
        gradesFilterPreferences.setReportingTermFilterTitle(contextBundle.getLong("schoolId"), data.getStringExtra("term.selection.title"));

        // Restarting from loader 2 rather than the grade loader repeats the disabled-feature
        // checks and then routes to the filtered or unfiltered query under the new choices.
        initOrRestartLoader(2);
        setFilterInfo();

    }


    @Override
    public Loader<Cursor> onCreateLoader(final int loaderId, final Bundle arg1)
    {
        Loader<Cursor> loader = null;

        // 2 and -1 load the disabled school features, 98 validates the term filter, 0 loads all grades
        if (loaderId == 2 || loaderId == -1)
        {
            String authority = getString(R.string.galrator_authority);
            loader = StudentUtils.getCursorLoaderForDisabledSchoolFeatures(getActivity(), authority, contextBundle.getLong("schoolId"));
        }
        else if (loaderId == 98)
        {

            // Loader 98 is built by the filter preferences themselves; its cursor is later handed
            // back to validateQueryTypeViaCursor.
            loader = gradesFilterPreferences.getCursorLoaderForQueryType(contextBundle.getLong("schoolId"), loaderId, getActivity(), getString(R.string.galrator_authority));
        }
        else if (loaderId == 0)
        {
            loader = new CursorLoader(this.getActivity(), finalGradeListProjectionUri, ALL_QUERY_COLUMNS, ALL_QUERY_SELECTION, getAllQuerySelectionArgs(), getQuerySortOption());
        }
        else
        {
            // Loader 1, used when getQueryType returns 1, reads the same columns as
            // ALL_QUERY_COLUMNS plus the selected term's two dates.
            String[] columnNames  = { "_id", "finalGrade", "finalPercent", "reportingTermAbbreviation", "reportingTermEndDate",
                    "reportingTermStartDate", "reportingTermTitle", "reportingTermId", "sectionExpression", "periodSort",
                    "sectionId", "sectionTitle", "finalGradeStudentDcId", "suppressGrades", "suppressPercents",
                    "teacherFirstName", "teacherLastName", "studentFirstName", "studentPreferredName",
                    "dashBoardStatusChangedDate", "dashBoardTrendStatus"
            };
            // Each subquery has one placeholder, and both are bound to the selected term id.
            String[] selectedColumnNames =
                                          { "(SELECT startDate FROM reportingterms WHERE _id = ?) AS " +
                                                  SELECTED_REPORTING_TERM_START_DATE_ALIAS,
                                            "(SELECT endDate FROM reportingterms WHERE _id = ?) AS " +
                                                    SELECTED_REPORTING_TERM_END_DATE_ALIAS
                                          };
            String[] columns      = new String[columnNames.length + selectedColumnNames.length];
            System.arraycopy(columnNames, 0, columns, 0, columnNames.length);
            System.arraycopy(selectedColumnNames, 0, columns, columnNames.length, selectedColumnNames.length);

            // Arguments bind by the order of the ? marks, and the projection's two subqueries come
            // before the selection, so getFilteredQuerySelectionArgs puts the term id twice and
            // the student dcid last; for example term 7 and student 42 give {"7", "7", "42"}.
            loader = new CursorLoader(this.getActivity(), finalGradeListProjectionUri, columns, FILTERED_QUERY_SELECTION, getFilteredQuerySelectionArgs(), getQuerySortOption());
        }
        return loader;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        finalGradeListView = inflater.inflate(R.layout.frag_grades_list, container, false);
        return finalGradeListView;
    }

    @Override
    public void onListItemClick(final ListView l, final View v, final int position, final long id)
    {
        super.onListItemClick(l, v, position, id);

        Intent detailIntent = new Intent(this.getActivity(), FinalGradeDetailActivity.class);
        detailIntent.putExtra("studentDcid", contextBundle.getLong("studentDcid"));
        // CursorAdapter reports the row's _id as the item id, so this is the final grade's _id.
        detailIntent.putExtra("finalGradeId", id);

        FinalGradeItemViewHolder viewHolderTag = (FinalGradeItemViewHolder) v.getTag();

        // The section and term ids come from the view holder bound to the row; a clicked view
        // without one starts nothing.
        if (viewHolderTag != null)
        {
            detailIntent.putExtra("sectionId", viewHolderTag.sectionId);
            detailIntent.putExtra("reportingTermId", viewHolderTag.reportingTermId);
            startActivity(detailIntent);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.LoaderManager.LoaderCallbacks#onLoaderReset(android.support.v4.content.Loader)
     */
    @Override
    public void onLoaderReset(final Loader<Cursor> loader)
    {
        // Drops the adapter's cursor when the loader releases it, so the list does not go on
        // reading it.
        finalGradeListCursorAdapter.swapCursor(null);

    }

    /**
     * Picks the empty-list message: the feature-disabled text when the last disabled-features load
     * set that flag, otherwise the no-data text.
     */
    private String getNoDataString()
    {
        String message;

        if (isFeatureDisabled())
        {
            message = getString(R.string.grades_feature_disabled);
        }
        else
        {
            message = getString(R.string.no_final_grade_data);
        }
        return message;
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor)
    {
        if (loader.getId() == 2 || loader.getId() == -1)
        {
            // An empty flags cursor ends here, leaving the list as it was and starting no grade
            // query.
            if (!cursor.moveToFirst())
            {
                return;
            }

            // The flag is stored first because getNoDataString reads it in this branch and again
            // when the grade query finishes.
            setFeatureDisabled(StudentUtils.isFeatureDisabled("finalGradesDisabled", cursor));

            // The checks run in this order, so a disabled school wins over disabled student data,
            // which wins over a disabled feature; each clears the list before showing its message.
            if (StudentUtils.isFeatureDisabled("schoolDisabled", cursor))
            {
                finalGradeListCursorAdapter.swapCursor(null);
                setDisabledSchoolView(finalGradeListView, R.drawable.no_data_grades, cursor);

            }
            else if (isStudentDataDisabled())
            {
                finalGradeListCursorAdapter.swapCursor(null);
                setEmptyListView(finalGradeListView, R.drawable.no_data_grades, getString(R.string.disabled_student_data_message));
            }
            else if (isFeatureDisabled())
            {
                finalGradeListCursorAdapter.swapCursor(null);
                setEmptyListView(finalGradeListView, R.drawable.no_data_grades, getNoDataString());

            }
            else
            {
                // a filtered query first validates the selected reporting term
                final int queryType = getQueryType();
                // With a term id of 12 stored, query type 1 routes to loader 98; with 0 or -1
                // stored, loader 0 runs directly.
                initOrRestartLoader(queryType == 1 ? 98 : queryType);
            }
        }
        else if (loader.getId() == 98)
        {

            // The query type is read again after validation, so whatever
            // validateQueryTypeViaCursor leaves in the preferences decides between loader 1 and
            // loader 0.
            gradesFilterPreferences.validateQueryTypeViaCursor(contextBundle.getLong("schoolId"), loader.getId(), cursor);

            initOrRestartLoader(getQueryType());
        }
        else if (loader.getId() != -1)
        {
            // The grouping column is set before the cursor is swapped in, since the adapter may
            // bind rows as soon as it has the cursor.
            finalGradeListCursorAdapter.setGroupByColumnName(getQueryGroupOption());
            finalGradeListCursorAdapter.swapCursor(cursor);
            // The empty view is set on every grade load, so an empty result shows the
            // feature-disabled or no-data message.
            setEmptyListView(finalGradeListView, R.drawable.no_data_grades, getNoDataString());
        }
    }

    @Override
    public void updateStudentContext(final Bundle newStudentContext)
    {
        // putAll adds or replaces keys, so values from an earlier bundle that the new one lacks
        // remain.
        contextBundle.putAll(newStudentContext);
        initOrRestartLoader(2);
    }

    /**
     * initLoader keeps an existing loader and its last data, so an existing loader is restarted
     * instead to run its query again with the current filter and student context.
     */
    void initOrRestartLoader(final int loaderId)
    {

        LoaderManager lm = getLoaderManager();
        Loader<Cursor> loader = lm.getLoader(loaderId);

        if (loader == null)
        {
            lm.initLoader(loaderId, null, this);
        }
        else
        {
            lm.restartLoader(loaderId, null, this);
        }
    }

    /**
     * The header uses the no-filter summary when the stored description equals the all-terms text,
     * which is also the default when no description is stored; both formats take the filter and
     * the sort descriptions.
     */
    private void setFilterInfo()
    {
        String filterDesc = getFilterDescription();

        String allDesc = getResources().getString(R.string.act_filter_all_reporting_terms_filter_header_description);

        boolean noFilter = allDesc.equals(filterDesc);

        int headerId = noFilter ? R.string.header_filter_no_filter_summary : R.string.header_filter_summary;
        final String filterSummary = getResources().getString(headerId, getFilterDescription(), getSortDescription());

        filterText.setText(filterSummary);
    }

    /**
     * The sort index selects entries by position in three arrays, SORT_OPTIONS here, GROUP_OPTIONS
     * and the grade_sort_options strings, so all three must list their options in the same order.
     */
    private String getQuerySortOption()
    {
        return FinalGradeListProjection.SORT_OPTIONS[gradesFilterPreferences.getSortOptionIndex()];
    }

    private String getQueryGroupOption()
    {
        return FinalGradeListProjection.GROUP_OPTIONS[gradesFilterPreferences.getSortOptionIndex()];
    }

    private String getFilterDescription()
    {
        return gradesFilterPreferences.getReportingTermFilterDescription(contextBundle.getLong("schoolId"),
                getActivity().getResources().getString(R.string.act_filter_all_reporting_terms_filter_header_description));
    }

    private String getSortDescription()
    {
        String[] descs = getResources().getStringArray(R.array.grade_sort_options);
        return descs[gradesFilterPreferences.getSortOptionIndex()];
    }

    /**
     * @return 0 when no reporting term filter is set, 1 otherwise
     */
    private int getQueryType()
    {
        return gradesFilterPreferences.getReportingTermFilterId(contextBundle.getLong("schoolId")) <= 0L ? 0 : 1;
    }

    private String[] getAllQuerySelectionArgs()
    {
        return new String[]
                      {
                        Long.toString(contextBundle.getLong("studentDcid"))
                      };
    }

    private String[] getFilteredQuerySelectionArgs()
    {
        String termId = Long.toString(gradesFilterPreferences.getReportingTermFilterId(contextBundle.getLong("schoolId")));
        return new String[]
                      {
                        termId,
                        termId,
                        Long.toString(contextBundle.getLong("studentDcid"))
                      };
    }

    @Override
    public Intent getFilterIntent()
    {
        // The extras carry the current choices to FilterActivity; the sort index and term id it
        // returns under "sort.selection.index" and "term.selection.id" are read back in
        // onActivityResult.
        Intent intent = new Intent(getActivity(), FilterActivity.class);
        intent.putExtra("sort.option.titles", getResources().getStringArray(R.array.grade_sort_options));
        intent.putExtra("sort.selection.index", gradesFilterPreferences.getSortOptionIndex());
        intent.putExtra("schoolId", contextBundle.getLong("schoolId"));
        intent.putExtra("term.selection.id", gradesFilterPreferences.getReportingTermFilterId(contextBundle.getLong("schoolId")));
        intent.putExtra("term.query.type", 1);
        intent.putExtra("studentDcid", contextBundle.getLong("studentDcid"));
        intent.putExtra("newRelicInteractionName", "FinalGradeSort");
        return intent;
    }

}
