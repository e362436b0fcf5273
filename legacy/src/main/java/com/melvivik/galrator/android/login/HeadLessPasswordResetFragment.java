package com.melvivik.galrator.android.login;

import android.support.v4.app.Fragment;

import com.melvivik.galrator.android.data.mo.PasswordReset;
import com.melvivik.galrator.android.webserviceclient.service.network.ServerException;
import com.melvivik.galrator.android.webserviceclient.service.publicportal.PublicPortalServiceClient;

/**
 * Sets a new password with the recovery token from the reset e-mail.
 */
public class HeadLessPasswordResetFragment extends HeadLessRequestFragment {

	public void resetPassword(final String serverAddress, final int userType, final String username,
			final String recoveryToken, final String newPassword) {
		start(new Request<PasswordReset>() {
			@Override
			public PasswordReset run() throws ServerException {
				return PublicPortalServiceClient.recoverPassword(userType, serverAddress, username, newPassword, recoveryToken);
			}

			@Override
			public void onResponse(Fragment target, PasswordReset result, int errorCode) {
				((PasswordResetFragment) target).onPasswordResetResponse(result);
			}
		});
	}

	public void cancelPasswordResetRequest() {
		cancel();
	}
}
