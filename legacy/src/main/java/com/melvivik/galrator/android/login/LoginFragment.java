/*
 * Runs the sign-in screen of the onboarding flow. It collects a four-letter district code in four
 * one-character boxes and has it checked by a headless worker fragment. It then fetches server
 * info to choose between username/password entry, SAML continue buttons or a disabled-portal
 * message. Credential sign-in first revalidates the saved server and only then asks the headless
 * login fragment to authenticate; SAML sign-in launches SAMLLoginActivity and passes its result to
 * the host. The four headless workers are looked up by tag so running requests can be picked up
 * again; their targets are set in onResume and cleared, with their work cancelled, in onPause.
 */
package com.melvivik.galrator.android.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvivik.galrator.android.activity.search.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.config.util.VersionUtil;
import com.melvivik.galrator.android.data.mo.District;
import com.melvivik.galrator.android.data.mo.Server;
import com.melvivik.galrator.android.data.mo.ServerInfo;
import com.melvivik.galrator.android.onboarding.OnBoardingActivity;
import com.melvivik.galrator.android.server.ServerSettingsHelper;
import com.melvivik.galrator.android.uifeedback.AlertDialogFragment;
import com.melvivik.galrator.android.uifeedback.DialogFragmentListener;
import com.melvivik.galrator.android.uifeedback.MessageInterpreter;
import com.melvivik.galrator.android.webserviceclient.utils.AnalyticsUtils;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.springframework.util.StringUtils;

/**
 * The host activity is cast to OnBoardingActivity throughout, so this fragment only works inside
 * that activity. It listens to its own buttons, the four district boxes, dialog buttons,
 * server-validation results and preference changes.
 */
public class LoginFragment extends BaseLoginFragment implements View.OnClickListener, DialogFragmentListener, TextWatcher, HeadLessServerValidationFragment.ServerValidationListener, SharedPreferences.OnSharedPreferenceChangeListener
{
	
	
	
	public static final String FRAGMENT_TAG_DISTRICT_CODE_HELP = "districtCodeHelpFragment";
	
	/**
	 * Tags for the headless worker fragments; onActivityCreated looks each one up by its tag
	 * before creating a new one, so the tags must stay distinct and unchanged.
	 */
	public static final String FRAGMENT_TAG_HEADLESS_DISTRICT_CODE_VALIDATION = "headlessDistrictCodeValidaionFragment";

	public static final String FRAGMENT_TAG_HEADLESS_SERVER_VALIDATION = "headLessServerValidationForDistrictCodeFragment";

	public static final String FRAGMENT_TAG_HEADLESS_LOGIN = "headlessLoginFragment";
	
	public static final String FRAGMENT_TAG_HEADLESS_GET_SERVER_INFO = "headLessGetServerInfoFragment"; 

	/**
	 * Dialog ids come back through the onDialog*ButtonClick switches; they can't equal
	 * MessageInterpreter.DIALOG_DISMISS, since duplicate case labels would not compile.
	 */
	private static final int DIALOG_ID_RECOVER_CREDENTIALS = 1;

	/**
	 * Request code for SAMLLoginActivity, matched again in onActivityResult.
	 */
	private static final int REQUEST_CODE_SAML_AUTHENTICATION = 0;
	
	/**
	 * Placeholder written to every box when a server is configured but no code is stored;
	 * isDistrictCodeComplete treats it as an empty box, and the letter-only filter would refuse
	 * it, so it is written only while the filters are off.
	 */
	private static final String BLANK_DISTRICT_CODE = "*";
	
	private static final int DIALOG_ID_NON_SSL_WARNING = 2;

	private TextView publicPortalDisabledMessageTextView;
	
	private TextView samlAuthenticationMessageParent;
	
	private TextView samlAuthenticationMessageStudent;

	private EditText usernameEditText;

	private EditText passwordEditText;
	
	private EditText districtCode1;
	
	private EditText districtCode2;
	
	private EditText districtCode3;
	
	private EditText districtCode4;
	
	/**
	 * Letter-only, upper-casing filter; used together with districtCodeLengthFilter so each box
	 * holds one capital letter.
	 */
	private InputFilter districtCodeInputFilter;
	
	private InputFilter districtCodeLengthFilter;
	
	/**
	 * Pass-through filter swapped in while code writes values such as the '*' placeholder that the
	 * district filters would refuse.
	 */
	private InputFilter noFilter;
	
	private Button samlContinueButtonParent;
	
	private Button samlContinueButtonStudent;

	private Button signInButton;

	private TextView forgotCredentialText;
	
	private TextView whereIsMyDistrictCodeLink;
	
	private ProgressBar districtValidationProgressBar;
	
	/**
	 * Shows a green check after a successful district check or a red cross after a failed one.
	 */
	private ImageView districtCodeStatusIcon;
	
	/**
	 * Shown next to a validated code when the server doesn't use SSL; tapping it opens the
	 * insecure-connection notice with only an OK button.
	 */
	private ImageView inSecureServerWarningIcon;

	/**
	 * Headless workers for login, district-code check, server validation and server info; set in
	 * onActivityCreated and relied on as non-null by onPause, cancelBackGroundTasks and
	 * restoreRetainedState.
	 */
	private HeadLessLoginFragment headlessLoginFragment;

	private HeadLessDistrictCodeValidationFragment headLessDistrictCodeValidationFragment;

	private HeadLessServerValidationFragment headLessServerValidationFragment;
	
	private HeadLessGetServerInfoFragment headLessGetServerInfoFragment;
	
	/**
	 * True once the server confirmed the typed code, or when a stored code is loaded outside the
	 * parent/student app hand-off; any edit to a box resets it.
	 */
	private boolean districtCodeValidated;
	
	/**
	 * True when a server is set but no code is stored, so the placeholders show and sign-in is
	 * allowed without typing a code; any edit to a box clears it.
	 */
	private boolean manualDistrictEntry;

	
	public static LoginFragment getInstance()
	{
		return new LoginFragment();
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Only inflates and wires views; box filters are applied later in onResume, after stored
		// values have been written.
		View fragmentView = inflater.inflate(R.layout.login, container, false);

		usernameEditText = (EditText) fragmentView.findViewById(R.id.usernameText);
		passwordEditText = (EditText) fragmentView.findViewById(R.id.passwordText);
		// Resets the password field to the default typeface so it renders like the username field.
		passwordEditText.setTypeface(Typeface.DEFAULT);
		
		whereIsMyDistrictCodeLink = (TextView) fragmentView.findViewById(R.id.whereIsMyDistrictCodeLink);
		
		samlAuthenticationMessageParent = (TextView) fragmentView.findViewById(R.id.samlAuthenticationMessageParent);
		samlAuthenticationMessageStudent = (TextView) fragmentView.findViewById(R.id.samlAuthenticationMessageStudent);

		samlContinueButtonParent = (Button) fragmentView.findViewById(R.id.samlContinueButtonParent);
		samlContinueButtonParent.setOnClickListener(this);
		
		samlContinueButtonStudent = (Button) fragmentView.findViewById(R.id.samlContinueButtonStudent);
		samlContinueButtonStudent.setOnClickListener(this);
		
		publicPortalDisabledMessageTextView = (TextView) fragmentView.findViewById(R.id.publicPortalDisabledMessage);

		// An InputFilter that returns null keeps the proposed text as it is, so this filter
		// accepts anything.
		this.noFilter = new InputFilter() 
	    {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return null;
            }
	    };

