/*
 * Shows a district problem whose title and description come in as fragment arguments, with a
 * button that leads on to troubleshooting. onCreateView binds the views; onActivityCreated fills
 * them and wires the button.
 */
package com.melvivik.galrator.android.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melvivik.galrator.android.activity.search.R;
import com.melvivik.galrator.android.onboarding.OnBoardingActivity;
import com.melvivik.galrator.android.onboarding.OnBoardingBaseFragment;

public class DistrictIssueFragment extends OnBoardingBaseFragment {

    // log
    private static final String TAG = "DistrictIssueFragment";

    // UI
    private TextView districtIssueTitle;
    private TextView districtIssueDescription;
    private Button findOutMoreButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.district_issue, container, false);

        // header panel
        districtIssueTitle = (TextView) rootView.findViewById(R.id.districtIssueTitle);
        districtIssueDescription = (TextView) rootView.findViewById(R.id.districtIssueDescription);
        findOutMoreButton = (Button) rootView.findViewById(R.id.findOutMoreButton);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments both text views keep whatever text the layout gives them.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            districtIssueTitle.setText(bundle.getString("districtIssueTitle"));
            // The key is spelled "districtIssueDecription" and must match the key the sender used.
            districtIssueDescription.setText(bundle.getString("districtIssueDecription"));
        }

        // The same arguments, possibly null, are passed on so that troubleshooting receives the
        // issue context.
        findOutMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ((OnBoardingActivity) getActivity()).activateTroubleshootingFragment(bundle);

            }
        });
    }
}
