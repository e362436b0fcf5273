/*
 * Reads the stored user type from PreferenceManager and turns it into a parent check or an app
 * type name, and reads string values from the application's manifest meta-data.
 */
package com.melvivik.galrator.android.utilities;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.melvivik.galrator.android.config.PreferenceManager;

/**
 * This class is a Utility class to figure out the type of user of this current
 * Android app: 0=Portal, 1=Parent, 2=Student
 * 
 */
public class Deploymentutils {

	private static final String TAG = "Deploymentutils";

	public static final String APP_PARENT = "parent";
	public static final String APP_STUDENT = "student";
	public static final String APP_PORTAL = "portal";

	public static final int USER_TYPE_PARENT = 1;

	private Deploymentutils() {

	}

	public static boolean isParentUserType(PreferenceManager preferenceManager) {
		return getUserType(preferenceManager) == USER_TYPE_PARENT;
	}

	public static int getUserType(PreferenceManager preferenceManager) {
		return preferenceManager.getUserType();
	}

	public static String getAppType(PreferenceManager preferenceManager) {
		String appType;

		// 0, 1 and 2 map to portal, parent and student; any other stored value yields an empty
		// string.
		switch (getUserType(preferenceManager)) {
		case 0:
			appType = APP_PORTAL;
			break;
		case 1:
			appType = APP_PARENT;
			break;
		case 2:
			appType = APP_STUDENT;
			break;
		default:
			appType = "";
			break;
		}

		return appType;

	}
	
	public static String getStringMetaData(Context ctx, String key) {
		String value = null;
		try {
			// GET_META_DATA is needed for metaData to be filled in; null comes back when the
			// bundle or key is absent, and any exception is logged and also returns null.
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			if (ai != null && ai.metaData != null) {
				value = ai.metaData.getString(key);
			}
		} catch (Exception ex) {
			Log.e(TAG, "Error getting String metadata with key: " + key + ", Returning null");
		}
		
		return value;
	}
}
