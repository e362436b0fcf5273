/*
 * Shows one student's email-alert settings as switches and a frequency list, and stores them
 * through the activity-shared AccountViewModel instead of local preferences. onCreatePreferences
 * inflates the preference screen, installs the nested DataStore, subscribes to the view model's
 * LiveData and fills the widgets. The DataStore turns each change the user makes into a complete
 * new EmailAlert, which the view model saves. Observers refresh the widgets when the student list
 * changes or a save fails, disable the preferences while offline, and drive the host's stateful
 * layout. The two frequency maps built once in onCreatePreferences are passed along so every
 * refresh uses the same labels and indices.
 */
package com.galrator.portal.ui.account

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.preference.ListPreference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceDataStore
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.galrator.common.utils.AccessibilityUtils
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.powerdata.models.EmailAlert
import com.galrator.powerdata.models.Student
import com.galrator.powerdata.models.service.ConnectivityState
import com.galrator.powerui.fragments.ErrorDetailsFragment
import com.galrator.powerui.fragments.FullScreenDialogFragment
import com.galrator.powerui.utils.Dialogs
import com.galrator.powerui.views.state.StatefulConstraintLayout
import com.galrator.powerui.views.state.ViewState
import timber.log.Timber

class EmailSettingsFragment: PreferenceFragmentCompat() {

    /**
     * These keys must match the keys in settings_email, because the finders below and the
     * DataStore both select preferences by them.
     */
    companion object {
        const val EMAIL_NOTIFICATIONS_CATEGORY = "email_notifications_category"
        const val EMAIL_SCHOOL_ANNOUNCEMENTS_PREF = "email_school_announcements_pref"
        const val EMAIL_GRADES_ATTENDANCE_PREF = "email_grades_and_attendance_pref"
        const val EMAIL_BALANCE_PREF = "email_balance_pref"
        const val EMAIL_ATTENDANCE_DETAILS_PREF = "email_attendance_details_pref"
        const val EMAIL_ASSIGNMENT_DETAILS_PREF = "email_assignment_details_pref"
        const val EMAIL_FREQUENCY_PREF = "email_frequency_pref"
    }

