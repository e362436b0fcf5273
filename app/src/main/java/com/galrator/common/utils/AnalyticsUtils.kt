/*
 * Sends analytics to Firebase Analytics, but only once firebaseAnalytics is set; until then every
 * record function does nothing. Each call first copies the cached user properties onto Firebase
 * through setUserProperties. It then logs an event or sets the current screen, and writes a Timber
 * verbose line. Event names and bundle keys come from the enum key strings, or from caller titles
 * and class names. Both fields are shared global state that callers fill before recording, and
 * replacing firebaseAnalyticsUserProps changes what later events carry.
 */
package com.galrator.common.utils

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDestination
import androidx.navigation.fragment.FragmentNavigator
import com.google.firebase.analytics.FirebaseAnalytics
import com.galrator.common.extensions.capitalizeEachWord
import com.galrator.common.extensions.isValidEmailAddress
import java.util.Locale
import timber.log.Timber

object AnalyticsUtils {
    /**
     * Null disables all recording, because every function here goes through a safe call on this
     * field.
     */
    var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Read by setUserProperties under the keys userType, districtCode and districtState; a missing
     * key or a null map yields a null value.
     */
    var firebaseAnalyticsUserProps: Map<String, String>? = null

    /**
     * Each key is the exact string sent to Firebase as an event name, so it is case sensitive, and
     * the entries differ in casing style.
     */
    enum class EventIdentifier(val key: String) {
        Button("Button"),
        Dialogue("Dialogue"),
        // If you change the Login parameter, need to update the Analytics Schema
        Login("login"),
        NetworkingDelay("networkingDelay"),
        Screen("Screen"),
    }

    /**
     * If you change any of these enums, need to update the Analytics Schema
     */
    enum class EventPropertyName(val key: String) {
        ConnectionType("connectionType"),
        DestinationAuthority("destinationAuthority"),
        DestinationResourcePath("destinationResourcePath"),
        DialogueTitle("DialogueTitle"),
        DialogueReason("DialogueReason"),
        DistrictCode("districtCode"),
        DistrictState("districtState"),
        LoginType("loginType"),
        RequestDuration("requestDuration"),
        /**
         * The key sent is "type", which does not follow the enum name.
         */
        RequestType("type"),
        SisAuthority("sisAuthority"),
        UserType("userType"),
    }

    /**
     * If you change any of these enums, need to update the Analytics Schema
     */
    enum class Button {
        AttendanceWidgetCollapseButton,
        AttendanceWidgetExpandButton,
        CalendarTodayButton,
        DeletePhoto,
        EmailTeacherButton,
        FindDistrictCodeButton,
        LogOut,
        SchoolBulletinsWidgetCollapseButton,
        SchoolBulletinsWidgetExpandButton,
        StudentSwitcher,
        TakePhoto,
        TermSelectorButton,
        UploadPhoto,
        UseDefaultPhoto,
        WriteReview,
    }

    /**
     * If you change any of these enums, need to update the Analytics Schema
     */
    enum class Dialogue {
        CanadianDistrictDialogue,
        NotSupportedDistrictAllowAccessDialogue,
        NotSupportedDistrictDialogue,
        SisUpdateRequiredForUcDialogue,
        UserInCanadaDialogueChoice,
        UserNotInCanadaDialogueChoice,
    }

    /**
     * If you change any of these enums, need to update the Analytics Schema
     */
    enum class ScreenName {
        AssignmentStatus,
        AssignmentStatusIncompleteTab,
        AssignmentStatusLateTab,
        AssignmentStatusMissingTab,
        ClassDetailsAssignmentsTab,
        ClassDetailsAttendanceTab,
        ClassDetailsStandardsTab,
        EditDashboard,
        EditStudentName,
        EditProfilePicture,
        MigrationFailed,
        RecentAssignments,
        SendFeedbackEmail,
        UpcomingAssignments,
    }

    /**
     * The title itself becomes the Firebase event name with no parameters, so the caller controls
     * the name exactly.
     */
    fun recordButton(title: String) {
        firebaseAnalytics?.run {
            setUserProperties()
            Timber.v("Button: $title")
            logEvent(title, null)
        }
    }

    fun recordDialogue(title: String?, message: String? = null, extraBundle: Bundle? = null) {
        firebaseAnalytics?.run {
            setUserProperties()

            // A message that passes isValidEmailAddress overrides any title with the fixed name
            // ResetUsernameOrPassword; otherwise the title goes through capitalizeEachWord and has
            // its spaces removed.
            val updatedTitle: String? = when {
                (message != null && message.isValidEmailAddress) -> {
                    "ResetUsernameOrPassword"
                }
                (title != null) -> {
                    title.capitalizeEachWord()?.replace(" ", "")
                }
                else -> { null }
            }

            // This reaches the bundle only when updatedTitle is null, for example a null title
            // with a message that is not an email address.
            val updatedSubtitle = when {
                (message != null && message.isValidEmailAddress) -> "ResetUsernameOrPassword"
                (message != null) -> message.capitalizeEachWord()?.replace(" ", "")
                else -> null
            }

            // A caller's bundle is written into directly, so any DialogueTitle it held is
            // overwritten and the caller's object keeps the entry. The elvis branch runs only for
            // a null extraBundle, because the let block ends in logEvent, which returns Unit.
            extraBundle?.let {
                it.putString(EventPropertyName.DialogueTitle.key, updatedTitle ?: updatedSubtitle)
                Timber.v("Dialogue: $extraBundle")
                logEvent(EventIdentifier.Dialogue.key, extraBundle)
            } ?: run {
                val bundle = Bundle().apply {
                    putString(EventPropertyName.DialogueTitle.key, updatedTitle ?: updatedSubtitle)
                }
                Timber.v("Dialogue: $bundle")
                logEvent(EventIdentifier.Dialogue.key, bundle)
            }

        }
    }

