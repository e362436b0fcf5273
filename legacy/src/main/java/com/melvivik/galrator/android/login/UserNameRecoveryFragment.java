/*
 * Lets a user request their user name by email during onboarding. The address is checked locally,
 * then handed to a view-less helper fragment, found or added under a fixed tag, along with the
 * district server address from preferences. onCreateView must run first, because it binds the
 * views that onActivityCreated wires up. The helper targets this fragment in onResume; in onPause
 * it is detached and any pending request is cancelled. onUserNameRecoveryResponse then either
 * swaps the form for a confirmation or passes the message code to the hosting OnBoardingActivity,
 * which also owns the spinner and the keyboard.
 */
package com.melvivik.galrator.android.login;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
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

public class UserNameRecoveryFragment extends OnBoardingBaseFragment {

    /**
     * Tag used to find the helper fragment again when this fragment is recreated, so an existing
     * helper and its request state are reused rather than duplicated.
     */
    public static final String FRAGMENT_TAG_HEADLESS_USERNAME_RECOVERY = "HeadLessUserNameRecoveryFragment";

    HeadLessUserNameRecoveryFragment headLessUserNameRecoveryFragment;

    TextView emailText;
    Button recoverUserNameButton;
    Button cancelButton;
    TextView emailSentTitleText;
    TextView emailSentDescriptionText;
    Button closeButton;
    TextView recoverUserNameStudentNoteText;
    View.OnClickListener cancelListener;
    PreferenceManager preferenceManager;

    public UserNameRecoveryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.recover_username, container, false);
        emailText = (TextView) fragmentView.findViewById(R.id.emailText);
        recoverUserNameButton = (Button) fragmentView.findViewById(R.id.recoverUserNameButton);
        cancelButton = (Button) fragmentView.findViewById(R.id.cancelButton);
        emailSentTitleText = (TextView) fragmentView.findViewById(R.id.emailSentTitle);
        emailSentDescriptionText = (TextView) fragmentView.findViewById(R.id.emailSentDescription);
        closeButton = (Button) fragmentView.findViewById(R.id.closeButton);
        recoverUserNameStudentNoteText = (TextView) fragmentView.findViewById(R.id.recoverUserNameStudentNote);

        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ServiceCallAnalyticsUtil.setInteractionName("RecoverUsername");

        SharedPreferences prefs = getActivity().getSharedPreferences("com.melvivik.galrator.android", 0);
        preferenceManager = new PreferenceManager(prefs);

        FragmentManager fm = getFragmentManager();
        // Looking up first keeps one helper per fragment manager; a new one is added without a
        // container, so it has no view, only when none is found.
        headLessUserNameRecoveryFragment = (HeadLessUserNameRecoveryFragment) fm.findFragmentByTag(FRAGMENT_TAG_HEADLESS_USERNAME_RECOVERY);
        if (headLessUserNameRecoveryFragment == null) {
            headLessUserNameRecoveryFragment = new HeadLessUserNameRecoveryFragment();
            fm.beginTransaction().add(headLessUserNameRecoveryFragment, FRAGMENT_TAG_HEADLESS_USERNAME_RECOVERY).commit();
        }

        recoverUserNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnBoardingActivity) getActivity()).hideKeyboard(getActivity());

                String email = emailText.getText().toString();

                if (!GalraTorTextUtilities.isValidEmail(email)) {
                    // Addresses that fail the local check never reach the server; code 21 goes to
                    // the activity's shared error display.
                    displayErrorForMessageCode(21);
                } else {
                    // The form is disabled before the request is sent, so the button cannot fire a
                    // second request while one is running.
                    toggleTaskInProgress(true);
                    headLessUserNameRecoveryFragment.sendUserNameRecoveryEmail(preferenceManager.getDistrictServerAddress(), 1, email);
                }
            }
        });

        // Cancel and Close share this listener, so leaving before or after the email is sent takes
        // the same path back to login.
        cancelListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((OnBoardingActivity)getActivity()).hideKeyboard(getActivity());
                ((OnBoardingActivity)getActivity()).navigateToLogin();
            }
        };

        closeButton.setOnClickListener(cancelListener);
        cancelButton.setOnClickListener(cancelListener);

        // announceForAccessibility needs API 16 (JELLY_BEAN), so older devices skip the spoken
        // screen title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getActivity().getWindow().getDecorView().announceForAccessibility(getString(R.string.recover_parent_username));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The helper is re-pointed here on every resume, since a recreated fragment is a new
        // object.
        headLessUserNameRecoveryFragment.setTargetFragment(this, -1);

        // This is needed to add the progress spinner back if the screen rotated in the middle of a server request.
        if (headLessUserNameRecoveryFragment.isRequestInProgress()) {
            setRequestInProgress(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Detaching and cancelling before the pause keeps a response from being handled while
        // paused; the form is re-enabled at once.
        headLessUserNameRecoveryFragment.setTargetFragment(null, -1);
        headLessUserNameRecoveryFragment.cancelUserNameRecoveryEmailRequest();
        toggleTaskInProgress(false);
    }

    public void onUserNameRecoveryResponse(Message message) {
        toggleTaskInProgress(false);

        // A null message keeps code 0, which is not 19, so it falls through to the error display
        // with code 0.
        int messageCode = 0;
        if (message != null) {
            messageCode = message.getMsgCode();
        }

        // 19: the user name email was sent
        if (messageCode == 19) {
            displayEmailSentMessage();
        } else {
            displayErrorForMessageCode(messageCode);
        }
    }

    /**
     * True disables input and shows the activity's spinner; false re-enables input and hides the
     * spinner.
     */
    private void toggleTaskInProgress(boolean showTaskInProgress) {
        // Set elements inactive while the task is running so the user doesn't inadvertently change any fields.
        emailText.setEnabled(!showTaskInProgress);
        recoverUserNameButton.setEnabled(!showTaskInProgress);
        recoverUserNameButton.setEnabled(!showTaskInProgress);
        setRequestInProgress(showTaskInProgress);
    }

    /**
     * Changes only the activity's spinner and leaves the fields alone; onResume relies on this to
     * restore the spinner after recreation.
     */
    private void setRequestInProgress(boolean showRequestInProgress) {
        ((OnBoardingActivity) getActivity()).setRequestInProgress(showRequestInProgress);
    }

    private void displayErrorForMessageCode(int messageCode) {
        ((OnBoardingActivity)getActivity()).displayMessageForErrorCode(messageCode, null);
    }

    /**
     * Swaps the form for a confirmation. The email field and the Send and Cancel buttons hide, and
     * the title, description and Close button appear. Close still uses cancelListener and returns
     * to login.
     */
    private void displayEmailSentMessage() {
        emailText.setVisibility(View.GONE);
        recoverUserNameButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);

        emailSentTitleText.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            emailSentTitleText.announceForAccessibility(getString(R.string.forgot_parent_password_email_sent));
        }
        emailSentDescriptionText.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
    }

}
