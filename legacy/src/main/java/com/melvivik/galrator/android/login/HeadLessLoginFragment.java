/*
 * Wraps sign-in as a request run by HeadLessRequestFragment. run picks the login scheme from the
 * API version stored in preferences and calls the unified login. onResponse then hands the result,
 * the error code and the typed credentials back to the target fragment, and cancelLogin cancels
 * the request in flight.
 */
package com.melvivik.galrator.android.login;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.config.util.VersionUtil;
import com.melvivik.galrator.android.data.mo.Result;
import com.melvivik.galrator.android.webserviceclient.service.network.ServerException;
import com.melvivik.galrator.android.webserviceclient.service.publicportal.PublicPortalServiceClient;

/**
 * Signs in on the district server: with the public portal scheme on servers that support the
 * unified app, else as a student and then as a parent. The target gets the result and, when none
 * came, the server's error code.
 */
public class HeadLessLoginFragment extends HeadLessRequestFragment {

	public void login(final String serverAddress, final String username, final String password) {
		start(new Request<Result>() {
			@Override
			public Result run() throws ServerException {
				// The preferences are read on each run, so the API version saved most recently is
				// used.
				PreferenceManager preferenceManager = new PreferenceManager(context.getSharedPreferences(
						"com.melvivik.galrator.android", Context.MODE_PRIVATE));
				boolean isPublicPortalScheme = VersionUtil.hasInitialUnifiedAppReleaseSupport(preferenceManager.getApiVersion());
				return PublicPortalServiceClient.doUnifiedLogin(serverAddress, username, password, isPublicPortalScheme);
			}

			// The target must implement LoginResponseListener, or this cast throws
			// ClassCastException.
			@Override
			public void onResponse(Fragment target, Result result, int errorCode) {
				((LoginResponseListener) target).onLoginResponse(result, errorCode, username, password);
			}
		});
	}

	public void cancelLogin() {
		cancel();
	}
}
