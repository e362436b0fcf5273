package com.melvivik.galrator.android.login;

import android.support.v4.app.Fragment;

import com.melvivik.galrator.android.data.mo.CredentialComplexityRules;
import com.melvivik.galrator.android.webserviceclient.service.network.ServerException;
import com.melvivik.galrator.android.webserviceclient.service.publicportal.PublicPortalServiceClient;

/**
 * Reads the district's password rules for the password reset screen (null when they cannot be
 * had).
 */
public class HeadLessPasswordComplexityRulesFragment extends HeadLessRequestFragment {

	public void getPasswordComplexityRules(final String serverAddress, final int userType) {
		start(new Request<CredentialComplexityRules>() {
			@Override
			public CredentialComplexityRules run() throws ServerException {
				return PublicPortalServiceClient.getCredentialComplexityRules(serverAddress, userType);
			}

			@Override
			public void onResponse(Fragment target, CredentialComplexityRules result, int errorCode) {
				((PasswordResetFragment) target).onPasswordComplexityRulesResponse(result);
			}
		});
	}

	public void cancelPasswordComplexityRulesRequest() {
		cancel();
	}
}
