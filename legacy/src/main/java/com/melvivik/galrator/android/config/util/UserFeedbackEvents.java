/*
 * Sends user-feedback and app-rating analytics through AnalyticsUtils.logEvent, and each method
 * builds a fresh string map of parameters. logAppRatingAlert turns a numeric rating into a word,
 * and logAppRatingFeedback records the chosen follow-up channel through the FeedbackOption enum.
 * logUserFeedbackPrompt copies the usage counters of an AppUsage object together with the days
 * since first launch. No state is kept between calls.
 */
package com.melvivik.galrator.android.config.util;

import com.melvivik.galrator.android.config.AppUsage;
import com.melvivik.galrator.android.webserviceclient.utils.AnalyticsUtils;

import java.util.HashMap;
import java.util.Map;

public class UserFeedbackEvents {

    /**
     * Event names passed as the first argument of AnalyticsUtils.logEvent.
     */
    public static final String APP_RATING_FEEEDBACK = "AppRatingFeedback";
    public static final String EVENT_APP_RATING_ALERT = "AppRatingAlert";
    public static final String EVENT_USER_PROMPTED_FOR_FEEDBACK = "UserPromptedForFeedback";


    /**
     * Words that logAppRatingAlert stores under the UserRating key, chosen from the numeric
     * rating.
     */
    public static final String PARAM_USER_RATING_VALUE_GREAT = "Great";
    public static final String PARAM_USER_RATING_VALUE_NOT_GREAT = "NotGreat";
    public static final String PARAM_USER_RATING_VALUE_AVERAGE = "Average";
    public static final String PARAM_USER_RATING_VALUE_CANCEL = "Cancel";
    public static final String PARAM_FEEDBACK_OPTION_SELECTED = "Selected";
    public static final String PARAM_USER_RATING = "UserRating";

    public static final String PARAM_APP_REVIEW_THRESHOLD_DAYS = "AppReviewThresholdDays";
    public static final String PARAM_DAYS_SINCE_INITIAL_APP_LAUNCH = "DaysSinceInitialAppLaunch";


    /**
     * One key per AppUsage counter read by logUserFeedbackPrompt; the string value is what gets
     * recorded.
     */
    public static String PARAM_SUCCESSFUL_LOGIN_COUNT = "SuccessfulLoginCount";
    public static String PARAM_BALANCE_VIEW_COUNT = "BalanceViewCount";
    public static String PARAM_TEACHER_LIST_VIEW_COUNT = "TeacherListViewCount";
    public static String PARAM_FINAL_GRADE_LIST_VIEW_COUNT= "FinalGradeListViewCount";
    public static String PARAM_ATTENDANCE_LIST_VIEW_COUNT= "AttendanceListViewCount";
    public static String PARAM_ACTIVITY_LIST_VIEW_COUNT = "ActivityListViewCount";
    public static String PARAM_ANNOUNCEMENT_LIST_VIEW_COUNT = "AnnouncementListViewCount";
    public static String PARAM_ASSIGNMENT_LIST_VIEW_COUNT = "AssignmentListViewCount";
    public static String PARAM_SCHEDULE_LIST_VIEW_COUNT = "ScheduleListViewCount";
    public static String PARAM_CALENDAR_VIEW_COUNT = "CalendarViewCount";
    public static String PARAM_APP_SETTINGS_VIEW_COUNT = "AppSettingsViewCount";


    /**
     * Private so the class cannot be instantiated; all of its members are static.
     */
    private UserFeedbackEvents() {
    }


    /**
     * Each constant carries the text that logAppRatingFeedback records as the Selected value, for
     * example EMAIL records "Email".
     */
    public enum FeedbackOption {

        RATE_APP("RateApp"), EMAIL("Email"), FAQS("FAQs"), HELP_CENTER("HelpCenter"), TWITTER("Twitter"), NO_FEEDBACK("NoFeedback");

        private String option;

        FeedbackOption(String option) {
            this.option = option;
        }

        public String getOption() {
            return option;
        }
    }