		// Caps each box at one character; it runs after the letter filter and trims its output.
		this.districtCodeLengthFilter = new InputFilter.LengthFilter(1);
		
		this.districtCodeInputFilter = new InputFilter()
		{

            @Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
			{
			    
                // One non-letter rejects the whole insertion: pasting "A1" inserts nothing and
                // bounces the boxes, while "ab" becomes "AB" and the length filter then keeps "A".
                for (int i=start; i<end; i++)
                {
                    if (!Character.isLetter(source.charAt(i)))
                    {
                        animateDistrictCodeFields();
                        return "";
                    }
                }
                
				// A fixed locale keeps upper-casing the same whatever the device language.
				return source.toString().toUpperCase(Locale.US);
			}
		};
		
		districtCode1 = (EditText) fragmentView.findViewById(R.id.districtCode1);
		// All four boxes share this fragment as TextWatcher; afterTextChanged tells them apart by
		// which view has focus.
		districtCode1.addTextChangedListener(this);
		
		districtCode2 = (EditText) fragmentView.findViewById(R.id.districtCode2);
		districtCode2.addTextChangedListener(this);
		
		districtCode3 = (EditText) fragmentView.findViewById(R.id.districtCode3);
		districtCode3.addTextChangedListener(this);
		
		districtCode4 = (EditText) fragmentView.findViewById(R.id.districtCode4);
		districtCode4.addTextChangedListener(this);

		signInButton = (Button) fragmentView.findViewById(R.id.signInButton);
		signInButton.setOnClickListener(this);

		forgotCredentialText = (TextView) fragmentView.findViewById(R.id.forgotCredentialText);
		
		districtValidationProgressBar = (ProgressBar) fragmentView.findViewById(R.id.districtCodeProgressBar);
		districtCodeStatusIcon = (ImageView) fragmentView.findViewById(R.id.districtCodeStatusIcon);
		inSecureServerWarningIcon = (ImageView) fragmentView.findViewById(R.id.insecureServerWarningIcon);
		inSecureServerWarningIcon.setOnClickListener(this);

