/*
 * Collects a username and an email address to request a password reset email, sent through a
 * headless fragment that is found by tag or added once. onActivityCreated wires the buttons: the
 * request button validates input and starts the send, and the cancel and close buttons both return
 * to login. The headless fragment is pointed at this fragment in onResume and unpointed, with its
 * request cancelled, in onPause. onPasswordResetRequestResponse re-enables the form and then
 * either switches to the sent view or shows an error.
 */
package com.melvivik.galrator.android.login;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melvivik.galrator.android.activity.search.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.config.util.GalraTorTextUtilities;
import com.melvivik.galrator.android.data.mo.Message;
import com.melvivik.galrator.android.onboarding.OnBoardingActivity;
import com.melvivik.galrator.android.onboarding.OnBoardingBaseFragment;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

import org.springframework.util.StringUtils;

public class PasswordRequestFragment extends OnBoardingBaseFragment {
    
    /**
     * Tag that lets a recreated screen find the existing headless fragment instead of adding
     * another.
     */
    public static final String FRAGMENT_TAG_HEADLESS_PASSWORD_RESET_EMAIL = "HeadLessPasswordResetEmailFragment";
	
	HeadLessPasswordResetEmailFragment headLessPasswordResetEmailFragment;    
    Button requestPasswordButton;
    Button cancelButton;
    Button closeButton;
    /**
     * Shared by cancel and close, so both hide the keyboard and go to the login screen.
     */
    View.OnClickListener cancelListener;
    TextView resetPasswordStudentNoteText;
    
    TextView emailSentTitleText;
    TextView emailSentDescriptionText;
    
    // The entered email address.
    TextView emailText;
    
    // The entered username 
    TextView usernameText;
    
