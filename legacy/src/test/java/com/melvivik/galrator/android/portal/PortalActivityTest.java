/*
 * Drives the login and portal activities under Robolectric against a district server started
 * before each test and stopped after it; the tests that look a code up also start a directory on
 * that server. The helpers build on each other. districtCodeTyped opens the portal without a
 * sign-in, replays the onboarding intent the portal starts, and types the code one letter per
 * field until sign-in is enabled and the server's API version is stored. signInThroughLogin then
 * fills in the credentials and accepts the plain-http warning. recover opens a recovery screen
 * from the forgot-sign-in dialog. Tests check results through preferences, activity results,
 * dialog titles taken from the application's error-code mapping, and the server's outbox. Requests
 * finish asynchronously, so steps wait on conditions or idle the main looper before reading views.
 */
package com.melvivik.galrator.android.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvivik.galrator.android.activity.search.R;
import com.melvivik.galrator.android.app.ParentStudentApplication;
import com.melvivik.galrator.android.data.sync.SyncService;
import com.melvivik.galrator.android.login.DistrictCodeHelpFragment;
import com.melvivik.galrator.android.onboarding.OnBoardingActivity;
import com.galrator.stubs.facade.FacadeServer;
import com.galrator.stubs.sis.DistrictServer;
import com.melvivik.galrator.android.testing.LegacyTestSupport;
import com.melvivik.galrator.android.uifeedback.AlertDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PortalActivityTest {

    private DistrictServer server;
    /**
     * Null unless a test starts the directory, which is why tearDown checks it before stopping it.
     */
    private FacadeServer directory;

    @Before
    public void setUp() throws Exception {
        // A new server is started before every test, and tearDown stops it.
        server = LegacyTestSupport.startServer();
        LegacyTestSupport.setUpProvider();
    }

    @After
    public void tearDown() {
        server.stop();
        // Only tests that start the directory set this field, so the check keeps teardown from
        // failing for the others.
        if (directory != null) {
            directory.stop();
        }
    }

    /**
     * Starts the app without a sign-in, which opens the login, and types the district code GRVW,
     * which the directory stand-in finds with the district server stand-in.
     */
    private OnBoardingActivity districtCodeTyped() throws Exception {
        directory = LegacyTestSupport.startDirectory(server);
        PortalActivity portal = Robolectric.buildActivity(PortalActivity.class).setup().get();
        // With no stored sign-in the portal starts onboarding for a result. Robolectric only
        // records that start, so the intent is read here and replayed by hand.
        ShadowActivity.IntentForResult login = shadowOf(portal).getNextStartedActivityForResult();
        assertEquals(OnBoardingActivity.class.getName(), login.intent.getComponent().getClassName());

        final OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class, login.intent).setup().get();
        Fragment loginFragment = onBoarding.getSupportFragmentManager().findFragmentByTag("onBoardingFragment");
        int[] codeFields = {R.id.districtCode1, R.id.districtCode2, R.id.districtCode3, R.id.districtCode4};
        // Field i receives "GRVW".substring(i, i + 1): i = 0 types "G" and i = 3 types "W".
        for (int i = 0; i < codeFields.length; i++) {
            // Typed into the focused field (Robolectric's activity reports the focus that is set on it).
            EditText field = (EditText) loginFragment.getView().findViewById(codeFields[i]);
            shadowOf(onBoarding).setCurrentFocus(field);
            field.setText("GRVW".substring(i, i + 1));
        }
        // The code's server is stored and asked for its server info before the sign-in is enabled again.
        final View signIn = loginFragment.getView().findViewById(R.id.signInButton);
        // Both conditions must hold. Waiting only on the button could return before the
        // server-info response has stored the API version.
        LegacyTestSupport.waitFor(() -> signIn.isEnabled() && LegacyTestSupport.API_VERSION.equals(LegacyTestSupport.preferences().getApiVersion()));
        // The stored host shows the directory lookup saved the server it returned for this code.
        assertEquals("sis.greenview.example", LegacyTestSupport.preferences().getServerHost());
        return onBoarding;
    }

    /** Signs in on the typed code's server with the given password (accepting the warning about its plain http). */
    private OnBoardingActivity signInThroughLogin(String password) throws Exception {
        OnBoardingActivity onBoarding = districtCodeTyped();
        Fragment loginFragment = onBoarding.getSupportFragmentManager().findFragmentByTag("onBoardingFragment");
        View signIn = loginFragment.getView().findViewById(R.id.signInButton);
        ((EditText) loginFragment.getView().findViewById(R.id.usernameText)).setText(LegacyTestSupport.USERNAME);
        ((EditText) loginFragment.getView().findViewById(R.id.passwordText)).setText(password);
        // The click starts the sign-in. Idling the main looper runs the posted work so the warning
        // dialog fragment exists before it is looked up by its tag.
        signIn.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The warning's positive button lets the sign-in go ahead. Any later error dialog reuses
        // this same tag.
        AlertDialogFragment insecureWarning = (AlertDialogFragment) onBoarding.getSupportFragmentManager().findFragmentByTag("alertDialogFragment");
        ((AlertDialog) insecureWarning.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return onBoarding;
    }

    /** "Forgot your sign-in?" on the login, then the recovery its dialog's button opens (neutral: username, positive: password). */
    private View recover(OnBoardingActivity onBoarding, int button) {
        // The onboarding fragment is looked up again on each call because whichever screen is
        // current sits under that tag. The view returned at the end is the recovery screen the
        // chosen button opened.
        onBoarding.getSupportFragmentManager().findFragmentByTag("onBoardingFragment").getView().findViewById(R.id.forgotCredentialText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialogFragment choice = (AlertDialogFragment) onBoarding.getSupportFragmentManager().findFragmentByTag("alertDialogFragment");
        ((AlertDialog) choice.getDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return onBoarding.getSupportFragmentManager().findFragmentByTag("onBoardingFragment").getView();
    }

    @Test
    public void forgotSignInMailsTheUsernameAndThePasswordRecovery() throws Exception {
        final OnBoardingActivity onBoarding = districtCodeTyped();
        final View username = recover(onBoarding, DialogInterface.BUTTON_NEUTRAL);
        ((EditText) username.findViewById(R.id.emailText)).setText("nobody@example.org");
        username.findViewById(R.id.recoverUserNameButton).performClick();
        // No account uses that address: the dialog for the server's message 21.
        final String unknownEmail = ((ParentStudentApplication) onBoarding.getApplication()).getMessageTitleForErrorCode(21, null);
        // The title check tells the error dialog apart from the earlier choice dialog, which used
        // the same tag.
        LegacyTestSupport.waitFor(() -> {
            AlertDialogFragment error = (AlertDialogFragment) onBoarding.getSupportFragmentManager().findFragmentByTag("alertDialogFragment");
            return error != null && error.getDialog() != null && unknownEmail.equals(String.valueOf(shadowOf(error.getDialog()).getTitle()));
        });
        AlertDialogFragment error = (AlertDialogFragment) onBoarding.getSupportFragmentManager().findFragmentByTag("alertDialogFragment");
        ((AlertDialog) error.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) username.findViewById(R.id.emailText)).setText("parent@example.org");
        username.findViewById(R.id.recoverUserNameButton).performClick();
        LegacyTestSupport.waitFor(() -> username.findViewById(R.id.emailSentTitle).isShown());
        assertEquals("E-mail sent", ((TextView) username.findViewById(R.id.emailSentTitle)).getText().toString());

        // Closing the username screen returns to the login, so recover can open the forgot-sign-in
        // dialog again.
        username.findViewById(R.id.closeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final View password = recover(onBoarding, DialogInterface.BUTTON_POSITIVE);
        ((EditText) password.findViewById(R.id.usernameText)).setText(LegacyTestSupport.USERNAME);
        ((EditText) password.findViewById(R.id.emailText)).setText("parent@example.org");
        password.findViewById(R.id.requestPasswordButton).performClick();
        LegacyTestSupport.waitFor(() -> password.findViewById(R.id.emailSentTitle).isShown());

        // The outbox is checked in send order: the username mail first, then the password reset.
        // The failed first attempt adds no mail, which is why the count is two.
        assertEquals(2, server.getOutbox().size());
        assertTrue(server.getOutbox().get(0).startsWith("parent@example.org|Your username|"));
        assertTrue(server.getOutbox().get(1).startsWith("parent@example.org|Reset your password|"));
    }

    @Test
    public void aDistrictCodeLeftByTheParentStudentAppIsLookedUpWhenTheLoginFollowsAnotherScreen() throws Exception {
        directory = LegacyTestSupport.startDirectory(server);
        // The district code and flag that the parent/student app leaves when it opens this one,
        // and a server for the password reset link's screen, back from which opens the login in
        // the running activity.
        LegacyTestSupport.pointAt(server).setDistrictCode("GRVW");
        // The flag and code are set before the activity is built, so they are present when the
        // login is opened after the back press.
        LegacyTestSupport.preferences().setOpenedFromParentStudentApp(true);
        Intent reset = new Intent(RuntimeEnvironment.getApplication(), OnBoardingActivity.class)
                .putExtra(OnBoardingActivity.EXTRA_ONBOARDING_REQUEST, OnBoardingActivity.ONBOARDING_REQUEST_RESET_PASSWORD);
        // The back press from the reset-password screen is what brings up the login in the same
        // activity. The test then only waits for the host that the lookup of the stored code
        // saves.
        Robolectric.buildActivity(OnBoardingActivity.class, reset).setup().get().onBackPressed();
        LegacyTestSupport.waitFor(() -> "sis.greenview.example".equals(LegacyTestSupport.preferences().getServerHost()));
    }

    @Test
    public void theLoginShowsItsLinkToTheDistrictCodeHelp() throws Exception {
        PortalActivity portal = Robolectric.buildActivity(PortalActivity.class).setup().get();
        Intent login = shadowOf(portal).getNextStartedActivityForResult().intent;
        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class, login).setup().get();
        TextView link = (TextView) onBoarding.findViewById(R.id.whereIsMyDistrictCodeLink);
        assertEquals(onBoarding.getString(R.string.district_code_help), link.getText().toString());
        // A nonzero width and height show the link is laid out on screen, not only present in the
        // view tree.
        assertTrue(link.isShown() && link.getWidth() > 0 && link.getHeight() > 0);

        link.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The help screen replaces the login under the same fragment tag.
        assertTrue(onBoarding.getSupportFragmentManager().findFragmentByTag("onBoardingFragment") instanceof DistrictCodeHelpFragment);
    }

    @Test
    public void loginOnTheDistrictServerEndsTheOnboardingWithSuccess() throws Exception {
        final OnBoardingActivity onBoarding = signInThroughLogin(LegacyTestSupport.PASSWORD);

        // The sign-in finishes on a later pass, so the test waits for the activity to finish
        // before reading its result.
        LegacyTestSupport.waitFor(() -> onBoarding.isFinishing());

        assertEquals(1, shadowOf(onBoarding).getResultCode());
        // Besides the result code, a successful sign-in must leave a valid login and a stored
        // session in the preferences.
        assertTrue(LegacyTestSupport.preferences().isLoginValid());
        assertNotNull(LegacyTestSupport.preferences().getUserSessionJSON());
    }

    @Test
    public void wrongPasswordShowsTheDialogTheApplicationMapsForItsCode() throws Exception {
        final OnBoardingActivity onBoarding = signInThroughLogin("wrong");

        // The login's warning about plain http is gone once the error dialog (same tag) shows.
        final String expectedTitle = ((ParentStudentApplication) onBoarding.getApplication()).getMessageTitleForErrorCode(1, null);
        // The wait ends only when the fragment under the shared tag is added, has its dialog, and
        // carries the title the application maps to this code.
        LegacyTestSupport.waitFor(() -> {
            Fragment error = onBoarding.getSupportFragmentManager().findFragmentByTag("alertDialogFragment");
            return error != null && error.isAdded() && ((AlertDialogFragment) error).getDialog() != null
                    && expectedTitle.equals(String.valueOf(shadowOf(((AlertDialogFragment) error).getDialog()).getTitle()));
        });
        // A rejected password leaves onboarding open so the user can retry.
        assertTrue(!onBoarding.isFinishing());
    }

    @Test
    public void aSyncThatCannotReachTheServerShowsTheDialogForItsCode() throws Exception {
        // The sign-in is stored first so the portal starts syncing. Stopping the server afterwards
        // makes that sync fail to connect.
        LegacyTestSupport.signIn(server);
        server.stop();
        final PortalActivity portal = Robolectric.buildActivity(PortalActivity.class).setup().get();
        // The sync service the portal started is only recorded, so it is built from that intent
        // and run with startCommand.
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(SyncService.class, sync).create().startCommand(0, 1);

        LegacyTestSupport.waitFor(() -> portal.getSupportFragmentManager().findFragmentByTag("alertDialogFragment") != null);

        AlertDialogFragment error = (AlertDialogFragment) portal.getSupportFragmentManager().findFragmentByTag("alertDialogFragment");
        String expectedTitle = ((ParentStudentApplication) portal.getApplication()).getMessageTitleForErrorCode(0, null);
        assertEquals(expectedTitle, shadowOf(error.getDialog()).getTitle());
        // The dialog carries its text, not the names of its resources.
        assertEquals("Unable to connect", String.valueOf(expectedTitle));
        assertEquals("Something went wrong while contacting the server. Check your internet connection and try again.",
                String.valueOf(shadowOf((AlertDialog) error.getDialog()).getMessage()));
        // After the failed sync no content fragment was added to the portal.
        assertTrue(portal.getSupportFragmentManager().findFragmentByTag("portalContentFragment") == null);
    }
}