    /**
     * Records only the option's text under Selected. A null feedbackOption throws
     * NullPointerException at getOption() before anything is logged.
     */
    public static void logAppRatingFeedback(int rating, FeedbackOption feedbackOption) {
        Map<String, String> analyticsParams = new HashMap<String, String>();
        analyticsParams.put(PARAM_FEEDBACK_OPTION_SELECTED, feedbackOption.getOption());
        AnalyticsUtils.logEvent(APP_RATING_FEEEDBACK, analyticsParams);
    }

    /**
     * Maps 3 to Great, 2 to Average, 1 to NotGreat and 0 to Cancel; for example, 2 gives
     * UserRating=Average. There is no default branch, so any other number leaves ratingValue null.
     * That null is stored under UserRating, which HashMap permits, and the event is still logged.
     */
    public static void logAppRatingAlert(int rating) {
        String ratingValue = null;
        Map<String, String> analyticsParams = new HashMap<String, String>();
        switch (rating) {
            case 3:
                ratingValue = PARAM_USER_RATING_VALUE_GREAT;
                break;
            case 2:
                ratingValue = PARAM_USER_RATING_VALUE_AVERAGE;
                break;
            case 1:
                ratingValue = PARAM_USER_RATING_VALUE_NOT_GREAT;
                break;
            case 0:
                ratingValue = PARAM_USER_RATING_VALUE_CANCEL;
                break;
        }
        analyticsParams.put(PARAM_USER_RATING, ratingValue);
        AnalyticsUtils.logEvent(EVENT_APP_RATING_ALERT, analyticsParams);
    }
    
    
    /**
     * Reads the public fields of appUsage directly, so a null appUsage throws NullPointerException
     * at the first field read. It puts thirteen keys, each number converted with String.valueOf.
     * AppReviewThresholdDays comes from appUsage.thresholdDays, while DaysSinceInitialAppLaunch
     * comes from the caller's argument. Insertion order does not matter because HashMap keeps no
     * order.
     */
    public static void logUserFeedbackPrompt(AppUsage appUsage,
        long daysSinceInitialAppLaunch) {
        Map<String, String> analyticsParams = new HashMap<String, String>();
        analyticsParams.put(PARAM_ACTIVITY_LIST_VIEW_COUNT, String.valueOf(appUsage.activityListViewCount));
        analyticsParams.put(PARAM_ANNOUNCEMENT_LIST_VIEW_COUNT, String.valueOf(appUsage.announcementListViewCount));
        analyticsParams.put(PARAM_APP_REVIEW_THRESHOLD_DAYS, String.valueOf(appUsage.thresholdDays));
        analyticsParams.put(PARAM_APP_SETTINGS_VIEW_COUNT, String.valueOf(appUsage.appSettingsViewCount));
        analyticsParams.put(PARAM_ASSIGNMENT_LIST_VIEW_COUNT, String.valueOf(appUsage.assignmentListViewCount));
        analyticsParams.put(PARAM_ATTENDANCE_LIST_VIEW_COUNT, String.valueOf(appUsage.attendanceListViewCount));
        analyticsParams.put(PARAM_BALANCE_VIEW_COUNT, String.valueOf(appUsage.balanceViewCount));
        analyticsParams.put(PARAM_CALENDAR_VIEW_COUNT, String.valueOf(appUsage.calendarViewCount));
        analyticsParams.put(PARAM_DAYS_SINCE_INITIAL_APP_LAUNCH, String.valueOf(daysSinceInitialAppLaunch));
        analyticsParams.put(PARAM_FINAL_GRADE_LIST_VIEW_COUNT, String.valueOf(appUsage.finalGradeListViewCount));
        analyticsParams.put(PARAM_SCHEDULE_LIST_VIEW_COUNT, String.valueOf(appUsage.scheduleListViewCount));
        analyticsParams.put(PARAM_SUCCESSFUL_LOGIN_COUNT, String.valueOf(appUsage.successfulLoginCount));
        analyticsParams.put(PARAM_TEACHER_LIST_VIEW_COUNT, String.valueOf(appUsage.teacherListViewCount));
        AnalyticsUtils.logEvent(EVENT_USER_PROMPTED_FOR_FEEDBACK, analyticsParams);
    }
}
