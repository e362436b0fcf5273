package com.melvivik.galrator.android.event.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.melvivik.galrator.android.common.BaseFragment;
import com.melvivik.galrator.android.common.R;

/**
 * A screen that shows an event list (EventListFragment) in its R.id.eventListContainer. The
 * subclass sets the list's student, school and date range in initializeEventListParameters, and
 * fragmentRootView in onCreateView.
 */
public abstract class EventContainerBaseFragment extends BaseFragment {

	private static final String EVENT_LIST_FRAGMENT_TAG = "eventListFragment";

	protected long eventStartDate;
	protected long eventEndDate;
	protected long studentDcid;
	protected long schoolId;
	/**
	 * Subclasses that leave it untouched get group headers.
	 */
	protected boolean displayGroupHeaders = true;
	protected View fragmentRootView;
	protected EventListFragment eventListFragment;

	/**
	 * Sets eventStartDate, eventEndDate and displayGroupHeaders for the event list.
	 */
	public abstract void initializeEventListParameters();

	/**
	 * Whether the event list is limited to the date range.
	 */
	protected boolean isFilterEventsByDates() {
		return true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// After a re-creation the child fragment manager brings the list back; reusing it keeps
		// its state and avoids a second list in the container.
		Fragment existing = getChildFragmentManager().findFragmentByTag(EVENT_LIST_FRAGMENT_TAG);
		if (existing instanceof EventListFragment) {
			eventListFragment = (EventListFragment) existing;
			return;
		}
		// Called only when a new list is made, so the subclass fields must be set here before they
		// go into the arguments.
		initializeEventListParameters();
		Bundle arguments = new Bundle();
		arguments.putLong(EventListFragment.INTENT_EXTRA_STUDENT_DCID, studentDcid);
		arguments.putLong(EventListFragment.INTENT_EXTRA_SCHOOL_ID, schoolId);
		arguments.putLong(EventListFragment.INTENT_EXTRA_EVENT_START_DATE, eventStartDate);
		arguments.putLong(EventListFragment.INTENT_EXTRA_EVENT_END_DATE, eventEndDate);
		arguments.putBoolean(EventListFragment.INTENT_EXTRA_DISPLAY_GROUP_HEADERS, displayGroupHeaders);
		arguments.putBoolean(EventListFragment.INTENT_EXTRA_FILTER_EVENTS_BY_DATES, isFilterEventsByDates());
		arguments.putBoolean(EventListFragment.INTENT_EXTRA_SCROLL_TO_CURRENT_VIEW, true);
		eventListFragment = new EventListFragment();
		eventListFragment.setArguments(arguments);
		// Added under the tag, so the lookup above finds this list next time.
		getChildFragmentManager().beginTransaction()
				.replace(R.id.eventListContainer, eventListFragment, EVENT_LIST_FRAGMENT_TAG).commit();
	}
}
