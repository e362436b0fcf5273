/*
 * Shows the bundled help pages in a full-width WebView. The start page comes from the app assets,
 * under a locale-dependent path from LanguageUtils, and each page load is logged for analytics.
 * The back button moves back through the WebView's history and closes the activity only when there
 * is no earlier page.
 */
package com.melvivik.galrator.android.help;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvivik.galrator.android.common.BaseActivity;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.utilities.LanguageUtils;
import com.melvivik.galrator.android.webserviceclient.utils.AnalyticsUtils;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

public class HelpCenterActivity extends BaseActivity
{
    /**
     * The field is static, so every instance shares the view most recently set in onCreate.
     */
    private static WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Analytics interaction name
        ServiceCallAnalyticsUtil.setInteractionName("HelpCenterIndex");

        setContentView(R.layout.frag_web_view_container);
        getSupportActionBar().setTitle(getString(R.string.help_center_title));

        webView = (WebView)findViewById(R.id.webContentView);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
        // Zeroes the layout's margins so the help content fills the container edge to edge.
        mlp.setMargins(0, 0, 0, 0);
        webView.setLayoutParams(mlp);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String urlString, Bitmap favicon) {
                super.onPageStarted(view, urlString, favicon);
                AnalyticsUtils.logWebViewEvent(urlString);
            }
        });
        // The asset root is added once here and also passed to LanguageUtils to build the locale
        // part of the path.
        webView.loadUrl("file:///android_asset/" + LanguageUtils.getRawLocalePath("file:///android_asset/")  + "help_index.html");
    }

    @Override
    public void onBackPressed()
    {
        // Back steps through pages opened inside the help content before it leaves the screen.
        if(webView.canGoBack())
        {
            webView.goBack();
        }
        else
        {
            finish();
        }
    }
}
