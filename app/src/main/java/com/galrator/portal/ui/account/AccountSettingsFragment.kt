/*
 * Builds the account settings screen from the settings_account XML and keeps it in step with the
 * activity-scoped AccountViewModel. Push toggles read and write through the nested DataStore,
 * which changes a view-model flag only after a NotificationUtils subscription update reports
 * success. Each toggle listener also sends all three push flags to the view model's
 * notification-preference update, keyed by the MFE session id. For parents, email notification
 * rows are built per student, then refreshed from the students and connectivity LiveData; school
 * and guardian-access restrictions turn rows off and set explanatory summaries.
 */
package com.galrator.portal.ui.account

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProviders
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceDataStore
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreference
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.portal.R
import com.galrator.portal.utils.NavigationUtils
import com.galrator.portal.utils.NotificationUtils
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.models.School
import com.galrator.powerdata.models.Student
import com.galrator.powerdata.models.service.ConnectivityState
import com.galrator.powerdata.models.service.UserType
import com.galrator.powerui.utils.AuthenticationHelper
import timber.log.Timber

/**
 * Preference fragment whose screen state comes from AccountViewModel, with PowerData as the source
 * of the MFE session id and page types.
 */
class AccountSettingsFragment() : PreferenceFragmentCompat() {

    /**
     * Resolved on every access rather than cached, so each call reads whatever
     * PowerData.getInstance() returns at that moment.
     */
    private val powerData: PowerData
        get() = PowerData.getInstance()