		return fragmentView;
	}
	
    /**
     * Order matters: the letter filter runs first and the length filter then cuts its result to
     * one character.
     */
    void setDistrictCodeFilters()
    {
        districtCode1.setFilters(new InputFilter[] { this.districtCodeInputFilter, districtCodeLengthFilter }); 
        districtCode2.setFilters(new InputFilter[] { this.districtCodeInputFilter, districtCodeLengthFilter }); 
        districtCode3.setFilters(new InputFilter[] { this.districtCodeInputFilter, districtCodeLengthFilter }); 
        districtCode4.setFilters(new InputFilter[] { this.districtCodeInputFilter, districtCodeLengthFilter }); 
    }
    
    /**
     * Lets populateDistrictCode write the placeholder or a stored code without rejection or
     * bounce; setDistrictCodeFilters must follow before the user types.
     */
    void unsetDistrictCodeFilters()
    {
        districtCode1.setFilters(new InputFilter[] { this.noFilter }); 
        districtCode2.setFilters(new InputFilter[] { this.noFilter }); 
        districtCode3.setFilters(new InputFilter[] { this.noFilter });
        districtCode4.setFilters(new InputFilter[] { this.noFilter }); 
    }
    
	
	/**
	 * This is called immediately after onCreateView(). It is used to set up operations of the fragment that require that the Activity have
	 * been created.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{

		super.onActivityCreated(savedInstanceState);

		// Names this screen for service-call analytics before any request is made.
		ServiceCallAnalyticsUtil.setInteractionName("SignIn");
		setHasOptionsMenu(true);
		populateUserName();
		
		FragmentManager fragmentManager = getFragmentManager();

		// Reusing a worker found under its tag keeps any request it was running instead of adding
		// a second worker.
		headlessLoginFragment = (HeadLessLoginFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG_HEADLESS_LOGIN);

		if (headlessLoginFragment == null)
		{

			headlessLoginFragment = new HeadLessLoginFragment();
			fragmentManager.beginTransaction().add(headlessLoginFragment, FRAGMENT_TAG_HEADLESS_LOGIN).commit();
		}
		
		headLessDistrictCodeValidationFragment = (HeadLessDistrictCodeValidationFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG_HEADLESS_DISTRICT_CODE_VALIDATION);
		if(headLessDistrictCodeValidationFragment == null)
		{
			headLessDistrictCodeValidationFragment = new HeadLessDistrictCodeValidationFragment();
			fragmentManager.beginTransaction().add(headLessDistrictCodeValidationFragment, FRAGMENT_TAG_HEADLESS_DISTRICT_CODE_VALIDATION).commit();
		}

		headLessServerValidationFragment = (HeadLessServerValidationFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG_HEADLESS_SERVER_VALIDATION);
		if(headLessServerValidationFragment == null)
		{
			headLessServerValidationFragment = new HeadLessServerValidationFragment();
			fragmentManager.beginTransaction().add(headLessServerValidationFragment, FRAGMENT_TAG_HEADLESS_SERVER_VALIDATION).commit();
		}
		
		this.headLessGetServerInfoFragment = (HeadLessGetServerInfoFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG_HEADLESS_GET_SERVER_INFO);
		if (this.headLessGetServerInfoFragment == null) 
		{
		    this.headLessGetServerInfoFragment = new HeadLessGetServerInfoFragment();
		    fragmentManager.beginTransaction().add(this.headLessGetServerInfoFragment, FRAGMENT_TAG_HEADLESS_GET_SERVER_INFO).commit();
		}
		
		// Points each worker's target at this fragment; onResume repeats this because onPause
		// clears the targets.
		setHeadLessTargetFragments();
		
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		
		// Clears the host's busy state left over from an earlier screen.
		setRequestInProgress(false);
		
		// Opens district-code help like the menu item does, but doesn't cancel running work or
		// clear worker targets first.
		whereIsMyDistrictCodeLink.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				DistrictCodeHelpFragment newFragment = new DistrictCodeHelpFragment();
				((OnBoardingActivity)getActivity()).hideKeyboard(getActivity());
				((OnBoardingActivity)getActivity()).activateFragment(newFragment, true, false);
			}
		});
		
		// Also called again from onResume, so on first display server info is requested from both
		// places.
		determineAuthenticationMode();
		
		// announceForAccessibility exists only from API 16, hence the version check.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
		    getActivity().getWindow().getDecorView().announceForAccessibility(getString(R.string.sign_in));
		}
	}	
	
	/**
	 * This retrieves user name from shared preferences and populates it in the
	 * user name UI component when the last signed in account type uses PCAS authentication.
	 */
	void populateUserName()
	{
	    // Fills the username only if the last account type signed in with PCAS: value 1 is checked
	    // against the parent mode and 2 against the student mode.
	    if((preferenceManager.isParentPCASAuthenticationMode() && preferenceManager.getLastLoggedInAS() == 1) ||
                (preferenceManager.isStudentPCASAuthenticationMode() && preferenceManager.getLastLoggedInAS() == 2))
        {
            usernameEditText.setText(preferenceManager.getUsername());
        }
	}
	
	/**
	 * Restores the boxes from preferences in one of three states: a stored code split one
	 * character per box, '*' placeholders when only a server is configured, or empty boxes.
	 * onResume calls it between unsetDistrictCodeFilters and setDistrictCodeFilters.
	 */
	void populateDistrictCode()
	{
	    String districtCode = preferenceManager.getDistrictCode();
	    
	    // E.g. a stored "ABCD" puts A, B, C and D into boxes 1 to 4.
	    if(districtCode != null && districtCode.trim().length() == 4)
	    {
	        districtCode1.setText(districtCode.substring(0,1));
	        districtCode2.setText(districtCode.substring(1,2));
	        districtCode3.setText(districtCode.substring(2,3));
	        districtCode4.setText(districtCode.substring(3,4));
	        
	        // When opened from the parent/student app the code is shown but marked unvalidated, so
	        // restoreRetainedState sends it to the server again.
	        if(preferenceManager.isOpenedFromParentStudentApp())
	        {
	            districtCodeValidated = false;
	        }
	        else
	        {
	            districtCodeValidated = true;
	        }
	        manualDistrictEntry = false;
	        
	        // Shows the green check for the stored code with no network call.
	        toggleDistrictCodeValidationProgress(false, true, false);
	    }
	    else
	    {
	        // A server without a stored code gets placeholders and manual entry, which
	        // validateDistrictCodeInput accepts.
	        if(preferenceManager.isServerSet())
	        {
	            districtCode1.setText(BLANK_DISTRICT_CODE);
	            districtCode2.setText(BLANK_DISTRICT_CODE);
	            districtCode3.setText(BLANK_DISTRICT_CODE);
	            districtCode4.setText(BLANK_DISTRICT_CODE);
	            
	            manualDistrictEntry = true;
	            districtCodeValidated = false;
	        }
	        else
	        {
	            districtCode1.setText(null);
	            districtCode2.setText(null);
	            districtCode3.setText(null);
	            districtCode4.setText(null);
	            
	            districtCodeValidated = false;
	            manualDistrictEntry = false;
	        }
	    }
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		//Fragment targets are cleared in onPause, hence set again in onResume.
		setHeadLessTargetFragments();
		
		unsetDistrictCodeFilters();
		// Writes the boxes while filters are off; restoreRetainedState then reads the flags it
		// sets.
		populateDistrictCode();
		setDistrictCodeFilters();
		
		restoreRetainedState();
		
		determineAuthenticationMode();
		
		checkForKeyboard();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();

		// Unlocks the inputs, then clears targets before cancelling, so no worker points at this
		// fragment while it is paused.
		toggleLoginProgress(false);
		
		unsetHeadLessTargetFragments();
		
		cancelBackGroundTasks();
		
	}
	
	@Override
	public void onDetach()
	{
		super.onDetach();
		// Drops the listener registered in executePCASLogin in case no server-validation response
		// arrived to remove it.
		preferenceManager.unregisterPreferenceChangeListener(this);
	}


	/**
	 * Cancels all four workers; called from onPause and before opening help.
	 */
	void cancelBackGroundTasks()
	{
		headlessLoginFragment.cancelLogin();
		headLessDistrictCodeValidationFragment.cancelDistrictCodeValidation();
		headLessServerValidationFragment.cancelServerValidation();
		headLessGetServerInfoFragment.cancelGetServerInfo();
	}
	
	void unsetHeadLessTargetFragments()
	{
		// Clears each worker's target; setHeadLessTargetFragments only resets targets that are
		// null, so this is what lets it reattach.
		headlessLoginFragment.setTargetFragment(null, -1);
		headLessDistrictCodeValidationFragment.setTargetFragment(null, -1);
		headLessServerValidationFragment.setTargetFragment(null, -1);
		headLessGetServerInfoFragment.setTargetFragment(null, -1);
	}
	

	private void restoreRetainedState()
	{
		// Show progress mode only while a retained request is still in progress
		toggleLoginProgress(headlessLoginFragment.isRequestInProgress() || headLessServerValidationFragment.isRequestInProgress() || headLessDistrictCodeValidationFragment.isRequestInProgress() || headLessGetServerInfoFragment.isRequestInProgress());

		// Re-validates a code handed over by the parent/student app once, then clears that flag so
		// later resumes don't repeat it. Otherwise a complete but unvalidated code only gets the
		// red cross, e.g. four typed letters whose check was cancelled by onPause.
		if (preferenceManager.isOpenedFromParentStudentApp() && !districtCodeValidated && isDistrictCodeComplete())
		{
		    Log.d(LoginFragment.class.getSimpleName(), "Re-validating district code!");
		    processDistrictCode();
		    preferenceManager.setOpenedFromParentStudentApp(false);
		}
		else if(!districtCodeValidated && isDistrictCodeComplete())
		{
		    toggleDistrictCodeValidationProgress(false, false, true);
		}
	}

	/**
	 * Menu item id for help, handled in onOptionsItemSelected.
	 */
	private static final int MENU_ID_HELP = 0;

	@Override
	public void onClick(View view)
	{
		// Sign-in and both SAML buttons share login; it decides the path from the view id.
		if (R.id.signInButton == view.getId()  || R.id.samlContinueButtonParent == view.getId() || R.id.samlContinueButtonStudent == view.getId())
		{
		    login(view, false);
		}
		else if(R.id.insecureServerWarningIcon == view.getId())
		{
		    // From the warning icon the notice is only informational, with no sign-in option.
		    showInsecureConnectionWarning(view, false);
		}
		else if(R.id.forgotCredentialText == view.getId())
		{
		    ((OnBoardingActivity)getActivity()).hideKeyboard(getActivity());
		    // Same recovery dialog as the link set in determineUIForLoginScreen; its buttons are
		    // handled in the positive and neutral callbacks.
		    AlertDialogFragment alert = AlertDialogFragment.getInstance(DIALOG_ID_RECOVER_CREDENTIALS, 0, R.string.forgot_credentials, R.string.recover_credentials_msg, R.string.password, R.string.username, R.string.cancel, null);
		    alert.setTargetFragment(LoginFragment.this, -1);
		    ((OnBoardingActivity)getActivity()).showDialogFragment(alert);
		}
	}
	
	private void login(View view, boolean ignoreSSL)
    {
        // Stops early when offline or when the district code isn't acceptable; the district check
        // shows its own dialog.
        if(!areLoginPreRequisitesMet())
        {
            return;
        }
        
        // The PCAS path runs when neither account type uses SAML, or when the plain sign-in button
        // was pressed, which in mixed modes signs in the account type that doesn't use SAML.
        if(!(preferenceManager.isParentSAMLAuthenticationMode() || preferenceManager.isStudentSAMLAuthenticationMode()) || R.id.signInButton == view.getId())
        {
            // Progress is shown only when the request will really go out; without SSL or
            // ignoreSSL, executePCASLogin shows the warning instead.
            toggleLoginProgress(preferenceManager.isServerSSL() || ignoreSSL);
            executePCASLogin(view, ignoreSSL);
        }
        else
        {
            if(preferenceManager.isServerSSL() || ignoreSSL)
            {
                Intent intent = new Intent(getActivity(), SAMLLoginActivity.class);
                
                if(R.id.samlContinueButtonParent == view.getId())
                {
                    // The userType extra tells SAMLLoginActivity which account type to sign in: 1
                    // for parent, 2 for student.
                    intent.putExtra("userType", 1);
                }
                else if(R.id.samlContinueButtonStudent == view.getId())
                {
                    intent.putExtra("userType", 2);
                }
                
                startActivityForResult(intent, REQUEST_CODE_SAML_AUTHENTICATION);
            }
            else
            {
                // Without SSL, warn first; the dialog's sign-in button calls login again with
                // ignoreSSL true.
                showInsecureConnectionWarning(view, true);
            }
        }
    }
    
    /**
     * Builds the non-SSL notice naming the district, or the generic district text when the stored
     * name is null or blank. With showIgnoreSSLOption it offers Sign in and Cancel, otherwise only
     * OK. The view goes into the dialog so a positive click can retry with the same button.
     */
    private void showInsecureConnectionWarning(View view, boolean showIgnoreSSLOption)
    {
        String districtName = preferenceManager.getDistrictName();
        
        AlertDialogFragment warningDialog = AlertDialogFragment.getInstance(DIALOG_ID_NON_SSL_WARNING, 0, getString(R.string.connection_is_not_secure),
                getString(R.string.insecure_connection_message,
                new String[]{districtName == null || districtName.trim().length() <= 0 ? getString(R.string.your_district) : districtName}),
                showIgnoreSSLOption ? R.string.sign_in : 0, 0, showIgnoreSSLOption ? R.string.cancel : R.string.ok, null, view);
        warningDialog.setTargetFragment(LoginFragment.this, -1);
        ((OnBoardingActivity)getActivity()).showDialogFragment(warningDialog);
    }


	/**
	 * Checks the trimmed credentials, then revalidates the saved server; the actual login call
	 * happens later in onServerValidationResponse once validation answers.
	 */
	void executePCASLogin(View view, boolean ignoreSSL)
	{
		String username = usernameEditText.getText().toString().trim();
		String password = passwordEditText.getText().toString().trim();
		
		boolean isValidCredentials = validateCredentialInput(username, password);

		if (isValidCredentials)
		{
		    if(preferenceManager.isServerSSL() || ignoreSSL)
		    {
		        Activity activity = this.getActivity();
		        InputMethodManager controller = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		        // Hides the keyboard from both fields before the request starts.
		        controller.hideSoftInputFromWindow(usernameEditText.getWindowToken(), 0);
		        controller.hideSoftInputFromWindow(passwordEditText.getWindowToken(), 0);
		        
		        // Clear password
		        preferenceManager.clearPassword();
		        
		        // Validation uses the server, name and code already saved in preferences rather
		        // than the text in the boxes.
		        String existingDistrictServerAddress = preferenceManager.getDistrictServerAddress();

		        // Listens for the username and password keys while the server is revalidated;
		        // onServerValidationResponse or onDetach unregisters it.
		        preferenceManager.registerPreferenceChangeListener(LoginFragment.this);
		        
		        headLessServerValidationFragment.validateAndSaveServer(existingDistrictServerAddress, preferenceManager.getDistrictName(), preferenceManager.getDistrictCode(), true, false, null);
		    }
		    else
		    {
		        showInsecureConnectionWarning(view, true);
		    }
		}
		else
		{
		    // Turns off the progress that login switched on, since no request is made.
		    toggleLoginProgress(false);
		}

	}
	
    /**
     * Connectivity is checked first, so the district dialog never shows while offline.
     */
    boolean areLoginPreRequisitesMet()
    {
        if (!((OnBoardingActivity)getActivity()).checkInternetConnectivity())
        {
            return false;
        }
        return validateDistrictCodeInput();
    }
	
	private boolean validateDistrictCodeInput()
	{
	    // Accepted when placeholders show for a configured server, or when a server-confirmed code
	    // fills all four boxes; e.g. four letters with districtCodeValidated false fail, bounce
	    // the boxes and show the invalid-code dialog.
	    boolean isValidinput = manualDistrictEntry || (districtCodeValidated && districtCode1.getText().length() == 1 && 
	            districtCode2.getText().length() == 1 && districtCode3.getText().length() == 1 && 
	            districtCode4.getText().length() == 1);
	    
	    if(!isValidinput)
	    {
	        Activity activity = getActivity();
            // With no activity the method returns false with no feedback.
            if (activity != null) 
            {
            	OnBoardingActivity host = ((OnBoardingActivity) activity);
                host.hideKeyboard(activity);
                
                // Removes focus from a district or credential box before the dialog shows.
                View currentFocus = activity.getCurrentFocus();
                if(currentFocus != null && currentFocus instanceof EditText)
                {
                    ((EditText)currentFocus).clearFocus();
                }
                
                animateDistrictCodeFields();
                AlertDialogFragment alert = AlertDialogFragment.getInstance(MessageInterpreter.DIALOG_DISMISS, 0, R.string.district_code,R.string.invalid_district_code_msg, R.string.ok, 0, 0, null);
                host.showDialogFragment(alert);
            }
	    }
	    
	    return isValidinput;
	}

	/**
	 * The username is checked before the password, so only the first empty field gets focus.
	 * Writing back the trimmed value empties a field that held only spaces, e.g. "   " becomes "".
	 */
	private boolean validateCredentialInput(String username, String password)
	{
		boolean isValid = true;
		if (username.length() == 0)
		{
			usernameEditText.setText(username);
			usernameEditText.requestFocus();
			isValid = false;

		}
		else if (password.length() == 0)
		{
			passwordEditText.setText(password);
			passwordEditText.requestFocus();
			isValid = false;
		}

		if (!isValid)
		{
			AlertDialogFragment alert = AlertDialogFragment.getInstance(MessageInterpreter.DIALOG_DISMISS, 0, R.string.missing_info,R.string.missing_credentials_msg, R.string.ok, 0, 0, null);
			((OnBoardingActivity)getActivity()).showDialogFragment(alert);
		}

		return isValid;
	}
	

	/**
	 * Locks every input during login and restores the button label afterwards. In mixed modes the
	 * plain button signs in the PCAS type, so parent SAML with student PCAS labels it for
	 * students, and the reverse labels it for parents.
	 */
	@Override
	protected void toggleLoginProgress(boolean isLoginInProgress)
	{
		setRequestInProgress(isLoginInProgress);
		signInButton.setEnabled(!isLoginInProgress);
		usernameEditText.setEnabled(!isLoginInProgress);
		passwordEditText.setEnabled(!isLoginInProgress);
		setDistrictCodeEnabled(!isLoginInProgress);

		if (isLoginInProgress)
		{
			signInButton.setText(getString(R.string.act_login_button_authenticating));
		}
		else
		{
			if(preferenceManager.isParentSAMLAuthenticationMode() && preferenceManager.isStudentPCASAuthenticationMode())
			{
			    signInButton.setText(getString(R.string.sign_in_as_student));
			}
			else if(preferenceManager.isParentPCASAuthenticationMode() && preferenceManager.isStudentSAMLAuthenticationMode())
			{
			    signInButton.setText(getString(R.string.sign_in_as_parent));
			}
			else
			{
			    signInButton.setText(getString(R.string.sign_in));
			}
		}
	}
	
	/**
	 * Same locking as toggleLoginProgress but leaves the button label alone; used while server
	 * info is fetched.
	 */
	void toggleGetServerInfoProgress(boolean isGetServerInfoInProgress)
    {
        setRequestInProgress(isGetServerInfoInProgress);
        signInButton.setEnabled(!isGetServerInfoInProgress);
        usernameEditText.setEnabled(!isGetServerInfoInProgress);
        passwordEditText.setEnabled(!isGetServerInfoInProgress);
        setDistrictCodeEnabled(!isGetServerInfoInProgress);
    }
	
	/**
	 * Busy state is kept by the host activity, so every toggle here updates it there.
	 */
	private void setRequestInProgress(boolean isRequestInProgress)
	{
		((OnBoardingActivity)getActivity()).setRequestInProgress(isRequestInProgress);
	}

	@Override
	public void onDialogPositiveButtonClick(int dialogId,DialogFragment frag)
	{
		switch(dialogId)
		{
			case DIALOG_ID_RECOVER_CREDENTIALS:
			{
					// Passes this fragment's arguments on to the password request screen.
					PasswordRequestFragment newFragment = new PasswordRequestFragment();
					newFragment.setArguments(getArguments());
					((OnBoardingActivity)getActivity()).activateFragment(newFragment, false, false);
					frag.dismiss();
					break;
			}
			
			case DIALOG_ID_NON_SSL_WARNING:
			{
			    // Dismisses first, then reruns login with ignoreSSL true using the view saved by
			    // showInsecureConnectionWarning, so the same PCAS or SAML path is taken.
			    frag.dismiss();
			    if(frag instanceof AlertDialogFragment)
			    {
			        login(((AlertDialogFragment)frag).getViewReference(), true);
			    }
			    
			    break;
			}
			
			// Plain message dialogs and unknown ids just close.
			case MessageInterpreter.DIALOG_DISMISS:
			default:
			{
				frag.dismiss();
			}
			break;

		}
	}
	
	@Override
	public void onDialogNeutralButtonClick(int dialogId, DialogFragment frag)
	{
		switch(dialogId)
		{
			case DIALOG_ID_RECOVER_CREDENTIALS:
			{
				// The recovery dialog's other button leads to username recovery, also with this
				// fragment's arguments.
				UserNameRecoveryFragment newFragment = new UserNameRecoveryFragment();
				newFragment.setArguments(getArguments());
				((OnBoardingActivity)getActivity()).activateFragment(newFragment, false, false);
				frag.dismiss();
				break;
			}
			
			case MessageInterpreter.DIALOG_DISMISS:
			default:
			{
				frag.dismiss();
			}
			break;

		}
		
	}

	@Override
	public void onDialogNegativeButtonClick(int dialogId,DialogFragment frag)
	{
		// Every negative button only closes its dialog, whatever its id.
		frag.dismiss();
	}



	/**
	 * Required by TextWatcher; all handling is in afterTextChanged.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) 
	{
	
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
	}

	/**
	 * Reacts only when the edited box has focus, so setText on unfocused boxes doesn't start a
	 * check. Any edit resets both flags. A single character moves focus on or, once all four are
	 * filled, starts validation; an empty box hides the icons. E.g. typing A, B, C, D advances
	 * from box 1 to 4 and box 4 sends "ABCD".
	 */
	@Override
	public void afterTextChanged(Editable s) 
	{
	    Activity activity = this.getActivity();
	    if(activity != null && activity.getCurrentFocus() != null && activity.getCurrentFocus().equals(districtCode1))
	    {
	        districtCodeValidated = false;
	        manualDistrictEntry = false;
	        
	        if(s.toString().length() == 1)
	        {
	            // A code can be completed from any box, e.g. when box 1 is refilled last.
	            if(isDistrictCodeComplete())
	            {
	                processDistrictCode();
	                districtCode1.clearFocus();
	            }
	            else
	            {
	                districtCode2.requestFocus();
	            }
	        }
	        else
	        {
	            toggleDistrictCodeValidationProgress(false, false, false);
	        }
	    }
	    else if(activity != null && activity.getCurrentFocus() != null && activity.getCurrentFocus().equals(districtCode2))
	    {
	        districtCodeValidated = false;
            manualDistrictEntry = false;
            
            if(s.toString().length() == 1)
            {
                if(isDistrictCodeComplete())
                {
                    processDistrictCode();
                    districtCode2.clearFocus();
                }
                else
                {
                    districtCode3.requestFocus();
                }
            }
            else
            {
                toggleDistrictCodeValidationProgress(false, false, false);
            }
	    }
	    else if(activity != null && activity.getCurrentFocus() != null && activity.getCurrentFocus().equals(districtCode3))
	    {
	        districtCodeValidated = false;
            manualDistrictEntry = false;
            
            if(s.toString().length() == 1)
            {
                if(isDistrictCodeComplete())
                {
                    processDistrictCode();
                    districtCode3.clearFocus();
                }
                else
                {
                    districtCode4.requestFocus();
                }
            }
            else
            {
                toggleDistrictCodeValidationProgress(false, false, false);
            }
	    }
	    else if(activity != null && activity.getCurrentFocus() != null && activity.getCurrentFocus().equals(districtCode4))
	    {
	        districtCodeValidated = false;
            manualDistrictEntry = false;
            
            if(s.toString().length() == 1)
            {
                if(isDistrictCodeComplete())
                {
                    processDistrictCode();
                }
                // Box 4 always loses focus after a character, complete or not.
                districtCode4.clearFocus();
            }
            else
            {
                toggleDistrictCodeValidationProgress(false, false, false);
            }
	    }
	}

	/**
	 * Bounces all four boxes together; skipped once detached, since the input filter can call it
	 * at any time.
	 */
	private void animateDistrictCodeFields()
    {
        Activity activity = this.getActivity();
        if(activity != null)
        {
            districtCode1.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.animator.bounce));
            districtCode2.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.animator.bounce));
            districtCode3.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.animator.bounce));
            districtCode4.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.animator.bounce));
        }
    }
	
	/**
	 * Each box must hold exactly one character that isn't the placeholder; e.g. "AB*D" is
	 * incomplete.
	 */
	private boolean isDistrictCodeComplete()
	{
	    return (districtCode1.getText().length() == 1 && !districtCode1.getText().toString().equals("*") &&
                        districtCode2.getText().length() == 1 && !districtCode2.getText().toString().equals("*")
                         && districtCode3.getText().length() == 1 && !districtCode3.getText().toString().equals("*") && districtCode4.getText().length() == 1
                         && !districtCode4.getText().toString().equals("*"));
	}
    
    /**
     * Offline, the icons are hidden and nothing is sent; otherwise the spinner shows and the boxes
     * are joined, e.g. "A"+"B"+"C"+"D" gives "ABCD".
     */
    private void processDistrictCode()
    {
        if(((OnBoardingActivity)getActivity()).checkInternetConnectivity())
        {
            toggleDistrictCodeValidationProgress(true, false, false);
            String districtCode = districtCode1.getText().toString() + districtCode2.getText().toString() + districtCode3.getText().toString() + districtCode4.getText().toString();
            headLessDistrictCodeValidationFragment.validateDistrictCode(districtCode);
        }
        else
        {
            toggleDistrictCodeValidationProgress(false, false, false);
        }
    }

	/**
	 * Handles the three outcomes of the district check, logging a ServerEntry analytics event with
	 * PSValidated in each. A failure shows the error for the code; a district with a server that
	 * saves cleanly is marked validated and server info is fetched; a server that won't save shows
	 * PS-302; no district or server gives the red cross.
	 */
	public void onDistrictCodeValidationResponse(boolean failure, int errorCode, District validatedDistrict)
	{
	    Map<String,String> properties = new HashMap<>();
	    properties.put("EntryType", "DistrictCode");
	    if(failure)
	    {
	        properties.put("PSValidated", "False");
	        AnalyticsUtils.logEvent("ServerEntry", properties);
	        
	        toggleDistrictCodeValidationProgress(false, false, false);
	        ((OnBoardingActivity)getActivity()).displayMessageForErrorCode(errorCode, null);
	        // Clears onboarding settings and falls back to the plain credential layout.
	        preferenceManager.clearOnBoarding();
	        determineUIForLoginScreen(false, false, null);
	    }
	    else if(validatedDistrict != null && validatedDistrict.getServer() != null)
	    {
	        Server validatedServer = validatedDistrict.getServer();
	        // Stores the US-customer flag for this code before the server is saved.
	        preferenceManager.setUsCustomer(validatedDistrict.isUsCustomer(), validatedDistrict.getCode());
	        if (ServerSettingsHelper.setServer(preferenceManager, validatedServer.getServerAddress(), validatedServer.getPortNumber(), validatedServer.isSslEnabled(), validatedDistrict.getName(), validatedDistrict.getCode())) 
	        {
	            properties.put("PSValidated", "True");
	            AnalyticsUtils.logEvent("ServerEntry", properties);
	            
	            this.districtCodeValidated = true;
	            toggleDistrictCodeValidationProgress(false, true, false);
	            
	            // Locks inputs until onGetServerInfoResponse decides between SAML, plain or
	            // disabled-portal layouts.
	            this.toggleGetServerInfoProgress(true);
	            headLessGetServerInfoFragment.getServerInfo(preferenceManager.getDistrictServerAddress(), validatedDistrict.getCode());
	        }
	        else
	        {
                properties.put("PSValidated", "False");
                AnalyticsUtils.logEvent("ServerEntry", properties);
                
	            // Host, port and SSL flag go with the PS-302 message.
	            Map<String,String> extraInfo = new HashMap<>();
	            extraInfo.put("Server Source", "District Code");
	            extraInfo.put("Server Host", validatedServer.getServerAddress());
	            extraInfo.put("Server Port", validatedServer.getPortNumber());
	            extraInfo.put("Server SSL Enabled", String.valueOf(validatedServer.isSslEnabled()));
	            
	            ((OnBoardingActivity)getActivity()).displayDistrictConnectionIssue("PS-302", extraInfo, true, false);
	            
	            toggleDistrictCodeValidationProgress(false, false, false);
	            determineUIForLoginScreen(false, false, null);
	        }
	    }
	    else
	    {
            properties.put("PSValidated", "False");
            AnalyticsUtils.logEvent("ServerEntry", properties);
            
	        // No district or server came back, so the red cross shows and the boxes bounce.
	        toggleDistrictCodeValidationProgress(false, false, true);
	        preferenceManager.clearOnBoarding();
	        determineUIForLoginScreen(false, false, null);
	    }
	}
	/**
	 * showSuccess takes precedence over showFailure; with both false the icons are hidden. Sign-in
	 * and the boxes stay disabled only while isInProgress is true.
	 */
	private void toggleDistrictCodeValidationProgress(boolean isInProgress, boolean showSuccess, boolean showFailure)
	{
	    signInButton.setEnabled(!isInProgress);
	    setDistrictCodeEnabled(!isInProgress);
	    
	    if(isInProgress)
	    {
	        districtCodeStatusIcon.setVisibility(View.GONE);
	        inSecureServerWarningIcon.setVisibility(View.GONE);
	        
	        districtValidationProgressBar.setVisibility(View.VISIBLE);
	    }
	    else
	    {
	        districtValidationProgressBar.setVisibility(View.GONE);
	        
	        if(showSuccess)
            {
	            districtCodeStatusIcon.setImageResource(R.drawable.icon_green_check);
	            districtCodeStatusIcon.setVisibility(View.VISIBLE);
	            // The insecure warning appears only alongside a success and only for a non-SSL
	            // server.
	            inSecureServerWarningIcon.setVisibility(preferenceManager.isServerSSL() ? View.GONE : View.VISIBLE);
            }
	        else if(showFailure)
	        {
	            districtCodeStatusIcon.setImageResource(R.drawable.icon_red_cross);
	            animateDistrictCodeFields();
	            
	            districtCodeStatusIcon.setVisibility(View.VISIBLE);
	            
	            inSecureServerWarningIcon.setVisibility(View.GONE);
	        }
	        else
	        {
	            districtCodeStatusIcon.setVisibility(View.GONE);
	            inSecureServerWarningIcon.setVisibility(View.GONE);
	        }
	    }
	}
	
	/**
	 * Enables or disables the four boxes together.
	 */
	void setDistrictCodeEnabled(boolean isEnabled)
	{
	    districtCode1.setEnabled(isEnabled);
	    districtCode2.setEnabled(isEnabled);
	    districtCode3.setEnabled(isEnabled);
	    districtCode4.setEnabled(isEnabled);
	}
	
	/**
	 * Unregisters the preference listener first, whatever the outcome. Codes 0 and 4 go on to
	 * login with the saved server address and the fields as they are now; 2 shows PS-303; any
	 * other code stops progress and shows PS-304.
	 */
	@Override
	public void onServerValidationResponse(int responseCode, Map<String, String> errorKeyValueMap)
	{
		preferenceManager.unregisterPreferenceChangeListener(this);
		
		switch(responseCode)
		{
		    case 2:
		    {
		        ((OnBoardingActivity)getActivity()).displayDistrictConnectionIssue("PS-303", errorKeyValueMap, true, false); 
		    }
		    break;
		    
		    case 0:
		    case 4:
		    {
                headlessLoginFragment.login(
                        preferenceManager.getDistrictServerAddress(), 
                        usernameEditText.getText().toString().trim(), 
                        passwordEditText.getText().toString().trim());
		    }
		    break;
		    
		    default:
		    {
		        toggleLoginProgress(false);
		        ((OnBoardingActivity)getActivity()).displayDistrictConnectionIssue("PS-304", errorKeyValueMap, true, false);
		    }
		    break;
		}
	}
	
	public void onGetServerInfoResponse(int responseCode, ServerInfo serverInfo) 
	{
        // Ignore response if activity is destroyed.
        if (this.getActivity() == null) { return; } 
        
        // Progress is turned off before the null check, so inputs unlock even when no info came
        // back.
        this.toggleGetServerInfoProgress(false);
        
        if (serverInfo == null) { return; }
        
        // SAML counts as enabled when either endpoint is non-empty; empty endpoints are stored as
        // null.
        boolean isSAMLEnabled = StringUtils.hasLength(serverInfo.getParentSAMLEndPoint()) || 
        		StringUtils.hasLength(serverInfo.getStudentSAMLEndPoint());
        
        // Endpoints are saved before determineUIForLoginScreen because determinUIForSaml reads
        // them from preferences, while the portal flags are passed in directly and saved
        // afterwards.
        preferenceManager.setParentSamlEndpoint(StringUtils.hasLength(serverInfo.getParentSAMLEndPoint()) ? serverInfo.getParentSAMLEndPoint() : null);
        preferenceManager.setStudentSamlEndpoint(StringUtils.hasLength(serverInfo.getStudentSAMLEndPoint()) ? serverInfo.getStudentSAMLEndPoint() : null);
        preferenceManager.setApiVersion(serverInfo.getApiVersion());
        
        determineUIForLoginScreen(isSAMLEnabled, serverInfo.isPublicPortalDisabled(), serverInfo.getPublicPortalDisabledMessage());
        preferenceManager.setPublicPortalDisabled(serverInfo.isPublicPortalDisabled());
        preferenceManager.setPublicPortalDisabledMessage(serverInfo.getPublicPortalDisabledMessage());
        
        preferenceManager.setServerDaylightSavings(serverInfo.getDayLightSavings());
        preferenceManager.setServerRawOffset(serverInfo.getRawOffset());
	}
	
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// Help is always shown as an action in the app bar.
		MenuItem item = menu.add(0, MENU_ID_HELP, 1,R.string.help);
		item.setIcon(R.drawable.icon_menu_help);
		MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS); 
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();

		switch (itemId)
		{
			case MENU_ID_HELP:
			{
				// Returns false while a district check is running so help can't interrupt it;
				// otherwise it detaches and cancels every worker before opening help.
				if (headLessDistrictCodeValidationFragment.isRequestInProgress())
				{
					return false;
				}
				else
				{
					unsetHeadLessTargetFragments();
					cancelBackGroundTasks();
					toggleLoginProgress(false);

					DistrictCodeHelpFragment newFragment = new DistrictCodeHelpFragment();
					((OnBoardingActivity)getActivity()).hideKeyboard(getActivity());
					((OnBoardingActivity)getActivity()).activateFragment(newFragment, true, false);
				}
				return true;
			}

			default:
			{
				return false;
			}
		}
	}
	/**
	 * Listener to changes in {@link SharedPreferences}.
	 * 
	 * @param sharedPreferences
	 *            application's {@link SharedPreferences}
	 * @param key
	 *            the key which is modified
	 */

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
        // Ignore changes once the fragment is detached.
        if (getActivity() == null)
        {
            return;
        }

		// Only the username and password keys update fields, and the username still passes
		// populateUserName's account-type check.
		if (key.equals("credentials.username"))
		{
			populateUserName();
		}
		else if (key.equals("credentials.password"))
		{
			passwordEditText.setText(preferenceManager.getPassword());
		}
	}
	
	private void determineAuthenticationMode()
	{
	    // Draws the layout from cached preferences at once; if a server is set, fresh server info
	    // is fetched and onGetServerInfoResponse redraws.
	    determineUIForLoginScreen(preferenceManager.isParentSAMLAuthenticationMode() || preferenceManager.isStudentSAMLAuthenticationMode(), preferenceManager.isPublicPortalDisabled(), preferenceManager.getPublicPortalDisabledMessage());
        
        if(preferenceManager.isServerSet())
        {
            this.toggleGetServerInfoProgress(true);
            headLessGetServerInfoFragment.getServerInfo(preferenceManager.getDistrictServerAddress(), preferenceManager.getDistrictCode());
        }
	}
	
	/**
	 * Picks a layout from the stored SAML endpoints. With remote auth disabled only the parent
	 * message shows. A parent endpoint alone shows credentials, the sign-in button labelled for
	 * students and the parent continue button; a student endpoint alone mirrors that. With both,
	 * only the two SAML messages and continue buttons show. No endpoint and remote auth enabled
	 * runs no branch.
	 */
	private void determinUIForSaml(PreferenceManager prefManager)
	{
	    boolean showParent = StringUtils.hasLength(prefManager.getParentSamlEndpoint());
        boolean showStudent = StringUtils.hasLength(prefManager.getStudentSamlEndpoint());
        
        if(prefManager.isRemoteAuthDisabled())
		{
			if(prefManager.isRemoteAuthDisabled())
			{
			    if(StringUtils.hasLength(prefManager.getRemoteAuthMsg()))
			    {
			        samlAuthenticationMessageParent.setText(prefManager.getRemoteAuthMsg());
			    }
			    else
			    {
			        samlAuthenticationMessageParent.setText(R.string.saml_authentication_default_message);
			    }
			}
			
			samlAuthenticationMessageParent.setVisibility(View.VISIBLE);
			
			usernameEditText.setVisibility(View.GONE);
			passwordEditText.setVisibility(View.GONE);
			
			signInButton.setText(R.string.sign_in);
			signInButton.setVisibility(View.GONE);

			forgotCredentialText.setOnClickListener(null);
			forgotCredentialText.setVisibility(View.GONE);
			
			samlContinueButtonParent.setVisibility(View.GONE);
			
			samlAuthenticationMessageStudent.setVisibility(View.GONE);
			samlContinueButtonStudent.setVisibility(View.GONE);
		}
		else if(showParent && !showStudent)
		{
		    usernameEditText.setVisibility(View.VISIBLE);
		    passwordEditText.setVisibility(View.VISIBLE);
		    
		    samlAuthenticationMessageParent.setText(Html.fromHtml(getString(R.string.saml_authentication_content_parent)));
	        samlAuthenticationMessageParent.setVisibility(View.VISIBLE);
	        
	        signInButton.setText(R.string.sign_in_as_student);
	        signInButton.setVisibility(View.VISIBLE);
	        samlContinueButtonParent.setVisibility(View.VISIBLE);
	        forgotCredentialText.setOnClickListener(this);
	        forgotCredentialText.setVisibility(View.VISIBLE);
	        
	        samlAuthenticationMessageStudent.setVisibility(View.GONE);
	        samlContinueButtonStudent.setVisibility(View.GONE);
		}
		else if(!showParent && showStudent)
		{
		    usernameEditText.setVisibility(View.VISIBLE);
            passwordEditText.setVisibility(View.VISIBLE);
            
            samlAuthenticationMessageStudent.setText(Html.fromHtml(getString(R.string.saml_authentication_content_student)));
            samlAuthenticationMessageStudent.setVisibility(View.VISIBLE);
            
            signInButton.setText(R.string.sign_in_as_parent);
            signInButton.setVisibility(View.VISIBLE);
		    samlContinueButtonStudent.setVisibility(View.VISIBLE);
		    
		    forgotCredentialText.setOnClickListener(this);
            forgotCredentialText.setVisibility(View.VISIBLE);
            
            samlAuthenticationMessageParent.setVisibility(View.GONE);
            samlContinueButtonParent.setVisibility(View.GONE);
		}
		else if(showParent && showStudent)
		{
		    usernameEditText.setVisibility(View.GONE);
            passwordEditText.setVisibility(View.GONE);
            
            samlAuthenticationMessageParent.setText(Html.fromHtml(getString(R.string.saml_authentication_content_parent)));
            samlAuthenticationMessageParent.setVisibility(View.VISIBLE);
            samlContinueButtonParent.setVisibility(View.VISIBLE);
            
            samlAuthenticationMessageStudent.setText(Html.fromHtml(getString(R.string.saml_authentication_content_student)));
            samlAuthenticationMessageStudent.setVisibility(View.VISIBLE);
            samlContinueButtonStudent.setVisibility(View.VISIBLE);
		    
		    signInButton.setText(R.string.sign_in);
		    signInButton.setVisibility(View.GONE);

            forgotCredentialText.setOnClickListener(null);
            forgotCredentialText.setVisibility(View.GONE);
            
		}
		// The disabled-portal message is hidden in every SAML layout.
		publicPortalDisabledMessageTextView.setVisibility(View.GONE);
	}
	
	/**
	 * Chooses one of three layouts in priority order: a disabled portal overrides everything, the
	 * SAML layout needs a known server, and the plain credential layout is the fallback.
	 */
	@Override
	protected void determineUIForLoginScreen(boolean isSAMLEnabled, boolean isPublicPortalDisabled, String publicPortalDisabledMessage)
	{
	    if(isPublicPortalDisabled)
	    {
	        // A null message, or one of ten or fewer characters after trimming, is wrapped in the
	        // default text; e.g. "Closed" (6) is wrapped, while a longer message shows as is.
	        boolean showDefaultMessage = publicPortalDisabledMessage == null || publicPortalDisabledMessage.trim().length() <= 10;
	        
	        publicPortalDisabledMessageTextView.setText(showDefaultMessage ? getString(R.string.public_portal_disabled_message_prepend, publicPortalDisabledMessage) : publicPortalDisabledMessage);
	        signInButton.setText(R.string.sign_in);
            signInButton.setVisibility(View.GONE);
            
            usernameEditText.setVisibility(View.GONE);
            passwordEditText.setVisibility(View.GONE);
            
            forgotCredentialText.setOnClickListener(null);
            forgotCredentialText.setVisibility(View.GONE);
            
            samlAuthenticationMessageParent.setVisibility(View.GONE);
            samlContinueButtonParent.setVisibility(View.GONE);
            
            samlAuthenticationMessageStudent.setVisibility(View.GONE);
            samlContinueButtonStudent.setVisibility(View.GONE);
            
            publicPortalDisabledMessageTextView.setVisibility(View.VISIBLE);
	    }
	    else if(isSAMLEnabled && (districtCodeValidated || preferenceManager.isServerSet()))
	    {
	        determinUIForSaml(preferenceManager);
	    }
	    else
	    {
	        usernameEditText.setVisibility(View.VISIBLE);
            passwordEditText.setVisibility(View.VISIBLE);
            
            signInButton.setText(R.string.sign_in);
            signInButton.setVisibility(View.VISIBLE);
            
            samlAuthenticationMessageParent.setVisibility(View.GONE);
            samlContinueButtonParent.setVisibility(View.GONE);
            
            samlAuthenticationMessageStudent.setVisibility(View.GONE);
            samlContinueButtonStudent.setVisibility(View.GONE);
            
            publicPortalDisabledMessageTextView.setVisibility(View.GONE);
            
            // The forgot link shows only when a server is known and its API version supports
            // credential recovery; otherwise its listener is removed too.
            if((districtCodeValidated || preferenceManager.isServerSet()) && VersionUtil.isCredentialRecoverySupported(preferenceManager.getApiVersion()))
            {
                forgotCredentialText.setOnClickListener(new View.OnClickListener() 
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((OnBoardingActivity)getActivity()).hideKeyboard(getActivity());
                        AlertDialogFragment alert = AlertDialogFragment.getInstance(DIALOG_ID_RECOVER_CREDENTIALS, 0, R.string.forgot_credentials, R.string.recover_credentials_msg, R.string.password, R.string.username, R.string.cancel, null);
                        alert.setTargetFragment(LoginFragment.this, -1);
                        ((OnBoardingActivity)getActivity()).showDialogFragment(alert);
                    }
                });
                forgotCredentialText.setVisibility(View.VISIBLE);
            }
            else
            {
                forgotCredentialText.setOnClickListener(null);
                forgotCredentialText.setVisibility(View.GONE);
            }
	    }
	}
	
	/**
	 * A SAML result of 1 sets result 1 on the host and finishes it; 2 with a "message" extra shows
	 * that text as a sign-in error; other results do nothing. super is called in every case.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    switch (requestCode)
        {
            case REQUEST_CODE_SAML_AUTHENTICATION: 
            {
                if(resultCode == 1)
                {
                    getActivity().setResult(1);
                    getActivity().finish();
                }
                else if(resultCode == 2 && data != null && data.getStringExtra("message") != null)
                {
                    AlertDialogFragment dialog = AlertDialogFragment.getInstance(MessageInterpreter.DIALOG_DISMISS, 0, R.string.sign_in_error, data.getStringExtra("message"), R.string.ok, 0, 0, null);
                    ((OnBoardingActivity)getActivity()).showDialogFragment(dialog);
                }
            }
            default: 
            {
                break;
            }
        }
	    super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Skips workers not yet created and leaves an existing target alone, so it can run from both
	 * onActivityCreated and onResume.
	 */
	private void setHeadLessTargetFragments()
	{
		if(headLessServerValidationFragment != null && headLessServerValidationFragment.getTargetFragment() == null)
		{
			headLessServerValidationFragment.setTargetFragment(this, -1);
		}
		
		if(headLessDistrictCodeValidationFragment != null && headLessDistrictCodeValidationFragment.getTargetFragment() == null)
		{
			headLessDistrictCodeValidationFragment.setTargetFragment(this, -1);
		}
		
		if(headlessLoginFragment != null && headlessLoginFragment.getTargetFragment() == null)
		{
			headlessLoginFragment.setTargetFragment(this, -1);
		}
		
		if (headLessGetServerInfoFragment != null && headLessGetServerInfoFragment.getTargetFragment() == null) 
		{
		    headLessGetServerInfoFragment.setTargetFragment(this, -1);
		}
	}
	
    /**
     * The hideKeyboard argument is reset to false after use, so the keyboard is hidden on the
     * first resume only.
     */
    private void checkForKeyboard()
    {
        if(getArguments() != null && getArguments().getBoolean("hideKeyboard", false))
        {
            ((OnBoardingActivity)getActivity()).hideKeyboard(getActivity());
            getArguments().putBoolean("hideKeyboard", false);
        }
    }
}
