package com.melvivik.galrator.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named preferences file of its own (a partition), apart from the app's main preferences.
 */
public class PartitionedSharedPreferences {

	private final SharedPreferences sharedPreferences;

	/**
	 * The mode passes to the platform unchanged; MULTI_PROCESS makes each open reload the file.
	 */
	public PartitionedSharedPreferences(Context context, String fileName, int mode) {
		this.sharedPreferences = context.getSharedPreferences(fileName, mode);
	}

	public int getInt(String key, int defaultValue) {
		return sharedPreferences.getInt(key, defaultValue);
	}

	public void putInt(String key, int value) {
		// commit writes the value before returning.
		sharedPreferences.edit().putInt(key, value).commit();
	}
}
