/*
 * Onboarding screen that offers two ways to pick a server. A search by district and/or school name
 * opens DistrictListFragment in criteria mode with the trimmed entries. A typed server address is
 * turned into a URL, its host is checked, a missing port is filled from the scheme, and the result
 * goes to the hosting OnBoardingActivity to be validated and saved. Both actions first hide the
 * keyboard and stop when there is no connectivity. onCreateView binds the views and
 * onActivityCreated attaches the button listeners.
 */
package com.melvivik.galrator.android.search;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvivik.galrator.android.activity.search.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.onboarding.OnBoardingActivity;
import com.melvivik.galrator.android.onboarding.OnBoardingBaseFragment;
import com.melvivik.galrator.android.onboarding.OnBoardingIntentKeys;
import com.melvivik.galrator.android.server.ServerSettingsHelper;
import com.melvivik.galrator.android.uifeedback.AlertDialogFragment;
import com.melvivik.galrator.android.uifeedback.MessageInterpreter;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * The Class DistrictSearchFragment.
 */
public class DistrictSearchFragment extends OnBoardingBaseFragment  {
	protected static final String TAG = "DistrictSearchFragment";

	/**
	 * Used only by validateDistrictServerAddress to clear onboarding state before saving a
	 * manually entered server.
	 */
	private PreferenceManager preferenceManager;

	private TextView districtSearchTitle;

    EditText districtNameText;
	
	EditText schoolNameText;

	Button districtSearchButton;
	
	EditText serverAddressText;
	
	Button serverAddressSubmitButton;

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		
		View view = inflater.inflate(R.layout.district_search,
				container,false);
		
		this.districtNameText = (EditText) view.findViewById(R.id.districtNameText);
		this.schoolNameText = (EditText) view.findViewById(R.id.schoolNameText);
        this.districtSearchButton = (Button) view.findViewById(R.id.searchButton);
        this.serverAddressText = (EditText) view.findViewById(R.id.galratorServerAddressText);
        this.serverAddressSubmitButton = (Button) view.findViewById(R.id.serverAddressSubmitButton);
        this.districtSearchTitle = (TextView) view.findViewById(R.id.districtSearchTitle);
		return view;
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ServiceCallAnalyticsUtil.setInteractionName("SearchForDistrict");
		this.preferenceManager = new PreferenceManager(getActivity().getSharedPreferences("com.melvivik.galrator.android", Context.MODE_PRIVATE));

		
		this.districtSearchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchDistricts();
			}
			
		});
		
		this.serverAddressSubmitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				validateDistrictServerAddress();
			}
			
		});
		
		// announceForAccessibility exists only from API 16, so older devices skip the spoken
		// title.
		if (Build.VERSION.SDK_INT >= 16) {
            getActivity().getWindow().getDecorView().announceForAccessibility(districtSearchTitle.getText());
        }
	}
	
	/**
	 * Shared by the failed host check and the malformed URL case; the dialog has only an OK
	 * button.
	 */
	protected void displayInvalidServerAddress() {
		AlertDialogFragment alertDialogFragment = AlertDialogFragment.getInstance(MessageInterpreter.DIALOG_DISMISS, 0,
				R.string.invalid_server_address,
				R.string.invalid_server_address_input_msg,
				R.string.ok,
				0,
				0,
				null);
		
		((OnBoardingActivity)getActivity()).showDialogFragment(alertDialogFragment);
	}

	/**
	 * Search districts.
	 */
	void searchDistricts() {
		((OnBoardingActivity)getActivity()).hideKeyboard(getActivity());
		if (!((OnBoardingActivity) getActivity()).checkInternetConnectivity()) {
			return;
		}
		// Trimming makes whitespace-only input count as empty in areValidSearchCriteria.
		String districtName = districtNameText.getText().toString().trim();
		String schoolName = schoolNameText.getText().toString().trim();
		
		// At least one of the two names must be non-empty; the list fragment then runs the search
		// itself.
		if(this.areValidSearchCriteria(districtName, schoolName)) {

            // launch district list fragment
            Bundle arguments = new Bundle();
            arguments.putInt("searchMode", OnBoardingIntentKeys.SEARCH_MODE_CRITERIA);
            arguments.putString("districtName", districtName);
            arguments.putString("schoolName", schoolName);
    
            DistrictListFragment districtListFragment = new DistrictListFragment();

            districtListFragment.setArguments(arguments);

            ((OnBoardingActivity)getActivity()).activateFragment(districtListFragment, true, false);	        
        } else { 
        	// Both fields were empty, so an invalid-criteria dialog is shown and nothing is
        	// searched.
        	AlertDialogFragment alertDialogFragment = AlertDialogFragment.getInstance(MessageInterpreter.DIALOG_DISMISS, 0, 
					R.string.invalid_search_criteria, 
					R.string.invalid_search_criteria_msg, 
					R.string.ok, 
					0, 
					0, 
					null);
			
			((OnBoardingActivity)getActivity()).showDialogFragment(alertDialogFragment);
        }
	}
	
	/**
	 * Validate the server address and, if valid, attempt to access that server directly.
	 */
	void validateDistrictServerAddress() {
		OnBoardingActivity onBoardingActivity = (OnBoardingActivity)getActivity(); 

		onBoardingActivity.hideKeyboard(getActivity());
		if (!onBoardingActivity.checkInternetConnectivity()) {
			return;
		}

		String serverAddressString = serverAddressText.getText().toString().trim();
		
		try {
			// All whitespace is removed, not just the ends, so "host .example.org" becomes
			// "host.example.org".
			serverAddressString = serverAddressString.replaceAll("\\s+", "");
			
			StringBuilder formattedServerAddressString = new StringBuilder();
			String lowerCaseServerAddress = serverAddressString.toLowerCase(Locale.ENGLISH);
			if (!lowerCaseServerAddress.startsWith("http")) {
				formattedServerAddressString.append("https://");
			}
			formattedServerAddressString.append(serverAddressString);
			// Throws MalformedURLException for an unknown scheme, which the catch below reports as
			// an invalid address.
			URL serverAddress = new URL(formattedServerAddressString.toString());

			String serverHost = serverAddress.getHost();
			if (!ServerSettingsHelper.isValidServerAddress(serverHost, false)) {
				displayInvalidServerAddress();
			} else {
				boolean isSslEnabled = "https".equals(serverAddress.getProtocol());
				int port = serverAddress.getPort();
				if (port == -1) {
					port = isSslEnabled ? 443 : 80;
				}
				
				// Saved onboarding state is cleared before the new settings are validated and
				// saved.
				this.preferenceManager.clearOnBoarding();
				// Passes an empty name and a null code, since a manually entered server has no
				// district.
				onBoardingActivity.validateAndSaveServerSettings(serverHost, String.valueOf(port), isSslEnabled, "", null, true, false, "ManualEntry");
			}
		} catch (MalformedURLException e) {
			this.displayInvalidServerAddress();
			Log.e(TAG, "Error parsing server url: " + serverAddressString, e);
		}
	}


	/**
	 * True when either trimmed field has text, so a search may use one name alone.
	 */
	boolean areValidSearchCriteria(String districtName, String schoolName) {
		return !districtName.isEmpty() || !schoolName.isEmpty();
	}
}
