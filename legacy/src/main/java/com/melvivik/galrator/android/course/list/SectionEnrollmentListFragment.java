/*
 * Shows a student's course sections in a list, using a chain of cursor loaders keyed on the
 * student and school held in contextBundle. Loader 2 first checks whether the school or the
 * student's data is disabled. Only when neither is does it start loader 0, which lists every
 * section, or loader 99, which keeps only sections that overlap the chosen term. The term and sort
 * choices live in shared filter preferences and are edited through FilterActivity, which a
 * floating button launches. On return, loader 2 is restarted so the whole chain runs again, and a
 * list header summarises the current term filter and sort.
 */
package com.melvivik.galrator.android.course.list;

import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import android.widget.ListView;
import android.widget.TextView;

import com.melvivik.galrator.android.common.BaseListFragment;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.data.projection.SectionEnrollmentListProjection;
import com.melvivik.galrator.android.portal.filter.FilterActivity;
import com.melvivik.galrator.android.utilities.PortalFilterPreferences;
import com.melvivik.galrator.android.utilities.StudentUtils;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

public class SectionEnrollmentListFragment extends BaseListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = "SectionEnrollmentListFragment";

    /**
     * Used by loader 0. Its single placeholder is filled by getQuerySelectionArgsFull with the
     * student's dcid.
     */
    private static final String QUERY_SELECTION_FULL = "studentDcid=?";

    /**
     * Keeps a section when its dates overlap the chosen term; termStartDate and
     * termEndDate are built as subquery columns in the projection of the filtered query.
     */
    private static final String QUERY_SELECTION_FILTERED = "studentDcid =? " +
            "AND (sectionTermStartDate <= termEndDate) " +
            "AND (sectionTermEndDate >= termStartDate)";

    /**
     * Columns for the unfiltered query; the filtered query repeats them and adds two term-date
     * subqueries. CursorAdapter needs the _id column, and its value becomes the id passed to
     * onListItemClick.
     */
    private static final String[] QUERY_COLUMNS = {
            "schoolId",
            "sectionExpression",
            "periodSort",
            "_id",
            "sectionTitle",
            "sectionTermStartDate",
            "sectionTermEndDate",
            "teacherFirstName",
            "teacherLastName"
    };

    private Uri sectionEnrollmentUri;
    private CursorAdapter sectionCursorAdapter;

    private TextView filterText;

    private PortalFilterPreferences sectionEnrollmentFilterPreferences;

    private View sectionEnrollmentListView;

    /**
     * Looks up the stored term description for the current school and passes the all-terms header
     * text along with it. setFilterInfo compares the result against that same text to tell whether
     * a term filter is on.
     */
    private String getFilterDescription() {
        return sectionEnrollmentFilterPreferences.getTermFilterDescription(
                contextBundle.getLong("schoolId"),
                getActivity().getResources().getString(R.string.act_filter_all_terms_filter_header_description));
    }

    @Override
    public Intent getFilterIntent() {
        Intent filterIntent = new Intent(getActivity(), FilterActivity.class);
        filterIntent.putExtra("sort.option.titles", getResources().getStringArray(R.array.section_sort_options));
        filterIntent.putExtra("sort.selection.index", sectionEnrollmentFilterPreferences.getSortOptionIndex());
        filterIntent.putExtra("schoolId", contextBundle.getLong("schoolId"));
        filterIntent.putExtra("term.selection.id", sectionEnrollmentFilterPreferences.getTermFilterId(contextBundle.getLong("schoolId")));
        filterIntent.putExtra("term.query.type", 0);
        filterIntent.putExtra("newRelicInteractionName", "CourseSort");
        return filterIntent;
    }

    private String[] getQuerySelectionArgsFiltered() {
        String[] selectionArgs = {Long.toString(contextBundle.getLong("studentDcid"))};
        return selectionArgs;
    }

    private String[] getQuerySelectionArgsFull() {
        String[] selectionArgs = {Long.toString(contextBundle.getLong("studentDcid"))};
        return selectionArgs;
    }

    /**
     * The stored sort index picks an ORDER BY clause from SORT_OPTIONS, and getSortDescription
     * uses the same index on the section_sort_options resource. The two arrays must therefore list
     * options in the same order, and the index must stay within both.
     */
    private String getQuerySortOption() {
        return SectionEnrollmentListProjection.SORT_OPTIONS[sectionEnrollmentFilterPreferences.getSortOptionIndex()];
    }

    /**
     * A stored term id of zero or below means no term filter and gives 0, the full query. Any
     * positive id gives 1, which the feature-check branch of onLoadFinished maps to loader 99.
     */
    private int getQueryType() {
        return (sectionEnrollmentFilterPreferences.getTermFilterId(contextBundle.getLong("schoolId")) <= 0) ?
                0 :
                1;
    }

    private String getSortDescription() {
        String[] sortDescriptions = getResources().getStringArray(R.array.section_sort_options);
        return sortDescriptions[sectionEnrollmentFilterPreferences.getSortOptionIndex()];
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ServiceCallAnalyticsUtil.setInteractionName("CoursesList");

        sectionEnrollmentUri = SectionEnrollmentListProjection.getTableUri(
                this.getString(R.string.galrator_authority)
        );

        // get the filter preferences for term and sort
        sectionEnrollmentFilterPreferences = PortalFilterPreferences.getSectionEnrollmentFilterPreferences(getActivity());

        // The adapter starts with no cursor and is filled later from a loader's cursor in
        // onLoadFinished. Flag 2 is CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER.
        sectionCursorAdapter = new SectionEnrollmentListCursorAdapter(getActivity(), R.layout.item_section, null, 2);

        // attach the header for the filtered description to the list
        LayoutInflater headerInflater = getLayoutInflater(savedInstanceState);
        View header = headerInflater.inflate(R.layout.header_section_filter, null, false);
        // The header is added before setListAdapter below, because older ListView versions reject
        // addHeaderView once an adapter is set. The header also shifts every list position down by
        // one.
        getListView().addHeaderView(header);

        // init the loader or take the student context from the arguments
        if (savedInstanceState != null) {
            initOrRestartLoader(2);
        } else {
            updateStudentContext(getArguments());
        }

        setListAdapter(sectionCursorAdapter);

        filterText = (TextView) header.findViewById(R.id.filter_text);

        // Set the initial text on the header
        setFilterInfo();

        String title = getString(R.string.section_enrollment_title);
        setTitle(title);
    }
    
    /**
     * initLoader on an existing loader would hand back its cached cursor without querying again.
     * An existing loader is therefore restarted so it picks up changed filter or student values,
     * and a missing one is created.
     */
    void initOrRestartLoader(int loaderId) {
    	LoaderManager loaderManager = getLoaderManager();
        Loader<Cursor> loader = loaderManager.getLoader(loaderId);
        if (loader == null) {
        	loaderManager.initLoader(loaderId, null, this);
        }
        else {
        	loaderManager.restartLoader(loaderId, null, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // With no result intent, the stored choices and the loaders are left unchanged.
        if (intent == null) {
            return;
        }
        // sort by the selection index in the array stored on the sort preferences
        sectionEnrollmentFilterPreferences.setSortOptionIndex(intent.getIntExtra("sort.selection.index", 0));
        // A missing term id defaults to -1, which getQueryType reads as no term filter.
        sectionEnrollmentFilterPreferences.setTermFilterId(contextBundle.getLong("schoolId"),
                intent.getLongExtra("term.selection.id", -1L));
        sectionEnrollmentFilterPreferences.setTermFilterDescription(contextBundle.getLong("schoolId"),
                intent.getStringExtra("term.selection.desscription"));
        // Restarting loader 2 reruns the disabled checks, and when they finish they start the
        // query that matches the new term choice.
        initOrRestartLoader(2);
        
        // Update the filter header view
        setFilterInfo();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle arguments) {
    	// Id 2 loads the school's disabled-feature flags and 98 loads a term lookup built by the
    	// filter preferences. Id 0 builds the full section query, and any other id builds the
    	// term-filtered one.
    	if (id == 2) {
    		Loader<Cursor> disabledFeatureLoader = StudentUtils.getCursorLoaderForDisabledSchoolFeatures(
    				getActivity(),
    				getString(R.string.galrator_authority), 
    				contextBundle.getLong("schoolId"));
    		return disabledFeatureLoader;
    	}
    	else if(id == 98) {
    		Loader<Cursor> termQueryLoader = sectionEnrollmentFilterPreferences.getCursorLoaderForQueryType(
    				contextBundle.getLong("schoolId"),
    				id,
    				getActivity(), 
    				getString(R.string.galrator_authority));
    		return termQueryLoader;
    	}
    	else {
    		CursorLoader cursorLoader;
    	    if (id == 0) {
    	        cursorLoader = new CursorLoader(
    	                getActivity(),
    	                sectionEnrollmentUri,
    	                QUERY_COLUMNS,
    	                QUERY_SELECTION_FULL,
    	                getQuerySelectionArgsFull(),
    	                getQuerySortOption());

    	    } else {
    	        // The term id is concatenated into two scalar subqueries that add termStartDate
    	        // and termEndDate to each row, so QUERY_SELECTION_FILTERED can compare them. Take
    	        // a section from September to January and a term from January to June: the section
    	        // starts before the term ends and ends after it starts, so it is kept. If no term
    	        // row matches the id, the subqueries yield NULL, the comparisons fail and no rows
    	        // come back.
    	        String[] projection = {
    	                "schoolId",
    	                "sectionExpression",
    	                "periodSort",
    	                "_id",
    	                "sectionTitle",
    	                "sectionTermStartDate",
    	                "sectionTermEndDate",
    	                "teacherFirstName",
    	                "teacherLastName",
    	                "(SELECT terms.startDate FROM terms WHERE terms._id = "
    	                        + Long.toString(sectionEnrollmentFilterPreferences.getTermFilterId(contextBundle.getLong("schoolId")))
    	                        + ") AS termStartDate",
    	                "(SELECT terms.endDate FROM terms WHERE terms._id = "
    	                        + Long.toString(sectionEnrollmentFilterPreferences.getTermFilterId(contextBundle.getLong("schoolId")))
    	                        + ") AS termEndDate"
    	        };

    	        cursorLoader = new CursorLoader(
    	                getActivity(),
    	                sectionEnrollmentUri,
    	                projection,
    	                QUERY_SELECTION_FILTERED,
    	                getQuerySelectionArgsFiltered(),
    	                getQuerySortOption());
    	    }
    	    return cursorLoader;
    	}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sectionEnrollmentListView = inflater.inflate(R.layout.frag_list, container, false);
        sectionEnrollmentListView.setOnClickListener(this);
        ViewGroup listAndEmptyViewWrapper = (ViewGroup) sectionEnrollmentListView.findViewById(R.id.listAndEmptyViewWrapper);

        View floatingActionButtonView = inflater.inflate(R.layout.floating_action_button, container, false);
        // The button has no text, so its content description joins the screen title and the
        // display-settings label for accessibility services.
        String settingsContentDescription = getString(R.string.section_enrollment_title) + ' ' + getString(R.string.display_settings);
        floatingActionButtonView.setContentDescription(settingsContentDescription);
        listAndEmptyViewWrapper.addView(floatingActionButtonView);

        floatingActionButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 is sent, but onActivityResult does not check it.
                startActivityForResult(getFilterIntent(), 100);
            }
        });

        return sectionEnrollmentListView;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // the header has no id; don't navigate anywhere in that case
        if (id > -1) {
            try {
                PackageManager pm = getActivity().getPackageManager();
                ActivityInfo ai = pm.getActivityInfo(getActivity().getComponentName(), PackageManager.GET_META_DATA);
                // The detail screen's intent action is read from the host activity's manifest
                // meta-data under this key, so the target depends on which activity hosts the
                // fragment.
                String sectionDetailActivityString = ai.metaData.getString("com.melvivik.galrator.android.course.detail.SectionDetailActivity");
                Intent sectionDetailIntent = new Intent(sectionDetailActivityString);
                sectionDetailIntent.putExtra("studentDcid", contextBundle.getLong("studentDcid"));
                sectionDetailIntent.putExtra("studentId", contextBundle.getLong("studentId"));
                sectionDetailIntent.putExtra("sectionId", id);
                sectionDetailIntent.putExtra("navigateToTeacherDetail", true);
                startActivity(sectionDetailIntent);
            } catch (PackageManager.NameNotFoundException e) {
                // If the host activity cannot be resolved, the click only logs and opens nothing.
                Log.e(TAG, "NNFE");
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader closes its cursor.
        sectionCursorAdapter.swapCursor(null);
    }
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    	// An empty feature cursor stops the chain here, so no section query starts and the list
    	// keeps its current contents.
    	if (loader.getId() == 2) {
    		if (!data.moveToFirst()) {
    			return;
    		}
    		if (StudentUtils.isFeatureDisabled("schoolDisabled", data)) {
    			sectionCursorAdapter.swapCursor(null);
    			setDisabledSchoolView(sectionEnrollmentListView, R.drawable.no_data_courses, data);
    		}
    		else {
    			if (isStudentDataDisabled()) {
    				sectionCursorAdapter.swapCursor(null);
    				setEmptyListView(sectionEnrollmentListView, R.drawable.no_data_courses, 
    						getString(R.string.disabled_student_data_message));
    			} else {
    				// Type 1 is relabelled as loader 99, and the loader for the other type is
    				// destroyed so that only one section query feeds the adapter. For example,
    				// term id 7 gives type 1, so loader 0 is destroyed and loader 99 started.
    				int queryType = getQueryType();
    				if (queryType == 1) {
    					queryType = 99;
    				}
    				getLoaderManager().destroyLoader(queryType == 0 ? 99 : 0);
        			initOrRestartLoader(queryType);
    			}
    		}
    	}
    	else if (loader.getId() == 98) {
    		// Lets the preferences check the stored term against the lookup cursor, then starts
    		// the section query for whatever getQueryType reports afterwards.
    		sectionEnrollmentFilterPreferences.validateQueryTypeViaCursor(
    				contextBundle.getLong("schoolId"), 
    				loader.getId(),
    				data);
    		initOrRestartLoader(getQueryType());
    	}
    	else {
    		// Any other id is a section query whose cursor fills the list. swapCursor does not
    		// close the previous cursor, since its loader owns it.
    		sectionCursorAdapter.swapCursor(data);
    		setEmptyListView(sectionEnrollmentListView, R.drawable.no_data_courses, getString(R.string.no_course_data));
    	}
    }

    /**
     * set the descriptive information from sort and filter actions onto the fragment
     */
    private void setFilterInfo() {
        String termDescription = getFilterDescription();
        String termDescriptionAllTerms = getResources().getString(R.string.act_filter_all_terms_filter_header_description);
        // A description equal to the all-terms text means no term filter, which selects the
        // summary format without a term. Both formats receive the term and sort descriptions as
        // arguments.
        boolean hasTermFilter = !termDescriptionAllTerms.equals(termDescription);
        String filterInfo = getResources().getString(
                hasTermFilter ? R.string.header_filter_summary : R.string.header_filter_no_filter_summary,
                getFilterDescription(), getSortDescription());
        filterText.setText(filterInfo);
    }

    @Override
    public void updateStudentContext(Bundle arguments) {
        // New arguments are merged into contextBundle, overwriting matching keys, and loader 2 is
        // restarted so every query reruns for the new student.
        contextBundle.putAll(arguments);
        initOrRestartLoader(2);
    }

    @Override
    public boolean isStudentContextSensitive() {
        return true;
    }

}
