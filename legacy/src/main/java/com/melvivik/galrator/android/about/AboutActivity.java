/*
 * Shows an about page bundled in the app's assets, in a folder picked by locale, inside a WebView,
 * and turns taps on Twitter links into an in-app share. onCreate names the analytics interaction,
 * inflates the layout and sets the title, then attaches the link-intercepting client before
 * loading the page so that no link escapes it, and logs the loaded URL.
 */
package com.melvivik.galrator.android.about;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.common.SocialBaseActivity;
import com.melvivik.galrator.android.utilities.LanguageUtils;
import com.melvivik.galrator.android.webserviceclient.utils.AnalyticsUtils;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

public class AboutActivity extends SocialBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		ServiceCallAnalyticsUtil.setInteractionName("About");
		setContentView( R.layout.act_about );
		getSupportActionBar().setTitle( getString( R.string.application_settings_about_button ) );
		WebView aboutWebView = (WebView) findViewById( R.id.aboutWebView );
		aboutWebView.setWebViewClient(new SocialWebViewClient());
		// The URL is the asset root, then whatever locale path LanguageUtils derives from that
		// same root, then the file name about.html.
		String aboutUrl = "file:///android_asset/" + LanguageUtils.getRawLocalePath( "file:///android_asset/" ) +
				"about.html";
		aboutWebView.loadUrl( aboutUrl );

		AnalyticsUtils.logWebViewEvent(aboutUrl);
	}

	class SocialWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Any URL containing "twitter.com" is consumed by returning true, so the WebView never
			// navigates there and the inherited share provider posts the app's share content
			// instead; every other URL gets the default WebViewClient handling.
			if (url.contains("twitter.com")) {
				socialActionProvider.setAppShareContent(true);
				socialActionProvider.shareOnTwitter();
			} else {
				return super.shouldOverrideUrlLoading( view, url );
			}
			return true;
		}
	}
}
