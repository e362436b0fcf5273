/*
 * Adds a share action to the action bar whose submenu holds a single Twitter entry, and also hosts
 * the Facebook session helper and a static Facebook logout. Callers first fill the share text
 * through one of the three set...ShareContent methods, because a click on the Twitter item reads
 * shareContent, appLink and shareType from those fields. The host activity must forward its own
 * lifecycle and onActivityResult callbacks to the matching methods here, which pass them on to the
 * UiLifecycleHelper. Visibility is held in a field and reported through isVisible, which the menu
 * consults because overridesItemVisibility returns true.
 */
package com.melvivik.galrator.android.social;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ActionProvider;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.config.util.IntentUtils;
import com.melvivik.galrator.android.utilities.Deploymentutils;
import com.melvivik.galrator.android.webserviceclient.utils.AnalyticsUtils;

import java.util.HashMap;

public class SocialActionProvider extends ActionProvider implements MenuItem.OnMenuItemClickListener {

    private static final String TAG = "SocialActionProvider";

    private static final int TWITTER_SUBMENU_ID = 2;

    private PreferenceManager preferenceManager;
    private ActionBarActivity activity;

    private String shareType;
    private String shareContent;
    private String appTitle;
    private String appLink;
    private String contentTitle;

    private boolean visible;

    private UiLifecycleHelper facebookUiHelper;

    public SocialActionProvider(final Context context) {

        super(context);
        // The cast throws ClassCastException unless the provider is inflated from an
        // ActionBarActivity; getString, startActivity and supportInvalidateOptionsMenu all depend
        // on it.
        activity = (ActionBarActivity) context;
        // The null callback means no Facebook session state changes are reported back here; the
        // helper only tracks the session across the activity lifecycle.
        facebookUiHelper = new UiLifecycleHelper(activity, null);
        preferenceManager = new PreferenceManager(context.getSharedPreferences("com.melvivik.galrator.android", Context.MODE_PRIVATE));
    }

    @Override
    public View onCreateActionView() {

        // With no custom view, the item appears as an ordinary menu entry, and tapping it opens
        // the submenu that hasSubMenu announces.
        return null;
    }

    @Override
    public boolean hasSubMenu() {
        return true;
    }

    @Override
    public void onPrepareSubMenu(SubMenu subMenu) {
        super.onPrepareSubMenu(subMenu);

        // The submenu is rebuilt each time it is prepared, so clearing first keeps a second
        // preparation from adding a duplicate Twitter entry.
        subMenu.clear();
        subMenu.add(0, TWITTER_SUBMENU_ID, 2, R.string.twitter).setOnMenuItemClickListener(this);

    }

    @Override
    public boolean overridesItemVisibility() {
        return true;
    }

    public void onCreate(Bundle savedInstanceState) {
        facebookUiHelper.onCreate(savedInstanceState);

    }

    public void onResume() {
        facebookUiHelper.onResume();

    }

    public void onSaveInstanceState(Bundle outState) {
        facebookUiHelper.onSaveInstanceState(outState);

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        facebookUiHelper.onActivityResult(requestCode, resultCode, data);


    }

    public void onPause() {
        facebookUiHelper.onPause();

    }


    public void onStop() {
        facebookUiHelper.onStop();

    }

    public void onDestroy() {
        facebookUiHelper.onDestroy();

    }

    public void shareOnTwitter() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The tweet page receives the share text, the hashtag string resource and the app link as
        // query parameters, which appendQueryParameter encodes for the URL.
        intent.setData(Uri.parse("https://twitter.com/intent/tweet").buildUpon()
        .appendQueryParameter("text", shareContent)
        .appendQueryParameter("hashtags", activity.getString(R.string.galrator))
        .appendQueryParameter("url", appLink).build());

