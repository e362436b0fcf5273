package com.melvivik.galrator.android.login;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;

import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.data.mo.FAQ;
import com.melvivik.galrator.android.webserviceclient.service.network.ServerException;
import com.melvivik.galrator.android.webserviceclient.service.powersource.PowerSourceServiceClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the troubleshooting decision tree: its steps by id, each naming the steps a yes and a no
 * lead to.
 */
public class HeadLessTroubleShootingFragment extends HeadLessRequestFragment {

	public void getTroubleshootingMap(final String appType) {
		start(new Request<List<FAQ>>() {
			@Override
			public List<FAQ> run() throws ServerException {
				return PowerSourceServiceClient.getTroubleshootingTree(context.getString(R.string.deployment_prop_district_directory_url), appType);
			}

			@SuppressLint("UseSparseArrays")
			@Override
			public void onResponse(Fragment target, List<FAQ> result, int errorCode) {
				Map<Integer, FAQ> steps = null;
				if (result != null) {
					steps = new HashMap<Integer, FAQ>();
					for (FAQ step : result) {
						steps.put(step.getId(), step);
					}
				}
				((TroubleshootingFragment) target).onTroubleShootingResponse(errorCode, steps);
			}
		});
	}
}
