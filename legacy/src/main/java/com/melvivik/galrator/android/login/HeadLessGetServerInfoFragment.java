package com.melvivik.galrator.android.login;

import android.support.v4.app.Fragment;

import com.melvivik.galrator.android.data.mo.ServerInfo;
import com.melvivik.galrator.android.webserviceclient.service.network.ServerException;
import com.melvivik.galrator.android.webserviceclient.service.publicportal.PublicPortalServiceClient;

/**
 * Reads the server info (API version, SAML end points, public portal state, time zone) of the
 * district server for the login screen.
 */
public class HeadLessGetServerInfoFragment extends HeadLessRequestFragment {

	public void getServerInfo(final String serverAddress, String districtCode) {
		start(new Request<ServerInfo>() {
			@Override
			public ServerInfo run() throws ServerException {
				return PublicPortalServiceClient.getServerInfo(serverAddress);
			}

			@Override
			public void onResponse(Fragment target, ServerInfo result, int errorCode) {
				((LoginFragment) target).onGetServerInfoResponse(errorCode, result);
			}
		});
	}

	public void cancelGetServerInfo() {
		cancel();
	}
}
