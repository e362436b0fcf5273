package com.melvivik.galrator.android.utilities;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.CaptioningManager;

import com.melvivik.galrator.android.activity.search.R;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.StringUtils;

/**
 * This class contains methods for correcting views for the visually impaired and those using accessibility tools like TalkBack.
 * 
 * 
 */
public class AccessibilityUtils {

	private static final String ACCESSIBILITY_FEATURE_CAPTIONS = "Captions";
	private static final String ACCESSIBILITY_FEATURE_COLOR_INVERSION = "ColorInversion";
	private static final String ACCESSIBILITY_FEATURE_LARGE_TEXT = "LargeText";
	private static final String ACCESSIBILITY_FEATURE_SCREEN_READER = "ScreenReader";
	private static final String TAG = "AccessibilityUtils";

	public static String getCorrectedGradeForAccessibility(String grade, Context context, boolean showGradeHeaderLabel) {

		String correctedGrade = grade;

		if (correctedGrade != null) {

			// Grades that are blank after trimming, or one character long, are left as they are. A
			// grade of "-" is therefore never rewritten.
			if (org.springframework.util.StringUtils.hasLength(correctedGrade.trim()) && correctedGrade.length() > 1) {

				// A single trailing minus is spelled out for screen readers. For example, "B-"
				// becomes "B." followed by the localized minus string and ".".
				if (org.springframework.util.StringUtils.countOccurrencesOf(correctedGrade, "-") == 1 && correctedGrade.substring(correctedGrade.length() - 1).equals("-")) {
					correctedGrade = correctedGrade.substring(0, correctedGrade.length() - 1) + "." + context.getString(R.string.minus) + ".";
				} else if ("NG".equals(correctedGrade)) {
					correctedGrade = "N.G.";
				}
			}
		}

		// The label is added even when grade is null, which gives the label followed by ": null".
		if (showGradeHeaderLabel) {
			correctedGrade = context.getString(R.string.grade) + ": " + correctedGrade;
		}

		return correctedGrade;
	}

	/**
	 * Checks if any accessibility tools are active, such as screen readers. Doesn't check for capitaion, color settings or large text
	 * 
	 * @param context
	 * 
	 * @return true if accessibility is enabled
	 */
	public static boolean isAccessibilityEnabled(Context context) {
		boolean isEnabled = false;

		// Not all devices have this setting, so fall back to the AccessibilityManager when it is missing
		try {
			// Only a stored value of exactly 1 counts as enabled.
			isEnabled = Settings.Secure.getInt(context.getContentResolver(), android.provider.Settings.Secure.ACCESSIBILITY_ENABLED) == 1;
		} catch (Settings.SettingNotFoundException ex) {
			Log.d(TAG, "Error finding accessibility setting: " + ex.getMessage()); 

			Log.d(TAG, "Trying alternate method via AccessibilityManager");
			AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
			if (accessibilityManager != null) {
				isEnabled = accessibilityManager.isEnabled();
			} else {
				Log.d(TAG, "AccessibilityManager is null.");
			}
		}

		return isEnabled;
	}

	/**
	 * Sets the action bar title to blank so the action bar static and TalkBack reads out the change in title.
	 * 
	 * @param actionBarTitle
	 */
	public static void announceActionBarTitleForFragment(Activity navigationFragmentActivity, String actionBarTitle) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && navigationFragmentActivity != null) {

			navigationFragmentActivity.getWindow().getDecorView().announceForAccessibility(actionBarTitle);
			navigationFragmentActivity.setTitle("");
		}
	}
	
	public static List<String> getEnabledAccessibilitySettings(Context context) {
		
		final List<String> enabledAccessibilitySettings = new ArrayList<String> ();
		
		if (isAccessibilityEnabled(context)) {
			enabledAccessibilitySettings.add(ACCESSIBILITY_FEATURE_SCREEN_READER);
		}
		
		try {
			// This setting name is used as a raw string and read like the one above. A missing
			// setting just leaves the feature out of the list.
			if (Settings.Secure.getInt(context.getContentResolver(), "accessibility_display_inversion_enabled") == 1) {
				enabledAccessibilitySettings.add(ACCESSIBILITY_FEATURE_COLOR_INVERSION);
			}
		} catch (Settings.SettingNotFoundException ex) {
			Log.d(TAG, "Error finding ACCESSIBILITY_DISPLAY_INVERSION_ENABLED setting: " + ex.getMessage()); 
		}
		
		// CaptioningManager exists only from KitKat on, so the version check must stay in front of
		// the cast.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if(((CaptioningManager)context.getSystemService(Context.CAPTIONING_SERVICE)).isEnabled()) {
				enabledAccessibilitySettings.add(ACCESSIBILITY_FEATURE_CAPTIONS);
			}
		}
		
		// Any font scale above the default 1.0 counts as large text.
		if (context.getResources().getConfiguration().fontScale > 1) {
			enabledAccessibilitySettings.add(ACCESSIBILITY_FEATURE_LARGE_TEXT);
		}

		return enabledAccessibilitySettings;
		
	}
}
