package com.melvivik.galrator.android.config.util;

import android.content.Context;
import android.util.Log;

import com.melvivik.galrator.android.activity.search.R;

/**
 * Compares the server's API version against the minimum versions needed for features.
 */
public class VersionUtil {

    private static final String TAG = "VersionUtil";

    /**
     * Each constant is the lowest server API version that supports the named feature.
     */
    private static final String CREDENTIAL_RECOVERY_API_VERSION = "2.1.1";
    private static final String INITIAL_PORTAL_APP_RELEASE_API_VERSION = "2.2.0";
    private static final String PUSH_NOTIFICATION_DCID_FIX_VERSION = "2.2.1";
    private static final String EMPTY_STUDENT_LIST_SUPPORT_VERSION = "2.2.2";


    private VersionUtil() {
    }

    /**
     * The minimum comes from a string resource, so it changes with the build's resources, not this
     * code.
     */
    public static boolean isApiVersionSupported(String galratorApiVersion, Context context) {
        String supportedApiVersion = context.getString(R.string.deployment_prop_supported_api_version);
        return isVersionSupported(galratorApiVersion, supportedApiVersion);
    }

    public static boolean isApiVersionFullyFeatured(String galratorApiVersion, Context context) {
        String fullyFeaturedApiVersion = context.getString(R.string.deployment_prop_fully_featured_api_version);
        return isVersionSupported(galratorApiVersion, fullyFeaturedApiVersion);
    }
    
    public static boolean isCredentialRecoverySupported(String galratorApiVersion) {
        return isVersionSupported(galratorApiVersion, CREDENTIAL_RECOVERY_API_VERSION);
    }

    public static boolean hasInitialUnifiedAppReleaseSupport(String galratorApiVersion) {
        return isVersionSupported(galratorApiVersion, INITIAL_PORTAL_APP_RELEASE_API_VERSION);
    }

    /**
     * isVersionSupported already catches every exception, so this try adds only the error log.
     */
    public static boolean isEmptyStudentListSupported(String galratorApiVersion) {
        try {
            return isVersionSupported(galratorApiVersion, EMPTY_STUDENT_LIST_SUPPORT_VERSION);
        } catch (Exception e) {
            Log.e(TAG, "Exception while determining if empty student list can be sent. returning false", e);
            return false;
        }

    }

    /**
     * @param galratorApiVersion the version of GalraTor that is connected to the phone application.
     * @return true if the galrator supports a userDCID in the push notification registration request :).
     */
    public static boolean hasPushNotificationDcidFix(String galratorApiVersion) {
        return isVersionSupported(galratorApiVersion, PUSH_NOTIFICATION_DCID_FIX_VERSION);
    }

    /**
     * Compares a dotted numeric version against a minimum required version.
     *
     * @param galratorApiVersion  The version that you are checking against ie.. the used version
     * @param minimumVersionRequired The version that you want to check (ie .. the version that support is added.
     * @return true if the "used version" is greater-equal to the minimum version required.
     */
    private static boolean isVersionSupported(String galratorApiVersion, String minimumVersionRequired) {
        // if they are null, then they have an unsupported version only because we don't know the minimum version
        try {
            // Null, empty or blank input on either side counts as unsupported, never as a match.
            if (galratorApiVersion == null || 0 == galratorApiVersion.trim().length()
                    || minimumVersionRequired == null || 0 == minimumVersionRequired.trim().length()) {
                return false;
            }


            // should be N.N.N
            final String usedVersion = galratorApiVersion;
            final String minimumVersion = minimumVersionRequired;
            final String periodRegex = "\\.";
            final String[] usedVersionParts = usedVersion.split(periodRegex);
            final String[] minimumVersionParts = minimumVersion.split(periodRegex);
            // The shorter version is padded with zeros, so "2.2" compares equal to "2.2.0".
            int loopMax = usedVersionParts.length >= minimumVersionParts.length ? usedVersionParts.length : minimumVersionParts.length;
            // Parts are compared numerically from left to right and the first difference decides:
            // "2.10.0" vs "2.2.1" gives 10 > 2, so true, where a string comparison would give
            // false.
            for (int i = 0; i < loopMax; i++) {
                try {
                    // if there is no part to compare at that depth, then use 0.
                    int usedVersionNumber = i < usedVersionParts.length ? Integer.parseInt(usedVersionParts[i]) : 0;
                    int minimumVersionNumber = i < minimumVersionParts.length ? Integer.parseInt(minimumVersionParts[i]) : 0;
                    if (usedVersionNumber == minimumVersionNumber) {
                        // continue to next version part.
                        continue;
                    } else if (usedVersionNumber > minimumVersionNumber) {
                        // greater than version number, must have feature supported (if it was added before this version).
                        return true;
                    } else {
                        // less than a version number, we can definitely assume that the feature is not supported.
                        return false;
                    }
                } catch (NumberFormatException nfe) {
                    // part was not a number. Therefore this is an invalid version.
                    Log.w(TAG, "Error parsing the API version string - part of the API Version is not numeric [" + galratorApiVersion + "]", nfe);
                    // Any part that is not a number makes the whole version unsupported, even if
                    // an earlier part was already equal.
                    return false;
                }
            }
            // if we got here, then both the supported version and the minimum version must be equal.
            return true;
        } catch (Exception e) {
            // any unexpected error is treated as unsupported
            Log.w(TAG, "Error comparing  used version: " + galratorApiVersion + " and  minimum supported API version: " + minimumVersionRequired + " Returning false", e);
            // Falls back to false for any other failure, so callers never get an exception from
            // this method.
            return false;
        }
    }

}
