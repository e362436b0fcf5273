/*
 * Guides the user through a troubleshooting decision tree loaded from the server. A headless
 * worker fetches a map of FAQ entries keyed by id. The screen starts at id 1, and each yes or no
 * press moves to that entry's yes id or no id. An entry missing either id ends the branch: it
 * either opens the feedback screen or asks whether the problem was solved, where yes goes to login
 * and no pops the back stack. faqIdStack keeps the ids the user has left so Back can retrace them.
 * refreshData stays true until a non-empty map arrives, so a rebuilt view reuses the loaded map
 * instead of fetching again.
 */
package com.melvivik.galrator.android.login;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvivik.galrator.android.activity.search.R;
import com.melvivik.galrator.android.config.util.OnBoardingEvents;
import com.melvivik.galrator.android.data.mo.FAQ;
import com.melvivik.galrator.android.onboarding.OnBoardingActivity;
import com.melvivik.galrator.android.uifeedback.AlertDialogFragment;
import com.melvivik.galrator.android.uifeedback.DialogFragmentListener;
import com.melvivik.galrator.android.utilities.AccessibilityUtils;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

import java.util.Map;
import java.util.Stack;

public class TroubleshootingFragment extends FAQDetailFragment implements DialogFragmentListener {

    public static final String FRAGMENT_TAG_HEADLESS_TROUBLESHOOTING = "headlessTroubleshootingFragment";
    /**
     * When this id is reached as a yes or no target, the tree is left and the FAQ list opens with
     * this fragment's arguments.
     */
    public static final int FAQ_LIST_ID = -1;
	private static final int DIALOG_ID_SERVER_ERROR = 1;

    /**
     * This is set in onCreate and cleared only after a non-empty map arrives. It decides whether
     * onActivityCreated fetches the map again or redraws currentFAQ.
     */
    private boolean refreshData;
    private Map<Integer, FAQ> troubleshootingMap;
    private HeadLessTroubleShootingFragment headLessTroubleShootingFragment;
    private TextView heading;
    private FAQ currentFAQ;
    /**
     * Holds the ids of entries the user moved on from. populateFAQ pushes to it only when
     * addToHistory is true, and onBackPressed pops it. A new stack is created each time a fetch
     * starts.
     */
    private Stack<Integer> faqIdStack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        refreshData = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View toInflate = super.onCreateView(inflater, container, savedInstanceState);

        heading = (TextView) toInflate.findViewById(R.id.faqTitle);
        heading.setText(getString(R.string.troubleshooting));
        heading.setContentDescription(getString(R.string.troubleshooting));

        return toInflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ServiceCallAnalyticsUtil.setInteractionName("Troubleshooting");

        FragmentManager fragmentManager = getFragmentManager();

        headLessTroubleShootingFragment = (HeadLessTroubleShootingFragment)fragmentManager.findFragmentByTag(FRAGMENT_TAG_HEADLESS_TROUBLESHOOTING);

        if (headLessTroubleShootingFragment == null) {
            headLessTroubleShootingFragment = new HeadLessTroubleShootingFragment();
            fragmentManager.beginTransaction().add(headLessTroubleShootingFragment , FRAGMENT_TAG_HEADLESS_TROUBLESHOOTING).commit();
        }

        // The target is set on each run of onActivityCreated, so the worker's response reaches the
        // current instance.
        headLessTroubleShootingFragment.setTargetFragment(this, -1);

        if (refreshData) {

            // Before fetching, the buttons are wired for yes/no navigation and disabled until the
            // response arrives, and the history starts empty.
            toggleUIMode(false);
            faqIdStack = new Stack<>();
            setRequestInProgress(true);
            // The map is requested for "portal", and the result arrives in
            // onTroubleShootingResponse.
            headLessTroubleShootingFragment.getTroubleshootingMap("portal");

        }

        else if (currentFAQ != null) {

            // A rebuilt view redraws the current entry without recording history. A feedback entry
            // never goes on the stack, so for one the previous entry is popped and shown. Example:
            // with history [1, 4] and feedback entry 9 current, entry 4 is shown and the history
            // becomes [1].
            populateFAQ((currentFAQ.isProvideFeedback() ? faqIdStack.pop() : currentFAQ.getId()), false);
        }

        /**
         *
         * announce that the activity has been created for accessibility purposes.
         *
         */

