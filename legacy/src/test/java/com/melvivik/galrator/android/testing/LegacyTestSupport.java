package com.melvivik.galrator.android.testing;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.data.mo.Result;
import com.galrator.stubs.facade.FacadeData;
import com.galrator.stubs.facade.FacadeServer;
import com.galrator.stubs.sis.DistrictServer;
import com.melvivik.galrator.android.data.provider.GalraTorContentProvider;
import com.melvivik.galrator.android.webserviceclient.service.publicportal.PublicPortalServiceClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared steps of the legacy tests: the provider under the app's authority, the preferences
 * pointed at the district server stand-in, reading a column of a URI.
 */
public final class LegacyTestSupport {

    public static final String AUTHORITY = "com.melvivik.galrator.android.provider";
    public static final String USERNAME = "parent";
    public static final String PASSWORD = "Portal#2026";
    /**
     * Supported and fully featured, older than the unified app (so no device registration), and
     * older than 3, so the stand-in answers in the form that this app reads.
     */
    public static final String API_VERSION = "2.1.5";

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
     * The district server stand-in (stubs/server, district.json: one parent account of two
     * students) on this machine.
     */
    public static DistrictServer startServer() {
        return new DistrictServer(DistrictServer.Companion.loadData(API_VERSION), 0).start();
    }

    /**
     * The district directory (the facade stand-in, facade-data.json) at the app's
     * deployment_prop_district_directory_url, localhost:8081; its district GRVW names the given
     * district server stand-in by the name the hosts file maps here.
     */
    public static FacadeServer startDirectory(DistrictServer server) throws Exception {
        String data = new String(FacadeData.class.getResourceAsStream("/facade/facade-data.json").readAllBytes(), StandardCharsets.UTF_8)
                .replace("\"portNumber\": 8080, \"serverAddress\": \"sis.greenview.example\"",
                        "\"portNumber\": " + Uri.parse(server.getUrl()).getPort() + ", \"serverAddress\": \"sis.greenview.example\"");
        Path file = Files.createTempFile("facade-data", ".json");
        Files.write(file, data.getBytes(StandardCharsets.UTF_8));
        return new FacadeServer(8081, FacadeData.load(file)).start();
    }

    /**
     * The parent signed in on the stand-in (through PublicPortalServiceClient), as the login
     * leaves the preferences.
     */
    public static PreferenceManager signIn(DistrictServer server) throws Exception {
        PreferenceManager preferenceManager = pointAt(server);
        Result login = PublicPortalServiceClient.login(preferenceManager.getDistrictServerAddress(), USERNAME, PASSWORD, 1);
        preferenceManager.setUserSessionJSON(PublicPortalServiceClient.serializeUserSessionJSON(login.getReturn().getUserSessionVO()));
        preferenceManager.setLogin(USERNAME, PASSWORD);
        preferenceManager.setUserType(1);
        return preferenceManager;
    }

    public static PreferenceManager pointAt(DistrictServer server) {
        PreferenceManager preferenceManager = preferences();
        Uri address = Uri.parse(server.getUrl());
        preferenceManager.setServer(address.getHost(), String.valueOf(address.getPort()), false);
        preferenceManager.setApiVersion(API_VERSION);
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
