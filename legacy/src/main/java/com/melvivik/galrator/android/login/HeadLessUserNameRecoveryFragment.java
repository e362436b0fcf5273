package com.melvivik.galrator.android.login;

import android.support.v4.app.Fragment;

import com.melvivik.galrator.android.data.mo.Message;
import com.melvivik.galrator.android.webserviceclient.service.network.ServerException;
import com.melvivik.galrator.android.webserviceclient.service.publicportal.PublicPortalServiceClient;

/**
 * Asks the server to e-mail the user name of the account with this address.
 */
public class HeadLessUserNameRecoveryFragment extends HeadLessRequestFragment {

	public void sendUserNameRecoveryEmail(final String serverAddress, final int userType, final String email) {
		start(new Request<Message>() {
			@Override
			public Message run() throws ServerException {
				return PublicPortalServiceClient.recoverUserName(serverAddress, email, userType);
			}

			@Override
			public void onResponse(Fragment target, Message result, int errorCode) {
				((UserNameRecoveryFragment) target).onUserNameRecoveryResponse(result);
			}
		});
	}

	public void cancelUserNameRecoveryEmailRequest() {
		cancel();
	}
}
