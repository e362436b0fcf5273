/*
 * Shows one student's attendance records in a list. A header line sums up the active term filter
 * and sort, and a floating button opens a filter screen. Loading runs in stages through one
 * LoaderManager: loader 2 reads the school's disabled-feature flags, a term filter is first
 * checked by loader 99, and then loader 0 (all records) or 1 (records within a term's dates) fills
 * the cursor adapter. Two sets of filter preferences exist, and most helpers pick one by whether
 * the context bundle's "dashboardAttendance" is 1, which also narrows queries to a section id.
 * Filter results come back through onActivityResult, are saved into the chosen preferences, and
 * restart the chain at loader 2.
 */
package com.melvivik.galrator.android.attendance.list;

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
import com.melvivik.galrator.android.data.projection.AttendanceListProjection;
import com.melvivik.galrator.android.portal.BadgeStatus;
import com.melvivik.galrator.android.portal.attendance.code.AttendanceCodeActivity;
import com.melvivik.galrator.android.portal.filter.FilterActivity;
import com.melvivik.galrator.android.utilities.PortalFilterPreferences;
import com.melvivik.galrator.android.utilities.StudentUtils;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

import java.util.Date;

/**
 * Implements the loader callbacks that drive the staged queries, and BadgeStatus so that viewing
 * the list records a dashboard viewed time.
 */
