/*
 * Holds the string keys used to put and read extras on Android intents passed between activities,
 * plus integer codes for a user rating. A value only arrives if the sender and the receiver use
 * the same constant. For example, the school map list puts the school id, map MIME type and school
 * name under the three school keys, and the map detail screen reads them back.
 */
package com.melvivik.galrator.android.portal.intent;

/**
 * Class to hold all the activity intent key values
 */
public class IntentKeys {

	public final static String KEY_INTENT_NEW_RELIC_INTERACTION_NAME = "newRelicInteractionName";
	
	/**
	 * The map detail screen reads this key with getLong, so senders must put a long here. A
	 * missing key reads as 0.
	 */
	public final static String KEY_INTENT_SCHOOL_ID = "schoolId";
	/**
	 * The map detail screen checks this value: a type containing "pdf" opens in an external
	 * viewer, and any other type opens in a WebView.
	 */
	public final static String KEY_INTENT_SCHOOL_MAP_MIME_TYPE = "schoolMapMimeType";

	public final static String KEY_INTENT_STUDENT_DCID = "studentDcid";
	public final static String KEY_INTENT_STUDENT_ID = "studentId";
	
	public final static String KEY_INTENT_CURRENT_BALANCES_TAB = "currentBalancesTab";

	/**
	 * The map detail screen appends its map label to this name to build the action bar title.
	 */
	public final static String KEY_INTENT_SCHOOL_NAME = "schoolName";

	public final static String KEY_INTENT_TEACHER_ID = "teacherId";
	public final static String KEY_INTENT_NAVIGATE_TO_SECTION_DETAIL = "navigateToSectionDetail";
	public final static String KEY_INTENT_NAVIGATE_TO_TEACHER_DETAIL = "navigateToTeacherDetail";

	public final static String KEY_INTENT_SECTION_ID = "sectionId";
	public final static String KEY_INTENT_FINAL_GRADE_ID = "finalGradeId";
	public final static String KEY_INTENT_EXTRA_ASSIGNMENT_CATEGORY_ID = "assignmentCategoryId";
	public final static String KEY_INTENT_ASSIGNMENT_ID = "assignmentId";

	public final static String KEY_INTENT_GRADE_SCALE_ID = "gradeScaleId";
	public final static String KEY_INTENT_STANDARD_GRADE_ID = "standardGradeId";

	public final static String KEY_INTENT_BULLETIN_ID = "bulletinId";
	
	/**
	 * Its value is "dashboardAttendance", which is not a form of the constant's name. Senders and
	 * readers match only on this exact string, so always use the constant rather than a literal.
	 */
	public final static String KEY_INTENT_FILTER_BY_SECTION = "dashboardAttendance";
	public final static String KEY_INTENT_ATTENDANCE_DISABLED = "attendanceDisabled";
	public final static String KEY_INTENT_SLIDER_ENABLED = "sliderEnabled";
	
	public final static String KEY_INTENT_REPORTING_TERM_ID = "reportingTermId";
	
	public static String EXTRA_LOAD_URL = "com.melvivik.galrator.android.general.intent.extra.LOAD_URL";
	public static String EXTRA_URL = "com.melvivik.galrator.android.general.intent.extra.URL";
	
	/**
	 * These keys carry a full package-style prefix, while others such as EXTRA_USER_TYPE are short
	 * words. Both forms work, but a key must match character for character.
	 */
	public final static String EXTRA_STUDENT_PREFERRED_NAME = "com.melvivik.galrator.android.intent.extra.STUDENT_PREFERRED_NAME";
	public final static String EXTRA_STUDENT_NAME = "com.melvivik.galrator.android.intent.extra.STUDENT_NAME";
	public final static String EXTRA_STUDENT_GPA = "com.melvivik.galrator.android.intent.extra.STUDENT_GPA";

	public final static String EXTRA_TITLE = "com.galrator.android.intent.extra.title";
	public final static String EXTRA_MESSAGE = "com.galrator.android.intent.extra.message";
	public final static String EXTRA_NEGATIVE_BUTTON_LABEL = "negativeButtonLabel";
	
	public final static String EXTRA_ACTION_BAR_TITLE = "com.galrator.android.intent.extra.action.bar.title";
	public final static String EXTRA_REQUESTED_ORIENTATION = "com.melvivik.galrator.android.intent.extra.REQUESTED_ORIENTATION";
	
	public final static String EXTRA_USER_TYPE = "userType";
	public final static String EXTRA_EMAIL = "com.melvivik.galrator.android.intent.extra.EMAIL";
	public final static String EXTRA_SUPPORT_EMAIL_INFO = "supportEmailInfo";
	public final static String EXTRA_DATA = "com.melvivik.galrator.android.intent.extra.DATA";
	public final static String EXTRA_NOTIFICATION_EMAIL_ID = "com.melvivik.galrator.android.intent.extra.NOTIFICATION_EMAIL_ID";

	public final static String EXTRA_SHOW_TITLE = "com.melvivik.galrator.android.intent.extra.SHOW_TITLE";
	public final static String EXTRA_ADD_TO_BACK_STACK = "com.melvivik.galrator.android.intent.extra.ADD_TO_BACK_STACK";
	public final static String EXTRA_STUDENT_FIRST_NAME = "com.melvivik.galrator.android.intent.extra.STUDENT_FIRST_NAME";
	
	public final static String EXTRA_NOTIFICATION_SETTING_ID = "com.melvivik.galrator.android.intent.extra.NOTIFICATION_SETTING_ID";
	public final static String EXTRA_STUDENT_DATA_DISABLED = "com.melvivik.galrator.android.intent.extra.GUARDIAN_ACCESS_DISABLED";
	public final static String EXTRA_USER_INTERNAL_RATING = "com.melvivik.galrator.android.intent.extra.USER_INTERNAL_RATING";

	/**
	 * These are rating codes, not extra keys. Cancel is 0, and the ratings rise from negative (1)
	 * to positive (3), so any code above 0 means the user chose a rating.
	 */
	public final static int NEGATIVE_USER_RATING = 1;
	public final static int NEUTRAL_USER_RATING = 2;
	public final static int POSITIVE_USER_RATING = 3;
	public final static int CANCEL_USER_RATING = 0;
	
}
