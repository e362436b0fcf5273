/*
 * Lists districts found either near the device's location or by the district and school names
 * entered in DistrictSearchFragment. Proximity mode is the default when "searchMode" is absent.
 * Requests run through a headless fragment registered under HEADLESS_DISTRICT_SEARCH_FRAGMENT.
 * This fragment makes itself that fragment's target, and results come back through
 * onDistrictSearchResponse. onResume either shows progress for a search still running or starts a
 * new one, and in proximity mode location updates run from onResume to onPause and restart the
 * search when the position moves. Tapping a row opens DistrictDetailsFragment; a missing location
 * opens a dialog that can lead to the system location settings.
 */
package com.melvivik.galrator.android.search;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvivik.galrator.android.activity.search.R;
import com.melvivik.galrator.android.config.util.LocationUtil;
import com.melvivik.galrator.android.data.mo.District;
import com.melvivik.galrator.android.data.mo.DistrictResponse;
import com.melvivik.galrator.android.onboarding.OnBoardingActivity;
import com.melvivik.galrator.android.onboarding.OnBoardingBaseFragment;
import com.melvivik.galrator.android.onboarding.OnBoardingIntentKeys;
import com.melvivik.galrator.android.uifeedback.AlertDialogFragment;
import com.melvivik.galrator.android.uifeedback.DialogFragmentListener;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Class DistrictListFragment.
 */
