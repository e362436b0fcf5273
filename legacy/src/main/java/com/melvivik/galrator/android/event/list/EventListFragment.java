package com.melvivik.galrator.android.event.list;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.melvivik.galrator.android.common.BaseListFragment;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.data.projection.EventsListProjection;
import com.melvivik.galrator.android.data.sync.SyncUtils;
import com.melvivik.galrator.android.utilities.AccessibilityUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lists events for one student or for all students, optionally limited to a date range, and can
 * scroll itself to the first event not yet past until the user scrolls by touch.
 */
public class EventListFragment extends
		BaseListFragment implements LoaderManager.LoaderCallbacks<Cursor>, AbsListView.OnScrollListener {

	private static final String TAG = "EventListFragment";
	/**
	 * Appended to every event selection, so rows whose school is disabled are never shown; a NULL
	 * flag counts as enabled.
	 */
	public static final String DISABLED_SCHOOL_SELECTION_CLAUSE = "(schoolDisabled IS NULL OR schoolDisabled = 0)";
	private static final int EVENT_LOADER_WITH_DATE_FILTER = 0;
	private static final int EVENT_LOADER_WITH_NO_FILTER = 1;
	private static final int CURRENT_EVENT_DATE_LOADER = 2;
	/**
	 * Used only by the position query; its "?" takes the current time in milliseconds as the last
	 * selection argument.
	 */
	private static final String CURRENT_EVENT_POSITION_FILTER = "eventDate>= ?";
	public static final String INTENT_EXTRA_STUDENT_DCID = "studentDcid";
	public static final String INTENT_EXTRA_SCHOOL_ID = "schoolId";
	public static final String INTENT_EXTRA_EVENT_START_DATE = "eventStartDate";
	public static final String INTENT_EXTRA_EVENT_END_DATE = "eventEndDate";
	public static final String INTENT_EXTRA_DISPLAY_GROUP_HEADERS = "displayGroupHeaders";
	public static final String INTENT_EXTRA_FILTER_EVENTS_BY_DATES = "filterEventsByDates";
	public static final String INTENT_EXTRA_SCROLL_TO_CURRENT_VIEW = "scrollToCurrentView";
	public static final String INTENT_EXTRA_HONOR_EVENT_TYPE_FILTER_PREFS = "honorEventTypeFilterPrefs";

	/**
	 * Each adapter helper reads some of these columns with getColumnIndexOrThrow, so removing a
	 * name here makes binding throw.
	 */
	private static final String[] EVENT_QUERY_COLUMNS = new String[] {

			"doubleData1",
			"doubleData2",
			"doubleData3",

			"eventDate",
			"eventEntityId",
			"_id",
			"eventSchoolId",
			"eventStudentDcid",
			"eventStudentFirstName",
			"eventStudentLastName",
			"eventStudentPreferredName",
			"eventType",

			"longData1",
			"longData2",
			"sortInt1",
			"sortInt2",
			"sortString1",
			"sortString2",

			"stringData1",
			"stringData2",
			"stringData3",
			"stringData4",
			"stringData5",
			"stringData6",
			"stringData7",
			"tinyIntData1",
			"tinyIntData2",
			"dashBoardStatusChangedDate",
			"dashBoardTrendStatus",
			"schoolDisabled",
			"studentSchoolId" };

	/**
	 * The position query reads only currentEventPosition; schoolDisabled, eventStudentDcid and
	 * eventSchoolId must be present because the selection filters on them.
	 */
	private static final String[] CURRENT_EVENT_POITION_QUERY_COLUMNS = new String[] {

		"currentEventPosition", "schoolDisabled", "eventStudentDcid", "eventSchoolId"
	};

	private static final String SAVED_STATE_USER_SCROLLED = "userScrolled";

	long studentDcid = 0;
	long schoolId = 0;
	long eventStartDate;
	long eventEndDate;
	boolean userScrolled;

	private EventListAdapter eventListAdapter;

	Uri eventListUri;

	boolean fromCalendar = false;
	
	/*
	 * Fragment LifeCycle.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		/* We check to see whether we're coming back via an
		 * orientation change.
		 */
		if (savedInstanceState != null) {
			// Restoring this flag keeps auto-scroll off after a rotation once the user has
			// scrolled.
			userScrolled = savedInstanceState.getBoolean(SAVED_STATE_USER_SCROLLED);
		}

		eventStartDate = getArguments().getLong(INTENT_EXTRA_EVENT_START_DATE);
		eventEndDate = getArguments().getLong(INTENT_EXTRA_EVENT_END_DATE);
		studentDcid = getArguments().getLong(INTENT_EXTRA_STUDENT_DCID);
		schoolId = getArguments().getLong(INTENT_EXTRA_SCHOOL_ID);

		preferenceManager = new PreferenceManager(getActivity().getSharedPreferences("com.melvivik.galrator.android", Context.MODE_PRIVATE));

		eventListUri = EventsListProjection.getTableUri(getString(R.string.galrator_authority));

		eventListAdapter = new EventListAdapter(getActivity(), getArguments().getBoolean(INTENT_EXTRA_DISPLAY_GROUP_HEADERS, true), preferenceManager);
		setListAdapter(eventListAdapter);

		// The fragment listens for scrolls so a touch scroll can set userScrolled and stop later
		// auto-scrolling.
		getListView().setOnScrollListener(EventListFragment.this);

		// The loader ID depends on the filterEventsByDates argument, so the argument must not
		// change while the fragment lives, or callbacks stop matching their loader.
		getActivity().getSupportLoaderManager().initLoader(getEventLoaderId(), null, this);
		setHasOptionsMenu(false);

		setEmptyListView(getView(), R.drawable.no_data_live_feed, getString(R.string.no_events));
	}

	@Override
	public Intent getFilterIntent() {
		return null;
	}

	/*
	 * Depending upon whether the EventListFragment needs to filter the events
	 * query specifically by event date, a different loader will be used.
	 */
	private int getEventLoaderId() {
		// Date filtering is on by default when the argument is missing.
		return (getArguments().getBoolean(INTENT_EXTRA_FILTER_EVENTS_BY_DATES, true)) ? EVENT_LOADER_WITH_DATE_FILTER : EVENT_LOADER_WITH_NO_FILTER;
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putBoolean(SAVED_STATE_USER_SCROLLED, userScrolled);
	}


	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Rows are sorted newest date first; currentEventPosition is used as a list index, so it
		// only lines up with rows while this order stays as it is.
		if (id == getEventLoaderId()) {
			return new CursorLoader(getActivity(), eventListUri, EVENT_QUERY_COLUMNS, getEventQuerySelection(),
					getEventSelectionArgs(), "eventDate DESC, isGlobalEvent DESC, eventStudentFirstName ASC, eventStudentLastName ASC, eventType ASC, sortInt1 ASC, sortInt2 ASC, sortString1 ASC, sortString2 ASC");
		} else if (id == CURRENT_EVENT_DATE_LOADER) {
			return new CursorLoader(getActivity(), eventListUri, CURRENT_EVENT_POITION_QUERY_COLUMNS, getCurrentEventPositionSelection(),
					getCurrentEventPositionSelectionArgs(), null);
		} 
		
		return null;
	}

	

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if ((getActivity() == null) || this.isDetached()) {
			return;
		}
		
		// A position result can arrive after the event list is on screen; the branches below are
		// split by loader ID so the two cursors never get mixed up.
		if (loader.getId() == getEventLoaderId()) {
		
			Log.v(TAG, "Events list cursor count: " + cursor.getCount());
	
			// Swap the new cursor in
			eventListAdapter.swapCursor(cursor);
	
			// If this cursor was loaded because the EventListFragment
			// was being reloaded automatically on the current
			// events screen, then we need to determine which event occurs right now
			// in order to scroll to it after the adapter is populated with data.
			//
			// In order to do this, we start the loader with the CURRENT_EVENT_DATE_LOADER ID.
			if (autoScrollToCurrentEvent()) {
				// restartLoader runs the position query again on every reload of the list, so it
				// always uses the current range's arguments.
				getLoaderManager().restartLoader(CURRENT_EVENT_DATE_LOADER, null, this);
			} 
		} else if (loader.getId() == CURRENT_EVENT_DATE_LOADER) {
			// If this cursor was loaded because we need to alter the list view's position
			// based on which event from the queries's results is occurring right now,
			// then if it is an event list view, and if we are allowed to scroll
			// to the current event, then we will do so here.
			if (autoScrollToCurrentEvent()) {
	
				// An empty cursor means no position was found, and the list stays where it is.
				if (cursor.moveToFirst()) {
					final int currentEventPosition = cursor.getInt(cursor.getColumnIndexOrThrow("currentEventPosition"));
					// The position is a list index, and 0 puts that row at the top of the view.
					getListView().setSelectionFromTop(currentEventPosition, 0);
				}
			}

		}

		// After moving to the list from the calendar, focus is moved to the top for accessibility
		// services; fromCalendar is cleared so this happens only once per refresh.
		if (AccessibilityUtils.isAccessibilityEnabled(getActivity())) {
			if ((cursor.getCount() > 0) && (fromCalendar == true)) {
				this.getView().clearFocus();
				this.getView().requestFocus();				
				this.getView().scrollTo(0, 0);
				fromCalendar = false;
			}
		}

	}

	/*
	 * We need to know whether to use the CURRENT_EVENT_DATE_LOADER in order to determine
	 * which event occurs right now in order to scroll to it after the loader has finished 
	 * its query.
	 * 
	 * --The CURRENT_EVENT_DATE_LOADER loader should only be started if the ListView is 
	 * showing events for the current date.  This is the default, but if the user
	 * manual scrolls, then the auto scrolling stops.
	 * 
	 */
	public boolean autoScrollToCurrentEvent() {
		// True only when the caller asked to scroll to the current event and the user has not
		// touch-scrolled since.
		return (!(userScrolled) && getArguments().getBoolean(INTENT_EXTRA_SCROLL_TO_CURRENT_VIEW));
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		if (loader.getId() == getEventLoaderId()) {
			// Only the event cursor belongs to the adapter; the position cursor is never swapped
			// in.
			eventListAdapter.swapCursor(null);
		}
	}

	/*
	 * Refresh the list view with new data based on a given start/ end date range.
	 */
	public void refresh(long startDate, long endDate, boolean fromCalendarWidgetToList) {
		// Stores the new range before restarting, because the loader builds its selection
		// arguments from these fields.
		fromCalendar = fromCalendarWidgetToList;
		eventStartDate = startDate;
		eventEndDate = endDate;
		refresh();
	}

	/*
	 * Refresh the list from scratch based on current query restraints.
	 */
	public void refresh() {
		// Restart the loader with the new start/end date
		getActivity().getSupportLoaderManager().restartLoader(getEventLoaderId(), null, EventListFragment.this);
	}


	/*
	 * LiveFeed preferences allow the user to filter out different types of events
	 * from view.  This method gets a list of enabled/ disabled event types based
	 * on those preferences.
	 */
	List<Integer> getExcludedEventTypes() {

		// The numbers are eventType codes for each Live Feed category that is turned off. With
		// announcements and meals off, the list is [0, 5].
		final List<Integer> excludedEventTypes = new ArrayList<Integer>();

		if (!preferenceManager.isLiveFeedAnnouncementsEnabled()) {
			excludedEventTypes.add(0);
		}
		if (!preferenceManager.isLiveFeedAssignmentsDueEnabled()) {
			excludedEventTypes.add(3);
		}
		if (!preferenceManager.isLiveFeedAttendanceEnabled()) {
			excludedEventTypes.add(2);
		}
		if (!preferenceManager.isLiveFeedCalendarEventsEnabled()) {
			excludedEventTypes.add(1);
		}
		if (!preferenceManager.isLiveFeedCitizenshipGradesEnabled()) {
			excludedEventTypes.add(8);
		}
		if (!preferenceManager.isLiveFeedFeeTransactionsEnabled()) {
			excludedEventTypes.add(4);
		}
		if (!preferenceManager.isLiveFeedFinalGradesEnabled()) {
			excludedEventTypes.add(6);
		}
		if (!preferenceManager.isLiveFeedMealTransactionsEnable()) {
			excludedEventTypes.add(5);
		}
		if (!preferenceManager.isLiveFeedStandardGradesEnabled()) {
			excludedEventTypes.add(7);
		}

		return excludedEventTypes;
	}

	/*
	 * Builds the most appropriate selection argument, based on whether a student
	 * needs to be selected, and on whether page views need to be allowed
	 * to filter by a date range.
	 */
	private final String getEventQuerySelection() {
		String eventQuerySelection = "";
		long eventStudentDcid = studentDcid;
		boolean filterEventsByDates = getArguments().getBoolean(INTENT_EXTRA_FILTER_EVENTS_BY_DATES, true);

		// A DCID of 0 means events for all students. A date-filtered query has two "?"
		// placeholders, and the date-filtered order is start, end. The order of placeholders here
		// must match getEventSelectionArgsList.
		if (eventStudentDcid == 0) {
			if (filterEventsByDates) {
				eventQuerySelection = "eventDate >= ? AND eventDate <= ?";
			} else {
				eventQuerySelection = null;
			}
		} else {
			eventQuerySelection = "eventStudentDcid= ?";
			
			/*
			 * Also include the announcements and calendar events of the given school.
			 */
	         long schoolId = this.schoolId;
	         if (schoolId > 0L)
	         {
	        	 // Adds the school's announcements (type 0) and calendar events (type 1), which
	        	 // take the extra schoolId argument in second place.
	        	 eventQuerySelection = "(" +
	                     eventQuerySelection
	                     + " OR ((" + "eventType" + "=" + 0
	                     + " OR " + "eventType" + "=" + 1
	                     + ") AND " + "eventSchoolId" + "=?))";
	         }
	         
			if (filterEventsByDates) {
				// Placed after the parenthesised OR so the date range also limits the school-wide
				// events.
				eventQuerySelection += " AND eventDate >= ? AND eventDate <= ?";
			}
		}
		
		if (getArguments().getBoolean(INTENT_EXTRA_HONOR_EVENT_TYPE_FILTER_PREFS, true)) {
			String eventTypeSelection = SyncUtils.getSQLListForInClause(getExcludedEventTypes(), Integer.class);
			if (!TextUtils.isEmpty(eventTypeSelection)) {

				eventTypeSelection = "eventType NOT IN " + eventTypeSelection;
				if (eventQuerySelection != null) {
					eventQuerySelection += " AND " + eventTypeSelection;
				} else {
					eventQuerySelection = eventTypeSelection;
				}
			}
		}

		// The disabled-school clause always goes last. With no other conditions the result is "
		// (schoolDisabled ...)", and SQLite accepts the leading space.
		if (eventQuerySelection != null) {
			eventQuerySelection += " AND";
		} else {
			eventQuerySelection = "";
		}
		return eventQuerySelection + " " + DISABLED_SCHOOL_SELECTION_CLAUSE;
	}


	/*
	 * Sets the SQL selection statement for the query that determines the position
	 * of an event in the event list that occurs closest to the
	 * current time.
	 */
	private final String getCurrentEventPositionSelection() {
		// Unlike getEventQuerySelection, which never returns null, this selection adds the
		// disabled-school clause a second time; repeating an AND term leaves the result unchanged.
		String eventQuerySelection = getEventQuerySelection();
		if (eventQuerySelection == null) {
			eventQuerySelection = CURRENT_EVENT_POSITION_FILTER;
		} else {
			eventQuerySelection += " AND " + CURRENT_EVENT_POSITION_FILTER;
		}
		
		if (!TextUtils.isEmpty(eventQuerySelection)) {
			eventQuerySelection += " AND";
		}
		eventQuerySelection += " " + DISABLED_SCHOOL_SELECTION_CLAUSE;

		return eventQuerySelection;
	}


	/*
	 * Gets the SQL selection arguments the current event position, based on the 
	 * query paremeters set for the list.
	 */
	private final String[] getCurrentEventPositionSelectionArgs() {
		List<String> currentEventPositionSelectionArgsList = getEventSelectionArgsList();
		if (currentEventPositionSelectionArgsList == null) {
			currentEventPositionSelectionArgsList = new ArrayList<String>();
		}
		// The current time becomes the last argument, matching the trailing "eventDate>= ?" added
		// to the selection.
		currentEventPositionSelectionArgsList.add(String.valueOf(new Date().getTime()));
		return currentEventPositionSelectionArgsList.toArray(new String[]{});
	}


	/*
	 * Returns a list of query selection arguments based on the object's parameters.
	 */
	private final String[] getEventSelectionArgs() {
		List<String> eventArgsList = getEventSelectionArgsList();
		// Returns null when the list is empty, so the query is not given an empty argument array.
		return (eventArgsList.isEmpty()) ? null : eventArgsList.toArray(new String[]{});
	}


	/*
	 * Provides the list of selection arguments that must supplement the query
	 * selection statement string for querying events.  
	 */
	public List<String> getEventSelectionArgsList() {
		final ArrayList<String> eventArgsList = new ArrayList<String>();
		long sDcid = studentDcid;
		boolean filterEventsByDates = getArguments().getBoolean(INTENT_EXTRA_FILTER_EVENTS_BY_DATES, true);

		// Only a positive DCID adds the student argument, while the selection tests == 0; a
		// negative DCID would therefore add "?" with no argument to fill it.
		if (sDcid > 0) {
			eventArgsList.add(String.valueOf(sDcid));
			
			// Argument for the school clause of the selection
	        if (schoolId > 0L)
	        {
	            eventArgsList.add(String.valueOf(schoolId));
	        }
			
			if (filterEventsByDates) {
				eventArgsList.add(String.valueOf(eventStartDate));
				eventArgsList.add(String.valueOf(eventEndDate));
			}
		} else {
			if (filterEventsByDates) {
				eventArgsList.add(String.valueOf(eventStartDate));
				eventArgsList.add(String.valueOf(eventEndDate));
			}
		}

		return eventArgsList;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (view.getId() == android.R.id.list) {
			// Only a finger drag counts; fling and programmatic moves such as setSelectionFromTop
			// do not set the flag.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				userScrolled = true;
			}
		}
	}
}