    /**
     * Scoped to the activity, so this fragment shares the instance with the activity's other
     * fragments. The first access needs the fragment attached, because requireActivity throws
     * otherwise.
     */
    private val viewModel: AccountViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(AccountViewModel::class.java)
    }

    /**
     * Each getter calls findPreference on every access. It returns null before
     * setPreferencesFromResource runs or when the key is missing, and the safe calls then turn
     * every use into a no-op.
     */
    private val emailFrequencyPref: ListPreference?
        get() = findPreference(EMAIL_FREQUENCY_PREF)

    private val emailSchoolAnnouncementsPref: SwitchPreference?
        get() = findPreference(EMAIL_SCHOOL_ANNOUNCEMENTS_PREF)

    private val emailGradesAndAttendancePref: SwitchPreference?
        get() = findPreference(EMAIL_GRADES_ATTENDANCE_PREF)

    private val emailBalancePref: SwitchPreference?
        get() = findPreference(EMAIL_BALANCE_PREF)

    private val emailAttendanceDetailsPref: SwitchPreference?
        get() = findPreference(EMAIL_ATTENDANCE_DETAILS_PREF)

    private val emailAssignmentDetailsPref: SwitchPreference?
        get() = findPreference(EMAIL_ASSIGNMENT_DETAILS_PREF)

    private val emailNotificationsCategory: PreferenceCategory?
        get() = findPreference(EMAIL_NOTIFICATIONS_CATEGORY)

    /**
     * The view is looked up in the host activity's hierarchy rather than in this fragment's views.
     * It is null when the activity has no view with that id or the fragment is detached.
     */
    private val statefulLayout: StatefulConstraintLayout?
        get() = activity?.findViewById(com.galrator.powerui.R.id.statefulLayout)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, so a fragment recreated by the system records the screen view
        // again.
        AnalyticsUtils.recordScreenView(this)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {

        // Keys are frequencies in days, and values are the labels shown as the list's summary. For
        // example, 7 maps to the weekly label and 30 to the monthly one.
        val frequencyMap = mapOf(
            0 to getString(com.galrator.common.R.string.global_never),
            1 to getString(com.galrator.common.R.string.global_daily),
            7 to getString(com.galrator.common.R.string.global_weekly),
            14 to getString(com.galrator.common.R.string.global_every_two_weeks),
            30 to getString(com.galrator.common.R.string.global_monthly)
        )

        // Frequency in days to its index in the frequency list preference
        val frequencyIndexMap = mapOf(
            0 to 0,
            1 to 1,
            7 to 2,
            14 to 3,
            30 to 4
        )
        // Inflation comes first so the finders have preferences to return to the later steps.
        setPreferencesFromResource(com.galrator.portal.R.xml.settings_email, rootKey)
        // From here on, preference reads and writes go through DataStore to the view model instead
        // of being kept locally.
        preferenceManager.preferenceDataStore = DataStore(viewModel)
        subscribeToViewModel(frequencyMap, frequencyIndexMap)


        viewModel.students?.let { students ->
            if (students.size == 1) {
                emailNotificationsCategory?.title = ""
            } else {
                emailNotificationsCategory?.title = viewModel.student?.studentName
            }
        }

        emailNotificationsCategory?.title = viewModel.student?.studentName
        // Fills the widgets from the view model's current values right away, without waiting for
        // any LiveData emission.
        setEmailSettings(frequencyMap, frequencyIndexMap)

    }


    /**
     * All four observers use the fragment itself as lifecycle owner, and two of them reuse the
     * passed maps when they refresh the widgets.
     */
    private fun subscribeToViewModel(frequencyMap: Map<Int, String>, frequencyIndexMap: Map<Int, Int>) {
        viewModel.studentsLiveData.observe(this, Observer {
            // Without a stored student guid the update is ignored; it is also ignored if no student
            // in the new list has that guid.
            viewModel.studentGuid?.let { guid ->
                val match = it.firstOrNull { student -> student.guid == guid } ?: return@let
                System.out.println(match.guid.toString())
                // The DataStore builds its next EmailAlert from this student's alert, so replacing
                // the student also changes what later saves start from.
                viewModel.student = match
                // postValue delivers the CONTENT state asynchronously to the view-state observer
                // below.
                viewModel.viewStateLiveData.postValue(ViewState.CONTENT)
                setEmailSettings(frequencyMap, frequencyIndexMap)
            }
        })

        // An error is acted on only when handle() returns a value. A null result skips both the
        // dialog and the widget refresh.
        viewModel.errorEvent.observe(this, Observer { event ->
            event.handle()?.let { error ->
                val cause = error.cause
                // When the builder comes back null, no dialog is shown and the widgets are not
                // refreshed.
                Dialogs.makeSimpleDialogBuilder(
                    context,
                    null,
                    null,
                    getString(com.galrator.powerui.R.string.email_notifications_error)
                )?.let { builder ->
                    cause?.let {
                        Timber.d("Error Event ${cause.localizedMessage}")
                        // The Details button is added only when the error has a cause. An empty
                        // string is passed on when the cause has no message.
                        builder.setNeutralButton(com.galrator.common.R.string.global_details) { dialog, which -> displayErrorDetailsFragment(cause.localizedMessage ?: "") }
                    }
                    Dialogs.display(builder)
                    // Re-applies the view model's current values to the widgets, overwriting
                    // whatever the user had just toggled.
                    setEmailSettings(frequencyMap, frequencyIndexMap)
                }
            }
        })

        // Only NO_ACTIVE_NETWORK and NO_INTERNET disable the six preferences, and every other
        // state enables them again.
        viewModel.connectivityLiveData.observe(this, Observer { connectivityState ->
            if (connectivityState == ConnectivityState.NO_ACTIVE_NETWORK || connectivityState == ConnectivityState.NO_INTERNET) {
                disableAllPrefs()
            } else {
                enableAllPrefs()
            }
        })

        viewModel.viewStateLiveData.observe(this, Observer { viewState: ViewState ->
            var accessibilityString: String? = null
            statefulLayout?.apply {
                // The announcement text is taken from the layout's default for this view state
                // before the transition starts. It stays null when the layout is missing.
                accessibilityString = getDefaultAccessibilityString(this@EmailSettingsFragment.context, viewState)
            }

            // The announcement is made inside the callback handed to transition.
            statefulLayout?.transition(viewState) {
                AccessibilityUtils.announce(
                    context,
                    accessibilityString
                )
            }
        })
    }

    /**
     * Pushes the view model's current values into each widget. It is called from
     * onCreatePreferences, after a student refresh and after an error.
     */
    fun setEmailSettings(frequencyMap: Map<Int, String>, frequencyIndexMap: Map<Int, Int>) {
        emailAssignmentDetailsPref?.isChecked = viewModel.detailAssignments
        emailAttendanceDetailsPref?.isChecked = viewModel.detailAttendance
        emailBalancePref?.isChecked = viewModel.balanceAlerts
        emailGradesAndAttendancePref?.isChecked = viewModel.gradeAndAttendance
        emailSchoolAnnouncementsPref?.isChecked = viewModel.schoolAnnouncements
        // A frequency not in the index map leaves the selected index untouched, while the
        // summary below shows the no-frequency text instead.
        frequencyIndexMap[viewModel.frequency]?.let { emailFrequencyPref?.setValueIndex(it) }
        // Example: a frequency of 14 selects index 3 and shows the every-two-weeks label; a
        // frequency of 5 selects nothing new and shows the no-frequency text.
        emailFrequencyPref?.summary = frequencyMap[viewModel.frequency] ?: context?.getString(com.galrator.powerui.R.string.email_notifications_no_frequency_set)
    }

    /**
     * Only the six value preferences are disabled, and the enclosing category is left as it is.
     */
    private fun disableAllPrefs() {
        emailAssignmentDetailsPref?.isEnabled = false
        emailAttendanceDetailsPref?.isEnabled = false
        emailBalancePref?.isEnabled = false
        emailGradesAndAttendancePref?.isEnabled = false
        emailSchoolAnnouncementsPref?.isEnabled = false
        emailFrequencyPref?.isEnabled = false
    }

    private fun enableAllPrefs() {
        emailAssignmentDetailsPref?.isEnabled = true
        emailAttendanceDetailsPref?.isEnabled = true
        emailBalancePref?.isEnabled = true
        emailGradesAndAttendancePref?.isEnabled = true
        emailSchoolAnnouncementsPref?.isEnabled = true
        emailFrequencyPref?.isEnabled = true
    }

    /**
     * Backs the screen's preferences with the view model. Reads come from the view model's flags,
     * and each write is turned into a whole new EmailAlert that is saved for the current student.
     */
    class DataStore(private val viewModel: AccountViewModel): PreferenceDataStore() {

        /**
         * Keys not listed here are ignored, so an unknown switch never triggers a save.
         */
        override fun putBoolean(key: String?, value: Boolean) {
            when (key) {
                EMAIL_GRADES_ATTENDANCE_PREF -> {
                    updateSwitchPref(EMAIL_GRADES_ATTENDANCE_PREF, value)
                }

                EMAIL_SCHOOL_ANNOUNCEMENTS_PREF -> {
                    updateSwitchPref(EMAIL_SCHOOL_ANNOUNCEMENTS_PREF, value)
                }

                EMAIL_ATTENDANCE_DETAILS_PREF -> {
                    updateSwitchPref(EMAIL_ATTENDANCE_DETAILS_PREF, value)
                }
                EMAIL_ASSIGNMENT_DETAILS_PREF -> {
                    updateSwitchPref(EMAIL_ASSIGNMENT_DETAILS_PREF, value)
                }

                EMAIL_BALANCE_PREF -> {
                    updateSwitchPref(EMAIL_BALANCE_PREF, value)
                }
            }
        }

        /**
         * Reads come straight from the view model. Any other key returns false whatever defValue
         * is.
         */
        override fun getBoolean(key: String?, defValue: Boolean): Boolean {
            when (key) {
                EMAIL_GRADES_ATTENDANCE_PREF -> {
                    return viewModel.gradeAndAttendance
                }

                EMAIL_SCHOOL_ANNOUNCEMENTS_PREF -> {
                    return viewModel.schoolAnnouncements
                }

                EMAIL_ATTENDANCE_DETAILS_PREF -> {
                    return viewModel.detailAttendance
                }

                EMAIL_ASSIGNMENT_DETAILS_PREF -> {
                    return viewModel.detailAssignments

                }

                EMAIL_BALANCE_PREF -> {
                    return viewModel.balanceAlerts
                }
            }

            return false
        }

        /**
         * A null value or any key other than the frequency key is dropped. The value is the list
         * entry's string, which is parsed as an integer number of days.
         */
        override fun putString(key: String?, value: String?) {
            if (value == null) {
                return
            }
            when (key) {
                EMAIL_FREQUENCY_PREF -> {
                    updateFrequencyPref(value) }
            }
        }

        /**
         * Does nothing when there is no selected student or the student has no email alert. The 0
         * passed as intValue is ignored because type is never the frequency key here.
         */
        private fun updateSwitchPref(pref: String, value: Boolean) {
            viewModel.student?.let { student ->
                student.emailAlert?.let { emailAlert ->
                    val newEmailAlert = newEmailAlert(emailAlert, value, 0, pref)
                    viewModel.saveEmailAlerts(newEmailAlert, student)
                }
            }
        }

        /**
         * The save is skipped when the choice equals the stored frequency. For example, picking 7
         * while the alert already holds 7 sends nothing. The false argument is unused for the
         * frequency type.
         */
        private fun updateFrequencyPref(value: String) {
            viewModel.student?.let { student ->
                student.emailAlert?.let { emailAlert ->
                    if (value.toInt() != emailAlert.frequency) {
                        val newEmailAlert = newEmailAlert(emailAlert, false, value.toInt(), EMAIL_FREQUENCY_PREF)
                        viewModel.saveEmailAlerts(newEmailAlert, student)
                    }
                }
            }
        }

        /**
         * Copies every field from oldEmailAlert and replaces only the one that type names. For
         * example, type EMAIL_BALANCE_PREF with true gives balanceAlerts true and keeps the rest.
         * guid, otherEmails and primaryEmail are always carried over.
         */
        private fun newEmailAlert(
            oldEmailAlert: EmailAlert,
            booleanValue: Boolean,
            intValue: Int?,
            type: String
        ): EmailAlert {
            return EmailAlert(
                balanceAlerts = if (type == EMAIL_BALANCE_PREF) booleanValue else oldEmailAlert.balanceAlerts,
                detailAssignments = if (type == EMAIL_ASSIGNMENT_DETAILS_PREF) booleanValue else oldEmailAlert.detailAssignments,
                detailAttendance = if (type == EMAIL_ATTENDANCE_DETAILS_PREF) booleanValue else oldEmailAlert.detailAttendance,
                frequency = if (type == EMAIL_FREQUENCY_PREF) intValue else oldEmailAlert.frequency,
                gradeAndAttendance = if (type == EMAIL_GRADES_ATTENDANCE_PREF) booleanValue else oldEmailAlert.gradeAndAttendance,
                guid = oldEmailAlert.guid,
                otherEmails = oldEmailAlert.otherEmails,
                primaryEmail = oldEmailAlert.primaryEmail,
                schoolAnnouncements = if (type == EMAIL_SCHOOL_ANNOUNCEMENTS_PREF) booleanValue else oldEmailAlert.schoolAnnouncements
            )
        }
    }
    /**
     * Opens the error text in a full-screen dialog through the parent fragment manager. The dialog
     * is titled with the common email string.
     */
    private fun displayErrorDetailsFragment(data: String) {
        val option = FullScreenDialogFragment.Options(
            fragment = ErrorDetailsFragment.newInstance(data),
            title = context?.getString(com.galrator.common.R.string.global_email_galrator),
            themeId = com.galrator.powerui.R.style.Theme_GalraTor_Onboarding_Dialog_FullScreen
        )
        FullScreenDialogFragment.display(option, parentFragmentManager)
    }


}
