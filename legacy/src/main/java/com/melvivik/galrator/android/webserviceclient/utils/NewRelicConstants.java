/*
 * Holds the fixed interaction names reported to New Relic, one public string constant per screen
 * or user action, so callers using these constants report a given screen under one spelling. All
 * 67 values are distinct, and the final class carries nothing but constants. As compile-time
 * constants the values are inlined into the classes that use them, so changing one reaches a
 * caller only after that caller is recompiled. Changing a value also means the screen is reported
 * under a new name from then on.
 */
package com.melvivik.galrator.android.webserviceclient.utils;

/**
 * Constants used for consistency in tracking distinct interaction names with New Relic
 */
public final class NewRelicConstants {

	/**
	 * Sign-in is tracked under two names, so a SAML sign-in is counted apart from a plain one.
	 */
	public static final String NEW_RELIC_INTERACTION_NAME_SIGN_IN = "SignIn";
	public static final String NEW_RELIC_INTERACTION_NAME_SIGN_IN_SAML = "SignInSAML";
	public static final String NEW_RELIC_INTERACTION_NAME_LIVE_FEED = "LiveFeed";
	public static final String NEW_RELIC_INTERACTION_NAME_STUDENT_SUMMARIES = "StudentSummaries";
	public static final String NEW_RELIC_INTERACTION_NAME_DASHBOARD = "Dashboard";
	public static final String NEW_RELIC_INTERACTION_NAME_ALERT = "Alert";
	public static final String NEW_RELIC_INTERACTION_NAME_ANNOUNCEMENT = "Announcement";
	public static final String NEW_RELIC_INTERACTION_NAME_ATTENDANCE_SORT = "AttendanceSort";
	public static final String NEW_RELIC_INTERACTION_NAME_ATTENDANCE_LIST = "AttendanceList";
	public static final String NEW_RELIC_INTERACTION_NAME_ATTENDANCE_CODE_LIST = "AttendanceCodeList";
	public static final String NEW_RELIC_INTERACTION_NAME_ACTIVITIES_SORT = "ActivitiesSort";
	public static final String NEW_RELIC_INTERACTION_NAME_ACTIVITIES_LIST = "ActivitiesList";
	public static final String NEW_RELIC_INTERACTION_NAME_FINAL_GRADE_LIST = "FinalGradeList";
	/**
	 * The value is "GradeDetail", not "FinalGradeDetail" as the constant name would suggest;
	 * reports list it under the value.
	 */
	public static final String NEW_RELIC_INTERACTION_NAME_FINAL_GRADE_DETAIL = "GradeDetail";
	public static final String NEW_RELIC_INTERACTION_NAME_FINAL_GRADE_SORT = "FinalGradeSort";
	public static final String NEW_RELIC_INTERACTION_NAME_STANDARD_GRADE_LIST = "StandardGradeList";
	public static final String NEW_RELIC_INTERACTION_NAME_STANDARD_GRADE_SORT = "StandardGradeSort";
	public static final String NEW_RELIC_INTERACTION_NAME_STANDARD_DETAIL = "StandardDetail";
	public static final String NEW_RELIC_INTERACTION_NAME_ASSIGNMENT_LIST = "AssignmentList";
	public static final String NEW_RELIC_INTERACTION_NAME_ASSIGNMENT_SORT = "AssignmentSort";
	/**
	 * The list value is plural ("CoursesList") while the sort and detail values use "Course", so a
	 * search for one spelling misses the other.
	 */
	public static final String NEW_RELIC_INTERACTION_NAME_COURSES_LIST = "CoursesList";
	public static final String NEW_RELIC_INTERACTION_NAME_COURSE_SORT = "CourseSort";
	public static final String NEW_RELIC_INTERACTION_NAME_TEACHER_LIST = "TeacherList";
	public static final String NEW_RELIC_INTERACTION_NAME_ASSIGNMENT_DETAIL = "AssignmentDetail";
	public static final String NEW_RELIC_INTERACTION_NAME_CATEGORY_DETAIL = "CategoryDetail";
	public static final String NEW_RELIC_INTERACTION_NAME_COURSE_DETAIL = "CourseDetail";
	public static final String NEW_RELIC_INTERACTION_NAME_TEACHER_DETAIL = "TeacherDetail";
	public static final String NEW_RELIC_INTERACTION_NAME_NOTIFICATION_EMAIL_LIST = "NotificationEmailList";
	public static final String NEW_RELIC_INTERACTION_NAME_NOTIFICATION_EMAIL_DETAIL = "NotificationEmailDetail";
	public static final String NEW_RELIC_INTERACTION_NAME_CALENDAR = "Calendar";
	/**
	 * Settings and NotificationSettings are separate names, so the two screens are reported apart.
	 */
	public static final String NEW_RELIC_INTERACTION_NAME_SETTINGS = "Settings";
	public static final String NEW_RELIC_INTERACTION_NAME_NOTIFICATION_SETTINGS = "NotificationSettings";
	public static final String NEW_RELIC_INTERACTION_NAME_FEES_LIST = "FeesList";
	public static final String NEW_RELIC_INTERACTION_NAME_MEALS_LIST = "MealsList";
	public static final String NEW_RELIC_INTERACTION_NAME_TROUBLESHOOTING = "Troubleshooting";
	public static final String NEW_RELIC_INTERACTION_NAME_PREFERRED_NAME = "PreferredName";
	public static final String NEW_RELIC_INTERACTION_NAME_PREFERRED_NAME_LIST = "PreferredNameList";
	public static final String NEW_RELIC_INTERACTION_NAME_ACKNOWLEDGEMENTS = "Acknowledgements";
	public static final String NEW_RELIC_INTERACTION_NAME_ABOUT = "About";
    public static final String NEW_RELIC_INTERACTION_NAME_PUSH_NOTIFICATIONS = "PushNotifications";
    public static final String NEW_RELIC_INTERACTION_NAME_FAQ_LIST = "FAQList";
    public static final String NEW_RELIC_INTERACTION_NAME_FAQ_DETAIL = "FAQDetail";
    public static final String NEW_RELIC_INTERACTION_NAME_NOTIFICATION_FREQUENCY = "NotificationFrequency";
    public static final String NEW_RELIC_INTERACTION_NAME_STUDENT_PHOTO = "StudentPhoto";
    public static final String NEW_RELIC_INTERACTION_NAME_STUDENT_PHOTO_LIST = "StudentPhotoList";
    /**
     * The value is spelled "Logout", as one word, unlike the constant's LOG_OUT.
     */
    public static final String NEW_RELIC_INTERACTION_NAME_LOG_OUT = "Logout";
    /**
     * The Dashboard prefix keeps these detail screens apart from CourseDetail and GradeDetail,
     * which share the rest of the name.
     */
    public static final String NEW_RELIC_INTERACTION_NAME_DASHBOARD_COURSE_DETAIL = "DashboardCourseDetail";
    public static final String NEW_RELIC_INTERACTION_NAME_DASHBOARD_GRADE_DETAIL = "DashboardGradeDetail";
    public static final String NEW_RELIC_INTERACTION_NAME_SPLASH_SCREEN = "SplashScreen";
    public static final String NEW_RELIC_INTERACTION_NAME_HELP_CENTER_INDEX = "HelpCenterIndex";
    public static final String NEW_RELIC_INTERACTION_NAME_SEARCH_RESULT_LIST = "SearchResultList";
    public static final String NEW_RELIC_INTERACTION_NAME_SCHOOL_DISABLE = "SchoolDisable";
    public static final String NEW_RELIC_INTERACTION_NAME_SCHOOL_MAP = "SchoolMap";
    public static final String NEW_RELIC_INTERACTION_NAME_SUPPORT_EMAIL = "SupportEmail";
    /**
     * The same text is ServiceCallAnalyticsUtil.SERVICE_CALL_SEARCH_FOR_DISTRICT; the two are
     * separate constants, so changing one leaves the other as is.
     */
    public static final String NEW_RELIC_INTERACTION_NAME_SEARCH_FOR_DISTRICT ="SearchForDistrict";
    public static final String NEW_RELIC_INTERACTION_NAME_DISTRICT_CODE_DETAIL = "DistrictCodeDetail";
    /**
     * RecoverUsername likewise matches a service-call constant in ServiceCallAnalyticsUtil and is
     * kept separately.
     */
    public static final String NEW_RELIC_INTERACTION_NAME_RECOVER_USERNAME= "RecoverUsername";
    public static final String NEW_RELIC_INTERACTION_NAME_SCHOOL_MAP_LIST = "SchoolMapList";
    /**
     * Dashboard screens form a family by prefix: Dashboard, DashboardSort, DashboardAttendanceList
     * and the two dashboard detail names.
     */
    public static final String NEW_RELIC_INTERACTION_NAME_DASHBOARD_ATTENDANCE_LIST = "DashboardAttendanceList";
    public static final String NEW_RELIC_INTERACTION_NAME_DASHBOARD_SORT = "DashboardSort";
    public static final String NEW_RELIC_INTERACTION_NAME_DISTRICT_CONNECT_PROBLEM = "DistrictConnectProblem";
    public static final String NEW_RELIC_INTERACTION_NAME_DISTRICT_CODE_HELP = "DistrictCodeHelp";
    /**
     * PasswordRequest and PasswordReset differ only in their last word; keep them distinct when
     * adding names.
     */
    public static final String NEW_RELIC_INTERACTION_NAME_PASSWORD_REQUEST = "PasswordRequest";
    public static final String NEW_RELIC_INTERACTION_NAME_PASSWORD_RESET = "PasswordReset";
    public static final String NEW_RELIC_INTERACTION_NAME_DISABLED_FEATURES = "DisabledFeatures";
    /**
     * Like the final, standard and assignment lists, the citizenship grade list has a matching
     * sort name with the same stem.
     */
    public static final String NEW_RELIC_INTERACTION_NAME_CITIZENSHIP_GRADE_LIST = "CitizenshipGradeList";
    public static final String NEW_RELIC_INTERACTION_NAME_CITIZENSHIP_GRADE_SORT = "CitizenshipGradeSort";
}
