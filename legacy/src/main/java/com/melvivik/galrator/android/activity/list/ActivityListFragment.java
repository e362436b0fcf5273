/*
 * Lists the current student's activity rows from the content provider, sorted by an option the
 * user picks. Two loaders run in a chain: the disabled-features loader always runs first, and only
 * when the school, the student data and the activities feature are all enabled does it start the
 * activities loader, whose cursor goes into the adapter. A floating button opens FilterActivity to
 * choose the sort. Its result stores the chosen index and runs the chain again. A new student
 * context is merged into the inherited contextBundle and also restarts the chain, so the student
 * and school ids used by both queries always come from that bundle.
 */
package com.melvivik.galrator.android.activity.list;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvivik.galrator.android.common.BaseListFragment;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.data.projection.ActivityListProjection;
import com.melvivik.galrator.android.portal.filter.FilterActivity;
import com.melvivik.galrator.android.utilities.PortalFilterPreferences;
import com.melvivik.galrator.android.utilities.StudentUtils;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

public class ActivityListFragment extends BaseListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * Loader ids. They are both the keys the LoaderManager stores loaders under and the cases that
	 * onCreateLoader and onLoadFinished switch on.
	 */
	private static final int DISABLED_FEATURES_LOADER = 0;
    private static final int ACTIVITIES_LOADER = 1;

    /**
     * The single placeholder is filled by getQuerySelectionArgs with the studentDcid held in
     * contextBundle.
     */
    private static final String QUERY_SELECTION = "studentDcIdForActivity=?";
    /**
     * Must include _id, which CursorAdapter requires, plus the two columns the row adapter reads.
     */
    private static final String[] QUERY_COLUMNS = { "_id",
		"studentDcIdForActivity",
		"activityCategory",
		"activityName" };

    private PortalFilterPreferences activityFilterPreferences;
    private CursorAdapter activityCursorAdapter;
    private Uri ActivityUri;

	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		super.onActivityCreated( savedInstanceState );
        ServiceCallAnalyticsUtil.setInteractionName( "ActivitiesList" );

        ActivityUri = ActivityListProjection
                .getTableUri( getString( R.string.galrator_authority ) );

        activityFilterPreferences = PortalFilterPreferences.getActivityFilterPreferences( getActivity() );
        // Starts with a null cursor; rows only appear once the activities loader finishes and its
        // cursor is swapped in.
        activityCursorAdapter = new ActivityListCursorAdapter( getActivity(),
                R.layout.item_activity, null, 2 );

		// A fresh fragment takes its student context from its arguments, which also starts the
		// loader chain; a recreated one only runs the chain again.
		if ( savedInstanceState == null ) updateStudentContext( getArguments() );
		else initOrRestartLoader( DISABLED_FEATURES_LOADER );

		setListAdapter( activityCursorAdapter );
		setTitle( getString( R.string.activities ) );
		setEmptyListView( getView(), R.drawable.no_data_activities, getString( R.string.no_activities_data ) );
	}
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // A canceled FilterActivity returns no intent, so the current sort is kept.
        if ( data == null ) return;
        // A result without the extra falls back to index 0, the first sort option.
        activityFilterPreferences.setSortOptionIndex( data.getIntExtra(
                "sort.selection.index", 0 ) );
        // Restarts the feature check rather than the activities query, so the re-sorted query
        // still runs only when activities are enabled.
        initOrRestartLoader( DISABLED_FEATURES_LOADER );
    }

    @Override
	public Intent getFilterIntent() {
		Intent filterIntent = new Intent( getActivity(), FilterActivity.class );
		// These extras configure FilterActivity for sorting only. The "sort.selection.index" key
		// is the same one onActivityResult reads back.
		filterIntent.putExtra("sort.option.titles", getResources().getStringArray(R.array.activity_sort_options));
        filterIntent.putExtra("sort.selection.index", activityFilterPreferences.getSortOptionIndex());
        filterIntent.putExtra( "display.filter.options", false );
        filterIntent.putExtra("newRelicInteractionName", "ActivitiesSort");
		return filterIntent;
	}

    @Override
    public Loader<Cursor> onCreateLoader( int loaderId, Bundle args ) {

        switch ( loaderId ) {
            case DISABLED_FEATURES_LOADER:
                // Bundle.getLong returns 0 when "schoolId" was never put into contextBundle.
                return StudentUtils
                    .getCursorLoaderForDisabledSchoolFeatures( getActivity(), getString( R.string.galrator_authority ),
                            contextBundle.getLong( "schoolId" ) );
            case ACTIVITIES_LOADER:
                return new CursorLoader( getActivity(), ActivityUri, QUERY_COLUMNS,
                        QUERY_SELECTION, getQuerySelectionArgs(), getQuerySortOption() );
            default:
                // Only the two ids above are ever started by this fragment.
                return null;
        }

    }

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState ) {
		View rootView = inflater.inflate( R.layout.frag_list, container, false );

		ViewGroup viewRootView = (ViewGroup) rootView.findViewById( R.id.listAndEmptyViewWrapper );
		// The button is inflated against the outer container but added to the list wrapper, so it
		// sits beside the list and the empty view.
		View onListAddedFAB = inflater.inflate( R.layout.floating_action_button, container, false );

		onListAddedFAB.setContentDescription( getString( R.string.activities ) + " " + getString( R.string.display_settings ) );
		viewRootView.addView( onListAddedFAB );
		onListAddedFAB.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				startActivityForResult( getFilterIntent(), 100 );
			}
		} );
		
		return rootView;
	}

	@Override
	public void onLoaderReset( Loader<Cursor> loader ) {
        // Only the activities cursor is ever handed to the adapter, so resetting the feature
        // loader leaves the adapter alone.
        if ( loader.getId() == ACTIVITIES_LOADER ) activityCursorAdapter.swapCursor( null );
	}

	@Override
	public void onLoadFinished( Loader<Cursor> loader, Cursor data ) {

		switch ( loader.getId() ) {

			case DISABLED_FEATURES_LOADER:
                // An empty feature cursor leaves the adapter and the empty view as they are.
                if ( !data.moveToFirst() ) return;

				// The checks run in a fixed order: a disabled school first, then disabled student
				// data, then the activities feature. Each disabled case clears the list and
				// returns before the generic empty view below.
				if ( StudentUtils.isFeatureDisabled( "schoolDisabled", data ) ) {
					activityCursorAdapter.swapCursor( null );
					setDisabledSchoolView( getView(), R.drawable.no_data_activities, data );
					return;
                }
				else {
                        if ( isStudentDataDisabled() ) {
                            activityCursorAdapter.swapCursor( null );

                            setEmptyListView( getView(), R.drawable.no_data_activities,
                                    getString( R.string.disabled_student_data_message ) );
                            return;
                        } else {
                            boolean activitiesDisabled =
                                    StudentUtils.isFeatureDisabled( "activitiesDisabled", data );
                            // Records the flag that isFeatureDisabled reads below to choose the
                            // empty-list message.
                            setFeatureDisabled( activitiesDisabled );

                            if ( activitiesDisabled ) activityCursorAdapter.swapCursor( null );
                            else initOrRestartLoader( ACTIVITIES_LOADER );
                        }
                }

				break;
            case ACTIVITIES_LOADER:
                activityCursorAdapter.swapCursor( data );
                break;

        }
        // Reached after the activities loader finishes, or after the feature check when only
        // activities are disabled. In that case the list is empty and shows
        // activities_feature_disabled instead of no_activities_data.
        setEmptyListView( getView(), R.drawable.no_data_activities,
                isFeatureDisabled() ? getString( R.string.activities_feature_disabled ) :
                        getString( R.string.no_activities_data ) );
	}

	@Override
	public void updateStudentContext( Bundle newStudentContext ) {

        // putAll merges the new context: keys missing from the new bundle keep their old values.
        contextBundle.putAll( newStudentContext );
        initOrRestartLoader( DISABLED_FEATURES_LOADER );

    }

    private String[] getQuerySelectionArgs() {
        // The student id is sent as a string because selection arguments are strings.
        return new String[] { Long.toString( contextBundle.getLong( "studentDcid" ) ) };
    }

    private String getQuerySortOption() {
        // The stored index is used directly as a position, so it must be within SORT_OPTIONS.
        return ActivityListProjection.SORT_OPTIONS[ activityFilterPreferences.getSortOptionIndex() ];
    }

    @Override
	public boolean isStudentContextSensitive() {
		return true;
	}

    /**
     * initLoader on an id that already exists would hand back the old result, so an existing
     * loader is restarted to run its query again with the current context and sort.
     */
    void initOrRestartLoader( int loaderId ) {

        LoaderManager loaderManager = getLoaderManager();
        Loader<Cursor> loader = loaderManager.getLoader( loaderId );
        if ( loader == null ) loaderManager.initLoader( loaderId, null, this );
        else loaderManager.restartLoader( loaderId, null, this );

    }
}
