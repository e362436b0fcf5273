package com.melvivik.galrator.android.data.utils;

import android.content.Context;

import com.melvivik.galrator.android.common.R;

/**
 * Helpers for the app's content provider.
 */
public class ContentUtils {

	/**
	 * The authority the provider is declared under in the manifest.
	 */
	public static String getContentProviderAuthority(Context context) {
		// The screens read this same resource directly, so the authority must stay in this one
		// string.
		return context.getString(R.string.galrator_authority);
	}
}
