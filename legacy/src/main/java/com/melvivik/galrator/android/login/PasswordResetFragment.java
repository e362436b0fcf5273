/*
 * Shows the password reset form, checks the typed values, and asks the district server to set the
 * new password using the recovery token passed in the fragment arguments. If the reset succeeds,
 * it logs in straight away with the same username and the new password. Three headless worker
 * fragments make the server calls: one loads the password complexity rules, one sends the reset
 * and one does the login. Each is looked up by tag, or added if none is found, in
 * onActivityCreated. Each worker gets this fragment as its target in onResume, and in onPause the
 * target is cleared and the request cancelled. Results come back through the public callbacks.
 * Those callbacks drop the result when no activity is attached, and they unlock the form through
 * toggleLoginProgress, which also tells the activity whether a request is in progress.
 */
package com.melvivik.galrator.android.login;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melvivik.galrator.android.activity.search.R;
import com.melvivik.galrator.android.data.mo.CredentialComplexityRules;
import com.melvivik.galrator.android.data.mo.Message;
import com.melvivik.galrator.android.data.mo.PasswordReset;
import com.melvivik.galrator.android.onboarding.OnBoardingActivity;
import com.melvivik.galrator.android.uifeedback.AlertDialogFragment;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

import java.util.List;

import org.springframework.util.StringUtils;

/**
 * invariant: user is viewing the Password Reset Screen
 * 
 */

public class PasswordResetFragment extends BaseLoginFragment {

	/**
	 * These tags are used to find each worker in the FragmentManager, so an instance that already
	 * exists is reused instead of a second one being added.
	 */
	public static final String FRAGMENT_TAG_HEADLESS_PASSWORD_RESET = "HeadLessPasswordResetFragment";
	public static final String FRAGMENT_TAG_HEADLESS_PASSWORD_COMPLEXITY_RULES = "HeadLessPasswordComplexityRulesFragment";
	public static final String FRAGMENT_TAG_HEADLESS_LOGIN_FRAGMENT = "HeadlessLoginFragment";

	/**
	 * The reset call reads the recovery token from the fragment arguments under this key, so the
	 * arguments must be set before the reset button is pressed.
	 */
	public static final String EXTRA_RECOVERY_TOKEN = "recoveryToken";

	/**
	 * The worker fields are only assigned in onActivityCreated, and onResume and onPause use them
	 * without a null check, so they depend on that method having run first.
	 */
	HeadLessPasswordComplexityRulesFragment headLessPasswordComplexityRulesFragment;
	HeadLessPasswordResetFragment headLessPasswordResetFragment;
	HeadLessLoginFragment headLessLoginFragment;

	TextView usernameText;
	TextView newPasswordText;
	TextView confirmNewPasswordText;
	TextView passwordComplexityRules;
	Button cancelButton;
	Button resetPasswordButton;

	View.OnClickListener cancelListener;

	/**
	 * 
	 * set up views
	 */

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		/**
		 * inflate layout and look up view references
		 */

		View viewToInflate = inflater.inflate(R.layout.reset_password, container, false);

		// The views are kept in fields because the click handlers and the response callbacks use
		// them after this method returns.
		usernameText = (TextView) viewToInflate.findViewById(R.id.usernameText);

		newPasswordText = (TextView) viewToInflate.findViewById(R.id.newPasswordText);

		confirmNewPasswordText = (TextView) viewToInflate.findViewById(R.id.confirmNewPasswordText);

		confirmNewPasswordText = (TextView) viewToInflate.findViewById(R.id.confirmNewPasswordText);

		passwordComplexityRules = (TextView) viewToInflate.findViewById(R.id.passwordComplexityRules);

		cancelButton = (Button) viewToInflate.findViewById(R.id.cancelButton);

		resetPasswordButton = (Button) viewToInflate.findViewById(R.id.resetPasswordButton);

