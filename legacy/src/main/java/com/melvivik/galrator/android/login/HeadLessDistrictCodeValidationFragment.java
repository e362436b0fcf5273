package com.melvivik.galrator.android.login;

import android.support.v4.app.Fragment;

import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.data.mo.District;
import com.melvivik.galrator.android.webserviceclient.service.network.ServerException;
import com.melvivik.galrator.android.webserviceclient.service.powersource.PowerSourceServiceClient;

/**
 * Looks a district code up in the district directory; the target gets the district with its
 * server, or a failure with the error code (4, unknown code, when the directory has none).
 */
public class HeadLessDistrictCodeValidationFragment extends HeadLessRequestFragment {

	private static final int UNKNOWN_DISTRICT_CODE = 4;

	public void validateDistrictCode(final String districtCode) {
		start(new Request<District>() {
			@Override
			public District run() throws ServerException {
				return PowerSourceServiceClient.getDistrictByCode(context.getString(R.string.deployment_prop_district_directory_url), districtCode);
			}

			@Override
			public void onResponse(Fragment target, District result, int errorCode) {
				boolean failure = result == null;
				((LoginFragment) target).onDistrictCodeValidationResponse(failure,
						failure && errorCode == 0 ? UNKNOWN_DISTRICT_CODE : errorCode, result);
			}
		});
	}

	public void cancelDistrictCodeValidation() {
		cancel();
	}
}
