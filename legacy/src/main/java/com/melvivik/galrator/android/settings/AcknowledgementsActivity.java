/*
 * Opens a screen titled with the acknowledgements label and loads a locale-specific
 * acknowledgements HTML page from the app assets into a WebView. It records the interaction name
 * and the loaded URL for analytics.
 */
package com.melvivik.galrator.android.settings;

import android.os.Bundle;
import android.webkit.WebView;

import com.melvivik.galrator.android.common.BaseActivity;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.utilities.LanguageUtils;
import com.melvivik.galrator.android.webserviceclient.utils.AnalyticsUtils;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

public class AcknowledgementsActivity extends BaseActivity {

	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

        // The interaction name is set before the layout loads, so analytics from this screen are
        // tagged with it.
        ServiceCallAnalyticsUtil.setInteractionName("Acknowledgements");

		setContentView(R.layout.act_about);
		
		String acknowledgementsLabel = getString(R.string.application_settings_acknowledgements_button);
		getSupportActionBar().setTitle(acknowledgementsLabel);
		
		WebView aboutWebView = (WebView) findViewById(R.id.aboutWebView);
		// The locale part is placed between the asset root and the file name when the URL is
		// built.
		String html = LanguageUtils.getRawLocalePath("file:///android_asset/");
        String url = "file:///android_asset/" + html + "acknowledgements.html";
		aboutWebView.loadUrl(url);
        AnalyticsUtils.logWebViewEvent(url);
	}

}
