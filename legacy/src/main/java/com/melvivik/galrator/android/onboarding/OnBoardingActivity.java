/*
 * Hosts the sign-in and support screens in one placeholder, swapping fragments under a single
 * shared tag so that back handling can find whichever one is showing. onCreate picks the first
 * screen from the ONBOARDING_REQUEST intent extra (reset password, FAQ, feedback, otherwise login)
 * unless state is being restored. Hosted fragments drive navigation through the public methods,
 * which build an argument Bundle and pass it to activateFragment. onBackPressed chooses per
 * fragment type and, for FAQ and feedback, per the same intent extra whether to finish, pop, or go
 * back to login. refreshFAQs is cleared when leaving an FAQ detail screen and exposed through
 * isRefreshFAQs.
 */
package com.melvivik.galrator.android.onboarding;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.melvivik.galrator.android.activity.search.R;
import com.melvivik.galrator.android.login.DistrictIssueFragment;
import com.melvivik.galrator.android.login.FAQDetailFragment;
import com.melvivik.galrator.android.login.FAQListFragment;
import com.melvivik.galrator.android.login.FeedbackFragment;
import com.melvivik.galrator.android.login.HeadLessTroubleShootingFragment;
import com.melvivik.galrator.android.login.LoginFragment;
import com.melvivik.galrator.android.login.PasswordRequestFragment;
import com.melvivik.galrator.android.login.PasswordResetFragment;
import com.melvivik.galrator.android.login.TroubleshootingFragment;
import com.melvivik.galrator.android.login.UserNameRecoveryFragment;
import com.melvivik.galrator.android.server.BaseServerSettingsActivity;
import com.melvivik.galrator.android.uifeedback.AlertDialogFragment;
import com.melvivik.galrator.android.uifeedback.MessageInterpreter;
import com.melvivik.galrator.android.webserviceclient.service.network.NetworkUtils;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OnBoardingActivity extends BaseServerSettingsActivity  {

	/**
	 * Values for EXTRA_ONBOARDING_REQUEST are compared with the three request constants below; any
	 * other or absent value leads to login.
	 */
	public static final String EXTRA_ONBOARDING_REQUEST = "com.melvivik.galrator.android.intent.extra.ONBOARDING_REQUEST";
	public static final String EXTRA_RECOVERY_TOKEN = "com.melvivik.galrator.android.intent.extra.RECOVERY_TOKEN";
	public static final String ONBOARDING_REQUEST_FEEDBACK = "feedback";
	public static final String ONBOARDING_REQUEST_FAQ = "faq";
	public static final String ONBOARDING_REQUEST_RESET_PASSWORD = "resetPassword";

	/**
	 * Every screen is placed under this one tag, so findFragmentByTag returns only the fragment
	 * currently in the placeholder.
	 */
	private static final String FRAGMENT_TAG_ONBOARDING = "onBoardingFragment";

	View fragmentPlaceHolder;
	/**
	 * Starts true and is set false only when backing out of an FAQ detail screen.
	 */
	private boolean refreshFAQs = true;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.onboarding_view_pager);
		fragmentPlaceHolder  = findViewById(R.id.onBoardingFragmentPlaceholder);

		if (savedInstanceState != null) {
			// The fragment manager restores the current screen and its back stack.
		} else if (isPasswordResetRequest()) {
			navigateToResetPassword();
		}else if (isFAQRequest()) {
			// An FAQ or feedback request opens that screen directly; back on it then finishes the
			// activity, because the request extra still matches.
			activateFAQListFragment(null);
		} else if (isFeedbackRequest()) {
			activateFeedbackFragment(true, null);
		} else {
			// Also reached when the request extra is missing or holds an unrecognised value.
			navigateToLogin();
		}

		getSupportActionBar().setTitle(getString(R.string.galrator));
	}

	public void navigateToLogin() {

		// The intent extras may be null, in which case the fragment gets no arguments. Login is
		// never added to the back stack, which is why back on it finishes the activity.
		LoginFragment loginFragment = LoginFragment.getInstance();
		loginFragment.setArguments(getIntent().getExtras());
		activateFragment(loginFragment, false, false);
	}

	void navigateToResetPassword() {
		PasswordResetFragment passwordResetFragment = new PasswordResetFragment();
		Bundle argsBundle = new Bundle();
		// The token is null when the intent carries no recovery token extra.
		argsBundle.putString("recoveryToken", getIntent().getStringExtra(EXTRA_RECOVERY_TOKEN));
		passwordResetFragment.setArguments(argsBundle);

		activateFragment(passwordResetFragment, false, false);
	}

	/**
	 * Calling equals on the constant makes a missing extra simply return false.
	 */
	boolean isPasswordResetRequest() {
		String onboardingRequest = getIntent().getStringExtra(EXTRA_ONBOARDING_REQUEST);
		return ONBOARDING_REQUEST_RESET_PASSWORD.equals(onboardingRequest);
	}

	public boolean isFAQRequest() {
		String onboardingRequest = getIntent().getStringExtra(EXTRA_ONBOARDING_REQUEST);
		return ONBOARDING_REQUEST_FAQ.equals(onboardingRequest);
	}

	public boolean isFeedbackRequest() {
		String onboardingRequest = getIntent().getStringExtra(EXTRA_ONBOARDING_REQUEST);
		return ONBOARDING_REQUEST_FEEDBACK.equals(onboardingRequest);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the keyboard stays hidden each time the activity returns to the
		// foreground.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	public void onBackPressed() {
		// The shared tag yields the visible screen, or null when none has been placed yet.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_ONBOARDING);

		if (fragment != null && fragment instanceof LoginFragment) {
			//There is nothing on back, so we need to finish the activity
			setResult(Activity.RESULT_CANCELED);
			finish();
		} else if(fragment!=null && fragment instanceof TroubleshootingFragment) {
			// The troubleshooting screen gets the first chance to handle back; false means it did
			// not consume it and the normal pop proceeds.
			boolean onBackPressed =  ((TroubleshootingFragment)fragment).onBackPressed();
			if(onBackPressed == false) {
				super.onBackPressed();
			}
		} else if(fragment!=null && fragment instanceof FAQDetailFragment) {
			// Records through refreshFAQs that the return to the list comes from a detail screen
			// before the pop happens.
			setRefreshFAQs(false);
			super.onBackPressed();
		} else if (fragment != null && ((fragment instanceof FAQListFragment && isFAQRequest()) ||
				(fragment instanceof  FeedbackFragment && isFeedbackRequest()))) {
			//There is nothing on back, so we need to finish the activity
			finish();
		} else if(fragment!=null && (fragment instanceof UserNameRecoveryFragment
				|| fragment instanceof PasswordRequestFragment
				|| fragment instanceof PasswordResetFragment)) {
			// The recovery and reset screens go back by replacing themselves with login rather
			// than popping the back stack, with the keyboard hidden first.
			hideKeyboard(this);
			navigateToLogin();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * A null activity falls back to this one; with no focused view, the window's input mode is
	 * used instead of the input method manager.
	 */
	public void hideKeyboard(Activity activity) {

		if(activity == null) activity = this;
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			// No focused view, so keep the keyboard hidden through the window's input mode
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
	}

	/**
	 * popPreviousOfSameTag pops the top back stack entry before the replace, so the new screen
	 * takes its place instead of stacking on it.
	 */
	public void activateFragment(Fragment fragment, boolean addToBackStack, boolean popPreviousOfSameTag) {

		FragmentManager fragMgr = getSupportFragmentManager();
		if (popPreviousOfSameTag)
			fragMgr.popBackStack();

		FragmentTransaction transaction = fragMgr.beginTransaction();
		// The fixed tag replaces whatever is in the placeholder.
		transaction.replace(com.melvivik.galrator.android.activity.search.R.id.onBoardingFragmentPlaceholder, fragment, FRAGMENT_TAG_ONBOARDING);
		if (addToBackStack)
			transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * This method indicates that any/all requests involving contact between the app and district server have generally failed.
	 *
	 * @param popToTop      true:  this fragment is added to the back stack.
	 *                      false: this fragment is not added to the back stack.
	 * @param removePrevious true:  the top back stack entry is popped before this fragment is shown.
	 */
	public void displayDistrictConnectionIssue(final String problemCode, Map<String, String> supportParams, final boolean popToTop, final boolean removePrevious) {
		// Uses the generic connection-problem title and description, then records the analytics
		// interaction name and announces the title for accessibility on API 16 and later.
		String districtIssueTitle = getString(R.string.connection_problem);
		String districtIssueDescription = getString(R.string.district_connection_issue_description);
		displayDistrictIssue(districtIssueTitle, districtIssueDescription, problemCode, supportParams, popToTop, removePrevious);
		ServiceCallAnalyticsUtil.setInteractionName("DistrictConnectProblem");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			getWindow().getDecorView().announceForAccessibility(getString(R.string.connection_problem));
		}
	}

	/**
	 * Builds arguments for DistrictIssueFragment and shows it; popToTop controls the back stack
	 * add and removePrevious the pop of the previous entry.
	 */
	public void displayDistrictIssue(String title, String description, final String problemCode, Map<String, String> supportParams, final boolean popToTop, final boolean removePrevious) {
		DistrictIssueFragment districtIssueFragment = new DistrictIssueFragment();
		Bundle districtIssueArgs = new Bundle();
		districtIssueArgs.putString(OnBoardingIntentKeys.EXTRA_DISTRICT_ISSUE_TITLE, title);
		districtIssueArgs.putString(OnBoardingIntentKeys.EXTRA_DISTRICT_ISSUE_DESCRIPTION, description);
		districtIssueArgs.putString(OnBoardingIntentKeys.EXTRA_SUPPORT_PROBLEM_CODE, problemCode);

		if(supportParams!=null) {
			// The map is cast to Serializable, so a map type that does not implement it throws
			// ClassCastException here.
			districtIssueArgs.putSerializable(OnBoardingIntentKeys.EXTRA_SUPPORT_PARAMS, (Serializable) supportParams);
		}

		districtIssueFragment.setArguments(districtIssueArgs);
		activateFragment(districtIssueFragment, popToTop, removePrevious);
	}

	/**
	 * Keys match those OnBoardingServerValidationFragment reads back, including the literal
	 * "EntryType".
	 */
	public void validateAndSaveServerSettings(String host, String port, boolean ssl, String districtName, String districtCode, boolean popToTop, boolean removePrevious, String entryType) {
		OnBoardingServerValidationFragment serverValidationFragment = OnBoardingServerValidationFragment.getInstance();
		Bundle validationArgs = new Bundle();
		validationArgs.putString(OnBoardingIntentKeys.EXTRA_HOST, host);
		validationArgs.putString(OnBoardingIntentKeys.EXTRA_PORT, port);
		validationArgs.putBoolean(OnBoardingIntentKeys.EXTRA_SSL, ssl);
		validationArgs.putString(OnBoardingIntentKeys.EXTRA_DISTRICT_NAME, districtName);
		validationArgs.putString(OnBoardingIntentKeys.EXTRA_DISTRICT_CODE, districtCode);
		validationArgs.putString("EntryType", entryType);
		serverValidationFragment.setArguments(validationArgs);
		activateFragment(serverValidationFragment, popToTop, removePrevious);
	}

	/**
	 * On no connectivity, shows a no-internet alert and returns false so callers can stop before
	 * opening a screen.
	 */
	public boolean checkInternetConnectivity() {
		if (!NetworkUtils.isNetworkConnectivityAvailable(this)) {
			AlertDialogFragment alertFragment = AlertDialogFragment.getInstance(-1, 0, R.string.no_internet, R.string.no_internet_connection_msg, R.string.ok, 0, 0, null);
			showDialogFragment(alertFragment);
			return false;
		}
		return true;
	}

	public void activateFAQListFragment(Bundle defaultIntentBundle) {
		// The keyboard is hidden even when the connectivity check then stops the navigation.
		hideKeyboard(this);
		if(!checkInternetConnectivity()) {
			return;
		}
		FAQListFragment faqListFragment = new FAQListFragment();
		faqListFragment.setArguments(defaultIntentBundle);
		activateFragment(faqListFragment, true, false);
	}

	public void activateFeedbackFragment(boolean isFeedback, Bundle defaultIntentBundle) {
		FeedbackFragment feedbackFragment = new FeedbackFragment();

		// A caller's Bundle is modified in place; a null one is replaced with a fresh Bundle
		// carrying only the feedback flag.
		if(defaultIntentBundle == null) {
			defaultIntentBundle = new Bundle();
		}
		defaultIntentBundle.putBoolean(OnBoardingIntentKeys.EXTRA_IS_FEEDBACK, isFeedback);

		feedbackFragment.setArguments(defaultIntentBundle);
		activateFragment(feedbackFragment, true, false);
	}

	public void activateTroubleshootingFragment(Bundle defaultIntentBundle) {

		if(defaultIntentBundle == null) {
			defaultIntentBundle = new Bundle();
		}
		// The troubleshooter flag is written into the caller's Bundle before the connectivity
		// check, so it is set even when no screen opens.
		defaultIntentBundle.putBoolean(OnBoardingIntentKeys.EXTRA_IS_FROM_TROUBLESHOOTER, true);
		hideKeyboard(this);
		if(!checkInternetConnectivity()) {
			return;
		}
		TroubleshootingFragment troubleshootingFragment = new TroubleshootingFragment();
		troubleshootingFragment.setArguments(defaultIntentBundle);
		activateFragment(troubleshootingFragment, true, false);

	}

	public boolean isRefreshFAQs() {
		return this.refreshFAQs;
	}

	public void setRefreshFAQs(boolean refreshFAQs) {
		this.refreshFAQs = refreshFAQs;
	}

	/**
	 * Both arguments are string resource ids; the dialog uses the dismiss request code and a
	 * single OK button.
	 */
	public void displayDialogueByTitleAndDescription(int title, int description) {
		AlertDialogFragment alertFragment = AlertDialogFragment.getInstance(MessageInterpreter.DIALOG_DISMISS, 0, title, description, R.string.ok, 0, 0, null);
		showDialogFragment(alertFragment);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		// Before state is saved, drops the headless troubleshooting fragment when no
		// TroubleshootingFragment remains; the commit has to precede super.onSaveInstanceState,
		// since committing afterwards throws IllegalStateException.
		final FragmentManager fragMgr = getSupportFragmentManager();
		final List<Fragment> fragList = fragMgr.getFragments();
		boolean foundContainedTroubleshoot = false;
		final HeadLessTroubleShootingFragment headlessTroubleFragment = (HeadLessTroubleShootingFragment) fragMgr.findFragmentByTag("headlessTroubleshootingFragment");
		if (headlessTroubleFragment != null) {
			for(Fragment frag: fragList) {
				if (frag instanceof TroubleshootingFragment) {
					foundContainedTroubleshoot = true;
					break;
				}
			}
			if (!foundContainedTroubleshoot) {
				fragMgr.beginTransaction().remove(headlessTroubleFragment).commit();
			}
		}

		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean handlePositiveDialogButtonClick(int requestCode, DialogFragment dialog) {
		// Only the login dialog's positive button is reported as handled.
		return requestCode == MessageInterpreter.DIALOG_LOGIN;
	}
}
