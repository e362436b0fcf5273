/*
 * Shows a connecting screen while a headless HeadLessServerValidationFragment validates the
 * district server. On activity creation it finds or adds the headless fragment by tag, starts
 * validation only if none is in progress, and registers itself as the target fragment. Results
 * arrive in onServerValidationResponse, which hands control to OnBoardingActivity. onDestroy
 * clears the target and cancels validation unless the activity is only changing configuration.
 */
package com.melvivik.galrator.android.onboarding;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melvivik.galrator.android.activity.search.R;
import com.melvivik.galrator.android.login.HeadLessServerValidationFragment;
import com.melvivik.galrator.android.server.ServerSettingsHelper;

import java.util.Map;

public class OnBoardingServerValidationFragment extends OnBoardingBaseFragment implements HeadLessServerValidationFragment.ServerValidationListener {

	public static final String FRAGMENT_TAG_HEADLESS_SERVER = "headlessServerValidationFragment";

	HeadLessServerValidationFragment headlessServerValidationFragment;

	public static OnBoardingServerValidationFragment getInstance() {
		return new OnBoardingServerValidationFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.onboarding_sever_validation, container , false);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		FragmentManager fragMgr = getFragmentManager();
		// Looked up by tag first, so a recreated screen reattaches to the existing headless
		// fragment instead of adding a second one.
		headlessServerValidationFragment = (HeadLessServerValidationFragment) fragMgr.findFragmentByTag(FRAGMENT_TAG_HEADLESS_SERVER);

		if (headlessServerValidationFragment == null) {
			headlessServerValidationFragment = new HeadLessServerValidationFragment();
			fragMgr.beginTransaction().add(headlessServerValidationFragment, FRAGMENT_TAG_HEADLESS_SERVER).commit();
		}

		String host = getArguments().getString(OnBoardingIntentKeys.EXTRA_HOST);
		String port = getArguments().getString(OnBoardingIntentKeys.EXTRA_PORT);
		boolean ssl = getArguments().getBoolean(OnBoardingIntentKeys.EXTRA_SSL);
		String districtName = getArguments().getString(OnBoardingIntentKeys.EXTRA_DISTRICT_NAME);
		String districtCode = getArguments().getString(OnBoardingIntentKeys.EXTRA_DISTRICT_CODE);
		String entryType = getArguments().getString("EntryType");

		// Prevents a duplicate request when the screen is recreated while a validation is still
		// running, for example after rotation.
		boolean inProgress = headlessServerValidationFragment.isRequestInProgress();
		if (!inProgress) {
			headlessServerValidationFragment.validateAndSaveServer(ServerSettingsHelper.getDistrictServerAddress(host, port, ssl), districtName, districtCode, true, false, entryType);
		}

		// Re-registered on every creation so the headless fragment points at the current instance.
		headlessServerValidationFragment.setTargetFragment(this, -1);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			getActivity().getWindow().getDecorView().announceForAccessibility(getString(R.string.connecting_to_galrator_server));
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the target so the headless fragment no longer refers to this destroyed instance.
		headlessServerValidationFragment.setTargetFragment(null, -1);
		// Only a real exit cancels the request; a configuration change lets it continue for the
		// recreated fragment.
		if (!getActivity().isChangingConfigurations()) {
			headlessServerValidationFragment.cancelServerValidation();
		}
	}

	@Override
	public void onServerValidationResponse(final int errorCode, Map<String, String> serverParams) {

		// Code 2 shows the issue screen with "PS-303", 0 and 4 confirm with a toast and go to
		// login, and every other code shows it with "PS-304". The issue screen is added to the
		// back stack after popping the previous entry.
		switch (errorCode) {
			case 2:
				((OnBoardingActivity) getActivity()).displayDistrictConnectionIssue("PS-303", serverParams, true, true);
				break;
			case 0:
			case 4:
				Toast.makeText(getActivity(), R.string.act_district_search_server_settings_saved_msg, Toast.LENGTH_SHORT).show();
				((OnBoardingActivity) getActivity()).navigateToLogin();
				break;
			default:
				((OnBoardingActivity) getActivity()).displayDistrictConnectionIssue("PS-304", serverParams, true, true);
				break;
		}
	}
}
