/*
 * Builds the whole page in onCreate from the starting intent: the action bar title, an optional
 * analytics interaction name, and either a URL to load or a title and message turned into a small
 * HTML page.
 */
package com.melvivik.galrator.android.general;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.melvivik.galrator.android.common.BaseActivity;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.portal.intent.IntentKeys;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

/**
 * Shows a page: the URL of the intent (EXTRA_LOAD_URL) or a title and message made into HTML,
 * under the action bar title of the intent.
 */
public class GeneralWebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_web_view_container);
		getSupportActionBar().setTitle(getIntent().getStringExtra("com.galrator.android.intent.extra.action.bar.title"));

		String interactionName = getIntent().getStringExtra(IntentKeys.KEY_INTENT_NEW_RELIC_INTERACTION_NAME);
		if (interactionName != null) {
			// Set only when the intent names an interaction.
			ServiceCallAnalyticsUtil.setInteractionName(interactionName);
		}

		WebView webView = (WebView) findViewById(R.id.webContentView);
		// Without EXTRA_LOAD_URL, or with it set to false, the title and message page is shown
		// instead.
		if (getIntent().getBooleanExtra(IntentKeys.EXTRA_LOAD_URL, false)) {
			webView.loadUrl(getIntent().getStringExtra(IntentKeys.EXTRA_URL));
		} else {
			String title = getIntent().getStringExtra("com.galrator.android.intent.extra.title");
			String message = getIntent().getStringExtra("com.galrator.android.intent.extra.message");
			// htmlEncode escapes markup characters so the texts show literally; a missing title or
			// message becomes empty rather than the text null.
			webView.loadDataWithBaseURL(null, "<html><body><h3>" + TextUtils.htmlEncode(title == null ? "" : title) + "</h3><p>"
					+ TextUtils.htmlEncode(message == null ? "" : message) + "</p></body></html>", "text/html", "utf-8", null);
		}
	}
}
