/*
 * Builds and sends a support or feedback email from the onboarding flow. The send button runs
 * submitFeedback. With a set server and a valid login, it starts a CursorLoader over the
 * support-email table, and onLoadFinished turns each school row into a text line appended after
 * the saved district details. Otherwise only the district details are sent. Both paths end in
 * invokeFeedbackEmailIntent, which starts an email activity or shows a dialog when none is
 * available; onActivityResult then leaves this screen.
 */
package com.melvivik.galrator.android.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melvivik.galrator.android.activity.search.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.config.util.IntentUtils;
import com.melvivik.galrator.android.data.projection.SupportEmailInfoProjection;
import com.melvivik.galrator.android.data.utils.ContentUtils;
import com.melvivik.galrator.android.onboarding.OnBoardingActivity;
import com.melvivik.galrator.android.onboarding.OnBoardingBaseFragment;
import com.melvivik.galrator.android.uifeedback.AlertDialogFragment;
import com.melvivik.galrator.android.uifeedback.MessageInterpreter;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

import java.util.HashSet;
import java.util.Set;

public class FeedbackFragment extends OnBoardingBaseFragment implements LoaderCallbacks<Cursor> {

	// Preference management
	private PreferenceManager preferenceManager;
	
	private TextView bottomPanelTitleText;
	
	/**
	 * Projection for the school rows; onLoadFinished looks columns up by these exact names, so a
	 * rename here must match there.
	 */
	private static final String[] SUPPORT_EMAIL_INFO_QUERY_COLUMNS = new String[] {
		"schoolId",
		"schoolName",
		"finalGradesDisabled",
		"standardsDisabled",
		"citizenshipDisabled",
		"assignmentsDisabled",
		"attendanceDisabled",
		"feesDisabled",
		"mealsDisabled",
		"emailalertsDisabled",
		"currentGpaDisabled",
		"activitiesDisabled",
		"reportingTerms",
		"terms"
	};
	/**
	 * Built in onActivityCreated from the content provider authority and read by onCreateLoader,
	 * so no loader may be created before that.
	 */
	private Uri supportEmailInfoProjectionUri;
	
	public static String TAG = "FeedbackFragment";
	
	private Button sendFeedbackButton;
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		ServiceCallAnalyticsUtil.setInteractionName("SupportEmail");
		
		preferenceManager = new PreferenceManager(getActivity().getSharedPreferences("com.melvivik.galrator.android", Context.MODE_PRIVATE));
		
