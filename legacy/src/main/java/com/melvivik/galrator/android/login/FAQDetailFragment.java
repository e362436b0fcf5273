/*
 * Shows one FAQ answer in a WebView, with a plain TextView copy of the same content for
 * accessibility, plus a yes/no feedback panel. onCreateView binds and configures the views, and
 * onActivityCreated then reads the fragment arguments ("faqTitle", "faqContent", "faqType"), loads
 * the content and wires the feedback buttons. onResume shows either the WebView or the TextView
 * depending on whether accessibility is on. The inner WebViewClient keeps link navigation inside
 * the WebView and asks the user before going on after an SSL error.
 */
package com.melvivik.galrator.android.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.melvivik.galrator.android.activity.search.R;
import com.melvivik.galrator.android.config.util.OnBoardingEvents;
import com.melvivik.galrator.android.onboarding.OnBoardingActivity;
import com.melvivik.galrator.android.onboarding.OnBoardingBaseFragment;
import com.melvivik.galrator.android.utilities.AccessibilityUtils;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

import org.springframework.util.StringUtils;

public class FAQDetailFragment extends OnBoardingBaseFragment {

    // log
    public static String TAG = "FAQDetailFragment";

    // UI
    protected View twoButtonPanel;
    protected Button feedbackNoButton;
    protected Button feedbackYesButton;
    protected TextView bottomPanelOneButtonTitleText;

    protected WebView faqWebView;

    private TextView faqContentForAccessibility;

    private TextView screenTitle;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so every view field used below is already bound; the fields
        // stay null if this is reached without an inflated view.
        ServiceCallAnalyticsUtil.setInteractionName("FAQDetail");
        twoButtonPanel.setBackgroundColor(getResources().getColor(R.color.pearson_nav_panel_background));
        bottomPanelOneButtonTitleText.setText(R.string.faq_feedback_msg);
        bottomPanelOneButtonTitleText.setVisibility(View.VISIBLE);

        // Without arguments nothing is loaded and neither feedback button gets a listener, so both
        // do nothing when tapped.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            final String faqTitle = (String) bundle.get("faqTitle");
            populateWebView(getFaqType(), (String)bundle.get("faqContent"));

            feedbackNoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    OnBoardingEvents.logFAQFeedBack(faqTitle, false);
                    // A "no" answer is logged and the fragment pops itself off the back stack,
                    // returning to the previous screen.
                    getFragmentManager().popBackStack();
                }
            });
            feedbackYesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    OnBoardingEvents.logFAQFeedBack(faqTitle, true);
                    // The cast assumes the host is always an OnBoardingActivity; any other host
                    // would throw ClassCastException when "yes" is tapped.
                    final OnBoardingActivity onBoardingActivity = (OnBoardingActivity) getActivity();
                    if (onBoardingActivity.isFAQRequest()) {
                        onBoardingActivity.finish();
                    } else {
                        onBoardingActivity.navigateToLogin();
                    }
                }
            });
        }

        // announceForAccessibility exists from API 16 on, hence the version check; the
        // announcement is made only when the bound title text equals the R.string.faq string.
        if (Build.VERSION.SDK_INT >= 16 &&
                screenTitle.getText().equals(getString(R.string.faq))) {
            getActivity().getWindow().getDecorView().announceForAccessibility(getString(R.string.frequently_asked_question));
        }
    }

    /**
     * Reads the type from the arguments on every call rather than caching it, so it returns null
     * when the fragment has no arguments.
     */
    private String getFaqType() {
        final Bundle bundle = getArguments();
        return (bundle != null) ? (String) bundle.get("faqType") : null;
    }

    /**
     * HTML and "none" types treat the content as markup and load it inline with no base URL; any
     * other type, including a null type, treats the content as a URL. The accessibility copy is
     * always built from the raw content string, whichever branch ran.
     */
    protected void populateWebView(final String type, final String content) {
        if (FAQListAdapter.FAQ_TYPE_HTML.equals(type) || FAQListAdapter.FAQ_TYPE_NONE.equals(type)) {
            faqWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } else {
            faqWebView.loadUrl(content);
        }
        populateTextViewForAccessibility(content);
    }

    /**
     * Does nothing for null or empty content, leaving the TextView's previous text in place.
     */
    private void populateTextViewForAccessibility(final String content) {
        if (StringUtils.hasLength(content)) {
            // make every list item end with exactly one period
            String correctedContent = content.replace(".</li>", "</li>");
            // Removing first and adding back second avoids doubled periods:
            // "<li>A.</li><li>B</li>" becomes "<li>A</li><li>B</li>" and then
            // "<li>A.</li><li>B.</li>".
            correctedContent = correctedContent.replace("</li>", ".</li>");
            if (correctedContent.contains("<body>") && correctedContent.contains("</body>")) {
                // The offset 6 is the length of "<body>", so only the text between the body tags
                // is kept; both tags must be present or the whole string is rendered.
                correctedContent = correctedContent.substring(correctedContent.indexOf("<body>") + 6, correctedContent.indexOf("</body"));
            }
            faqContentForAccessibility.setText(Html.fromHtml(correctedContent));
            // LinkMovementMethod makes links rendered by Html.fromHtml tappable in the TextView.
            faqContentForAccessibility.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.frag_faq_content, container, false);

        // data
        faqWebView = (WebView) rootView.findViewById(R.id.faqWebView);
        // JavaScript, automatic window opening and plugins are turned on so that scripted FAQ
        // pages, including video pages, can run.
        faqWebView.getSettings().setJavaScriptEnabled(true);
        faqWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        faqWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        faqWebView.getSettings().setLoadWithOverviewMode(true);
        faqWebView.getSettings().setUseWideViewPort(true);
        faqWebView.setWebChromeClient(new WebChromeClient());
        faqWebView.getSettings().setBuiltInZoomControls(true);
        // Installs the inner client so link taps, SSL errors and load errors are handled by the
        // methods below.
        faqWebView.setWebViewClient(new FAQDetailWebViewClient());

        // button panel
        feedbackNoButton = (Button)rootView.findViewById(R.id.bottomTwoButtonPanelNegativeButton);
        feedbackNoButton.setText(R.string.no);
        feedbackYesButton = (Button)rootView.findViewById(R.id.bottomTwoButtonPanelPositiveButton);
        feedbackYesButton.setText(R.string.yes);
        bottomPanelOneButtonTitleText = (TextView)rootView.findViewById(R.id.bottomTwoButtonPanelTitleText);
        twoButtonPanel= rootView.findViewById(R.id.faqDetailTwoButtonPanel);

        //Accessibility
        screenTitle = (TextView)rootView.findViewById(R.id.faqTitle);
        faqContentForAccessibility = (TextView)rootView.findViewById(R.id.faqContentForAccessibility);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (FAQListAdapter.FAQ_TYPE_VIDEO.equals(getFaqType())) {
            // For video answers the page is replaced with a blank one when the fragment is
            // destroyed, so the loaded video page is unloaded.
            faqWebView.loadUrl("about:blank");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so turning accessibility on or off while away takes effect on
        // return; only one of the two content views is ever visible.
        if (AccessibilityUtils.isAccessibilityEnabled(getActivity())) {
            faqWebView.setVisibility(View.GONE);
            faqContentForAccessibility.setVisibility(View.VISIBLE);
        } else {
            faqWebView.setVisibility(View.VISIBLE);
            faqContentForAccessibility.setVisibility(View.GONE);
        }
    }

    public class FAQDetailWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // The URL is loaded into this same view. Returning true for video tells the WebView
            // the navigation was handled; returning false lets the WebView carry on with the load
            // itself.
            view.loadUrl(url);
            if (FAQListAdapter.FAQ_TYPE_VIDEO.equals(getFaqType())) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
            // show alert dialog
            final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle(R.string.website_identity_unverified);
            builder.setMessage(R.string.website_identity_unverified_content);

            builder.setPositiveButton(view.getContext().getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    // The load continues past the certificate error only if the user taps "yes";
                    // "no" cancels it.
                    handler.proceed();
                }
            });
            builder.setNegativeButton(view.getContext().getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    handler.cancel();
                }
            });

            final AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            Log.d(TAG, "onReceivedError: " + description);
            // The error description is only logged at debug level before the default handling
            // runs.
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

}