public class AttendanceListFragment extends BaseListFragment implements
        LoaderManager.LoaderCallbacks<Cursor>,
        View.OnClickListener,
        BadgeStatus {

    private static final String TAG = "AttendanceListFragment";
    /**
     * Preferences for the general attendance list, used whenever filterBySection is false.
     */
    private PortalFilterPreferences attendanceFilterPreferences;
    /**
     * Preferences for section-specific attendance, used when the context bundle's
     * "dashboardAttendance" is 1.
     */
    private PortalFilterPreferences sectionSpecificAttendanceFilterPreferences;
    private AttendanceListCursorAdapter attendanceCursorAdapter;
    private Uri attendanceListProjectionUri;
    private View attendanceListView;
    /**
     * Columns for loader 0; the term-bounded loader uses these same columns plus two term-date
     * subselects.
     */
    private static final String[] QUERY_COLUMNS = { "attendanceDate",
        "_id", "attendanceCode",
        "attendanceDescription","attendanceCodeType",
        "expression","schoolCourseTitle", "studentIdd",
        "studentDcId", "dashBoardStatusChangedDate" };
    /**
     * termStartDate and termEndDate exist only as aliases from the subselect columns built in
     * onCreateLoader's term branch, so this selection works only with those columns, not with
     * QUERY_COLUMNS.
     */
    private static final String QUERY_SELECTION_FILTERED = "studentIdd =? AND termStartDate <= attendanceDate AND termEndDate >= attendanceDate";
    /**
     * Placeholders bind student id then section id, the order produced by
     * getQuerySelectionArgsFilteredSectionSpecificAttendance.
     */
    private static final String QUERY_SELECTION_FILTERED_SECTION_SPECIFIC_ATTENDANCE = "studentIdd =?  AND sectionId=? AND termStartDate <= attendanceDate  AND termEndDate >= attendanceDate";
    private static final String QUERY_SELECTION_FULL = "studentIdd=?";
    private static final String QUERY_SELECTION_FULL_FILTERED_BY_SECTION_ATTENDANCE = "studentIdd=? AND sectionId=?";
    private TextView filterText;

    /**
     * Passes the localized all-terms header string along with the school id; setFilterInfo treats
     * a result equal to that same string as no filter applied.
     */
    private String getFilterDescription() {
    	boolean isSectionSpecificAttendaceFilter = filterBySection();
    	return (isSectionSpecificAttendaceFilter ? sectionSpecificAttendanceFilterPreferences : attendanceFilterPreferences)
    			.getTermFilterDescription(contextBundle.getLong("schoolId"),
                                                                                  getActivity().getResources().getString(R.string.act_filter_all_terms_filter_header_description));
    }

    @Override
    public Intent getFilterIntent() {
        // The filter screen receives the sort titles for the current mode and the stored,
        // unadjusted sort index, so the selection lines up with the displayed titles rather than
        // the projection arrays.
        Intent filterIntent = new Intent(getActivity(), FilterActivity.class);

        // pass all the sort arguments into the filter action
        filterIntent.putExtra("sort.option.titles", (filterBySection() ? 
        																	getResources().getStringArray(R.array.section_specific_attendance_sort_options) :
        																	getResources().getStringArray(R.array.attendance_sort_options)));
        filterIntent.putExtra("sort.selection.index", getSortOptionIndex(false));

        // pass all the filter arguments into the filter action
        filterIntent.putExtra("schoolId", contextBundle.getLong("schoolId"));

        // pass all the term arguments into the filter action
        boolean isSectionSpecificAttendaceFilter = filterBySection();
        
        // In section mode the filter options are hidden and no term id is sent, so only sorting
        // can change there.
        if (isSectionSpecificAttendaceFilter) {
        	filterIntent.putExtra("display.filter.options", false);
        } else {
	    	filterIntent.putExtra("term.selection.id", getTermFilterId());
	    	filterIntent.putExtra("term.query.type", 0);
        }

        filterIntent.putExtra("newRelicInteractionName", "AttendanceSort");
        return filterIntent;
    }

    private long getTermFilterId() {
    	boolean isSectionSpecificAttendaceFilter = filterBySection();
    	return (isSectionSpecificAttendaceFilter ? sectionSpecificAttendanceFilterPreferences : attendanceFilterPreferences)
                .getTermFilterId(contextBundle.getLong("schoolId"));
    }


    /**
     * A missing "dashboardAttendance" key reads as 0, which selects general list mode; only the
     * exact long value 1 selects section mode.
     */
    private boolean filterBySection(){
    	return (contextBundle.getLong("dashboardAttendance", 0) == 1);
    }

    /**
     * Binds the single placeholder in QUERY_SELECTION_FILTERED; a missing studentId reads as 0 and
     * becomes "0".
     */
    private String[] getQuerySelectionArgsFiltered() {
        return new String[] { Long.toString((contextBundle.getLong("studentId"))) };
    }
    
    private String[] getQuerySelectionArgsFilteredSectionSpecificAttendance() {
        return new String[] { 
        		Long.toString((contextBundle.getLong("studentId"))),
        		Long.toString((contextBundle.getLong("sectionId"))) };
    }

    /**
     * Same single student-id argument, bound to QUERY_SELECTION_FULL.
     */
    private String[] getQuerySelectionArgsFull() {
        return new String[] { Long.toString((contextBundle.getLong("studentId"))) };
    }
    
    private String[] getQuerySelectionArgsFilteredBySectionAttendance() {
        return new String[] { Long.toString((contextBundle.getLong("studentId"))),
        		Long.toString((contextBundle.getLong("sectionId"))) };
    }

    /**
     * Uses the query-adjusted index, so in section mode a stored index of 1 reads SORT_OPTIONS[2].
     */
    private String getQuerySortOption() {
        return AttendanceListProjection.SORT_OPTIONS[getSortOptionIndex(true)];
    }

    /**
     * Section mode always yields 0 because no term filter is offered there. In general mode a
     * stored term id of 42 yields 1, while 0 or the -1 default from setTermFilterId yields 0.
     */
    private int getQueryType() {
    	boolean isSectionSpecificAttendaceFilter = filterBySection();

        // if no term has been selected, run the default query (0).
        // if a term has been selected, run a 'filtered' query (1).
        return (!isSectionSpecificAttendaceFilter && (getTermFilterId()) > 0L) ? 1
                : 0;
    }

    /**
     * Reads the general attendance_sort_options array in both modes with the query-adjusted index,
     * so in section mode a stored 1 shows entry 2 of that array.
     */
    private String getSortDescription() {
    	return ((getResources().getStringArray(R.array.attendance_sort_options)))[getSortOptionIndex(true)];
    }

    /**
     * Indexed with the same adjusted index as getQuerySortOption, so the adapter groups rows by
     * the column the query sorts on.
     */
    private String getQueryGroupOption() {
        return AttendanceListProjection.GROUP_OPTIONS[getSortOptionIndex(true)];
    }

    /**
     * Pass true when indexing the projection's SORT_OPTIONS and GROUP_OPTIONS arrays, and false
     * for the filter screen. Example: section mode with stored index 1 returns 2 when adjusted and
     * 1 when not; general mode returns the stored index either way.
     */
    private int getSortOptionIndex(boolean adjustForQuery) {
    	boolean isSectionSpecificAttendaceFilter = filterBySection();
        int sortOptionIndex =
        		(isSectionSpecificAttendaceFilter ? sectionSpecificAttendanceFilterPreferences : attendanceFilterPreferences)
                .getSortOptionIndex();

        if (adjustForQuery) {
            // For section specific attendance, sort option index 1 maps to query option 2
            if (sortOptionIndex == 1 && filterBySection()) {
                sortOptionIndex = 2;
            }
        }

        return sortOptionIndex;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
       // Falls back to "AttendanceList" when the arguments carry no interaction name.
       String interactionName = arguments.getString("newRelicInteractionName", "AttendanceList");
       ServiceCallAnalyticsUtil.setInteractionName(interactionName);

        // The URI and both preference sets are assigned before any loader starts, because
        // onCreateLoader and the filter helpers read them.
        preferenceManager =
                new PreferenceManager(getActivity().getSharedPreferences(
                                                                         "com.melvivik.galrator.android", Context.MODE_PRIVATE));

        attendanceListProjectionUri = AttendanceListProjection
                .getTableUri(getString(R.string.galrator_authority));

        attendanceFilterPreferences =
                PortalFilterPreferences.getAttendanceFilterPreferences(getActivity());

        sectionSpecificAttendanceFilterPreferences = 
        		PortalFilterPreferences.getSectionSpecificAttendanceFilterPreferences(getActivity());
        
        // The adapter starts with no cursor; rows arrive only when loader 0 or 1 finishes.
        attendanceCursorAdapter =
                new AttendanceListCursorAdapter(getActivity(), R.layout.item_attendance, null,
                                                2, 1,
                                                preferenceManager);
        // The header is added before setListAdapter, which ListView requires on older platform
        // versions.
        final View header = getLayoutInflater(savedInstanceState).inflate(R.layout.header_section_filter, null, false);
        getListView().addHeaderView(header);

        // On first creation the arguments are copied into contextBundle before loader 2 starts. On
        // recreation only loader 2 is restarted, using the contextBundle already held.
        if (savedInstanceState == null) {
        	updateStudentContext(arguments);
        } else {
            initOrRestartLoader(2);
        }

        setListAdapter(attendanceCursorAdapter);
        // filterText must be assigned before setFilterInfo, which writes to it.
        filterText = (TextView)header.findViewById(R.id.filter_text);
        setFilterInfo();
        
        if (showTitle()) {
        	setTitle(getString(R.string.attendance));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        Log.d(TAG, "Request (" + requestCode + "), Result (" + resultCode + ")");
        super.onActivityResult(requestCode, resultCode, dataIntent);
        if (dataIntent == null) {
            return;
        }

        dataIntent.getIntExtra("sort.selection.index", 0);
        // Sort and term values are saved before the loaders restart and the header refreshes,
        // since both read them back from preferences.
        setSortOptionIndex(dataIntent);

        // Only general mode saves a term id, because the section-mode filter intent never offers
        // one.
        if (!filterBySection()) {
        	setTermFilterId(dataIntent);
        }
        setTremFilterDescription(dataIntent);
        initOrRestartLoader(2);
        setFilterInfo();
    }

    private void setTermFilterId(Intent dataIntent) {
        // A missing extra stores -1, which getQueryType treats as no term selected.
        long termFilterId = dataIntent.getLongExtra("term.selection.id", -1);
    	boolean isSectionSpecificAttendaceFilter = filterBySection();
    	
    	(isSectionSpecificAttendaceFilter ? sectionSpecificAttendanceFilterPreferences : attendanceFilterPreferences)
                .setTermFilterId(contextBundle.getLong("schoolId"), termFilterId);
    }
    
    private void setTremFilterDescription(Intent dataIntent) {
    	// getStringExtra yields null when this exact key is absent, and that null is passed on to
    	// the preferences.
    	String termFilterDescription = dataIntent.getStringExtra("term.selection.desscription");
    	boolean isSectionSpecificAttendaceFilter = filterBySection();
    	
    	(isSectionSpecificAttendaceFilter ? sectionSpecificAttendanceFilterPreferences : attendanceFilterPreferences)
                .setTermFilterDescription(contextBundle.getLong("schoolId"), termFilterDescription);
    }
    
    private void setSortOptionIndex(Intent dataIntent){
    	// A missing index stores 0, the first sort option.
    	int sortOption =  dataIntent.getIntExtra("sort.selection.index", 0);
    	boolean isSectionSpecificAttendaceFilter = filterBySection();
    	
    	(isSectionSpecificAttendaceFilter ? sectionSpecificAttendanceFilterPreferences : attendanceFilterPreferences)
                .setSortOptionIndex(sortOption);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    	long dashboardAttendance = contextBundle.getLong("dashboardAttendance", 0);
        if (id == 2) {
            return StudentUtils.getCursorLoaderForDisabledSchoolFeatures(getActivity(),
                                                                                     getString(R.string.galrator_authority),
                                                                                     contextBundle.getLong("schoolId"));
        } else if (id == 99) {
            return getCursorLoaderForQueryType(id);
        } else if (id == 0){
        	CursorLoader cursorLoader = new CursorLoader(getActivity(),
                    attendanceListProjectionUri, QUERY_COLUMNS,
                    (dashboardAttendance == 1)?QUERY_SELECTION_FULL_FILTERED_BY_SECTION_ATTENDANCE:QUERY_SELECTION_FULL, 
                    (dashboardAttendance == 1)?getQuerySelectionArgsFilteredBySectionAttendance():getQuerySelectionArgsFull(),
                    getQuerySortOption());
            return cursorLoader;
        } else {
        	
            // The term id is concatenated into the subselects; being a long, it contributes only
            // digits. Example: term 42 gives "(SELECT ter.startDate FROM terms ter WHERE ter._id =
            // 42) AS termStartDate", and the selection then keeps rows dated within that term.
            String[] columnsWithTerms =
                    new String[] { "attendanceDate",
                            "_id",
                            "attendanceCode",
                            "attendanceDescription",
                            "attendanceCodeType",
                            "expression",
                            "schoolCourseTitle",
                            "studentIdd",
                            "studentDcId",
                            "dashBoardStatusChangedDate",
                            "(SELECT ter.startDate FROM terms ter WHERE ter._id = "
                                    + Long.toString(getTermFilterId()) + ") AS termStartDate",
                            "(SELECT ter.endDate FROM terms ter WHERE ter._id = "
                                    + Long.toString(getTermFilterId()) + ") AS termEndDate" };

            CursorLoader cursorLoader = new CursorLoader(getActivity(),
                    attendanceListProjectionUri, columnsWithTerms,
                    (dashboardAttendance == 1)?QUERY_SELECTION_FILTERED_SECTION_SPECIFIC_ATTENDANCE:QUERY_SELECTION_FILTERED, 
                    (dashboardAttendance == 1)?getQuerySelectionArgsFilteredSectionSpecificAttendance():getQuerySelectionArgsFiltered(),
                    getQuerySortOption());
            return cursorLoader;
        }
    }

    /**
     * The preferences object builds loader 99's query from the school id and authority.
     */
    private Loader<Cursor> getCursorLoaderForQueryType(int id) {

    	boolean isSectionSpecificAttendaceFilter = filterBySection();
    	return (isSectionSpecificAttendaceFilter ? sectionSpecificAttendanceFilterPreferences : attendanceFilterPreferences)
    			.getCursorLoaderForQueryType(contextBundle.getLong("schoolId"), id, getActivity(),
                                                            getString(R.string.galrator_authority));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the list layout, a bottom button that opens the attendance code screen for the
        // current school, and a floating filter button.
        attendanceListView = inflater.inflate(R.layout.frag_list, container, false);

        View bottomButton = attendanceListView.findViewById(R.id.bottomButton);
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), AttendanceCodeActivity.class);
                intent.putExtra("schoolId", contextBundle.getLong("schoolId"));
                startActivity(intent);

            }
        });
        
        // An empty listener makes the root clickable, so touches on blank space are consumed here
        // instead of reaching views behind the fragment.
        attendanceListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ViewGroup emptyList_listViewWrapper = (ViewGroup) attendanceListView.findViewById(R.id.listAndEmptyViewWrapper);
        View filterButton = inflater.inflate(R.layout.floating_action_button, container, false);
        filterButton.setContentDescription(getString(R.string.attendance) + " " + getString(R.string.display_settings));
        emptyList_listViewWrapper.addView(filterButton);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent filterIntent = getFilterIntent();
                // Request code 100; the result is handled in onActivityResult.
                startActivityForResult(filterIntent, 100);
            }
        });

        return attendanceListView;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        attendanceCursorAdapter.swapCursor(null);
    }

    private String getNoDataString() {
        // Distinguishes a disabled attendance feature from a student with no recorded absences.
        return getString(isFeatureDisabled() ? R.string.attendance_feature_disabled
                : R.string.no_attendance_recorded_perfect_attendance);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() == 2) {
            // An empty feature-flag cursor ends the chain, and the list keeps whatever it showed
            // before.
            if (!cursor.moveToFirst()) {
                return;
            }

            // The checks run in priority order: a disabled school, then disabled student data,
            // then a disabled attendance feature, and each clears the list.
            setFeatureDisabled(StudentUtils.isFeatureDisabled("attendanceDisabled", cursor));
            if (StudentUtils.isFeatureDisabled("schoolDisabled", cursor)) {
                attendanceCursorAdapter.swapCursor(null);
                setDisabledSchoolView(attendanceListView, R.drawable.no_data_attendance, cursor);
            } else if (isStudentDataDisabled()) {
                attendanceCursorAdapter.swapCursor(null);
                setEmptyListView(attendanceListView,
                                 R.drawable.no_data_attendance,
                                 getString(R.string.disabled_student_data_message));
            } else if (isFeatureDisabled()) {
                attendanceCursorAdapter.swapCursor(null);
                setEmptyListView(attendanceListView,
                                 R.drawable.no_data_attendance,
                                 getNoDataString());
            } else {
                // Example: general mode with term 42 gives type 1 and starts loader 99; section
                // mode or no term gives 0 and loads the full list straight away.
                int queryType = getQueryType();
                
                // a filtered query first validates the query type before loading the list
                initOrRestartLoader(((queryType ==  1)?99:queryType));
            }
        } else if (loader.getId() == 99) {
            validateQueryTypeForCursor(loader, cursor);
            // The query type is read again after validation, and the list loader for the resulting
            // type is started.
            initOrRestartLoader(getQueryType());
        } else {
            // The group column is set before the cursor swap so the adapter groups the new rows by
            // the matching sort column.
            attendanceCursorAdapter.setGroupByColumnName(getQueryGroupOption());
            attendanceCursorAdapter.swapCursor(cursor);
            setEmptyListView(attendanceListView, R.drawable.no_data_attendance, getNoDataString());
        }
    }

    /**
     * Passes loader 99's id and cursor to the preferences set for the current mode.
     */
    private void validateQueryTypeForCursor(Loader<Cursor> loader, Cursor cursor) {
    	boolean isSectionSpecificAttendaceFilter = filterBySection();
    	(isSectionSpecificAttendaceFilter ? sectionSpecificAttendanceFilterPreferences : attendanceFilterPreferences)
        .validateQueryTypeViaCursor(contextBundle.getLong("schoolId"),
                                                             loader.getId(),
                                                             cursor);
    }

    /**
     * A loader that already exists is restarted so that changed filters or a new student trigger a
     * fresh query; initLoader alone would hand back the old results.
     */
    void initOrRestartLoader(int loaderId) {
        // Initialize the loader that will populate the list, or restart it if it already exists.
        LoaderManager loaderManager = getLoaderManager();
        Loader<Cursor> loader = loaderManager.getLoader(loaderId);
        if (loader == null) {
            loaderManager.initLoader(loaderId, null, this);
        } else {
            loaderManager.restartLoader(loaderId, null, this);
        }
    }

    /**
     * The bottom button and its separator are always shown or hidden together.
     */
    private void shouldShowBottomButton(boolean showButton) {

        if (showButton) {
        
            attendanceListView.findViewById(R.id.bottomButton).setVisibility(View.VISIBLE);
            attendanceListView.findViewById(R.id.navigationButtonSeparator).setVisibility(View.VISIBLE);
        } else {
            attendanceListView.findViewById(R.id.bottomButton).setVisibility(View.GONE);
            attendanceListView.findViewById(R.id.navigationButtonSeparator).setVisibility(View.GONE);
        }

    }

    /**
     * Chooses the no-filter summary when the description equals the all-terms header string. Both
     * format strings receive the term description and the sort description.
     */
    private void setFilterInfo() {
    	String filterDescription = getFilterDescription();
    	boolean isNoFilter = getResources().getString(R.string.act_filter_all_terms_filter_header_description).equals(filterDescription);
    	
    	 filterText.setText(getResources().getString(isNoFilter ? 
            	R.string.header_filter_no_filter_summary : R.string.header_filter_summary, 
            	getFilterDescription(), getSortDescription()));
    }

    @Override
    public void updateBadgeViewedStatus() {
    	// Saves the current time in milliseconds against the context bundle's "studentDcid" value.
    	Date today = new Date();
        StudentUtils.setLastAttendanceDashboardViewedDate(getActivity(), today.getTime(), contextBundle.getLong("studentDcid"));
    }

	@Override
	public void updateStudentContext(Bundle arguments) {
		// putAll overwrites matching keys and keeps the rest, then loader 2 restarts the whole
		// loading chain for the new student.
		contextBundle.putAll(arguments);
		initOrRestartLoader(2);
	}


	@Override
	public boolean isStudentContextSensitive() {
		return true;
	}


}
