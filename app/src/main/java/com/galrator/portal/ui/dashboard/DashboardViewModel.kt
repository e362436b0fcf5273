/*
 * Backs the dashboard screen. It exposes the current student, five on/off display flags as
 * LiveData, and navigation for taps on class sections and assignment cards. Each flag is stored in
 * per-student preferences keyed by the repository's current guid. The private properties read and
 * write that store, and the private MutableLiveData fields mirror it for the UI. The refresh
 * observer re-reads all five flags when it fires, while setPreference writes one flag and posts it
 * at once.
 */
package com.galrator.portal.ui.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import com.galrator.portal.ui.dashboard.widgets.assignments.AssignmentsCardClick
import com.galrator.portal.utils.AssignmentsTransitionNames
import com.galrator.powerdata.models.Student
import com.galrator.powerdata.utils.StudentPreferences.Preference
import com.galrator.powerui.adapters.base.ClickData
import com.galrator.powerui.utils.ClassDetailsTransitionNames
import com.galrator.powerui.utils.SectionClick
import com.galrator.powerui.utils.extensions.navigateSafe
import com.galrator.powerui.viewmodels.BaseViewModel

class DashboardViewModel : BaseViewModel() {

    /**
     * Exposed from the repository as is; attaching the observer from getRefreshPreferenceObserver
     * to it keeps the five flags in step with the selected student.
     */
    val currentStudentLiveData: LiveData<Student?> = powerData.studentRepository.currentStudentLiveData

    /**
     * Lazy because it is declared above the fields it wraps: Kotlin runs property initializers in
     * declaration order, so an eager initializer would receive them while still null. It combines
     * only GPA, meal balance and fees, in that order.
     */
    val dashboardPreferences by lazy {
        DashboardPreferencesLiveData(
                _showGpaLiveData,
                _showMealBalanceLiveData,
                _showFeesLiveData
        )
    }

    /**
     * These backing fields hold no value until the refresh observer or setPreference posts one;
     * the getters below expose them read-only.
     */
    private val _showGpaLiveData = MutableLiveData<Boolean>()

    private val _showFeesLiveData = MutableLiveData<Boolean>()

    private val _showMealBalanceLiveData = MutableLiveData<Boolean>()

    private val _showAnnouncementsLiveData = MutableLiveData<Boolean>()

    private val _showTrendingGradeLiveData = MutableLiveData<Boolean>()

    val showGpaLiveData: LiveData<Boolean>
        get() = _showGpaLiveData

    val showFeesLiveData: LiveData<Boolean>
        get() = _showFeesLiveData

    val showMealBalanceLiveData: LiveData<Boolean>
        get() = _showMealBalanceLiveData

    val showAnnouncementsLiveData: LiveData<Boolean>
        get() = _showAnnouncementsLiveData

    val showTrendingGradeLiveData: LiveData<Boolean>
        get() = _showTrendingGradeLiveData


    /**
     * Ignores the emitted student and re-reads all five flags through the private getters, which
     * look up the current guid at call time. Because postValue may be called off the main thread,
     * observers get the values later on the main thread.
     */
    fun getRefreshPreferenceObserver(): Observer<Student?> = Observer {
        _showGpaLiveData.postValue(showGpa)
        _showFeesLiveData.postValue(showFees)
        _showMealBalanceLiveData.postValue(showMealBalance)
        _showAnnouncementsLiveData.postValue(showAnnouncements)
        _showTrendingGradeLiveData.postValue(showTrendingGrade)
    }

    /**
     * All five properties follow one pattern. The getter reads the stored flag for the current
     * guid. The setter writes only when a guid exists, so with no current student the write is
     * dropped.
     */
    private var showGpa: Boolean
        get() = powerData.studentPreferences.getShowGpa(powerData.studentRepository.currentStudentGuid)
        set(value) {
            val currentStudentGuid = powerData.studentRepository.currentStudentGuid
            if (currentStudentGuid != null) {
                powerData.studentPreferences.setShowGpa(value, currentStudentGuid)
            }
        }

    private var showFees: Boolean
        get() = powerData.studentPreferences.getShowFees(powerData.studentRepository.currentStudentGuid)
        set(value) {
            val currentStudentGuid = powerData.studentRepository.currentStudentGuid
            if (currentStudentGuid != null) {
                powerData.studentPreferences.setShowFees(value, currentStudentGuid)
            }
        }

    private var showMealBalance: Boolean
        get() = powerData.studentPreferences.getShowMealBalance(powerData.studentRepository.currentStudentGuid)
        set(value) {
            val currentStudentGuid = powerData.studentRepository.currentStudentGuid
            if (currentStudentGuid != null) {
                powerData.studentPreferences.setShowMealBalance(value, currentStudentGuid)
            }
        }

    private var showAnnouncements: Boolean
        get() = powerData.studentPreferences.getShowAnnouncements(powerData.studentRepository.currentStudentGuid)
        set(value) {
            val currentStudentGuid = powerData.studentRepository.currentStudentGuid
            if (currentStudentGuid != null) {
                powerData.studentPreferences.setShowAnnouncements(value, currentStudentGuid)
            }
        }

    private var showTrendingGrade: Boolean
        get() = powerData.studentPreferences.getTrendingGrade(powerData.studentRepository.currentStudentGuid)
        set(value) {
            val currentStudentGuid = powerData.studentRepository.currentStudentGuid
            if (currentStudentGuid != null) {
                powerData.studentPreferences.setShowTrendingGrade(value, currentStudentGuid)
            }
        }

    /**
     * Passes the section and term guids as arguments, with shared-element extras built from the
     * tapped view.
     */
    fun onClickSection(navController: NavController, clickData: ClickData<SectionClick>) {
        val navigatorExtras = ClassDetailsTransitionNames.makeNavigationExtras(clickData.view)
        val sectionId = clickData.item.section.guid
        val termId = clickData.item.term.guid
        navController.navigateSafe(DashboardFragmentDirections.actionDashboardFragmentToClassDetailsFragment(sectionId, termId), navigatorExtras)
    }

    /**
     * Passes the card type's name as the destination argument, with transition extras built from
     * the tapped card view.
     */
    fun onClickAssignmentsCard(navController: NavController, clickData: ClickData<AssignmentsCardClick>) {
        val navigatorExtras = AssignmentsTransitionNames.makeNavigationExtras(clickData.view)
        navController.navigateSafe(DashboardFragmentDirections.actionDashboardFragmentToAssignmentsFragment(clickData.item.cardType.name), navigatorExtras)
    }

    /**
     * Stores the flag, then posts the same value so the UI changes without a re-read. Any other
     * Preference falls to the empty branch. With no current student, the store write is skipped
     * but the post still happens.
     */
    fun setPreference(preference: Preference, value: Boolean) {
        when (preference) {
            Preference.SHOW_GPA -> {
                showGpa = value
                _showGpaLiveData.postValue(value)
            }
            Preference.SHOW_FEES -> {
                showFees = value
                _showFeesLiveData.postValue(value)
            }
            Preference.SHOW_MEAL_BALANCE -> {
                showMealBalance = value
                _showMealBalanceLiveData.postValue(value)
            }
            Preference.SHOW_ANNOUNCEMENTS -> {
                showAnnouncements = value
                _showAnnouncementsLiveData.postValue(value)
            }
            Preference.SHOW_TRENDING_GRADE -> {
                showTrendingGrade = value
                _showTrendingGradeLiveData.postValue(value)
            }
            else -> {
            }
        }
    }
}
