/*
 * Tracks the blocking errors that apply to the current session in one shared set and republishes
 * that set to observers after every change. initialize() creates the three error objects and
 * subscribes to the current student, adding or removing the guardian-access and school-disabled
 * errors. checkPublicPortalDisabled() does the same for the portal error from a district. Sync
 * queue errors are forwarded as one-shot events. The two predicates classify any error so the UI
 * can choose between a dialog and returning to onboarding. initialize() must run before
 * checkPublicPortalDisabled(), because the lateinit errors are created there.
 */
package com.galrator.powerui.viewmodels

import android.app.Application
import androidx.collection.ArraySet
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galrator.common.PowerError
import com.galrator.common.error.FacadeError
import com.galrator.common.runOnUiThread
import com.galrator.powerdata.errors.BusinessError
import com.galrator.powerdata.models.service.District
import com.galrator.powerdata.models.service.UserType
import com.galrator.powerui.utils.UiEventLiveData

class ErrorStateViewModel : BaseViewModel() {
    private val currentStudentLiveData = powerData.studentRepository.currentStudentLiveData

    internal val _errorsLiveData = MutableLiveData<ArraySet<FacadeError>>()
    /**
     * This is the mutable backing set, and the LiveData is handed this same instance. Being a set,
     * repeated adds of the same error leave a single entry.
     */
    internal val _errors = ArraySet<FacadeError>()

    private lateinit var guardianAccessDisabled: FacadeError.GuardianAccessDisabled
    private lateinit var schoolDisabled: FacadeError.SchoolDisabled
    private lateinit var publicPortalDisabled: FacadeError.PublicPortalDisabled

    val errorsLiveData: LiveData<ArraySet<FacadeError>> = _errorsLiveData
    val errors: Set<FacadeError>
        get() = _errors

    val syncErrorEvent = UiEventLiveData<PowerError>()

    fun initialize(application: Application) {
        guardianAccessDisabled = FacadeError.GuardianAccessDisabled(application)
        schoolDisabled = FacadeError.SchoolDisabled(application)
        publicPortalDisabled = FacadeError.PublicPortalDisabled(application)

        // observeForever has no lifecycle owner, so this observer stays registered. A null student
        // fails both checks and clears both errors.
        currentStudentLiveData.observeForever { student ->
            // Check guardian access
            if (powerData.userType == UserType.PARENT && student?.guardianAccessDisabled == true) {
                _errors.add(guardianAccessDisabled)
            } else {
                _errors.remove(guardianAccessDisabled)
            }

            // Check school disabled
            if (student?.school?.disabledSchool == true) {
                _errors.add(schoolDisabled)
            } else {
                _errors.remove(schoolDisabled)
            }

            // Both checks finish before the publish, so observers receive one update per student
            // change rather than one per error.
            runOnUiThread {
                _errorsLiveData.value = _errors
            }
        }

        powerData.syncQueueErrorLiveData.observeForever { error ->
            error?.let { syncErrorEvent.trigger(it) }
        }
    }

    fun checkPublicPortalDisabled(district: District?, callback: () -> Unit) {
        if (district?.publicPortalDisabled == true) {
            _errors.add(publicPortalDisabled)
        } else {
            _errors.remove(publicPortalDisabled)
        }
        runOnUiThread {
            _errorsLiveData.value = _errors
            callback()
        }
    }

    /**
     * For example, SchoolDisabled gives false (no dialog), while a NoNetworkConnection error gives
     * true.
     */
    fun shouldDisplayDialog(error: PowerError): Boolean {
        return ((error !is FacadeError.SchoolDisabled
                && error !is FacadeError.GuardianAccessDisabled)
                && error !is FacadeError.PublicPortalDisabled)
                || error is BusinessError.NoNetworkConnection
                || error is BusinessError.SslIssue
    }

    /**
     * For example, a ReauthenticationFailure with wasLoggedOut false returns false unless it is
     * also one of the other two types.
     */
    fun shouldNavigateToOnboarding(error: PowerError): Boolean {
        return (error is BusinessError.ReauthenticationFailure && error.wasLoggedOut)
                || error is FacadeError.PublicPortalDisabled
                || error is BusinessError.SslIssue
    }
}