        // Calling startActivity with no app that can handle the intent would throw
        // ActivityNotFoundException, so availability is checked first and a toast is shown in its
        // place.
        if (IntentUtils.isIntentAvailable(activity, intent)) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, activity.getString(R.string.no_twitter_app_message), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean selectionComplete = false;
        // Only the Twitter id is handled; any other id leaves selectionComplete false, so the menu
        // system keeps processing the click. The analytics event records shareType, which stays
        // null if no setter ran before the click.
        switch (item.getItemId()) {

            case TWITTER_SUBMENU_ID:
                shareOnTwitter();
                HashMap<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("Network", "Twitter");
                eventParams.put("Type", shareType);
                AnalyticsUtils.logEvent("SocialShare", eventParams);
                selectionComplete = true;
                break;

        }
        return selectionComplete;
    }

    public void setAssignmentScoreShareContent(String assignmentName, String letterGrade, boolean showGradeOrScore, String score, String maxScore, String courseName, String preferredName) {
        shareType = "AssignmentScore";
        appTitle = activity.getString(R.string.social_app_title);
        appLink = activity.getString(R.string.deployment_props_social_sharing_app_link);

        // A null or blank letter grade or score drops back to the plain assignment template
        // without a grade. For example, letterGrade "B" with score "" takes this branch.
        if (letterGrade == null || letterGrade.trim().length() <= 0 || score == null || score.trim().length() <= 0) {

            contentTitle = activity.getString(R.string.official_assignment);
            shareContent = activity.getString(R.string.assignment_share_template, assignmentName,courseName, preferredName);
            return;
        }

        contentTitle = activity.getString(R.string.official_score);

        // When grades are shown, the template includes score and maxScore alongside the letter
        // grade; otherwise only the letter grade is shared.
        if (showGradeOrScore) {
            shareContent = activity.getString(R.string.assignment_score_share_grade_and_score_template, assignmentName, letterGrade, score, maxScore, courseName, preferredName);
        } else {
            shareContent = activity.getString(R.string.assignment_score_share_grade_template, assignmentName, letterGrade, courseName, preferredName);
        }

    }

    public void setFinalGradeShareContent(String classLetter, String letterGrade, String finalPercent, String classTitle, String teacherLastName) {
        shareType = "FinalGrade";
        appTitle = activity.getString(R.string.social_app_title);
        appLink = activity.getString(R.string.deployment_props_social_sharing_app_link);
        contentTitle = activity.getString(R.string.official_final_grade);

        // Which template is used depends on comparing the grade fields to the localized
        // not-applicable string. If finalPercent equals it, only the letter grade is shared;
        // otherwise, if letterGrade equals it, only the percent is shared; otherwise both are
        // shared.
        String notApplicable = activity.getString(R.string.frag_final_grade_letter_grade_not_applicable);
        if (notApplicable.equals(finalPercent) || (notApplicable.equals(letterGrade) && notApplicable.equals(finalPercent))) {
            shareContent = activity.getString(R.string.final_letter_grade_share_template, classLetter, letterGrade, classTitle, teacherLastName);
        } else if (notApplicable.equals(letterGrade)) {
            shareContent = activity.getString(R.string.final_percent_share_template, classLetter, finalPercent, classTitle, teacherLastName);
        } else {
            shareContent = activity.getString(R.string.final_grade_and_percent_share_template, classLetter, letterGrade, finalPercent, classTitle, teacherLastName);
        }

    }

    public void setAppShareContent(boolean shortVersion) {
        shareType = "AppBrag";
        appTitle = activity.getString(R.string.social_app_title);
        appLink = activity.getString(R.string.deployment_props_social_sharing_app_link);
        contentTitle = activity.getString(R.string.app_share_content_title);
        // The text varies along two axes, parent or student user type and short or full length,
        // giving four string resources.
        if (Deploymentutils.isParentUserType(preferenceManager)) {
            if(shortVersion)
                shareContent = activity.getString(R.string.app_share_content_short_parent);
            else
                shareContent = activity.getString(R.string.app_share_content_parent);
        } else {
            if(shortVersion)
                shareContent = activity.getString(R.string.app_share_content_short_student);
            else
                shareContent = activity.getString(R.string.app_share_content_student);
        }

    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
        // refreshVisibility notifies the menu's visibility listener, which then reads isVisible,
        // so the field must be assigned before this call.
        refreshVisibility();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // for versions < 3.0 we have to explicitly invalidate options menu each time we update visibility
            activity.supportInvalidateOptionsMenu();
        }
    }

    /**
     * Logs out from social networks.
     */
    public static void logOutFromSocialNetworks() {
        // Any exception is caught and logged, so a logout failure never reaches the caller.
        try {
            logOutFromFacebook();

        } catch (Exception ex) {
            Log.e(TAG, "Failed to log out from social networks", ex);
        }
    }

    /**
     * Logs out from Facebook.
     */
    static void logOutFromFacebook() {

        // A null active session means nothing was opened, so there is nothing to close.
        // closeAndClearTokenInformation also removes the cached token, so the next login starts
        // fresh.
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().closeAndClearTokenInformation();
        }
    }

}
