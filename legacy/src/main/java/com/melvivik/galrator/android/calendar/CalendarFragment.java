/*
 * Shows a month grid of days marked with event counts and keeps an embedded event list in step
 * with the chosen day. onCreateView builds the adapters and listeners, then onActivityCreated
 * reads studentDcid and schoolId from the arguments, sets the visible date range and starts loader
 * 0. onCreateLoader turns the enabled live-feed event types into a SQL selection over the events
 * projection. onLoadFinished tallies rows per eventDate and refreshes the list for the selected
 * day. Month navigation and relevant preference changes restart the same loader, and
 * eventStartDate and eventEndDate carry the range from refreshCalendar into getQuerySelection.
 */
package com.melvivik.galrator.android.calendar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.data.projection.EventsListProjection;
import com.melvivik.galrator.android.event.list.EventContainerBaseFragment;
import com.melvivik.galrator.android.feed.LiveFeedSettingsActivity;
import com.melvivik.galrator.android.utilities.GalraTorDateUtilities;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class CalendarFragment extends EventContainerBaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * getQuerySelection appends this to every branch it builds, so rows whose schoolDisabled is
	 * set to a non-zero value never reach the grid.
	 */
	public static final String DISABLED_SCHOOL_SELECTION_CLAUSE = "(schoolDisabled IS NULL OR schoolDisabled = 0)";
	
	private static final String TAG = "CalendarFragment";
	public static final String EVENT_COUNT = "eventCount";
	
	/**
	 * Of these columns, only eventDate is read back, in onLoadFinished.
	 */
	private static final String[] QUERY_COLUMNS = { "_id", 
										   "eventStudentDcid", 
										   "eventType", 
										   "eventDate", 
										   "eventSchoolId", 
										   "schoolDisabled" };
	/**
	 * With ascending order, the LinkedHashMap in dateEventCounts receives its keys in date order.
	 */
	private static final String QUERY_SORT = "eventDate ASC";

	public CalendarAdapter calendarAdapter;
	private PreferenceManager preferenceManager;
	private GridView gridview;
	private GridView daysOfWeekGridview;
	private TextView monthTitle;
	private View headerView;
	private ImageView next;
	private ImageView previous;
	public Calendar month;
	/**
	 * Maps each distinct eventDate millisecond value to the number of rows carrying exactly that
	 * value. It is cleared and rebuilt on every load.
	 */
	Map<Date, Integer> dateEventCounts;
	public CalendarDayOfWeekAdapter dayOfWeekAdapter;
	public ArrayList<String> items;
	public Handler handler;
	private Uri eventListProjectionUri;
	/**
	 * These three lists are comma-separated type codes recomputed in onCreateLoader. Each is null
	 * when no type in its group is enabled.
	 */
	private String nonGlobalEventTypesToQuery;
	private String globalEventTypesToQuery;
	private String allEventTypesToQuery;
	

	/**
	 * Collects the codes of the enabled per-student types. For example, with only attendance and
	 * final grades enabled the result is "2,6". It returns null rather than an empty string so
	 * that getQuerySelection can choose a different clause.
	 */
	private String getNonGlobalEventTypesToQuery() {
		
        StringBuilder builder = new StringBuilder();

        if (preferenceManager.isLiveFeedAttendanceEnabled()) {
            builder.append(2).append(",");
        }
        if (preferenceManager.isLiveFeedAssignmentsDueEnabled()) {
            builder.append(3).append(",");
        }
        if (preferenceManager.isLiveFeedFinalGradesEnabled()) {
            builder.append(6).append(",");
        }
        if (preferenceManager.isLiveFeedStandardGradesEnabled()) {
            builder.append(7).append(",");
        }
        if (preferenceManager.isLiveFeedCitizenshipGradesEnabled()) {
            builder.append(8).append(",");
        }
        if (preferenceManager.isLiveFeedFeeTransactionsEnabled()) {
            builder.append(4).append(",");
        }
        if (preferenceManager.isLiveFeedMealTransactionsEnable()) {
            builder.append(5).append(",");
        }
        
        if (builder.length() == 0) {
        	return null;
        }
        
        //remove trailing comma
        return builder.substring(0, builder.length()-1);
	}
	
	/**
	 * Union of the per-student and school-wide codes. With everything enabled it gives
	 * "2,3,6,7,8,0,4,5,1". It is used only when studentDcid or schoolId is 0.
	 */
	private String getAllEventTypesToQuery() {
		
        StringBuilder builder = new StringBuilder();

        if (preferenceManager.isLiveFeedAttendanceEnabled()) {
            builder.append(2).append(",");
        }
        if (preferenceManager.isLiveFeedAssignmentsDueEnabled()) {
            builder.append(3).append(",");
        }
        if (preferenceManager.isLiveFeedFinalGradesEnabled()) {
            builder.append(6).append(",");
        }
        if (preferenceManager.isLiveFeedStandardGradesEnabled()) {
            builder.append(7).append(",");
        }
        if (preferenceManager.isLiveFeedCitizenshipGradesEnabled()) {
            builder.append(8).append(",");
        }
        if (preferenceManager.isLiveFeedAnnouncementsEnabled()) {
            builder.append(0).append(",");
        }
        if (preferenceManager.isLiveFeedFeeTransactionsEnabled()) {
            builder.append(4).append(",");
        }
        if (preferenceManager.isLiveFeedMealTransactionsEnable()) {
            builder.append(5).append(",");
        }
        if (preferenceManager.isLiveFeedCalendarEventsEnabled()) {
            builder.append(1).append(",");
        }

        if (builder.length() == 0) {
        	return null;
        }
        
        //remove trailing comma
        return builder.substring(0, builder.length()-1);
	}
	
	/**
	 * Only announcements (0) and calendar events (1) are matched by school rather than by student,
	 * in the branches of getQuerySelection.
	 */
	private String getGlobalEventTypesToQuery() {
		
        StringBuilder builder = new StringBuilder();
        
        if (preferenceManager.isLiveFeedAnnouncementsEnabled()) {
            builder.append(0).append(",");
        }
        if (preferenceManager.isLiveFeedCalendarEventsEnabled()) {
            builder.append(1).append(",");
        }
        
        if (builder.length() == 0) {
        	return null;
        }

        //remove trailing comma
        return builder.substring(0, builder.length()-1);
	}

	/**
     * @return The where clause to use for a sqlite query
     */
    private String getQuerySelection() {
    	
        // Every branch starts with the date range. The order of the ? placeholders here must match
        // the array built by getQuerySelectionArgs: the student first, then the school.
        StringBuilder builder = new StringBuilder();
        String nonGlobalEventClause;
        
        if (nonGlobalEventTypesToQuery != null) {
            nonGlobalEventClause = " AND eventType IN (" + nonGlobalEventTypesToQuery + ")";
        } else {
            // When no per-student type is enabled, this clause only matches a row whose _id is 0.
            nonGlobalEventClause = " AND _id = 0";
        }
        
        // Both bounds are inclusive and are written into the SQL as raw millisecond numbers taken
        // from eventStartDate and eventEndDate.
        builder.append("(eventDate >= " + eventStartDate + " AND eventDate <= " + eventEndDate + ")");

        // Connect all selection criteria
        
        if (studentDcid != 0 && schoolId != 0) {
        	
        	// Both groups are enabled: student rows of per-student types OR school rows of
        	// school-wide types. Because SQL AND binds tighter than OR, each side keeps its own
        	// type filter. For example, "eventStudentDcid=? AND eventType IN (2,6) OR
        	// eventSchoolId=? AND eventType IN (0,1)".
        	if (globalEventTypesToQuery != null && nonGlobalEventTypesToQuery != null) {
            	
            	builder.append(" AND ("
            			+ "eventStudentDcid" 
                        + "=?" 
                        + nonGlobalEventClause 
                        + " OR " 
                        + "eventSchoolId"
                        + "=?" 
                        + " AND eventType IN (" + globalEventTypesToQuery + ")) " 
                        + "AND " + DISABLED_SCHOOL_SELECTION_CLAUSE);
            	
            } else if (globalEventTypesToQuery != null && nonGlobalEventTypesToQuery == null) {
            	
            	// Only school-wide types are enabled, so the query filters on the school alone and
            	// needs one placeholder.
            	builder.append(" AND " 
            			+ "eventSchoolId" + "=?" 
            			+ " AND eventType IN (" + globalEventTypesToQuery + ") "
            			+ "AND " + DISABLED_SCHOOL_SELECTION_CLAUSE);
            	
            } else {
            	
            	// In the remaining case, the student placeholder is moved in front of the date
            	// range. If both lists are null, nonGlobalEventClause falls back to the "_id = 0"
            	// clause.
            	builder.insert(0, "eventStudentDcid=? AND ");
                builder.append(nonGlobalEventClause);
                builder.append(" AND " + DISABLED_SCHOOL_SELECTION_CLAUSE);
                
            }
        
        } else {
        	
        	// When either id is 0, no ? placeholder is written, which matches the null returned by
        	// getQuerySelectionArgs.
        	builder.append(" AND eventType IN (" + allEventTypesToQuery + ")");
        	builder.append(" AND " + DISABLED_SCHOOL_SELECTION_CLAUSE);
        	
        }
        
        return builder.toString();
    }
    
    /**
     * Supplies the values for the placeholders, reading the ids again from the arguments. Its
     * branches mirror getQuerySelection: both ids, the school only, or the student only.
     */
    private String[] getQuerySelectionArgs() {

    	if (studentDcid != 0 && schoolId != 0) {
        
    		String[] selectionArgs;
    		
    		if (schoolId > 0 && globalEventTypesToQuery != null && nonGlobalEventTypesToQuery != null) {
    			
    			selectionArgs = new String[2];
    			selectionArgs[0] = Long.toString(getArguments().getLong("studentDcid"));
    			selectionArgs[1] = Long.toString(getArguments().getLong("schoolId"));
    			
    		} else if (schoolId > 0 && globalEventTypesToQuery != null && nonGlobalEventTypesToQuery == null) {
        		
    			selectionArgs = new String[1];
    			selectionArgs[0] = Long.toString(getArguments().getLong("schoolId"));
    		
    		} else {
        		
    			selectionArgs = new String[1];
    			selectionArgs[0] = Long.toString(getArguments().getLong("studentDcid"));
        		
    		}
    		
    		return selectionArgs;
    		
    	} else {
    		
    		// When either id is 0, the selection has no placeholders, so no arguments are passed.
    		return null;
    	}
    }
	
	/**
	 * Looks up the grid, title, header and arrow views. This must run before onCreateView attaches
	 * adapters and listeners to them.
	 */
	private void initCalendarFragmentViews(final View rootView) {
		
		gridview = (GridView) rootView.findViewById(R.id.gridview);
		monthTitle = (TextView) rootView.findViewById(R.id.title);
		headerView = rootView.findViewById(R.id.header);
		headerView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//this is a dummy click listener to ensure the day of the week grid view is not clicked when the month title is clicked
			}
		});
		daysOfWeekGridview = (GridView) rootView.findViewById(R.id.daysOfWeekGridview);
		previous = (ImageView) rootView.findViewById(R.id.previous);
		next = (ImageView) rootView.findViewById(R.id.next);
	}
	
	@Override
	public void initializeEventListParameters() {
		
		// The range covers one day: today at zero time, converted to server time. It needs
		// calendarAdapter, which onCreateView creates.
		final Calendar today = calendarAdapter.zeroTime(Calendar.getInstance());
		final Date adjustedToday = calendarAdapter.translateDeviceDateToServerDate(today.getTime());
		eventStartDate = adjustedToday.getTime();
		eventEndDate = adjustedToday.getTime();

		displayGroupHeaders = false;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		// Both ids are set before the super call, so they already hold the argument values while
		// the base class's onActivityCreated runs.
		studentDcid = getArguments().getLong("studentDcid");
		schoolId = getArguments().getLong("schoolId");

		super.onActivityCreated(savedInstanceState);
		
		ServiceCallAnalyticsUtil.setInteractionName("Calendar");
		
		// This registration is undone in onDetach.
		preferenceManager.registerPreferenceChangeListener(this);
		eventListProjectionUri = EventsListProjection.getTableUri(getString(R.string.galrator_authority));
		// Both the URI and the visible range are set before initLoader, because onCreateLoader
		// reads them to build the query.
		refreshCalendar(getDefaultSelectedCalendar());
		
		// Loader id 0 is the one that navigation and preference changes restart.
		getLoaderManager().initLoader(0, null, this);
		
		setTitle(getString(R.string.calendar));
	}

    @Override
    public void onDetach() {
        super.onDetach();
        preferenceManager.unregisterPreferenceChangeListener(this);
    }

    @Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		
		Log.d(TAG, "onCreateLoader");
		
		// The type lists are rebuilt on every creation, so a restart after a settings change uses
		// the new settings. They must be set before getQuerySelection and getQuerySelectionArgs
		// run.
		nonGlobalEventTypesToQuery = getNonGlobalEventTypesToQuery();
		globalEventTypesToQuery = getGlobalEventTypesToQuery();
		allEventTypesToQuery = getAllEventTypesToQuery();
		
		return new CursorLoader(getActivity(),
								eventListProjectionUri,
								QUERY_COLUMNS,
								getQuerySelection(),
								getQuerySelectionArgs(),
								QUERY_SORT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		fragmentRootView = inflater.inflate(R.layout.frag_calendar, container, false);
		
		initCalendarFragmentViews(fragmentRootView);
		
		// The type builders and onActivityCreated rely on this instance, so onCreateView must run
		// before them.
		preferenceManager = new PreferenceManager(getActivity().getSharedPreferences("com.melvivik.galrator.android", Context.MODE_PRIVATE));
		// The adapter is given this same Calendar object. The navigation methods change it in
		// place rather than replacing it.
		month = Calendar.getInstance();
		dateEventCounts = new LinkedHashMap<Date, Integer>();
		// The adapter starts without a cursor; onLoadFinished swaps one in.
		calendarAdapter = new CalendarAdapter(getActivity(), R.layout.item_calendar, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER, month, preferenceManager);
		dayOfWeekAdapter = new CalendarDayOfWeekAdapter(getActivity());

		gridview.setAdapter(calendarAdapter);
		daysOfWeekGridview.setAdapter(dayOfWeekAdapter);
		handler = new Handler();

		monthTitle.setText(GalraTorDateUtilities.getFormattedDate(month.getTime(), getString(R.string.date_format_mmmm_yyyy)));

		previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigateToPreviousMonth(null);
			}
		});

		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigateToNextMonth(null);
			}
		});

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

				// Tapping a cell from the next or previous month switches months and selects that
				// date. Tapping a day in the shown month selects it and reloads the list for that
				// single day, using equal start and end times.
				final CalendarAdapter.DayHolder item = calendarAdapter.getItem(position);
				if (item != null) {

					if (isNextMonth(item.calDate)) {
						navigateToNextMonth(item.calDate);
					} else if (isPreviousMonth(item.calDate)) {
						navigateToPreviousMonth(item.calDate);
					} else {
						Calendar selectedDate = Calendar.getInstance();
						selectedDate.setTime(item.calDate);
						calendarAdapter.setSelectedDate(selectedDate);	
						calendarAdapter.setSelectedDayView(view);
						final Date adjustedDate = calendarAdapter.translateDeviceDateToServerDate(item.calDate);
						eventListFragment.refresh(adjustedDate.getTime(), adjustedDate.getTime(), true);
					}
				}
			}
		});

		// Go To Live Feed Settings button
		
		ViewGroup fragmentRoot = (ViewGroup) fragmentRootView.findViewById(R.id.fabParent);
		// The button is added into fabParent and opens the live-feed settings. Changes saved there
		// come back through onSharedPreferenceChanged.
		FloatingActionButton fab = (FloatingActionButton) inflater.inflate(R.layout.floating_action_button, container, false);
		fab.setContentDescription(getString(R.string.calendar_display_settings));
		fragmentRoot.addView(fab);
		fab.setBaselineAlignBottom(true);
		fab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent intent = new Intent(getActivity(), LiveFeedSettingsActivity.class);
				startActivityForResult(intent, 1);
			}
		});
		
		return fragmentRootView;
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Releases the adapter's reference to the cursor the loader is resetting.
		calendarAdapter.swapCursor(null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		
		// The counts are cleared first, so counts from a previously shown month do not carry over.
		dateEventCounts.clear();
		// Moving to position -1 rewinds the cursor to before the first row, so the loop visits
		// every row wherever the cursor was left.
		data.moveToPosition(-1);
		while (data.moveToNext()) {
			
			// Keys are exact timestamps. Three rows sharing one eventDate give a count of 3, while
			// events at different times on the same day get separate keys.
			Date eventDate = new Date(data.getLong(data.getColumnIndexOrThrow("eventDate")));
			
			if (dateEventCounts.containsKey(eventDate)) {
				int eventCount = dateEventCounts.get(eventDate) + 1;
				dateEventCounts.put(eventDate, eventCount);
			} else {
				dateEventCounts.put(eventDate, 1);
			}
		}
		
		calendarAdapter.setDateEventCounts(dateEventCounts);
		calendarAdapter.notifyDataSetChanged();
		
		// After the counts are updated, the list is reloaded for the day currently selected, if
		// there is one.
		final Date selectedDateForEventSearch = calendarAdapter.getSelectedDateForEventSearch();
		if (selectedDateForEventSearch != null) {
            final Date adjustedDate = calendarAdapter.translateDeviceDateToServerDate(selectedDateForEventSearch);
            eventListFragment.refresh(adjustedDate.getTime(), adjustedDate.getTime(), true);
        }
		
		// The cursor is swapped only after the counts and the list refresh.
		calendarAdapter.swapCursor(data);
	}

	/**
	 * A null selectedDate keeps the current selection. The range is taken from the first and last
	 * grid cells, converted to server dates. This method does not restart the loader; its callers
	 * do.
	 */
	public void refreshCalendar(Calendar selectedDate) {
		if (selectedDate != null) {
			calendarAdapter.setSelectedDate(selectedDate);
		}
		calendarAdapter.refreshDays();
		calendarAdapter.notifyDataSetChanged();
		monthTitle.setText(GalraTorDateUtilities.getFormattedDate(month.getTime(), getString(R.string.date_format_mmmm_yyyy)));
		eventStartDate = calendarAdapter.translateDeviceDateToServerDate(calendarAdapter.getFirstDayInCalendar().getTime()).getTime();
		eventEndDate = calendarAdapter.translateDeviceDateToServerDate(calendarAdapter.getLastDayInCalendar().getTime()).getTime();
	}
	
	void navigateToPreviousMonth(Date eventSearchDate) {
		
		// In January, the month moves to December of the previous year, day 1; for example,
		// January 2020 becomes December 2019. In any other month, the month field is decremented.
		if (month.get(Calendar.MONTH) == month.getActualMinimum(Calendar.MONTH)) {
			
			month.set((month.get(Calendar.YEAR) - 1), month.getActualMaximum(Calendar.MONTH), 1);
			
		} else {
			
			month.set(Calendar.MONTH, month.get(Calendar.MONTH) - 1);
		
		}
		// The selection is refreshed before the loader restarts, so the new query covers the new
		// grid. The month title is announced for accessibility only on API 16 and above.
		refreshCalendar(getSelectedCalendar(eventSearchDate));
		getLoaderManager().restartLoader(0, null, this);
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			getActivity().getWindow().getDecorView().announceForAccessibility(monthTitle.getText());
        }
	}
	
	/**
	 * Converts the tapped date into a Calendar. With null, it falls back to the default day for
	 * the shown month.
	 */
	Calendar getSelectedCalendar(Date selectedCalendarDate) {
		
		Calendar selectedCalendar;
		
		if (selectedCalendarDate != null) {
			
			selectedCalendar = Calendar.getInstance();
			selectedCalendar.setTime(selectedCalendarDate);
		
		} else {
			
			selectedCalendar = getDefaultSelectedCalendar();
			
		}
		
		return selectedCalendar;
	}
	
	void navigateToNextMonth(Date eventSearchDate) {
		
		// In December, the month moves to January of the next year, day 1. In any other month, the
		// month field is incremented.
		if (month.get(Calendar.MONTH) == month.getActualMaximum(Calendar.MONTH)) {
			
			month.set((month.get(Calendar.YEAR) + 1), month.getActualMinimum(Calendar.MONTH), 1);
		
		} else {
			
			month.set(Calendar.MONTH, month.get(Calendar.MONTH) + 1);
			
		}
		
		refreshCalendar(getSelectedCalendar(eventSearchDate));
		getLoaderManager().restartLoader(0, null, this);
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			getActivity().getWindow().getDecorView().announceForAccessibility(monthTitle.getText());
        }
	}
	
	/**
	 * Outside December, only the month fields are compared, not the years. In December, the target
	 * must be January of the following year; for example, with December 2020 shown, January 2021
	 * gives true.
	 */
	boolean isNextMonth(Date targetDate) {
		
		Calendar targetCal = Calendar.getInstance();
		targetCal.setTime(targetDate);
		
		if (month.get(Calendar.MONTH) == month.getActualMaximum(Calendar.MONTH)) {
			
			return (targetCal.get(Calendar.MONTH) == targetCal.getActualMinimum(Calendar.MONTH) && targetCal.get(Calendar.YEAR) == month.get(Calendar.YEAR) + 1);
		
		} else {
			
			return targetCal.get(Calendar.MONTH) == month.get(Calendar.MONTH) + 1;
			
		}
	}
	
	boolean isPreviousMonth(Date targetDate) {
		
		Calendar targetCal = Calendar.getInstance();
		targetCal.setTime(targetDate);
		
		// The check mirrors isNextMonth: with January shown, the target must be December of the
		// previous year; otherwise only the month numbers are compared.
		if (month.get(Calendar.MONTH) == month.getActualMinimum(Calendar.MONTH)) {
			
			return (targetCal.get(Calendar.MONTH) == targetCal.getActualMaximum(Calendar.MONTH) && targetCal.get(Calendar.YEAR) == month.get(Calendar.YEAR) - 1);
		
		} else {
			
			return targetCal.get(Calendar.MONTH) == month.get(Calendar.MONTH) - 1;
			
		}
	}
	
	/**
	 * Returns now when the shown month is the current month. Otherwise it returns the first day of
	 * the shown month, keeping the current time of day.
	 */
	Calendar getDefaultSelectedCalendar() {
    	
    	Calendar defaultSelectedCal = Calendar.getInstance();
    	
    	if (defaultSelectedCal.get(Calendar.YEAR) != month.get(Calendar.YEAR) || defaultSelectedCal.get(Calendar.MONTH) != month.get(Calendar.MONTH)) {
    		
    		defaultSelectedCal.set(Calendar.YEAR, month.get(Calendar.YEAR));
    		defaultSelectedCal.set(Calendar.MONTH, month.get(Calendar.MONTH));
    		defaultSelectedCal.set(Calendar.DAY_OF_MONTH, month.getActualMinimum(Calendar.DAY_OF_MONTH));
    	}
    	
    	return defaultSelectedCal;
    }

	/************************  OnSharedPreferenceChangeListener Implementation  ************************/
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		
		// Returns early when the fragment has no activity.
		if (getActivity() == null) return;
		
		// Keys are compared as literal strings and must match those the settings are stored under.
		// Only these keys change the type lists, so other keys do not restart the loader.
		if ("announcementsEnabled".equals(key) || "assignmentsDueEnabled".equals(key)
				|| "attendanceEnabled".equals(key) || "calenarEventsEnabled".equals(key)
				|| "citizenshipGradesEnabled".equals(key)
				|| "feeTransactionsEnabled".equals(key)
				|| "finalGradesEnabled".equals(key)
				|| "mealTransactionsEnabled".equals(key)
				|| "standardGradesEnabled".equals(key)) {
			getLoaderManager().restartLoader(0, null, this);
		}
	}
	
	/************************  End OnSharedPreferenceChangeListener Implementation  ************************/

    @Override
    public Intent getFilterIntent() {
        // This fragment supplies no filter intent.
        return null;
    }
}
