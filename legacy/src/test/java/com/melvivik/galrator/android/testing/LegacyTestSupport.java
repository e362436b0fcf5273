package com.melvivik.galrator.android.testing;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.database.Cursor;
import android.net.Uri;

import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.data.mo.Result;
import com.galrator.stubs.facade.FacadeData;
import com.galrator.stubs.facade.FacadeServer;
import com.galrator.stubs.facade.ParseServer;
import com.galrator.stubs.sis.DistrictServer;
import com.melvivik.galrator.android.data.provider.GalraTorContentProvider;
import com.melvivik.galrator.android.webserviceclient.service.publicportal.PublicPortalServiceClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Shared steps of the legacy tests: the provider under the app's authority, the preferences
 * pointed at the district server stand-in, reading a column of a URI.
 */
public final class LegacyTestSupport {

    /**
     * Queries from column() reach the provider only when their URI carries this authority, the one
     * setUpProvider registers.
     */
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
        // Each call wraps the same named preferences file, so what signIn or pointAt stores is
        // seen by later calls.
        return new PreferenceManager(context().getSharedPreferences("com.melvivik.galrator.android", Context.MODE_PRIVATE));
    }

    /**
     * The district server stand-in (stubs/server, district.json: one parent account of two
     * students) on this machine.
     */
    public static DistrictServer startServer() {
        return startServer(API_VERSION);
    }

    public static DistrictServer startServer(String apiVersion) {
        // Port 0 here; callers read the real port back from getUrl, as startDirectory and pointAt
        // do.
        return new DistrictServer(DistrictServer.Companion.loadData(apiVersion), 0).start();
    }

    /**
     * The district directory (the facade stand-in, facade-data.json) at the app's
     * deployment_prop_district_directory_url, localhost:8081; its district GRVW names the given
     * district server stand-in by the name the hosts file maps here.
     */
    public static FacadeServer startDirectory(DistrictServer server) throws Exception {
        // The replace matches this exact text, spacing included; if the resource is laid out
        // otherwise it changes nothing and the directory keeps port 8080.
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
        // The user type 1 passed here and the one setUserType stores below must agree.
        Result login = PublicPortalServiceClient.login(preferenceManager.getDistrictServerAddress(), USERNAME, PASSWORD, 1);
        preferenceManager.setUserSessionJSON(PublicPortalServiceClient.serializeUserSessionJSON(login.getReturn().getUserSessionVO()));
        preferenceManager.setLogin(USERNAME, PASSWORD);
        preferenceManager.setUserType(1);
        preferenceManager.setServerRawOffset(login.getReturn().getUserSessionVO().getServerInfo().getRawOffset());
        return preferenceManager;
    }

    public static PreferenceManager pointAt(DistrictServer server) throws Exception {
        PreferenceManager preferenceManager = preferences();
        Uri address = Uri.parse(server.getUrl());
        // Must come before the server-info call below, which reads the address this stores.
        preferenceManager.setServer(address.getHost(), String.valueOf(address.getPort()), false);
        // The server's API version, as the login stores it from the server info.
        preferenceManager.setApiVersion(PublicPortalServiceClient.getServerInfo(preferenceManager.getDistrictServerAddress()).getApiVersion());
        return preferenceManager;
    }

    /**
     * Kept in the order path, password, type: trustPushServer's values follow it, and
     * startPushServer reads indexes 0 and 1.
     */
    private static final String[] TRUST_PROPERTIES = {"javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};

    /**
     * A key for push-server.example made with the JDK's keytool, which this JVM then trusts. It is
     * there before the application starts, as Parse's https client takes its trust when it is made.
     */
    public static void trustPushServer() throws Exception {
        // The same password guards the store and the key; startPushServer uses it for both.
        String password = "stand-in";
        Path file = Files.createTempDirectory("push-tls").resolve("server.p12");
        // The name goes into the subject alternative names, which the JDK's host name check reads.
        // This one file is both the push server's key store and the client's trust store.
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "push", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=push-server.example",
                "-ext", "SAN=dns:push-server.example", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", file.toString(), "-storepass", password, "-keypass", password).redirectErrorStream(true).start();
        // All output is read before waitFor, so a full pipe cannot stall keytool; errors are
        // merged into it.
        String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException(output);
        }
        String[] values = {file.toString(), password, "PKCS12"};
        for (int i = 0; i < TRUST_PROPERTIES.length; i++) {
            System.setProperty(TRUST_PROPERTIES[i], values[i]);
        }
    }

    /**
     * Afterwards startPushServer and the shadow's getDefault throw a NullPointerException on the
     * missing properties.
     */
    public static void distrustPushServer() {
        for (String property : TRUST_PROPERTIES) {
            System.clearProperty(property);
        }
    }

    /**
     * The Parse push server stand-in on the manifest's keys where NotificationUtils's server,
     * https://push-server.example/parse/, reaches (the hosts file maps the name here): port 443,
     * over https with the key of {@link #trustPushServer}.
     */
    public static ParseServer startPushServer() throws Exception {
        // Needs trustPushServer to have run; otherwise the property is null and this throws.
        char[] password = System.getProperty(TRUST_PROPERTIES[1]).toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(Files.newInputStream(Paths.get(System.getProperty(TRUST_PROPERTIES[0]))), password);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        // With no meta-data in the manifest this throws a NullPointerException; a missing key
        // gives null.
        Bundle metaData = context().getPackageManager().getApplicationInfo(context().getPackageName(), PackageManager.GET_META_DATA).metaData;
        // Port 443 because the push server URL names no port.
        return new ParseServer(443, metaData.getString("com.parse.applicationId"), metaData.getString("com.parse.clientKey"), tls).start();
    }

    /**
     * Runs the main looper until the condition holds: the server requests run on background
     * threads and post their answers to it. The half minute covers the Parse SDK's own retries of
     * a request that failed or timed out (10 s each, then 1 to 2 s of back-off, doubling).
     */
    public static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 30000;
        // The condition is checked before any idling, so one that already holds returns at once.
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // Runs what background threads have posted so far. The deadline is checked only
            // between calls, so a condition that blocks is not cut off.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public static List<String> column(Uri uri, String column) {
        List<String> values = new ArrayList<String>();
        // The projection has one column, so each value is at index 0; no rows give an empty list.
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