public class DistrictListFragment extends OnBoardingBaseFragment implements
		AdapterView.OnItemClickListener, LocationListener, DialogFragmentListener {

	/**
	 * Request code of the location-services dialog, matched in onDialogPositiveButtonClick.
	 */
	private static final int DIALOG_ID_LOCATON_SERVICES_DISABLED = 0;
	
	/**
	 * Location the last proximity search was based on; onLocationChanged compares new fixes
	 * against it.
	 */
	Location currentLocation;
	
	/**
	 * Set only in proximity mode, so every use checks it for null.
	 */
	private LocationUtil locationUtil;
	
	HeadLessDistrictSearchFragment headlessDistrictSearchFragment;
	
	public static final String HEADLESS_DISTRICT_SEARCH_FRAGMENT = "headlessDistrictSearchFragment";
	
	private View districtListContainerView;
	
	private DistrictListAdapter listAdapter;

	ListView districtListView;

	ProgressBar districtSearchProgressBar;
	
	TextView districtListTitleText;
	
    /**
     * Non-clickable footer built from the district row layout; it tells the user that more
     * districts matched than were returned.
     */
    View moreResultsListFooterView;

    TextView moreResultsDescription;

    String warningMessage;
    

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ServiceCallAnalyticsUtil.setInteractionName("SearchResultList");
		
		
		FragmentManager fragmentManager = getFragmentManager();
		// Looking the headless fragment up first means one already added under this tag, possibly
		// with a search still running, is reused instead of a second one being added.
		this.headlessDistrictSearchFragment = (HeadLessDistrictSearchFragment)fragmentManager.findFragmentByTag(HEADLESS_DISTRICT_SEARCH_FRAGMENT);
        if (headlessDistrictSearchFragment == null) {
        	headlessDistrictSearchFragment = new HeadLessDistrictSearchFragment();
        	fragmentManager.beginTransaction().add(headlessDistrictSearchFragment, HEADLESS_DISTRICT_SEARCH_FRAGMENT).commit();
        }
        // The target is reset on every creation so results reach the current instance; onDestroy
        // clears it again.
        headlessDistrictSearchFragment.setTargetFragment(this, Activity.RESULT_OK);
		
		// The adapter starts empty and is attached to the list only in onDistrictSearchResponse.
		this.listAdapter = new DistrictListAdapter(getActivity(), new ArrayList<District>());

		if(this.isProximitySearch()) {
	    	locationUtil = LocationUtil.getInstance(getActivity());
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.districtListContainerView = inflater.inflate(R.layout.onboarding_galrator_districts,
				container,false);
		
		this.districtListView = (ListView) this.districtListContainerView.findViewById(android.R.id.list);

		this.districtSearchProgressBar = (ProgressBar) this.districtListContainerView.findViewById(R.id.districtSearchProgressBar);

        this.districtListView.setOnItemClickListener(this);

        // Inflated without a parent; onDistrictSearchResponse adds it as a footer only when there
        // are more results.
        moreResultsListFooterView = inflater.inflate(R.layout.item_district, null, false);

        TextView districtNameText = (TextView) moreResultsListFooterView.findViewById(R.id.districtNameText);
        districtNameText.setText(getString(R.string.more_results));

        moreResultsDescription = (TextView) moreResultsListFooterView.findViewById(R.id.districtAddressText);
        // Lifts any line limit the row layout sets, so the whole description wraps.
        moreResultsDescription.setMaxLines(Integer.MAX_VALUE);
		
        this.initializeSearchViews();

        
		return districtListContainerView;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The only footer is added as not selectable and there are no headers, so a click position
		// is always a plain adapter index.
		District selectedDistrict = (District) listAdapter.getItem(position);

		DistrictDetailsFragment districtDetailsFragment = new DistrictDetailsFragment();
		Bundle arguments = new Bundle();
		arguments.putSerializable("districtObject", selectedDistrict);
		// DistrictDetailsFragment reads this to decide whether to attach analytics attributes to a
		// connection issue.
		arguments.putString("serverSource", (this.isProximitySearch() ? "ProximitySearch" : "CriteriaSearch"));
		districtDetailsFragment.setArguments(arguments);

		((OnBoardingActivity)getActivity()).activateFragment(districtDetailsFragment, true, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		if(this.isProximitySearch() && locationUtil != null) {
			locationUtil.startLocationUpdates(this);
		}
		
		// A search still running, for example after the fragment was recreated, is shown as in
		// progress rather than started again; its result still arrives through the target.
		if (headlessDistrictSearchFragment.isSearchInProgress()) {
			this.setRequestInProgress(true);
		} else {
			this.refreshDistricts();
		}
	}

	@Override
    public void onPause() {
    	super.onPause();
    	// Clears the progress state in the activity too; onResume restores it if the search is
    	// still running.
    	this.setRequestInProgress(false);
    	
    	if(locationUtil != null && this.isProximitySearch()) {
        	locationUtil.stopLocationUpdates(this);
        }
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Clearing the target keeps the headless fragment from delivering results to this
    	// destroyed instance.
    	headlessDistrictSearchFragment.setTargetFragment(null, Activity.RESULT_OK);
    	// During a configuration change the search keeps running for the recreated fragment, which
    	// retargets it in onActivityCreated; otherwise it is cancelled.
    	if (!getActivity().isChangingConfigurations()) {
    		headlessDistrictSearchFragment.cancelSearch();
    	}
    }
    
	
	/**
	 * Sets the activity's busy flag and shows exactly one of the list and the progress bar.
	 */
	protected void setRequestInProgress(boolean isRequestInProress) {
		((OnBoardingActivity)getActivity()).setRequestInProgress(isRequestInProress);

		if(isRequestInProress) {
			this.districtListView.setVisibility(View.GONE);
			this.districtSearchProgressBar.setVisibility(View.VISIBLE);
		}
		else {
			this.districtSearchProgressBar.setVisibility(View.GONE);
			this.districtListView.setVisibility(View.VISIBLE);
		}
	}


	public void onDistrictSearchResponse(DistrictResponse districtResponse) {

		// Replaces rather than appends, so only the latest response is listed.
		this.listAdapter.clear();
		this.listAdapter.addAll(districtResponse.getDistricts());

		this.districtListView.removeFooterView(moreResultsListFooterView);
		// Detaching the adapter lets the footer be added again, since before API 19 ListView
		// accepts addFooterView only while no adapter is set.
		this.districtListView.setAdapter(null);

		// For example, total 57 and count 25 adds the footer with a description built from 25;
		// with total 25 and count 25 no footer is shown.
		if (districtResponse.getTotal() > districtResponse.getCount()) {
			this.moreResultsDescription.setText(getString(R.string.more_district_results_description_template, districtResponse.getCount()));
			this.districtListView.addFooterView(moreResultsListFooterView, null, false);
		}

		this.districtListView.setAdapter(this.listAdapter);

		
		this.setRequestInProgress(false);

		if (this.listAdapter.isEmpty()) {

            Bundle arguments = getArguments();
			Map<String,String> dialogAnalyticsAttributes = null;

			// Only a criteria search sends the entered district and school names as analytics
			// attributes; getInt returns 0 when "searchMode" is missing.
			if (arguments != null && OnBoardingIntentKeys.SEARCH_MODE_CRITERIA == arguments.getInt("searchMode")) {

				dialogAnalyticsAttributes = new HashMap<String, String>();
				dialogAnalyticsAttributes.put("District Name", arguments.getString("districtName"));
				dialogAnalyticsAttributes.put("School Name", arguments.getString("schoolName"));

			}

			((OnBoardingActivity)getActivity()).displayDistrictIssue(getString(R.string.no_results_found),
					getString(R.string.no_districts_found_msg), "PS-301", dialogAnalyticsAttributes, true, true);

			if (Build.VERSION.SDK_INT >= 16) {
	            getActivity().getWindow().getDecorView().announceForAccessibility(getString(R.string.no_results_found));
	        }
		} else {
			if (Build.VERSION.SDK_INT >= 16) {
	            getActivity().getWindow().getDecorView().announceForAccessibility(getString(R.string.search_results));
	        }
		}
		
	}
	
	@Override
	public void onLocationChanged(Location location) {
		// A copy of the previous location is taken before currentLocation is replaced, so the
		// distance check below compares old and new.
		Location lastLocation = currentLocation != null ? new Location(currentLocation) : null;
		currentLocation = location;
		
		// Only get districts if the location has changed substantially
		if(currentLocation != null && (lastLocation == null || currentLocation.distanceTo(lastLocation) > 100)) {
			this.refreshDistricts();
		}
	}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
		// A location provider just became available, so the search is retried.
		this.refreshDistricts();
	}

	@Override
	public void onProviderDisabled(String provider) {

	}
	
	/**
	 * Picks the search by mode; proximity mode may end in the location-services dialog instead of
	 * a request.
	 */
	void refreshDistricts() {
	    if(this.isProximitySearch()) {
	    	this.getDistrictsInProximity(this.getCurrentLocation());
	    } else {
	    	this.searchDistricts();
	    }
	}

	public static DistrictListFragment getInstance() {
        return new DistrictListFragment();
    }

    /**
	 * Gets the current location. The last known location is only looked up
	 * while no location is held yet; afterwards this.currentLocation is kept
	 * up to date through onLocationChanged(location).
	 * 
	 * @return the current location, or null if none is known.
	 */
	Location getCurrentLocation() {
		// The last known location is only a starting point; once a location is held, only
		// onLocationChanged replaces it.
		if(currentLocation == null && locationUtil != null) {
			currentLocation = locationUtil.getLastKnownLocation();
		}
		
		return currentLocation;
	}

	private void getDistrictsInProximity(Location location) {
		// Without a location no request is made, and the user is asked to enable location services
		// instead.
		if(location != null) {
			// Without connectivity the progress state is cleared and no request is sent.
			if (!((OnBoardingActivity) getActivity()).checkInternetConnectivity()) {
				this.setRequestInProgress(false);
				return;
			}
			this.listAdapter.clear();
			this.setRequestInProgress(true);
			headlessDistrictSearchFragment.getDistrictsInProximity(location);
		} else {
			this.setRequestInProgress(false);
			int optionsMessageId = 0;
			Intent locationSettingsIntent = getLocationSettingsIntent();
			// The dialog gets a location-settings option only when some activity can open those
			// settings; otherwise optionsMessageId stays 0.
			if(locationSettingsIntent != null) {
				optionsMessageId = R.string.location_settings;
			} 
			
			AlertDialogFragment alertDialogFragment = AlertDialogFragment.getInstance(DIALOG_ID_LOCATON_SERVICES_DISABLED, 0,
					R.string.location_services_disabled,
					R.string.location_services_disabled_message,
					optionsMessageId,
					0,
					R.string.cancel,
					null);
			// The target routes the dialog's button clicks back to the onDialog callbacks below
			// with DIALOG_ID_LOCATON_SERVICES_DISABLED.
			alertDialogFragment.setTargetFragment(this, Activity.RESULT_OK);
			((OnBoardingActivity)getActivity()).showDialogFragment(alertDialogFragment);
		}
	}

	
	/**
	 * Returns the location-settings intent only when an activity resolves it, otherwise null, so
	 * startActivity is never called with an intent that cannot be handled.
	 */
	Intent getLocationSettingsIntent() {
		Intent locationSettingsIntent = null;
		locationSettingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		
		PackageManager packageManager = getActivity().getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(locationSettingsIntent, PackageManager.MATCH_DEFAULT_ONLY);
		if (list.size() <= 0) {
			locationSettingsIntent = null;
		}
		
		return locationSettingsIntent;
	}
	

	
	private void initializeSearchViews() {
		districtListTitleText = (TextView) districtListContainerView.findViewById(R.id.districtListTitle);
		// Proximity mode keeps the title text from the layout; only a criteria search gets the
		// "search results" title.
		if(!this.isProximitySearch()) {
			districtListTitleText.setText(getString(R.string.search_results));
		}

		
	}

	private boolean isProximitySearch() {
		// Missing "searchMode" counts as proximity; the fragment must have arguments.
		return this.getArguments().getInt("searchMode", OnBoardingIntentKeys.SEARCH_MODE_PROXIMITY) == OnBoardingIntentKeys.SEARCH_MODE_PROXIMITY;
	}

	
	private void searchDistricts() {
		if (!((OnBoardingActivity) getActivity()).checkInternetConnectivity()) {
			this.setRequestInProgress(false);
			return;
		}
		this.listAdapter.clear();
		this.setRequestInProgress(true);
		// Passes the criteria from the arguments; a missing key such as "zipCode" arrives as null.
		this.headlessDistrictSearchFragment.searchDistricts(getArguments().getString("zipCode"), getArguments().getString("districtName"), getArguments().getString("schoolName"), null, null);
	}

	@Override
	public void onDialogPositiveButtonClick(int requestCode,
			DialogFragment dialogFragment) {
		// Only the location dialog's positive button opens settings, and every branch dismisses
		// the dialog.
		switch(requestCode) {
		case(DIALOG_ID_LOCATON_SERVICES_DISABLED):
			Intent locationSettingsIntent = getLocationSettingsIntent();
			if(locationSettingsIntent != null) {
				startActivity(locationSettingsIntent);
			}
			dialogFragment.dismiss();
			break;
			
			default:
				dialogFragment.dismiss();
		}		
	}

	@Override
	public void onDialogNeutralButtonClick(int requestCode,
			DialogFragment dialogFragment) {
		dialogFragment.dismiss();
	}

	@Override
	public void onDialogNegativeButtonClick(int requestCode,
			DialogFragment dialogFragment) {
		dialogFragment.dismiss();
	}

}
