/*
 * Validates a server host and port and stores them, with the SSL flag and the district name and
 * code, in a PreferenceManager. It also builds a district address or identifier from those values.
 * setServer strips all whitespace from the host and checks it against an IP or domain pattern
 * before anything is written. If the preference manager reports that the server is changing,
 * setServer clears the password and flags a data purge. isServerValid rechecks the stored host
 * later and clears the stored server if the host no longer passes.
 */
package com.melvivik.galrator.android.server;

import android.text.TextUtils;
import android.util.Patterns;

import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.webserviceclient.utils.AnalyticsUtils;

import java.util.regex.Pattern;

public class ServerSettingsHelper {

    /**
     * The constructor is private, so this holder of static helpers cannot be instantiated.
     */
    private ServerSettingsHelper() {
    }

    /**
     * Accepts dot-separated labels of letters, digits and hyphens that end in an alphabetic label
     * of two or more letters: "a.example.com" matches, but a single label such as "localhost" does
     * not.
     */
    private static final String DOMAIN_NAME_PATTERN_REG_EX = "^[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
    private static final Pattern DOMIAN_NAME_PATTERN = Pattern.compile(DOMAIN_NAME_PATTERN_REG_EX);

    public static boolean setServer(PreferenceManager preferenceManager, String serverHost, String portNumber, boolean ssl, String districtName, String districtCode) {

        // A null or blank host or port returns false before any preference is read or written.
        if (serverHost == null || serverHost.trim().length() == 0 || portNumber == null || portNumber.trim().length() == 0) {

            return false;
        }

        //remove any white space between hostname characters
        serverHost = serverHost.replaceAll("\\s+", "");

        if (!isValidServerAddress(serverHost, false)) {

            return false;
        }

        // This check runs before setServer below overwrites the stored values, so it compares
        // against the settings being replaced.
        boolean clearPassword = preferenceManager.isServerChanging(serverHost, portNumber, ssl);
        if (clearPassword) {
            preferenceManager.clearPassword();
            preferenceManager.setDataPurgeRequired(true);
        }

        preferenceManager.setServer(serverHost, portNumber, ssl);
        preferenceManager.setDistrictName(districtName);
        preferenceManager.setDistrictCode(districtCode);
        // Runs after the district code is saved, so the analytics attribute reflects the new code
        // or falls back to the new server address.
        AnalyticsUtils.setStringGloabalAttribute("District", getDistrictIdentifier(preferenceManager));

        return true;
    }

    public static boolean isValidServerAddress(CharSequence serverAddress, boolean removeWhitespace) {

        if (serverAddress == null) {

            return false;
        }

        if (removeWhitespace) {

            serverAddress = serverAddress.toString().replaceAll("\\s+", "");
        }

        // Either an IP address or a domain name passes; a host with embedded spaces passes only
        // when removeWhitespace is true.
        return Patterns.IP_ADDRESS.matcher(serverAddress).matches() || DOMIAN_NAME_PATTERN.matcher(serverAddress).matches();
    }

    public static boolean isServerValid(PreferenceManager preferenceManager) {

        if (!preferenceManager.isServerSet()) {

            return false;
        }

        if (!isValidServerAddress(preferenceManager.getServerHost(), false)) {

            // A stored host that fails validation is cleared rather than kept.
            preferenceManager.clearServer();

            return false;
        }

        return true;
    }

    public static String getDistrictServerAddress(String serverHost, String serverPort, boolean ssl) {

        String protocol = (ssl) ? "https://" : "http://";
        return protocol + serverHost + ":" + serverPort;
    }

    public static String getDistrictIdentifier(PreferenceManager preferenceManager) {

        String districtCode = preferenceManager.getDistrictCode();
        // Falls back to the stored server address when the district code is null or empty, then
        // lowercases whichever value was chosen.
        String districtId = (TextUtils.isEmpty(districtCode)) ? preferenceManager.getDistrictServerAddress() : districtCode;
        return districtId.toLowerCase();
    }
}