        if (Build.VERSION.SDK_INT >= 16) getActivity().getWindow().getDecorView().announceForAccessibility(getString(R.string.troubleshooting));

    }

    public void onTroubleShootingResponse(int errorCode, Map<Integer, FAQ> resultMap) {

        if ((isDetached()) || (getActivity() == null)) {
            // the fragment was detached from the activity while the server request was taking place, do not respond to the server result
            return;
        }
        else if ((resultMap == null) || (resultMap.isEmpty() == true)) {
            // A missing or empty map shows the error dialog with the worker's error code.
            // refreshData stays true, so a later onActivityCreated fetches again.
            displayServerError(errorCode);
            setRequestInProgress(false);
            return;
        }

        troubleshootingMap = resultMap;
        // The tree always starts at id 1, and the root is not added to the history.
        populateFAQ(1, false);
        setRequestInProgress(false);
        refreshData = false;
    }

    private void navigateToNextFAQ(boolean yes) {

        // A press is ignored until both the map and a current entry exist.
        if (troubleshootingMap == null || currentFAQ == null) return;

        populateFAQ(yes ? currentFAQ.getYesId(): currentFAQ.getNoId(), true);

        // Focus is taken off the heading and given back, so that with accessibility on, reading
        // starts again from the title of the new entry.
        if (AccessibilityUtils.isAccessibilityEnabled(getActivity())) {

            heading.clearFocus();
            heading.requestFocus();
        }

    }

    private void populateFAQ(Integer id, boolean addToHistory) {

        // The list id is handled before the history or currentFAQ change, so both stay as they
        // were.
        if (id != null && id.equals(FAQ_LIST_ID)) {
            ((OnBoardingActivity) getActivity()).activateFAQListFragment(getArguments());
            return;
        }

        // Feedback entries are never pushed, so going back skips over them.
        if (currentFAQ != null && addToHistory && !currentFAQ.isProvideFeedback()) faqIdStack.push(currentFAQ.getId());

        // An id with no entry sets currentFAQ to null, and the error dialog is shown with code 0.
        currentFAQ = troubleshootingMap.get(id);

        boolean success = true;
        if (currentFAQ != null) {

            // An entry lacking either a yes id or a no id is a leaf of the tree.
            if (currentFAQ.getYesId() == null || currentFAQ.getNoId() == null) {

                askForFeedback();

            } else {

                toggleUIMode(false);

                populateWebView(currentFAQ.getType(), currentFAQ.getContent());
            }

            OnBoardingEvents.logTroubleshootingDisplay(currentFAQ.getId(), currentFAQ.getTitle());

        } else {

            success = false;
        }

        if (!success) {
            displayServerError(0);
        }

    }

    private void askForFeedback() {

        // A leaf marked for feedback hands off to the activity's feedback screen. Any other leaf
        // shows its content and asks whether the problem was solved.
        if (currentFAQ.isProvideFeedback()) {

            ((OnBoardingActivity)getActivity()).activateFeedbackFragment(false, getArguments());

        } else {

            populateWebView(currentFAQ.getType(), currentFAQ.getContent());

            bottomPanelOneButtonTitleText.setText(getString(R.string.did_this_resolve_your_problem));
            bottomPanelOneButtonTitleText.setContentDescription(getString(R.string.did_this_resolve_your_problem));

            toggleUIMode(true);
        }
    }

    private void toggleUIMode(boolean isBranchingMode) {

        // The listeners are set again on every mode change. In leaf mode the buttons log feedback
        // for the current entry and end the flow; otherwise they move to the next entry.
        twoButtonPanel.setBackgroundColor(getResources().getColor(isBranchingMode ? R.color.pearson_nav_panel_background : R.color.pearson_window_background));
        bottomPanelOneButtonTitleText.setVisibility(isBranchingMode ? View.VISIBLE : View.GONE);

        if(isBranchingMode) {
            feedbackNoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishTroubleshooting(currentFAQ.getId(), currentFAQ.getTitle(), false);
                }
            });
            feedbackYesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishTroubleshooting(currentFAQ.getId(), currentFAQ.getTitle(), true);
                }
            });

        } else {

            feedbackNoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigateToNextFAQ(false);
                }
            });

            feedbackYesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigateToNextFAQ(true);
                }
            });

        }
    }

    private void finishTroubleshooting(Integer id, String title, boolean problemSolved) {

        OnBoardingEvents.logTroubleshootingFeedback(id, title, problemSolved);

        // Yes goes to login, and no pops the back stack to leave this screen.
        if (problemSolved) {

            ((OnBoardingActivity) getActivity()).navigateToLogin();

        } else {
            getFragmentManager().popBackStack();
        }

    }

    private void setRequestInProgress(boolean isInProgress) {

        feedbackNoButton.setEnabled(!isInProgress);
        feedbackYesButton.setEnabled(!isInProgress);
        ((OnBoardingActivity)getActivity()).setRequestInProgress(isInProgress);
    }

    private void displayServerError(int errorCode) {

		// This uses the same attachment check as onTroubleShootingResponse, because the dialog is
		// also shown from that callback.
		if(isDetached() || getActivity() == null){
			//the fragment was detached from the activity while the server request was taking place, do not respond to the server result
			return;
		}

        AlertDialogFragment alertDialogFragment = AlertDialogFragment.getInstance(
				DIALOG_ID_SERVER_ERROR,
                0,
				R.string.troubleshooting_error, R.string.troubleshooting_error_msg,
                R.string.ok,
                0,
                0,
                errorCode);

		// The dialog cannot be cancelled, so the user has to press OK. Because of the target set
		// below, that press reaches onDialogPositiveButtonClick.
		alertDialogFragment.setCancelable(false);
        alertDialogFragment.setTargetFragment(this, -1);
        ((OnBoardingActivity)getActivity()).showDialogFragment(alertDialogFragment);
    }

    @Override
    public void onDialogPositiveButtonClick(int requestCode, DialogFragment dialogFragment) {

        Integer errorCode = null;
        if (dialogFragment.getArguments() != null) {
            errorCode = (Integer) dialogFragment.getArguments().getSerializable("data");

        }
        // After OK the dialog is dismissed and this screen is left by popping the back stack.
        dialogFragment.dismiss();

        getFragmentManager().popBackStack();

    }

    @Override
    public void onDialogNegativeButtonClick(int requestCode, DialogFragment dialogFragment) {

    }

    @Override
    public void onDialogNeutralButtonClick(int requestCode, DialogFragment dialogFragment) {

    }

    /**
     * Returns true when Back was used to show the previous entry from the history, and false so
     * the caller handles Back otherwise. It needs faqIdStack to have been created by a fetch in
     * onActivityCreated.
     */
    public boolean onBackPressed() {

        if (!faqIdStack.isEmpty()) {

            // The pop passes false for addToHistory, so the entry being left is not pushed again.
            // Example: showing 7 with history [1, 4] shows 4 and leaves [1].
            populateFAQ(faqIdStack.pop(), false);
            return true;
        }

        return false;
    }
}
