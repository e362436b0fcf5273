/*
 * Drives the app's screens end to end: it signs in against a district test server at API 2.2.1 and
 * a local push server, runs the sync that the portal started, and navigates menu, settings and
 * notifications. It then toggles final-grade notifications and waits for the push server's
 * installation channels to change. waitFor polls each condition, because loading and saving happen
 * in the background.
 */
package com.melvivik.galrator.android.portal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ToggleButton;

import com.galrator.stubs.facade.ParseServer;
import com.galrator.stubs.sis.DistrictServer;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.dashboard.DashBoardFragment;
import com.melvivik.galrator.android.data.sync.SyncService;
import com.melvivik.galrator.android.menu.student.StudentMenuFragment;
import com.melvivik.galrator.android.settings.ApplicationSettingsFragment;
import com.melvivik.galrator.android.settings.NotificationsActivity;
import com.melvivik.galrator.android.testing.LegacyTestSupport;
import com.melvivik.galrator.android.testing.ShadowSSLCertificateSocketFactory;
import com.melvivik.galrator.android.utilities.NotificationUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * Settings' notification toggles on the Parse push server stand-in (Parse set up by the
 * application from the manifest): a type turned off is the installation's exclusion channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSSLCertificateSocketFactory.class)
public class PushNotificationsTest {

    /** The first API version whose push settings the app offers (VersionUtil.hasPushNotificationDcidFix). */
    private static final String API_VERSION = "2.2.1";

    /**
     * Trust is set once for the whole class and withdrawn after it, so other test classes run
     * without it.
     */
    @BeforeClass
    public static void trustPushServer() throws Exception {
        LegacyTestSupport.trustPushServer();
    }

    @AfterClass
    public static void distrustPushServer() {
        LegacyTestSupport.distrustPushServer();
    }

    @Test
    public void aNotificationToggleChangesTheInstallationsChannels() throws Exception {
        final ParseServer push = LegacyTestSupport.startPushServer();
        DistrictServer server = LegacyTestSupport.startServer(API_VERSION);
        try {
            LegacyTestSupport.setUpProvider();
            LegacyTestSupport.signIn(server);
            final PortalActivity portal = Robolectric.buildActivity(PortalActivity.class).setup().get();
            // Robolectric records a started service instead of running it, so the sync the portal
            // asked for is taken from the recorded intents and run here through create and
            // startCommand.
            Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            Robolectric.buildService(SyncService.class, sync).create().startCommand(0, 1);
            // Synced: the dashboard shows (the screen reads the schools' push settings).
            LegacyTestSupport.waitFor(() -> portal.getSupportFragmentManager().findFragmentByTag("portalContentFragment") instanceof DashBoardFragment);

            // The menu is found by its fragment tag, and the click goes through the real view, as
            // a user's tap would.
            StudentMenuFragment menu = (StudentMenuFragment) portal.getSupportFragmentManager().findFragmentByTag("studentMenuFragment");
            menu.getView().findViewById(R.id.applicationSettingsMenuButton).performClick();
            LegacyTestSupport.waitFor(() -> settings(portal) != null);
            // The settings row is found by a view tag equal to the string resource ID, not by its
            // text.
            settings(portal).getView().findViewWithTag(R.string.notifications).performClick();
            // The click only records the intent, and the test builds NotificationsActivity from
            // it.
            NotificationsActivity notifications = Robolectric.buildActivity(NotificationsActivity.class,
                    shadowOf(portal).getNextStartedActivity()).setup().get();

            final ToggleButton grades = (ToggleButton) notifications.findViewById(R.id.finalGradesNotificationToggle);
            // The toggle is enabled and checked only after the settings have loaded, so the test
            // waits before clicking.
            LegacyTestSupport.waitFor(() -> grades.isEnabled() && grades.isChecked());
            final String installationId = NotificationUtils.getInstallationId();
            // The first click turns final grades off, which puts "ExcludeFinalGrade" as the
            // installation's only channel. The second click turns them on again and empties the
            // list.
            grades.performClick();
            LegacyTestSupport.waitFor(() -> Collections.singletonList("ExcludeFinalGrade").equals(channels(push, installationId)));
            grades.performClick();
            LegacyTestSupport.waitFor(() -> channels(push, installationId).isEmpty());
            // The installation is also registered with the Android device type.
            assertEquals("android", push.installation(installationId).get("deviceType"));
        } finally {
            // Both servers are stopped in finally, so a failed wait does not leave their ports in
            // use.
            server.stop();
            push.stop();
        }
    }

    /**
     * This returns the settings fragment only once it is the content fragment and its view exists,
     * so waitFor can poll until navigation completes.
     */
    private static Fragment settings(PortalActivity portal) {
        Fragment content = portal.getSupportFragmentManager().findFragmentByTag("portalContentFragment");
        return content instanceof ApplicationSettingsFragment && content.getView() != null ? content : null;
    }

    private static List<?> channels(ParseServer push, String installationId) {
        // Gives null while the push server has no installation for the ID yet, instead of failing
        // on the lookup.
        return push.installation(installationId) == null ? null : (List<?>) push.installation(installationId).get("channels");
    }
}
