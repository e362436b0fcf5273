package com.melvivik.galrator.android.testing;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.data.mo.UserSession;
import com.melvivik.galrator.android.data.provider.GalraTorContentProvider;
import com.melvivik.galrator.android.webserviceclient.service.publicportal.PublicPortalServiceClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared steps of the legacy tests: the provider under the app's authority, the preferences
 * pointed at the district server stand-in, reading a column of a URI.
 */
public final class LegacyTestSupport {

    public static final String AUTHORITY = "com.melvivik.galrator.android.provider";

    private LegacyTestSupport() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void setUpProvider() {
        Robolectric.setupContentProvider(GalraTorContentProvider.class, AUTHORITY);
    }

    public static PreferenceManager preferences() {
        return new PreferenceManager(context().getSharedPreferences("com.melvivik.galrator.android", Context.MODE_PRIVATE));
    }

    /**
     * A signed-in parent of the stand-in server, as the login leaves it.
     */
    public static PreferenceManager signIn(DistrictServerStandIn server) {
        PreferenceManager preferenceManager = pointAt(server);
        preferenceManager.setLogin(DistrictServerStandIn.USERNAME, DistrictServerStandIn.PASSWORD);
        preferenceManager.setUserType(1);
        UserSession userSession = new UserSession();
        userSession.setServiceTicket("ticket-1");
        userSession.setUserId(11);
        userSession.setUserType(1);
        List<Long> studentIds = new ArrayList<Long>();
        studentIds.add(7001L);
        userSession.setStudentIDs(studentIds);
        preferenceManager.setUserSessionJSON(PublicPortalServiceClient.serializeUserSessionJSON(userSession));
        return preferenceManager;
    }

    public static PreferenceManager pointAt(DistrictServerStandIn server) {
        PreferenceManager preferenceManager = preferences();
        Uri address = Uri.parse(server.address());
        preferenceManager.setServer(address.getHost(), String.valueOf(address.getPort()), false);
        preferenceManager.setApiVersion(DistrictServerStandIn.API_VERSION);
        return preferenceManager;
    }

    /**
     * Runs the main looper until the condition holds: the server requests run on background
     * threads and post their answers to it.
     */
    public static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public static List<String> column(Uri uri, String column) {
        List<String> values = new ArrayList<String>();
        Cursor cursor = context().getContentResolver().query(uri, new String[] {column}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return values;
    }
}
