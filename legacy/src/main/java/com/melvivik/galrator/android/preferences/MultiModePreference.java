package com.melvivik.galrator.android.preferences;

import android.content.Context;

/**
 * The modes a preferences file can be opened in.
 */
public class MultiModePreference {

	/**
	 * Reloads the file on each open, so a change made by another process (the sync service) is
	 * seen.
	 */
	@SuppressWarnings("deprecation")
	public static final int MULTI_PROCESS = Context.MODE_MULTI_PROCESS;
}
