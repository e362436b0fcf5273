/*
 * Runs a SAML sign-in inside a web view and watches each navigation for the return to the district
 * server. onCreate picks the parent or student endpoint by userType. handleRedirect ends the
 * screen with a result once a URL carries a serviceTicket or a message, and all other URLs load
 * normally. After a signed-in result, the session is already stored in the shared preferences for
 * the caller.
 */
package com.melvivik.galrator.android.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.data.mo.UserSession;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.webserviceclient.service.publicportal.PublicPortalServiceClient;

/**
 * Signs in through the district's SAML identity provider in a web view, as a parent (userType 1)
 * or a student (2). The provider sends the browser back to the district server with a
 * serviceTicket (signed in: the session is stored, result 1) or a message (result 2 with the
 * message).
 */
@SuppressWarnings("deprecation")
public class SAMLLoginActivity extends ActionBarActivity {

	static final int RESULT_SIGNED_IN = 1;
	static final int RESULT_FAILED = 2;

	private PreferenceManager preferenceManager;
	private int userType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferenceManager = new PreferenceManager(getSharedPreferences("com.melvivik.galrator.android", MODE_PRIVATE));
		// A missing extra means parent; any value other than 1 opens the student endpoint.
		userType = getIntent().getIntExtra("userType", 1);
		getSupportActionBar().setTitle(getString(R.string.sign_in));
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the web view from loading the redirect, since the screen is
				// closing.
				return handleRedirect(Uri.parse(url));
			}
		});
		setContentView(webView);
		webView.loadUrl(userType == 1 ? preferenceManager.getParentSamlEndpoint() : preferenceManager.getStudentSamlEndpoint());
	}

	boolean handleRedirect(Uri uri) {
		// getQueryParameter throws on opaque URIs such as mailto: ones, so those are left to load
		// as usual.
		if (uri.isOpaque()) {
			return false;
		}
		String serviceTicket = uri.getQueryParameter("serviceTicket");
		String message = uri.getQueryParameter("message");
		// The ticket wins when a URL carries both parameters.
		if (serviceTicket != null) {
			UserSession userSession = new UserSession();
			userSession.setServiceTicket(serviceTicket);
			userSession.setUserType(userType);
			preferenceManager.setUserSessionJSON(PublicPortalServiceClient.serializeUserSessionJSON(userSession));
			preferenceManager.setUserType(userType);
			// The result is set before finish so the caller receives it.
			setResult(RESULT_SIGNED_IN);
			finish();
			return true;
		}
		if (message != null) {
			setResult(RESULT_FAILED, new Intent().putExtra("message", message));
			finish();
			return true;
		}
		return false;
	}
}
