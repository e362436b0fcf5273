/*
 * Shows one district passed in the arguments and lets the user connect to that district's server.
 * onCreateView binds the views, and onActivityCreated, which runs after it, reads the District
 * under "districtObject" and fills in its name, code, server address and formatted city, state and
 * ZIP. The button click checks the server address. If it looks valid, saved onboarding state is
 * cleared and the host, port, SSL flag, name and code go to the hosting OnBoardingActivity to be
 * validated and saved. Otherwise the activity shows a connection-issue dialog.
 */
package com.melvivik.galrator.android.search;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melvivik.galrator.android.activity.search.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.config.util.GalraTorTextUtilities;
import com.melvivik.galrator.android.data.mo.District;
import com.melvivik.galrator.android.data.mo.Server;
import com.melvivik.galrator.android.onboarding.OnBoardingActivity;
import com.melvivik.galrator.android.onboarding.OnBoardingBaseFragment;
import com.melvivik.galrator.android.server.ServerSettingsHelper;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class DistrictDetailsFragment.
 */
public class DistrictDetailsFragment extends OnBoardingBaseFragment {
	
	/**
	 * Created in onActivityCreated from the app's private shared preferences and used by
	 * connectToGalraTor to clear onboarding state before a new server is saved.
	 */
	private PreferenceManager preferenceManager;
	
	private TextView districtName;
	
	private TextView districtCode;
	
	private TextView districtServerAddress;

	private TextView districtAddress;
	
	private Button connectToThisGalraTorButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.district_details,
				container,false);

		// These lookups must run here, because onActivityCreated writes into these views and runs
		// after onCreateView.
		this.connectToThisGalraTorButton = (Button) view.findViewById(R.id.connectToThisGalraTorButton);
		this.districtName = (TextView) view.findViewById(R.id.districtName);
		this.districtAddress = (TextView) view.findViewById(R.id.districtAddress);
		this.districtCode = (TextView) view.findViewById(R.id.districtCode);
		this.districtServerAddress = (TextView) view.findViewById(R.id.serverAddress);

		return view;

	}
	

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ServiceCallAnalyticsUtil.setInteractionName("DistrictCodeDetail");
		this.preferenceManager = new PreferenceManager(getActivity().getSharedPreferences("com.melvivik.galrator.android", Context.MODE_PRIVATE));
		
		// The arguments must hold a serializable District under "districtObject", as
		// DistrictListFragment.onItemClick puts it, and that district must have a Server for the
		// next lines.
		final District district = (District)this.getArguments().getSerializable("districtObject");
		

		this.districtName.setText(district.getName());
		this.districtCode.setText(district.getCode());
		this.districtServerAddress.setText(district.getServer().getServerAddress());

		String displayedAddress = GalraTorTextUtilities.getFormattedAddress(district.getCity(), district.getState(), district.getZip());
		this.districtAddress.setText(displayedAddress);

		// The listener captures the same final District that was displayed, so the click connects
		// to exactly what the user sees.
		this.connectToThisGalraTorButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				connectToGalraTor(district);
				
			}
		});
		
		// announceForAccessibility exists only from API 16, so older devices skip the spoken
		// screen title.
		if (Build.VERSION.SDK_INT >= 16) {
            getActivity().getWindow().getDecorView().announceForAccessibility(getString(R.string.district_details));
        }
	}
	
	
	/**
	 * Either hands the district's server to the activity for validation and saving, or reports a
	 * connection issue; the outcome of validation is handled by the activity, not here.
	 */
	public void connectToGalraTor(District district) {
		
		Server server = district.getServer();

		// DistrictListFragment sets this to "ProximitySearch" or "CriteriaSearch"; it only decides
		// whether analytics attributes are attached below.
		String districtServerSource = this.getArguments().getString("serverSource");
		
		// If the server address appears to be valid, check the actual availability of the server
		if (ServerSettingsHelper.isValidServerAddress(server.getServerAddress(), true)) {
			// Saved onboarding state is cleared before the new settings are validated and saved.
			this.preferenceManager.clearOnBoarding();
			((OnBoardingActivity)getActivity()).validateAndSaveServerSettings(
					server.getServerAddress(), server.getPortNumber(), server.isSslEnabled(), district.getName(), district.getCode(), true, true, "DistrictSearch");
		} else {

			// It stays null for proximity searches, so the dialog is then reported without
			// analytics attributes.
			Map<String, String> dialogAnalyticsAttributes = null;
			
			// Calling equalsIgnoreCase on the literal also handles a missing "serverSource"
			// argument without a NullPointerException.
			if ("CriteriaSearch".equalsIgnoreCase(districtServerSource)) {
				dialogAnalyticsAttributes = new HashMap<String, String>();
		    	dialogAnalyticsAttributes.put("Server Source", "Criteria Search");
		    	dialogAnalyticsAttributes.put("Server Host", server.getServerAddress());
		    	dialogAnalyticsAttributes.put("Server Port", server.getPortNumber());
		    	dialogAnalyticsAttributes.put("Server SSL Enabled", String.valueOf(server.isSslEnabled()));
			} 
			
			((OnBoardingActivity)getActivity()).displayDistrictConnectionIssue("PS-302", dialogAnalyticsAttributes, true, false);
		}
		
	}

	
}