    // Preference management
    PreferenceManager preferenceManager;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.request_password_reset, container, false);  
        
        emailText = (TextView) v.findViewById(R.id.emailText);
        usernameText = (TextView) v.findViewById(R.id.usernameText);
        requestPasswordButton = (Button) v.findViewById(R.id.requestPasswordButton);
        cancelButton = (Button) v.findViewById(R.id.cancelButton);
        
        emailSentTitleText = (TextView) v.findViewById(R.id.emailSentTitle);
        emailSentDescriptionText = (TextView) v.findViewById(R.id.emailSentDescription);
        
        closeButton = (Button) v.findViewById(R.id.closeButton);
        resetPasswordStudentNoteText = (TextView) v.findViewById(R.id.resetPasswordStudentNote);
        
        return v;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        ServiceCallAnalyticsUtil.setInteractionName("PasswordRequest");
        
        preferenceManager = new PreferenceManager(getActivity().getSharedPreferences("com.melvivik.galrator.android", Context.MODE_PRIVATE));
        
        // Check to see whether the headless fragment for getting the password reset is in existence, and create it if necessary.
		FragmentManager fragmentManager = getFragmentManager();
		headLessPasswordResetEmailFragment = (HeadLessPasswordResetEmailFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG_HEADLESS_PASSWORD_RESET_EMAIL);  //Find the fragment that has been retained
        if (headLessPasswordResetEmailFragment == null) {
        	headLessPasswordResetEmailFragment = new HeadLessPasswordResetEmailFragment();
        	fragmentManager.beginTransaction().add(headLessPasswordResetEmailFragment, FRAGMENT_TAG_HEADLESS_PASSWORD_RESET_EMAIL).commit();
        }
        
        requestPasswordButton.setOnClickListener(
    		new OnClickListener() {
						
				public void onClick(View v) {
					
					// Just in case the keyboard is still present.
					((OnBoardingActivity) getActivity()).hideKeyboard(getActivity());
					
					// The username is checked first, so an empty username shows only its own
					// dialog even when the email is also invalid. The trimmed values are what get
					// validated and sent.
					boolean foundProblem = false;
					String username = usernameText.getText().toString().trim();
					String email = emailText.getText().toString().trim();
					
					if (!StringUtils.hasLength(username)) {
						foundProblem = true;
	    				int errorTitleInt = R.string.problem_with_username;
	    				int errorDescriptionInt = R.string.problem_with_username_description;
	    				
	    				((OnBoardingActivity) getActivity()).displayDialogueByTitleAndDescription(errorTitleInt, errorDescriptionInt);
					}
					
					else if (!GalraTorTextUtilities.isValidEmail(email)) {
						foundProblem = true;
	    				int errorTitleInt = R.string.problem_with_email;
	    				int errorDescriptionInt = R.string.problem_with_email_description;
	    				
	    				((OnBoardingActivity) getActivity()).displayDialogueByTitleAndDescription(errorTitleInt, errorDescriptionInt);
					}
					
					// The form is disabled before the send so that the request button cannot be
					// tapped again while the request runs. The server address comes from saved
					// preferences.
					if (!foundProblem) {
						toggleTaskInProgress(true);
						headLessPasswordResetEmailFragment.sendPasswordResetEmail(preferenceManager.getDistrictServerAddress(), 1, email, username);
					}
				} 								
			}
		);
        
        cancelListener = new OnClickListener() {
			public void onClick(View v) {
				// Just in case the keyboard is still present.
				((OnBoardingActivity) getActivity()).hideKeyboard(getActivity());
				
				((OnBoardingActivity) getActivity()).navigateToLogin();
			}
		};
		
		closeButton.setOnClickListener(cancelListener);
		cancelButton.setOnClickListener(cancelListener);
				
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			getActivity().getWindow().getDecorView().announceForAccessibility(getString(R.string.forgot_parent_password));
		}
    }
      
    
    @Override
    public void onResume() {
    	super.onResume();
        // The target is set on every resume because onPause clears it. A request still marked in
        // progress gets the activity's busy state back.
        headLessPasswordResetEmailFragment.setTargetFragment(this, -1);
        
        if (headLessPasswordResetEmailFragment.isRequestInProgress()) {
        	setRequestInProgress(true);
        }
    }
    
    @Override
    public void onPause() {
    	super.onPause();

        // On every pause, not only on destroy, the target is cleared, the pending request is
        // cancelled and the form is re-enabled.
        headLessPasswordResetEmailFragment.setTargetFragment(null, -1);
        headLessPasswordResetEmailFragment.cancelPasswordResetEmailRequest();
        toggleTaskInProgress(false);
    }
    
    // This is the point for the response to the password reset.  
	public void onPasswordResetRequestResponse(Message message) {
		// A null message counts as code 0 and so takes the error path; only code 19 shows the sent
		// view.
		toggleTaskInProgress(false);
		
		int messageCode = 0;
		if (message != null) {
			messageCode = message.getMsgCode();
		}
		
		if (messageCode == 19) {
			displayEmailSentMessage();
		}
		else {
			displayErrorForMessageCode(messageCode);
		}
	}
	
	/**
	 * Replaces the form with the sent title and description. The close button left showing uses
	 * cancelListener to return to login.
	 */
	private void displayEmailSentMessage() {
		usernameText.setVisibility(View.GONE);
		emailText.setVisibility(View.GONE);
		requestPasswordButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		emailSentTitleText.setVisibility(View.VISIBLE);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			emailSentTitleText.announceForAccessibility(getString(R.string.forgot_parent_password_email_sent));
		}
		emailSentDescriptionText.setVisibility(View.VISIBLE);
		closeButton.setVisibility(View.VISIBLE);
	}
	
	private void displayErrorForMessageCode(int messageCode) {
		((OnBoardingActivity) getActivity()).displayMessageForErrorCode(messageCode, null);
	}
	
	private void setRequestInProgress(boolean isRequestInProgress) {
		((OnBoardingActivity) getActivity()).setRequestInProgress(isRequestInProgress);
	}
	
	/**
	 * True disables both fields and both buttons and marks the activity busy; false undoes both.
	 */
	private void toggleTaskInProgress(boolean doToggle) {
		usernameText.setEnabled(!doToggle);
		emailText.setEnabled(!doToggle);
		requestPasswordButton.setEnabled(!doToggle);
		cancelButton.setEnabled(!doToggle);
		
		setRequestInProgress(doToggle);
	}
}
