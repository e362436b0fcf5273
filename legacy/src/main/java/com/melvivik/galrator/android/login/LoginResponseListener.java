/*
 * Receives a login outcome: the result, an error message code, and a warning title and text.
 */
package com.melvivik.galrator.android.login;

import com.melvivik.galrator.android.data.mo.Result;

public interface LoginResponseListener {
	
	void onLoginResponse(Result loginResult, int errorMsgCode, String warningMsgTitle, String warningMsgText);

}