    /**
     * Scoped to the activity, so other fragments of the same activity that use this provider share
     * this view model and its push flags and selected student.
     */
    private val viewModel: AccountViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(AccountViewModel::class.java)
    }

    /**
     * Every preference getter below runs findPreference on each access, so it returns null before
     * setPreferencesFromResource has run or when the key is absent; all callers use safe calls for
     * that reason.
     */
    private val pushAttendancePref: SwitchPreference?
        get() = findPreference(PUSH_NOTIFICATION_ATTENDANCE)

    private val pushGradeChangePref: SwitchPreference?
        get() = findPreference(PUSH_NOTIFICATION_GRADE_CHANGE)

    private val pushMessagingChangePref: SwitchPreference?
        get() = findPreference(PUSH_NOTIFICATION_MESSAGING_CHANGE)

    private val signOutPref: Preference?
        get() = findPreference(SIGN_OUT_PREF)

    private val profilePref: Preference?
        get() = findPreference(PROFILE_PREF)


    private val parentEmailPref: Preference?
        get() = findPreference(PARENT_EMAIL_PREF)

    private val emailPrefSingle: Preference?
        get() = findPreference(EMAIL_NOTIFICATIONS_PREF_SINGLE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Recorded in onCreate, so it fires each time the fragment instance is created, not each
        // time it becomes visible.
        AnalyticsUtils.recordScreenView(this)

    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The fetch is requested before the XML is inflated; the push toggles still take their
        // initial checked state from whatever the view model holds when createPushSettings runs.
        viewModel.fetchNotificationPreferences(powerData.mfeSessionUrlRepository.getMfeSessionID().toString())
        // Inflation has to come first, because every findPreference-based getter used below
        // returns null until it has run.
        setPreferencesFromResource(R.xml.settings_account, rootKey)
        // Installed before createPushSettings, so the isChecked writes there go to this DataStore.
        // Those writes match the view model's values, so putBoolean skips them without touching
        // subscriptions.
        preferenceManager.preferenceDataStore = DataStore(viewModel)
        signOutPref?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            AnalyticsUtils.recordButton(AnalyticsUtils.Button.LogOut.name)

            // Returning true marks the click as handled, so no further default handling follows
            // the logout navigation.
            NavigationUtils.navigateOnLogout(requireActivity())
            true
        }

        createPushSettings()

        viewModel.students.let {
            // The observers are registered only when students are present at creation, so a list
            // that arrives later does not refresh this screen.
            if(!it.isNullOrEmpty()) {
                createSettings()

                viewModel.studentsLiveData.observe(this) { students ->
                    updateEmailPrefs(students)
                    // Push settings are recomputed before the system check, because
                    // updateDisabledPushSettings re-enables every toggle and
                    // updateSystemNotifications must override that when notifications are off at
                    // system level.
                    updateDisabledPushSettings(students)
                    updateSystemNotifications()
                }

                // Observed against the fragment lifecycle, like the students observer.
                viewModel.connectivityLiveData.observe(this) {
                    // Only these two states count as offline; any other ConnectivityState,
                    // including ones added later, is treated as connected.
                    val connected = when(it) {
                        ConnectivityState.NO_ACTIVE_NETWORK, ConnectivityState.NO_INTERNET -> false
                        else -> true
                    }
                    // Uses the view model's current student list rather than the observed value,
                    // which is a connectivity state.
                    updateEmailPrefsForConnectionState(viewModel.students, connected)
                }
            } else {
                // With no students there is nothing to configure, so the per-student rows stay
                // hidden.
                emailPrefSingle?.isVisible = false
                profilePref?.isVisible = false
            }
        }


    }

    private fun createSettings() {
        // Email rows are built once here; later student updates only retitle and re-check the rows
        // whose keys already exist.
        viewModel.students?.let {
            createEmailSettings(preferenceScreen, it)
        }

        updateParentEmailSetting()

        // Tint icons
        tintIcon(profilePref?.icon)
        tintIcon(signOutPref?.icon)
    }

    private fun createPushSettings() {
        // Set initial push notifications settings
        pushAttendancePref?.isChecked = viewModel.pushAttendance
        pushGradeChangePref?.isChecked = viewModel.pushGradeChange
        pushMessagingChangePref?.isChecked = viewModel.pushMessagingChange

        // Null if the data store set in onCreatePreferences is not this DataStore type, in which
        // case the listeners skip the subscription write but still send the preference update.
        val dataStore = preferenceManager.preferenceDataStore as? DataStore

        // Check MFE available
        isMessagingMFEAvailable()

        // Each listener writes to the data store itself and then returns true. Returning true lets
        // the switch change its state and persist, which calls putBoolean again; that second call
        // is a no-op once the view model already holds the value.
        pushAttendancePref?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { _, newValue ->
                val pushAttendance = newValue as Boolean

                dataStore?.putBoolean(PUSH_NOTIFICATION_ATTENDANCE, pushAttendance)

                viewModel.updateNotificationPreferences(
                    powerData.mfeSessionUrlRepository.getMfeSessionID().toString(),
                    viewModel.pushGradeChange,
                    pushAttendance,
                    viewModel.pushMessagingChange)
                // Uses the new attendance value with the stored grade flag, because the view model
                // is updated only later, in the subscription callback.
                checkForCanadianDisable(pushAttendance, viewModel.pushGradeChange)

                true
            }

        pushGradeChangePref?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { _, newValue ->
                val pushGradeChange = newValue as Boolean

                dataStore?.putBoolean(PUSH_NOTIFICATION_GRADE_CHANGE, pushGradeChange)

                viewModel.updateNotificationPreferences(
                    powerData.mfeSessionUrlRepository.getMfeSessionID().toString(),
                    pushGradeChange,
                    viewModel.pushAttendance,
                    viewModel.pushMessagingChange)

                // Same pairing as the attendance listener: the new grade value with the stored
                // attendance flag.
                checkForCanadianDisable(viewModel.pushAttendance, pushGradeChange)

                true
            }

        pushMessagingChangePref?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { _, newValue ->
                val pushMessagingChange = newValue as Boolean
                dataStore?.putBoolean(PUSH_NOTIFICATION_MESSAGING_CHANGE, pushMessagingChange)
                viewModel.updateNotificationPreferences(
                    powerData.mfeSessionUrlRepository.getMfeSessionID().toString(),
                    viewModel.pushGradeChange,
                    viewModel.pushAttendance,
                    pushMessagingChange)

                // The return value decides the change. When the Canadian rule applies it returns
                // false, so the switch keeps its previous state and the confirmation callbacks set
                // the final values.
                checkForCanadianDisable()
            }

        // Without students this is skipped, and the toggles keep whatever enabled state the XML
        // gave them.
        viewModel.students?.let {
            updateDisabledPushSettings(it)
        }

        updateSystemNotifications()
    }

    /**
     * Shows the messaging toggle only when the MFE page-type map has a "msg" key; a null map hides
     * it.
     */
    private fun isMessagingMFEAvailable(){
        val pageTypes = powerData.mfeSessionUrlRepository.getListMFEPageType()
        val isMsgMFEAvailable = pageTypes?.containsKey("msg") == true
        pushMessagingChangePref?.isVisible = isMsgMFEAvailable
        Timber.d("AccountSettingsFragment - Messenger MFE available: $isMsgMFEAvailable")
    }

    /**
     * Only ever disables. When system notifications are allowed it leaves the states set by
     * updateDisabledPushSettings untouched. The explanatory text goes on the attendance row alone,
     * and the other summaries are cleared.
     */
    private fun updateSystemNotifications() {
        context?.let {
            if (!NotificationManagerCompat.from(it).areNotificationsEnabled()) {
                pushAttendancePref?.isEnabled = false
                pushGradeChangePref?.isEnabled = false
                pushMessagingChangePref?.isEnabled = false
                pushAttendancePref?.summary =
                    getString(R.string.notifications_have_been_disabled)

                pushGradeChangePref?.summary = null
                pushMessagingChangePref?.summary = null
            }
        }
    }

    /**
     * Decides which push toggles schools allow. Students at the same school count once, and a
     * toggle is disabled only when every distinct school disables it. For example, with schools A
     * and B where only A disables attendance, attendance stays enabled with A named in its
     * summary; if both disable attendance but only A disables grades, attendance is disabled and
     * grades stays enabled.
     */
    private fun updateDisabledPushSettings(students: List<Student>) {
        val schoolMap = mutableMapOf<String, School>()
        // Get all students schools
        val gradeDisabledSchools = arrayListOf<String>()
        val attendanceDisabledSchools = arrayListOf<String>()
        var countGradeDisabled = 0
        var countAttendanceDisabled = 0
        students.forEach { student ->
            val school = student.school
            if (school != null) {
                // Expects school.guid to have at least two comma-separated parts; the second part
                // is the dedupe key, so siblings at one school add a single entry and a single
                // count.
                val key = school.guid.split(",")[1]
                if (schoolMap[key] == null) {
                    schoolMap[key] = school

                    if (school.disabledPushAttendance == true) {
                        countAttendanceDisabled += 1

                        school.name?.let {
                            attendanceDisabledSchools.add(it)
                        }
                    }

                    if (school.disabledPushGrades == true) {
                        countGradeDisabled += 1

                        school.name?.let {
                            gradeDisabledSchools.add(it)
                        }
                    }
                }
            }
        }

        // Resets every toggle before applying the restrictions, so a school that lifted a
        // restriction no longer leaves its toggle disabled after the next student update.
        pushAttendancePref?.isEnabled = true
        pushGradeChangePref?.isEnabled = true
        pushMessagingChangePref?.isEnabled = true
        pushAttendancePref?.summary = null
        pushGradeChangePref?.summary = null
        pushMessagingChangePref?.summary = null

        // Counts only distinct schools, which keeps the equality tests below comparable with the
        // per-school disabled counts.
        val schoolSize = schoolMap.size
        // Check if any or all are disabled
        if (schoolSize > 0 && schoolSize == countAttendanceDisabled && schoolSize == countGradeDisabled) {
            // Disable all
            pushAttendancePref?.isEnabled = false
            pushGradeChangePref?.isEnabled = false
            pushMessagingChangePref?.isEnabled = false
            val attendanceSchools = attendanceDisabledSchools.joinToString()
            // Blank when none of the disabling schools has a name, so the generic strings without
            // a school list are used.
            if(attendanceSchools.isNullOrBlank()) {
                pushAttendancePref?.summary =
                    getString(R.string.ios_attendance_notifications_have_been_disabled)

                pushGradeChangePref?.summary =
                    getString(R.string.ios_grade_change_notifications_have_been_disabled)

                pushMessagingChangePref?.summary = "Messaging notifications have been disabled."
            } else {
                pushAttendancePref?.summary =
                    getString(R.string.ios_attendance_notifications_have_been_disabled_by_your_school,
                        attendanceSchools)

                pushGradeChangePref?.summary =
                    getString(R.string.ios_grade_change_notifications_have_been_disabled_by_your_school,
                        attendanceSchools)
            }
        } else if (countAttendanceDisabled > 0 || countGradeDisabled > 0) {
            if (countAttendanceDisabled > 0) {

                // In this branch the count can still equal the school count for one type when the
                // other type is not fully disabled, so this disables attendance alone in that
                // case.
                pushAttendancePref?.isEnabled = countAttendanceDisabled != schoolSize
                val attendanceSchools = attendanceDisabledSchools.joinToString()
                if(attendanceSchools.isNullOrBlank()) {
                    pushAttendancePref?.summary =
                        getString(R.string.ios_attendance_notifications_have_been_disabled)
                } else {
                    pushAttendancePref?.summary =
                        getString(R.string.ios_attendance_notifications_have_been_disabled_by_your_school,
                            attendanceSchools)
                }
            }

            if (countGradeDisabled > 0) {
                // Same rule for grades: disabled only when every distinct school disabled grade
                // pushes.
                pushGradeChangePref?.isEnabled = countGradeDisabled != schoolSize
                val gradesDisabledSchools = gradeDisabledSchools.joinToString()
                if(gradesDisabledSchools.isNullOrBlank()) {
                    pushGradeChangePref?.summary =
                        getString(R.string.ios_grade_change_notifications_have_been_disabled)
                } else {
                    pushGradeChangePref?.summary =
                        getString(R.string.ios_grade_change_notifications_have_been_disabled_by_your_school,
                            gradesDisabledSchools)
                }

            }
        }
    }

    // Enforces Canadian push restrictions
    private fun checkForCanadianDisable(): Boolean =
        checkForCanadianDisable(viewModel.pushAttendance, viewModel.pushGradeChange)

    /**
     * Returns false and asks for confirmation only when the user is Canadian and both attendance
     * and grade pushes would be off; otherwise returns true. The first callback turns all three
     * flags and switches back on and registers for push. The second records the denial, turns
     * everything off and sends all-false preferences.
     */
    private fun checkForCanadianDisable(pushAttendance: Boolean, pushGradeChange: Boolean): Boolean {
        if (viewModel.isCanadian && !pushAttendance && !pushGradeChange) {
            context?.let {
                AuthenticationHelper.checkNotifications(it, {
                    viewModel.registerForPushNotifications()

                    // The view-model flags are set before the switches, so the isChecked writes
                    // reach the data store with equal values and cause no extra subscription
                    // update.
                    viewModel.pushDenySelected = false

                    viewModel.pushAttendance = true
                    viewModel.pushGradeChange = true
                    viewModel.pushMessagingChange = true
                    pushAttendancePref?.isChecked = viewModel.pushAttendance
                    pushGradeChangePref?.isChecked = viewModel.pushGradeChange
                    pushMessagingChangePref?.isChecked = viewModel.pushMessagingChange

                }, {
                    viewModel.pushDenySelected = true

                    // Here the switches are unchecked before the flags are cleared, so each
                    // isChecked write still sees the old flag in putBoolean and requests an
                    // unsubscribe for any channel that was on.
                    pushAttendancePref?.isChecked = false
                    pushGradeChangePref?.isChecked = false
                    pushMessagingChangePref?.isChecked = false
                    viewModel.pushAttendance = false
                    viewModel.pushGradeChange = false
                    viewModel.pushMessagingChange = false
                    viewModel.updateNotificationPreferences(
                        powerData.mfeSessionUrlRepository.getMfeSessionID().toString(),
                        false,
                        false,
                        false)
                })
            }
            return false
        }

        return true
    }

    /**
     * Parents with one student use the XML row; parents with several get a runtime category with
     * one row per student, keyed by guid so later updates can find them. For any other user type
     * the single row is removed from the screen.
     */
    private fun createEmailSettings(
        screen: PreferenceScreen,
        students: List<Student>
    ) {
        val isSingleStudent = students.size == 1

        if (isSingleStudent) {
            // Only the singular title is set here; the XML supplies the title used for several
            // students.
            profilePref?.title = getString(R.string.ios_student_profile)
        }

        if (viewModel.userType == UserType.PARENT) {
            when {
                isSingleStudent -> {
                    tintIcon(emailPrefSingle?.icon)

                    checkForDisabled(students[0], emailPrefSingle)
                    emailPrefSingle?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                        preferenceClickListener(students[0])
                        // Returning false lets default click handling continue after the view
                        // model is seeded with this student.
                        false
                    }
                }
                else -> {
                    emailPrefSingle?.isVisible = false
                    // Added at order 2 in place of the hidden single row.
                    val custom = createEmailNotificationsCategory()
                    screen.addPreference(custom)
                    for(student in students) {
                        val emailPref: Preference = createEmailStudentSetting(student)
                        custom.addPreference(emailPref)

                        checkForDisabled(student, emailPref)
                    }

                }
            }

        } else {
            emailPrefSingle?.let {
                screen.removePreference(it)
            }
        }
    }

    /**
     * Builds the category under EMAIL_CATEGORY, the key that the connectivity handler later uses
     * to hide or show the whole group.
     */
    private fun createEmailNotificationsCategory(): PreferenceCategoryCustom {
        val custom = PreferenceCategoryCustom(requireContext())
        custom.key = EMAIL_CATEGORY
        custom.order = 2
        custom.setTitle(getString(R.string.ios_email_notifications))
        custom.icon = ResourcesCompat.getDrawable(resources, com.galrator.powerui.R.drawable.ic_email_notifications, null)
        tintIcon(custom.icon)
        return custom
    }

    private fun createEmailStudentSetting(student: Student): Preference {
        val emailPref: Preference = Preference(requireContext())
        // The guid key links this row to updateEmailPrefs and toggleStudentEmailPrefVisibility,
        // which both find rows by student.guid.
        emailPref.key = student.guid
        emailPref.setTitle(student.studentName)
        // The fragment class name is set so that the false returned by the click listener leaves
        // opening the email settings screen to default handling, after the view model has been
        // seeded.
        emailPref.fragment = EMAIL_SETTINGS_FRAGMENT
        emailPref.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            preferenceClickListener(student)
            false
        }
        return emailPref
    }

    /**
     * Seeds the view model before the email settings screen opens. The name and guid are always
     * overwritten, but the student object is replaced only when none is stored or its guid
     * differs, so re-clicking the same student keeps the existing object.
     */
    private fun preferenceClickListener(student: Student) {
        viewModel.studentName = student.studentName
        viewModel.studentGuid = student.guid

        val current = viewModel.student

        if (viewModel.student == null || (viewModel.studentGuid != null && viewModel.studentGuid != current?.guid)) {
            viewModel.student = student
        }
    }

    private fun updateParentEmailSetting() {
        // Hidden first, so anyone but a parent with a non-blank primary email never sees the row.
        parentEmailPref?.isVisible = false

        if (viewModel.userType == UserType.PARENT) {
            val parentEmail = viewModel.primaryEmail
            parentEmail?.let {
                if (it.isNotBlank()) {
                    parentEmailPref?.isVisible = true
                    parentEmailPref?.title = it
                    tintIcon(parentEmailPref?.icon)
                }
            }
        }
    }

    /**
     * Tints a wrapped copy of the icon with the shared gray color; a null icon is ignored.
     */
    private fun tintIcon(iconDrawable: Drawable?) {
        iconDrawable?.let {
            val wrappedDrawable: Drawable = DrawableCompat.wrap(iconDrawable)
            DrawableCompat.setTint(wrappedDrawable, ResourcesCompat.getColor(resources, com.galrator.powerui.R.color.gray, null))
        }
    }

    /**
     * Guardian access is checked first for parents; when it is disabled the email-alert check is
     * skipped, so the access message is the summary that shows. Neither check re-enables a row.
     */
    private fun checkForDisabled(student: Student, emailPref: Preference?) {
        // Disabled for parent access?
        if(viewModel.userType == UserType.PARENT) {
            if(!checkForDisabledParentAccess(student, emailPref)) {
                return
            }
        }

        checkForDisabledEmailNotifications(student, emailPref)
    }

    /**
     * Returns false when guardian access is disabled, after disabling the row and naming the
     * school if known. Otherwise it returns true so the caller goes on to the email-alert check.
     */
    private fun checkForDisabledParentAccess(student: Student, emailPref: Preference?): Boolean {
        val school = student.school
        // Falls back to a generic label when the student has no name, so the summary format always
        // gets a value.
        val studentName = student.studentName ?: getString(R.string.ios_student)
        if(student.guardianAccessDisabled == true) {
            emailPref?.let { it.isEnabled = false }
            // Disabled, update description text
            emailPref?.summary = school?.name?.let {
                getString(com.galrator.powerui.R.string.email_notifications_disabled_access_by_school,
                    it, studentName)
            } ?: getString(com.galrator.powerui.R.string.email_notifications_disabled_access_by_your_school,
                studentName)

            return false
        }

        return true
    }
    /**
     * Disables the row when the student's school turns off email alerts. The summary names the
     * school when it has a name and uses generic text otherwise.
     */
    private fun checkForDisabledEmailNotifications(student: Student, emailPref: Preference?) {
        val school = student.school
        if (school?.disabledEmailAlerts == true) {
            emailPref?.let { it.isEnabled = false }
            // Disabled, update description text
            emailPref?.summary = school.name?.let {
                getString(com.galrator.powerui.R.string.email_notifications_disabled_by_school, it)
            } ?: getString(com.galrator.powerui.R.string.email_notifications_disabled_by_your_school)
        }
    }

    /**
     * Re-applies the restrictions after the students LiveData emits. With several students it also
     * retitles each runtime row whose guid key exists; students without a row are skipped.
     */
    private fun updateEmailPrefs(students: List<Student>) {
        if(students.size == 1) {
            checkForDisabled(students[0], emailPrefSingle)
        } else {
            for (student in students) {
                findPreference<Preference>(student.guid)?.let {
                    it.title = student.studentName
                    checkForDisabled(student, it)
                }
            }
        }

    }

    /**
     * A null list does nothing. Exactly one student uses the single row, and any other count,
     * including zero, takes the multi-student path.
     */
    private fun updateEmailPrefsForConnectionState(students: List<Student>?, isConnected: Boolean) {
        students?.let {
            if(it.size == 1) {
                updateEmailPrefsForConnectionStateForOneStudent(isConnected)
            } else {
                updateEmailPrefsForConnectionStateForStudents(it, isConnected)
            }
        }
    }

    /**
     * Reconnecting enables the single row and clears its summary; going offline disables it and
     * shows the connection error text.
     */
    private fun updateEmailPrefsForConnectionStateForOneStudent(isConnected: Boolean) {
        if(isConnected) {
            emailPrefSingle?.isEnabled = true
            emailPrefSingle?.summary = null
        } else {
            emailPrefSingle?.let {
                it.isEnabled = false
                it.summary = getString(com.galrator.powerui.R.string.email_notifications_connection_error)
            }
        }
    }

    /**
     * When offline, the per-student category is hidden and the single XML row is reused as a
     * disabled row carrying the connection error. Reconnecting hides that row again and restores
     * the category.
     */
    private fun updateEmailPrefsForConnectionStateForStudents(students: List<Student>, isConnected: Boolean) {
        val categoryPref = findPreference<PreferenceCategory>(EMAIL_CATEGORY)
        if(isConnected) {
            categoryPref?.isVisible = true
            emailPrefSingle?.isVisible = false
            emailPrefSingle?.summary = null
            toggleStudentEmailPrefVisibility(students, true)
        } else {
            categoryPref?.isVisible = false
            emailPrefSingle?.let {
                it.isVisible = true
                it.isEnabled = false
                it.summary = getString(com.galrator.powerui.R.string.email_notifications_connection_error)
            }
            toggleStudentEmailPrefVisibility(students, false)
        }
    }

    /**
     * Sets isEnabled, not visibility, on every runtime row found by its student guid key.
     */
    private fun toggleStudentEmailPrefVisibility(students: List<Student>, visible: Boolean) {
        for (student in students) {
            findPreference<Preference>(student.guid)?.let {
                it.isEnabled = visible
            }
        }
    }

    /**
     * Backs the three push switches with the view model's flags instead of shared preferences.
     * Writes go through NotificationUtils channel subscriptions first, and reads reflect the last
     * confirmed subscription state.
     */
    class DataStore(private val viewModel: AccountViewModel) : PreferenceDataStore() {

        init {
            Timber.d("DataStore instance created")
        }

        /**
         * Skips the work when the value already matches the view model. Otherwise the flag changes
         * only in the subscription callback, and only when it reports success, so a failed update
         * leaves the old value for getBoolean.
         */
        override fun putBoolean(key: String?, value: Boolean) {
            Timber.d("DataStore.putBoolean() called: key=$key, value=$value")

            when (key) {
                PUSH_NOTIFICATION_GRADE_CHANGE -> {
                    if (viewModel.pushGradeChange != value) {
                        NotificationUtils.updateSubscription(NotificationUtils.ParseChannel.FINALGRADE, value) {
                            Timber.d("Parse subscription callback received: success=$it")
                            if(it) {
                                viewModel.pushGradeChange = value
                            } else {
                                Timber.e("Failed to update Parse subscription, viewModel NOT updated")
                            }
                        }
                    } else {
                        Timber.d("Skipping - value unchanged")
                    }
                }
                PUSH_NOTIFICATION_MESSAGING_CHANGE -> {
                    if (viewModel.pushMessagingChange != value) {
                        NotificationUtils.updateSubscription(NotificationUtils.ParseChannel.MESSAGES, value) {
                            // Unlike the other two channels, a failed messaging update leaves the
                            // flag unchanged without logging.
                            if(it) {
                                viewModel.pushMessagingChange = value
                            }
                        }
                    }
                }
                PUSH_NOTIFICATION_ATTENDANCE -> {
                    if (viewModel.pushAttendance != value) {
                        Timber.d("Updating Parse subscription for ATTENDANCE...")
                        NotificationUtils.updateSubscription(NotificationUtils.ParseChannel.ATTENDANCE, value) {
                            Timber.d("Parse subscription callback received: success=$it")
                            if(it) {
                                viewModel.pushAttendance = value
                            } else {
                                Timber.e("Failed to update Parse subscription, viewModel NOT updated")
                            }
                        }
                    }

                }
                else -> {
                }
            }

        }

        /**
         * Answers only for the three push keys; any other key reads as false whatever default is
         * passed.
         */
        override fun getBoolean(key: String?, defValue: Boolean): Boolean {
            return when (key) {
                PUSH_NOTIFICATION_GRADE_CHANGE -> {
                    viewModel.pushGradeChange
                }
                PUSH_NOTIFICATION_ATTENDANCE -> {
                    viewModel.pushAttendance
                }
                PUSH_NOTIFICATION_MESSAGING_CHANGE -> {
                    viewModel.pushMessagingChange
                }
                else -> {
                    false
                }
            }
        }
    }

    /**
     * Keys used for findPreference lookups and data store routing. EMAIL_CATEGORY keys the runtime
     * category, and per-student rows use student guids rather than a constant.
     */
    companion object {
        // Preference Keys
        const val PROFILE_PREF = "student_profile_pref"
        const val SIGN_OUT_PREF = "sign_out_pref"

        const val PARENT_EMAIL_PREF = "parent_email_pref"

        const val EMAIL_NOTIFICATIONS_PREF_SINGLE = "email_notification_pref_single"
        const val EMAIL_CATEGORY = "email_category"

        const val PUSH_NOTIFICATION_GRADE_CHANGE =  "push_notification_grade_change_pref"
        const val PUSH_NOTIFICATION_MESSAGING_CHANGE = "push_notification_messaging_pref"
        const val PUSH_NOTIFICATION_ATTENDANCE = "push_notification_attendance_pref"

        /**
         * Fully qualified class name assigned to each per-student row's fragment property, so it
         * must be changed whenever that class is renamed or moved.
         */
        const val EMAIL_SETTINGS_FRAGMENT =
            "com.galrator.portal.ui.account.EmailSettingsFragment"
    }
}
