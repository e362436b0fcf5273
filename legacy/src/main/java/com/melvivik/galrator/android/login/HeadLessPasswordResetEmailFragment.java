package com.melvivik.galrator.android.login;

import android.support.v4.app.Fragment;

import com.melvivik.galrator.android.data.mo.Message;
import com.melvivik.galrator.android.webserviceclient.service.network.ServerException;
import com.melvivik.galrator.android.webserviceclient.service.publicportal.PublicPortalServiceClient;

/**
 * Asks the server to e-mail a password reset link; the target gets the server's message (null
 * when none came).
 */
public class HeadLessPasswordResetEmailFragment extends HeadLessRequestFragment {

	public void sendPasswordResetEmail(final String serverAddress, final int userType, final String email, final String username) {
		start(new Request<Message>() {
			@Override
			public Message run() throws ServerException {
				return PublicPortalServiceClient.sendPasswordRecoveryEmail(serverAddress, email, username, userType);
			}

			@Override
			public void onResponse(Fragment target, Message result, int errorCode) {
				((PasswordRequestFragment) target).onPasswordResetRequestResponse(result);
			}
		});
	}

	public void cancelPasswordResetEmailRequest() {
		cancel();
	}
}
