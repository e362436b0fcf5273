package com.melvivik.galrator.android.login;

import android.support.v4.app.Fragment;

import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.data.mo.FAQ;
import com.melvivik.galrator.android.webserviceclient.service.network.ServerException;
import com.melvivik.galrator.android.webserviceclient.service.powersource.PowerSourceServiceClient;

import java.util.List;

/**
 * Reads the FAQ list of this app type (parent, student or portal) from the directory.
 */
public class HeadLessGetFAQFragment extends HeadLessRequestFragment {

	public void getFAQs(final String appType) {
		start(new Request<List<FAQ>>() {
			@Override
			public List<FAQ> run() throws ServerException {
				return PowerSourceServiceClient.getFAQs(context.getString(R.string.deployment_prop_district_directory_url), appType);
			}

			@Override
			public void onResponse(Fragment target, List<FAQ> result, int errorCode) {
				((FAQListFragment) target).onGetFAQResponse(errorCode, result, appType);
			}
		});
	}

	public void cancelGetFAQs() {
		cancel();
	}
}
