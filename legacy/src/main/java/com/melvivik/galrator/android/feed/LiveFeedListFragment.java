package com.melvivik.galrator.android.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.event.list.EventContainerBaseFragment;

/**
 * The live feed: the events of all students, newest first, without a date range; its settings
 * choose which event types show.
 */
public class LiveFeedListFragment extends EventContainerBaseFragment {

	private static final int MENU_ID_SETTINGS = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentRootView = inflater.inflate(R.layout.frag_live_feed, container, false);
		return fragmentRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Needed for onCreateOptionsMenu to add the settings item.
		setHasOptionsMenu(true);
		setTitle(getString(R.string.live_feed_title));
	}

	@Override
	public void initializeEventListParameters() {
		// Only the headers are set; the dates stay 0, since isFilterEventsByDates is false here.
		displayGroupHeaders = true;
	}

	@Override
	protected boolean isFilterEventsByDates() {
		// The live feed is not limited to a date range.
		return false;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.add(Menu.NONE, MENU_ID_SETTINGS, Menu.NONE, R.string.display_settings).setIcon(R.drawable.icon_menu_settings);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_ID_SETTINGS) {
			// The settings screen saves each switch at once.
			startActivity(new Intent(getActivity(), LiveFeedSettingsActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
