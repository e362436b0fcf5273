package com.melvivik.galrator.android.common;

/**
 * Names shared across the app: the preferences file of the one-time upgrades and its key.
 */
public class Constants {

	public static final String PREF_SHARED_PREFERENCES_FILE_NAME_UPGRADE = "com.melvivik.galrator.android.upgrade";
	public static final String PREF_UPGRADE_KEY_VERSION = "upgradeVersion";

	/**
	 * The upgrades run once each, in order; the last one done is stored under
	 * PREF_UPGRADE_KEY_VERSION.
	 */
	public static class UpgradeVersions {
		/**
		 * Each new upgrade takes the next number, since the stored value is the last upgrade done.
		 */
		public static final int UPGRADE_VERSION_ONE = 1;
	}
}