    /**
     * Example: userType "TEACHER" becomes "teacher" and then "Teacher"; a null userType or
     * loginType is sent as "Unknown".
     */
    fun recordLogin(userType: String?, loginType: String?) {
        firebaseAnalytics?.run {
            setUserProperties()
            val formattedUserType = userType?.run {
                lowercase(Locale.ROOT).replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(
                        Locale.getDefault()
                    ) else it.toString()
                }
            }
            val bundle = Bundle().apply {
                putString(EventPropertyName.LoginType.key, loginType ?: "Unknown")
                putString(EventPropertyName.UserType.key, formattedUserType ?: "Unknown")
            }
            Timber.v("Login: $bundle")
            logEvent(EventIdentifier.Login.key, bundle)
        }
    }

    /**
     * With a destination, the screen is named after the short fragment class from the navigation
     * graph; without one, the activity's fully qualified class name is used for both the name and
     * the class.
     */
    fun recordScreenView(activity: FragmentActivity, destination: NavDestination? = null) {
        firebaseAnalytics?.run {
            setUserProperties()
            destination?.let {
                try {
                    // Unchecked cast: any destination that is not a FragmentNavigator.Destination
                    // throws ClassCastException, which is caught below.
                    val destinationClassName = (destination as FragmentNavigator.Destination).className
                    // Destinations whose class name contains AssignmentsFragment are not recorded
                    // here.
                    if (!destinationClassName.contains("AssignmentsFragment")) {
                        // Keeps the text after the last dot, so com.galrator.HomeFragment gives
                        // HomeFragment; with no dot, lastIndexOf returns -1 and the whole name is
                        // kept.
                        val className = destinationClassName.substring(destinationClassName.lastIndexOf(".") + 1)
                        Timber.v("Screen: $className")
                        setCurrentScreen(activity, className, className)
                    }
                } catch (e: IllegalStateException) {
                    Timber.e("Unknown Class Name. ${e.message}")
                } catch (e: ClassCastException) {
                    Timber.e("Unknown Class Name. ${e.message}")
                }
            } ?: run {
                setCurrentScreen(activity, activity::class.java.name, activity::class.java.name)
            }
        }
    }

    /**
     * The fragment must be attached, because activity!! throws when it has no activity; without a
     * title, the fragment's simple class name is used.
     */
    fun recordScreenView(fragment: Fragment, title: String? = null) {
        firebaseAnalytics?.run {
            setUserProperties()
            title?.let {
                Timber.v("Screen: $title")
                setCurrentScreen(fragment.activity!!, title, title)
            } ?: run {
                Timber.v("Screen: ${fragment::class.java.simpleName}")
                setCurrentScreen(fragment.activity!!, fragment::class.java.simpleName, fragment::class.java.simpleName)
            }
        }
    }

    fun recordScreenView(activity: Activity, title: String) {
        firebaseAnalytics?.run {
            setUserProperties()
            Timber.v("Screen: $title")
            setCurrentScreen(activity, title, title)
        }
    }

    /**
     * The event name is the fragment's simple class name, with the term under Firebase's standard
     * SEARCH_TERM parameter.
     */
    fun recordSearch(fragment: Fragment, searchTerm: String) {
        firebaseAnalytics?.run {
            setUserProperties()
            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.SEARCH_TERM, searchTerm)
            }
            Timber.v("${fragment::class.java.simpleName}: $searchTerm")
            logEvent(fragment::class.java.simpleName, bundle)
        }
    }

    /**
     * Required for all logEvent()
     */
    fun setUserProperties() {
        // Pushes the three cached values onto Firebase before each event; a missing entry passes
        // null, which Firebase treats as removing that user property.
        firebaseAnalytics?.run {
            setUserProperty(
                EventPropertyName.UserType.key,
                firebaseAnalyticsUserProps?.get(EventPropertyName.UserType.key)
            )
            setUserProperty(
                EventPropertyName.DistrictCode.key,
                firebaseAnalyticsUserProps?.get(EventPropertyName.DistrictCode.key)
            )
            setUserProperty(
                EventPropertyName.DistrictState.key,
                firebaseAnalyticsUserProps?.get(EventPropertyName.DistrictState.key)
            )
        }
    }
}
