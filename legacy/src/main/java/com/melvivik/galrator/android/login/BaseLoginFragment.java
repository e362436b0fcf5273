/*
 * Handles the server's reply to a login attempt for onboarding login screens, turning it into
 * stored session state or an on-screen error. onActivityCreated builds the PreferenceManager from
 * the app's private shared preferences, and onLoginResponse writes through it, so replies must
 * arrive after the activity is created. A successful login stores the serialized session, the
 * credentials, the user type and the server time zone values, flags a data purge when the user
 * changes, records analytics attributes, then sets result 1 and finishes the host activity. A
 * disabled portal goes to determineUIForLoginScreen, and other failures become OnBoardingActivity
 * error codes.
 */
package com.melvivik.galrator.android.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.data.mo.Message;
import com.melvivik.galrator.android.data.mo.Result;
import com.melvivik.galrator.android.data.mo.ServerInfo;
import com.melvivik.galrator.android.data.mo.UserSession;
import com.melvivik.galrator.android.onboarding.OnBoardingActivity;
import com.melvivik.galrator.android.onboarding.OnBoardingBaseFragment;
import com.melvivik.galrator.android.server.ServerSettingsHelper;
import com.melvivik.galrator.android.webserviceclient.service.publicportal.PublicPortalServiceClient;
import com.melvivik.galrator.android.webserviceclient.utils.AnalyticsUtils;

public abstract class BaseLoginFragment extends OnBoardingBaseFragment implements LoginResponseListener {

    private static final int INVALID_USER_TYPE = -1;

    // data
    protected PreferenceManager preferenceManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // init data
        getActivity().getIntent();

        // Private mode keeps these preferences to this app; preferenceManager stays null until
        // this line runs.
        SharedPreferences prefs = getActivity().getSharedPreferences("com.melvivik.galrator.android", Context.MODE_PRIVATE);
        preferenceManager = new PreferenceManager(prefs);
    }

    @Override
    public void onLoginResponse(final Result loginResponse, final int transactionStatus, String username, String password) {

        // A reply can come back after the fragment has been detached; with no activity there is
        // nothing to update or finish, so the reply is dropped.
        if (getActivity() == null) {
            return;
        }

        // Progress is hidden before any branch, so it stops on success, on a disabled portal and
        // on every failure alike.
        toggleLoginProgress(false);

        //this means that we have a response from the server but it does not mean a valid response.
        if ((loginResponse != null) && loginResponse.isLoginResponseValid()) {

            // A disabled portal is checked before login validity, so the form is hidden (first
            // argument false) and only the server's message is shown, whatever the credentials
            // were.
            if (loginResponse.isPublicPortalDisabled()) {

                // update the login screen UI to display"publicPortalDisabledMessage."
                final String message = loginResponse.getPublicPortalDisabledMessage();
                determineUIForLoginScreen(false, true, message);

            } else {
                if (loginResponse.isLoginValid()) {
                    // login successful
                    final UserSession session = loginResponse.getReturn().getUserSessionVO();
                    String userSessionJSON = PublicPortalServiceClient.serializeUserSessionJSON(session);
                    preferenceManager.setUserSessionJSON(userSessionJSON);
                    // This check runs before setLogin stores the new username below.
                    if (preferenceManager.isUserChanging(username)) {
                        preferenceManager.setDataPurgeRequired(true);
                    }
                    preferenceManager.setLogin(username, password);
                    preferenceManager.setUserType(session.getUserType());
                    preferenceManager.setLastLoggedInAS(session.getUserType());
                    ServerInfo serverInfo = loginResponse.getReturn().getUserSessionVO().getServerInfo();
                    if (serverInfo != null) {
                        preferenceManager.setServerDaylightSavings(serverInfo.getDayLightSavings());
                        preferenceManager.setServerRawOffset(serverInfo.getRawOffset());
                    }
                    // Result 1 is set only on this success path, and before finish so that it
                    // reaches the launching activity.
                    getActivity().setResult(1);
                    setLoginAPMAttributes(session);

                    // finish onboarding activity
                    getActivity().finish();
                } else {

                    // A well-formed reply that rejects the login is shown by the code of its first
                    // message; the host must be an OnBoardingActivity or the cast throws.
                    final Message message = (Message) loginResponse.getReturn().getMessageVOs().get(0);
                    ((OnBoardingActivity) getActivity()).displayMessageForErrorCode(message.getMsgCode(), null);
                }
            }
        } else {
            ((OnBoardingActivity) getActivity()).displayMessageForErrorCode(transactionStatus, null);
        }
    }

    /**
     * UserType is "Parent" only when the type equals 1 and "Student" for any other value;
     * StudentCount is 0 when the student ID list is null.
     */
    private void setLoginAPMAttributes(UserSession session) {
        String districtIdentifier = ServerSettingsHelper.getDistrictIdentifier(preferenceManager);
        AnalyticsUtils.setStringGloabalAttribute("UserIdentifier", getUserIdentifier(session, districtIdentifier));
        AnalyticsUtils.setStringGloabalAttribute("UserType", (session.getUserType() == 1 ? "Parent" : "Student"));
        AnalyticsUtils.setIntGlobalAttribute("StudentCount", (session.getStudentIDs() != null) ? session.getStudentIDs().size() : 0);
    }

    private String getUserIdentifier(UserSession session, String districtIdentifier) {
        // For example, district "ABC", user type 1 and user id 42 give "ABC:1:42", returned as
        // "abc:1:42".
        String userIdentifier = districtIdentifier + ":" + session.getUserType() + ":" + session.getUserId();
        return userIdentifier.toLowerCase();
    }

    /**
     * UI display customization is up to implementing code
     */
    protected void determineUIForLoginScreen(boolean displayLoginForm, boolean displayMessage, String message) {
    }

    /**
     * custom Onboarding UI will dictate how a progress is to be displayed
     */
    protected abstract void toggleLoginProgress(boolean showProgress);

}
