/*
 * Each search hands start(), from HeadLessRequestFragment, a Request whose run() calls the
 * district directory service at the URL held in resources, and whose onResponse passes the result
 * to the target fragment. That target must be a DistrictListFragment, or the cast fails.
 * isSearchInProgress and cancelSearch forward to the base class's request state, so only that
 * state tracks a running search.
 */
package com.melvivik.galrator.android.search;

import android.location.Location;
import android.support.v4.app.Fragment;

import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.data.mo.DistrictResponse;
import com.melvivik.galrator.android.login.HeadLessRequestFragment;
import com.melvivik.galrator.android.webserviceclient.service.network.ServerException;
import com.melvivik.galrator.android.webserviceclient.service.powersource.PowerSourceServiceClient;

/**
 * Searches the district directory by name, school or zip code, or near a place; a failed search
 * gives an empty result.
 */
public class HeadLessDistrictSearchFragment extends HeadLessRequestFragment {

	public void searchDistricts(final String zipCode, final String districtName, final String schoolName,
			final String state, final String city) {
		start(new Request<DistrictResponse>() {
			@Override
			public DistrictResponse run() throws ServerException {
				return PowerSourceServiceClient.searchDistricts(context.getString(R.string.deployment_prop_district_directory_url), zipCode, districtName, schoolName, state, city);
			}

			// A null result becomes an empty DistrictResponse, so the list is never handed null.
			// errorCode is not read, so a failure shows the same as a search with no matches.
			@Override
			public void onResponse(Fragment target, DistrictResponse result, int errorCode) {
				((DistrictListFragment) target).onDistrictSearchResponse(result == null ? new DistrictResponse() : result);
			}
		});
	}

	/**
	 * The location must not be null; only its latitude and longitude are sent to the service.
	 */
	public void getDistrictsInProximity(final Location location) {
		start(new Request<DistrictResponse>() {
			@Override
			public DistrictResponse run() throws ServerException {
				return PowerSourceServiceClient.getDistrictsInProximity(context.getString(R.string.deployment_prop_district_directory_url), location.getLatitude(), location.getLongitude());
			}

			@Override
			public void onResponse(Fragment target, DistrictResponse result, int errorCode) {
				((DistrictListFragment) target).onDistrictSearchResponse(result == null ? new DistrictResponse() : result);
			}
		});
	}

	public boolean isSearchInProgress() {
		return isRequestInProgress();
	}

	public void cancelSearch() {
		cancel();
	}
}