		return viewToInflate;
	}

	/**
	 * 
	 * setup fragments fetch district complexity rules
	 */

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// The analytics interaction name is set before any request is started from this screen.
		ServiceCallAnalyticsUtil.setInteractionName("PasswordReset");

		FragmentManager fragmentManager = getFragmentManager();

		// A worker the FragmentManager already holds, for example after the activity is recreated,
		// is picked up again with its request state, so the same call is not started twice. A new
		// worker is added under its tag only when none is found.
		headLessPasswordComplexityRulesFragment = (HeadLessPasswordComplexityRulesFragment) fragmentManager
				.findFragmentByTag(FRAGMENT_TAG_HEADLESS_PASSWORD_COMPLEXITY_RULES);

		if (headLessPasswordComplexityRulesFragment == null) {

			headLessPasswordComplexityRulesFragment = new HeadLessPasswordComplexityRulesFragment();

			fragmentManager
					.beginTransaction()
					.add(headLessPasswordComplexityRulesFragment,
							FRAGMENT_TAG_HEADLESS_PASSWORD_COMPLEXITY_RULES).commit();
		}

		// password reset fragment

		headLessPasswordResetFragment = (HeadLessPasswordResetFragment) fragmentManager
				.findFragmentByTag(FRAGMENT_TAG_HEADLESS_PASSWORD_RESET);

		if (headLessPasswordResetFragment == null) {

			headLessPasswordResetFragment = new HeadLessPasswordResetFragment();
			fragmentManager.beginTransaction()
					.add(headLessPasswordResetFragment, FRAGMENT_TAG_HEADLESS_PASSWORD_RESET)
					.commit();
		}

		// login fragment

		headLessLoginFragment = (HeadLessLoginFragment) fragmentManager
				.findFragmentByTag(FRAGMENT_TAG_HEADLESS_LOGIN_FRAGMENT);

		if (headLessLoginFragment == null) {

			headLessLoginFragment = new HeadLessLoginFragment();
			fragmentManager.beginTransaction()
					.add(headLessLoginFragment, FRAGMENT_TAG_HEADLESS_LOGIN_FRAGMENT).commit();

		}

		// The rules request is sent on each run of onActivityCreated, and its result arrives in
		// onPasswordComplexityRulesResponse.
		final int versionId = 1; // version 1 of the webservice call

		headLessPasswordComplexityRulesFragment.getPasswordComplexityRules(
				preferenceManager.getDistrictServerAddress(), versionId);

		/**
		 * 
		 * onClick for reset password button:
		 * 
		 * 1. hides keyboard 2. validates input and invokes service method
		 * 
		 */

		resetPasswordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				((OnBoardingActivity) getActivity()).hideKeyboard(getActivity());

				// The trimmed copies are used only by the checks below, so a field that holds only
				// spaces counts as empty.
				String username = usernameText.getText().toString().trim();

				String newPassword = newPasswordText.getText().toString().trim();

				String newPasswordConfirmation = confirmNewPasswordText.getText().toString().trim();

				// The checks run in order: username, then password, then confirmation. Only the
				// first one that fails shows a dialog, and no request is sent. Example: a blank
				// username together with passwords that don't match reports only the username
				// problem.
				if (!StringUtils.hasLength(username)) {

					((OnBoardingActivity) getActivity())
							.displayDialogueByTitleAndDescription(
									R.string.problem_with_username,
									R.string.problem_with_username_description);
				}

				else if (!StringUtils.hasLength(newPassword)) {
					((OnBoardingActivity) getActivity())
							.displayDialogueByTitleAndDescription(
									R.string.problem_with_password,
									R.string.problem_with_password_description);
				}

				else if (!newPassword.equals(newPasswordConfirmation)) {
					((OnBoardingActivity) getActivity())
							.displayDialogueByTitleAndDescription(
									R.string.problem_with_password,
									R.string.problem_with_password_confirmation_description);
				}

				else {
					// The form is locked and the activity is marked busy before the call, so a
					// second tap cannot send another reset. The form is unlocked again by a failed
					// response or by onPause.
					toggleLoginProgress(true);

					final int versionId = 1; // hard code to use only version 1

				     // The reset goes to the district server stored in preferences, with the
				     // username, the recovery token from the arguments and the new password.
				     headLessPasswordResetFragment.resetPassword(preferenceManager.getDistrictServerAddress(), versionId, usernameText.getText().toString(), getArguments().getString(EXTRA_RECOVERY_TOKEN),newPasswordText.getText().toString());
				}
			}
		});

		/**
		 * 
		 * onClick for cancel button:
		 * 
		 * 1. leads to login page 2. hides keyboard
		 * 
		 */

		cancelListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				((OnBoardingActivity) getActivity()).hideKeyboard(getActivity());

				((OnBoardingActivity) getActivity()).navigateToLogin();

			}
		};

		cancelButton.setOnClickListener(cancelListener);

		/**
		 * announce that the activity has been created for accessibility
		 * purposes.
		 * 
		 */

		if (Build.VERSION.SDK_INT >= 16)
			getActivity().getWindow().getDecorView()
					.announceForAccessibility(getString(R.string.reset_password));
	}

	/**
	 * sets target fragments for headless fragments
	 */

	@Override
	public void onResume() {

		super.onResume();

		// The workers send their results to this fragment through its target, so the callbacks can
		// only reach the screen between onResume and onPause.
		headLessPasswordComplexityRulesFragment.setTargetFragment(this, -1);

		headLessPasswordResetFragment.setTargetFragment(this, -1);

		headLessLoginFragment.setTargetFragment(this, -1);

		/*
		 * if request is in progress
		 * 
		 * 1. marks request as in progress on the activity
		 */

		if (headLessPasswordComplexityRulesFragment.isRequestInProgress()
				|| headLessPasswordResetFragment.isRequestInProgress()
				|| headLessLoginFragment.isRequestInProgress()) {
			// A worker can still have a request running after a pause and resume, and in that case
			// the activity is told again that a request is in progress.
			setRequestInProgress(true);
		}
	}

	/**
	 * removes references to target fragments to avoid memory leaks
	 */

	@Override
	public void onPause() {

		super.onPause();

		/**
		 * cancel running jobs and remove target fragment references to avoid
		 * memory leaks
		 * 
		 */

		headLessPasswordComplexityRulesFragment.setTargetFragment(null, -1);

		// This also cancels the login that follows a successful reset, so pausing gives up
		// whichever step was running. The form is then unlocked by the call below.
		headLessPasswordComplexityRulesFragment.cancelPasswordComplexityRulesRequest();

		headLessPasswordResetFragment.setTargetFragment(null, -1);

		headLessPasswordResetFragment.cancelPasswordResetRequest();

		headLessLoginFragment.setTargetFragment(null, -1);

		headLessLoginFragment.cancelLogin();

		/*
		 * sets UI properties
		 */

		toggleLoginProgress(false);

	}

	/**
	 * 
	 * callback method used by server request service
	 * 
	 * 1. called after receiving password complexity rule information from
	 * server request service.
	 * 
	 */

	public void onPasswordComplexityRulesResponse(CredentialComplexityRules credentialComplexityRules) {
		
		/**
		 * 
		 * sets password complexity rules UI
		 * 
		 */
		
		if(getActivity() == null){

			// getString and the activity casts below need an attached activity, so a result that
			// arrives after the fragment has left its activity is ignored.
			return;
		}
		
		// Each rule the server turns on adds one bullet line. If a successful response turns on no
		// rules, the rules view is hidden.
		if (credentialComplexityRules.isSuccessful()) {
			StringBuilder rulesToReport = new StringBuilder();
			int requiredCharacterCount = credentialComplexityRules.getRequiredCharacterCount();
			boolean isMixOfCaseRequired = credentialComplexityRules.isMixOfCaseRequired();
			boolean isLettersAndNumRequired = credentialComplexityRules.isLettersAndNumRequired();
			boolean isSpecialCharRequired = credentialComplexityRules.isSpecialCharacterRequired();

			// A count of zero or less adds no length rule.
			if (requiredCharacterCount > 0) {
				rulesToReport.append("* ");
				rulesToReport.append(getString(
						R.string.password_complexity_rule_character_count_template,
						requiredCharacterCount));
				rulesToReport.append("\n");
			}

			if (isMixOfCaseRequired) {
				rulesToReport.append("* ");
				rulesToReport.append(getString(R.string.password_complexity_rule_mixed_case));
				rulesToReport.append("\n");
			}

			if (isLettersAndNumRequired) {
				rulesToReport.append("* ");
				rulesToReport.append(getString(R.string.password_complexity_rule_alphanumeric));
				rulesToReport.append("\n");
			}

			if (isSpecialCharRequired) {
				rulesToReport.append("* ");
				rulesToReport.append(getString(R.string.password_complexity_rule_special_character));
				rulesToReport.append("\n");
			}

			if (rulesToReport.length() > 0) {
				// Example: a count of 8 with mixed case required gives the header line, a bullet
				// with the filled count template and a bullet for mixed case. trim() then removes
				// the final newline.
				rulesToReport.insert(0, "New password must:\n");
				passwordComplexityRules.setText(rulesToReport.toString().trim());
				passwordComplexityRules.setVisibility(View.VISIBLE);
			}

			else {
				passwordComplexityRules.setVisibility(View.GONE);
			}
		}

		// can't get district password rules

		else {
			// When the rules could not be loaded, a server problem note is shown in their place,
			// and the form is still unlocked below.
			passwordComplexityRules
					.setText(getString(R.string.password_complexity_rule_server_issue));
			passwordComplexityRules.setVisibility(View.VISIBLE);
		}

		// The form is unlocked once the rules response arrives, whatever the outcome.
		toggleLoginProgress(false);
	}

	/**
	 * forwards the request progress state to the activity
	 */

	private void setRequestInProgress(boolean isInProgress) {

		((OnBoardingActivity) getActivity()).setRequestInProgress(isInProgress);
	}

	/**
	 * enables / disables UI elements
	 */

	@Override
	protected void toggleLoginProgress(boolean isLoginInProgress) {
		// All five controls follow the one flag, and the activity's progress state is set to
		// match.
		usernameText.setEnabled(!isLoginInProgress);
		newPasswordText.setEnabled(!isLoginInProgress);
		confirmNewPasswordText.setEnabled(!isLoginInProgress);
		resetPasswordButton.setEnabled(!isLoginInProgress);
		cancelButton.setEnabled(!isLoginInProgress);

		setRequestInProgress(isLoginInProgress);
	}

	/**
	 * 
	 * password reset callback
	 * 
	 */
	
	
	public void onPasswordResetResponse(PasswordReset passwordResetResponse) {
		
		if(getActivity() == null){

			return;
		}
		
		// A null response counts as a general failure: the form is unlocked and the activity is
		// given error code 0 with no description.
		if(passwordResetResponse == null){
			
			toggleLoginProgress(false);

			
			((OnBoardingActivity) getActivity()).displayMessageForErrorCode(0,null);
			
			return;
		}
		
		// On success the form stays locked while the login worker signs in with the text still in
		// the username and new password fields.
		if ((passwordResetResponse != null) && (passwordResetResponse.isSuccessful()))
		{
			
			/**
			 * 
			 * login
			 * 
			 */
			
			headLessLoginFragment.login(preferenceManager.getDistrictServerAddress(), usernameText.getText().toString(), newPasswordText.getText().toString());
		}
		
		else
		{
			// A failed reset always unlocks the form. If the response carries messages, all of
			// them are joined as bullet lines into one alert; with no messages, nothing else is
			// shown.
			toggleLoginProgress(false);
			
			
			List<Message> messages  = passwordResetResponse.getMessageVOs();
			
		    if (passwordResetResponse.getMessageVOs() != null && passwordResetResponse.getMessageVOs().isEmpty() == false ) {
				
				StringBuilder errorMessage = new StringBuilder();
				
			  for(Message message : messages){
				  
				   
				  String description; 
				  
				  // Message code 27 is shown with a local template filled in with the minimum
				  // length from the response. Any other code gets its text from the activity,
				  // which also receives the server's own description.
				  if(message.getMsgCode() == 27){
					  description = getString(R.string.password_reset_min_length_validation_msg_template,passwordResetResponse.getMinPasswordLength());
				  }
				  
				  else
				  {
				      description = ((OnBoardingActivity) getActivity()).getDescriptionForMessageCode(message.getMsgCode(), message.getDescription());
				      
				  }
				  
				   errorMessage.append("* ");
				   errorMessage.append(description);
				   errorMessage.append("\n");
			  }
				
			    
				// The alert is created with id -1 and no target fragment, and it is shown through
				// the activity.
				AlertDialogFragment alertDialogFragment = AlertDialogFragment.getInstance(
						-1,
						0,
						getString(R.string.password_reset_problem),
						errorMessage.toString(), R.string.ok,
						0,
						0, null);

				
				((OnBoardingActivity) getActivity())
						.showDialogFragment(alertDialogFragment);
				
			}
			
		}
		
	}

	
}
