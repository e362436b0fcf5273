package com.melvivik.galrator.android.utilities;

import android.content.Context;

import com.melvivik.galrator.android.common.Constants;
import com.melvivik.galrator.android.preferences.MultiModePreference;
import com.melvivik.galrator.android.preferences.PartitionedSharedPreferences;

/**
 * Runs the one-time upgrades of the app's stored data.
 */
public class UpgradeUtils {

	/**
	 * Records the given upgrade version as done, so ParentStudentApplication does not run it again.
	 * Version one brings no data change of its own: the database upgrades run in
	 * GalraTorSQLiteOpenHelper.
	 */
	public static void upgradeHelper(Context context, int upgradeVersion) {
		// MULTI_PROCESS lets another process opening this file see the new version. The version is
		// written as given, even when it is lower than the stored one.
		PartitionedSharedPreferences upgradePreferences = new PartitionedSharedPreferences(context,
				Constants.PREF_SHARED_PREFERENCES_FILE_NAME_UPGRADE, MultiModePreference.MULTI_PROCESS);
		upgradePreferences.putInt(Constants.PREF_UPGRADE_KEY_VERSION, upgradeVersion);
	}
}