        supportEmailInfoProjectionUri = SupportEmailInfoProjection.getTableUri(ContentUtils.getContentProviderAuthority(getActivity()));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			getActivity().getWindow().getDecorView().announceForAccessibility(getString(R.string.send_feedback_email));
		}
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_feedback, container, false);
		
		TextView feedbackDescription = (TextView) v.findViewById(R.id.feedbackDescription);
		feedbackDescription.setMovementMethod(new ScrollingMovementMethod());
		
		bottomPanelTitleText = (TextView) v.findViewById(R.id.bottomOneButtonPanelTitleText);
		bottomPanelTitleText.setText(R.string.feedback_msg);
		
		sendFeedbackButton = (Button) v.findViewById(R.id.bottomOneButtonPanelSubmitButton);
		sendFeedbackButton.setText(R.string.send_feedback_email);
		sendFeedbackButton.setOnClickListener(
	        new View.OnClickListener() {
				public void onClick(View v) {
					submitFeedback();
				}
			}
		);
		
		return v;
	}
	
	/**
	 * Queries every row of the support-email table with no selection and no sort order.
	 */
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(
			getActivity(),
			supportEmailInfoProjectionUri,
			SUPPORT_EMAIL_INFO_QUERY_COLUMNS,
			null,
			null,
			null
		);
	}

	/**
	 * Each row becomes one line of the form name: (Disabled: ...) (Terms: ... / Reporting: ...).
	 * The lines go into a HashSet, so identical rows collapse into one and the final line order
	 * need not follow the cursor. An empty cursor leaves only the district details in the email.
	 */
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		StringBuilder schoolInfoText = new StringBuilder();
		
		Set<String> pairs = new HashSet<String>();
		
		String schoolName, reportTerms, adminTerms;
		boolean finalGradesDisabled, standardsDisabled, citizenshipDisabled, assignmentsDisabled, attendanceDisabled, feesDisabled, mealsDisabled, emailAlertsDisabled, currentGpaDisabled, activitiesDisabled;
		
		if (cursor.moveToFirst()) {			
			do {
				schoolInfoText.setLength(0);
				
				schoolName = cursor.getString(cursor.getColumnIndexOrThrow("schoolName"));
				reportTerms = cursor.getString(cursor.getColumnIndexOrThrow("reportingTerms"));
				adminTerms = cursor.getString(cursor.getColumnIndexOrThrow("terms"));
				
				finalGradesDisabled = (cursor.getInt(cursor.getColumnIndex("finalGradesDisabled")) > 0);
				standardsDisabled = (cursor.getInt(cursor.getColumnIndex("standardsDisabled")) > 0);
				citizenshipDisabled = (cursor.getInt(cursor.getColumnIndex("citizenshipDisabled")) > 0);
				assignmentsDisabled = (cursor.getInt(cursor.getColumnIndex("assignmentsDisabled")) > 0);
				attendanceDisabled = (cursor.getInt(cursor.getColumnIndex("attendanceDisabled")) > 0);
				feesDisabled = (cursor.getInt(cursor.getColumnIndex("feesDisabled")) > 0);
				mealsDisabled = (cursor.getInt(cursor.getColumnIndex("mealsDisabled")) > 0);
				emailAlertsDisabled = (cursor.getInt(cursor.getColumnIndex("emailalertsDisabled")) > 0);
				currentGpaDisabled = (cursor.getInt(cursor.getColumnIndex("currentGpaDisabled")) > 0);
				activitiesDisabled = (cursor.getInt(cursor.getColumnIndex("activitiesDisabled")) > 0);

				// Flags are tested in this fixed order, whatever the column order. Every name but
				// the last carries a trailing comma and space.
				if (activitiesDisabled) {
					schoolInfoText.append("Activities, ");
				}
				if (assignmentsDisabled) {
					schoolInfoText.append("Assignments, ");
				}
				if (attendanceDisabled) {
					schoolInfoText.append("Attendance, ");
				}
				if (feesDisabled) {
					schoolInfoText.append("Fees, ");
				}
				if (mealsDisabled) {
					schoolInfoText.append("Meals, ");
				}
				if (emailAlertsDisabled) {
					schoolInfoText.append("Email Alerts, ");
				}
				if (finalGradesDisabled) {
					schoolInfoText.append("Final Grades, ");
				}
				if (standardsDisabled) {
					schoolInfoText.append("Standard Grades, ");
				}
				if (citizenshipDisabled) {
					schoolInfoText.append("Citizenship Grades, ");
				}
				if (currentGpaDisabled) {
					schoolInfoText.append("Current GPA");
				}
				
				// Example: with only activities and fees disabled the builder holds "Activities,
				// Fees, ". Trimming and removing the final comma give "Activities, Fees", wrapped
				// as (Disabled: Activities, Fees). With only Current GPA set there is no trailing
				// comma, and the replace changes nothing.
				if (schoolInfoText.length() > 0) {
					// Drop the trailing separator.
					String disabledList = schoolInfoText.toString().trim().replaceAll(",$", "");
					schoolInfoText.setLength(0);
					schoolInfoText.append(disabledList);
					schoolInfoText.insert(0, "(Disabled: ");
					schoolInfoText.append(")");
				}
				else {
					schoolInfoText.append("(Disabled: None)");
				}
				
				pairs.add(schoolName + ": " + schoolInfoText.toString() + " (Terms: " + adminTerms + " / Reporting: " + reportTerms + ")");
			}
			while (cursor.moveToNext());
		}

		// The builder is reused to join the set's lines with newlines, and the last newline is
		// trimmed before the text goes after the district details.
		schoolInfoText.setLength(0);
		for (String pair : pairs) {
			schoolInfoText.append(pair);
			schoolInfoText.append("\n");
		}
		
		StringBuilder supportEmailInfo = getSavedDistrictInfo().append(schoolInfoText.toString().trim());
		
		// Put school info in a bundle for the support email.
		Bundle b = new Bundle();
		b.putString("supportEmailInfo", supportEmailInfo.toString());
		
		invokeFeedbackEmailIntent(b, isFeedback());
	}

	public void onLoaderReset(Loader loader) {
		
	}
	
	/**
	 * Four label: value lines from saved preferences, each ending in a newline, so that anything
	 * appended starts on its own line.
	 */
	private StringBuilder getSavedDistrictInfo() {
		StringBuilder emailText = new StringBuilder();
		
		emailText.append("Saved API Version").append(": ").append(preferenceManager.getApiVersion()).append("\n");
		emailText.append("Saved District Code").append(": ").append(preferenceManager.getDistrictCode()).append("\n");
		emailText.append("Saved Server URL").append(": ").append(preferenceManager.getDistrictServerAddress()).append("\n");
		emailText.append("Saved District Name").append(": ").append(preferenceManager.getDistrictName()).append("\n");
		
		return emailText;
	}

	/**
	 * initLoader with id 0 creates the loader on first use and reuses it afterwards; its
	 * onLoadFinished is what sends the email on this path.
	 */
	private void querySchoolDataForFeedbackEmail() {
		LoaderManager loaderManager = getLoaderManager();
		
		loaderManager.initLoader(0, null, this);
	}
	
	/**
	 * Request code passed when starting the email activity and compared again in onActivityResult.
	 */
	public static int SENDING_EMAIL;
	
	/**
	 * Without both a set server and a valid login, the school query is skipped. The email then
	 * carries only the district details, stored under supportEmailInfo in this fragment's own
	 * arguments bundle, or in a new bundle when there are none.
	 */
	private void submitFeedback() {
		if (preferenceManager.isServerSet() && preferenceManager.isLoginValid()) {
			querySchoolDataForFeedbackEmail();
		}
		else {
			Bundle b = getArguments();
			
			if (null == b) {
				b = new Bundle();
			}
			b.putString("supportEmailInfo", getSavedDistrictInfo().toString());
			invokeFeedbackEmailIntent(b, isFeedback());
		}
	}

	private void invokeFeedbackEmailIntent(Bundle bundle, boolean isFeedback) {
		// The subject is Feedback or Support, chosen by the isFeedback argument, followed by the
		// app name string.
		String emailSubject = (isFeedback ? "Feedback" : "Support") + ": " + getActivity().getString(R.string.galrator_mobile);
		String emailTitle = null;
		

		Intent i = IntentUtils.getSupportEmailIntent(getActivity(), "mobile.support@vendor.example", emailSubject, emailTitle, preferenceManager, bundle);
		
		// When no activity can handle the email intent, a dismiss-only alert says that no email
		// app is available.
		if (IntentUtils.isIntentAvailable(getActivity(), i)) {
			startActivityForResult(i, SENDING_EMAIL);
		}
		else {
			AlertDialogFragment alertDialogFragment;
			alertDialogFragment = AlertDialogFragment.getInstance(
				MessageInterpreter.DIALOG_DISMISS,
				0,
				R.string.mobile_support,
				R.string.email_app_not_available_msg,
				R.string.ok,
				0,
				0,
				null
			);
			((OnBoardingActivity) getActivity()).showDialogFragment(alertDialogFragment);
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the request code is checked, so any result code counts. An entry from the
		// troubleshooter sets hideKeyboard on the activity intent and goes to login; any other
		// entry goes back.
		if (requestCode == SENDING_EMAIL) {
			if (getArguments() != null && getArguments().getBoolean("isFromTroubleshooter", false)) {
				Activity activity = getActivity();
				activity.getIntent().putExtra("hideKeyboard", true);
				
				((OnBoardingActivity) activity).navigateToLogin();
			} else {
				((OnBoardingActivity) getActivity()).onBackPressed();
			}
		}
	}
	
	/**
	 * False when there are no arguments or when the isFeedback key is absent.
	 */
	private boolean isFeedback() {
		Bundle b = getArguments();
		boolean isFeedback = false;
		if (b != null) {
			isFeedback = b.getBoolean("isFeedback", false);
		}
		return isFeedback;
	}
}
