/*
 * Help screen for users without a district code, offering two ways forward: a troubleshooting
 * screen or a district search. onCreateView binds the two buttons, and onActivityCreated sets the
 * analytics interaction name, attaches their click listeners and announces the screen for
 * accessibility. Both routes go through the host activity, so this fragment must live inside an
 * OnBoardingActivity or the casts throw.
 */
package com.melvivik.galrator.android.login;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melvivik.galrator.android.activity.search.R;
import com.melvivik.galrator.android.onboarding.OnBoardingActivity;
import com.melvivik.galrator.android.onboarding.OnBoardingBaseFragment;
import com.melvivik.galrator.android.search.DistrictSearchFragment;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

public class DistrictCodeHelpFragment extends OnBoardingBaseFragment {

    // UI
    private Button troubleshootingHelpButton;
    private Button searchForYourDistrictButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.district_code_help, container, false);

        // header panel
        troubleshootingHelpButton = (Button) rootView.findViewById(R.id.troubleShootingButton);
        searchForYourDistrictButton = (Button) rootView.findViewById(R.id.searchForYourDistrictButton);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // analytics
        ServiceCallAnalyticsUtil.setInteractionName("DistrictCodeHelp");

        // A null bundle opens troubleshooting with no district-specific arguments.
        troubleshootingHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ((OnBoardingActivity) getActivity()).activateTroubleshootingFragment(null);
            }
        });

        searchForYourDistrictButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A new search fragment is built on each tap and handed to the host with the flags
                // true and false.
                final DistrictSearchFragment districtSearchFragment = new DistrictSearchFragment();
                ((OnBoardingActivity) getActivity()).activateFragment(districtSearchFragment, true, false);
            }
        });

        //Important for output of accessibility attributes
        if (Build.VERSION.SDK_INT >= 16) {
            // announceForAccessibility exists only from API 16, so older devices skip the spoken
            // screen title.
            getActivity().getWindow().getDecorView().announceForAccessibility(getString(R.string.district_code_help));
        }
    }

}
