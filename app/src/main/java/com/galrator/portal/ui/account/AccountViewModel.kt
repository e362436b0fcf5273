/*
 * Backs an account settings screen by exposing student, notification and email-alert state from
 * the inherited powerData object, and by running save, fetch and update calls against its
 * repositories. Most properties hold no value of their own: the push flags read and write
 * accountSettingsRepository on each access, and the email-alert getters read whatever Student the
 * screen assigns to student. Each operation first sets viewStateLiveData to LOADING on the calling
 * thread, then moves it to CONTENT or ERROR when the repository answers, and any failure also
 * fires errorEvent. Notification preference calls run on Dispatchers.IO in viewModelScope and
 * switch back to the main thread before touching LiveData.
 */
package com.galrator.portal.ui.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.powerdata.models.EmailAlert
import com.galrator.powerdata.models.Student
import com.galrator.powerdata.models.service.ConnectivityState
import com.galrator.powerdata.models.service.UserType
import com.galrator.powerui.utils.UiEventLiveData
import com.galrator.powerui.viewmodels.BaseViewModel
import com.galrator.powerui.views.state.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class AccountViewModel : BaseViewModel() {
    object NetworkStatus{
        const val ACTIVE_NETWORK = true
        const val INACTIVE_NETWORK = false
    }

    /**
     * The screen sets this field, and every email-alert getter below reads it, so they return
     * false or 0 until it is set or while its emailAlert is null.
     */
    var student: Student? = null

    val viewStateLiveData = MutableLiveData<ViewState>()
    val errorEvent = UiEventLiveData<PowerError>()

    var profileStudentGuid: String? = null
    var profileStudentName: String? = null
    var profileStudentHasUploadedPhoto: Boolean = false
    var profileStudentHasDefaultPhoto: Boolean = false

    var studentName: String? = null
    var studentGuid: String? = null

    var currentPhotoPath: String? = null

    var userProfileLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * studentsLiveData can be observed for changes, while students reads the repository's current
     * list again on each access.
     */
    val studentsLiveData: LiveData<List<Student>> = powerData.studentRepository.studentsLiveData
    val students: List<Student>
        get() = powerData.studentRepository.students

    val userType: UserType = powerData.userType

    val connectivityLiveData: LiveData<ConnectivityState> = powerData.connectivityLiveData

    /**
     * This reads the repository's currentStudent, not the student field, so it can refer to a
     * different student than the alert getters do.
     */
    val primaryEmail: String?
        get() = powerData.studentRepository.currentStudent?.emailAlert?.primaryEmail

    val isCanadian: Boolean
        get() = powerData.facadeHelper.isUsingCanadianFacade()

    /**
     * None of the push flags has a backing field, so a value written here is only as lasting as
     * accountSettingsRepository makes it.
     */
    var pushAttendance: Boolean
        get() = powerData.accountSettingsRepository.pushAttendance
        set(pushAttendance) { powerData.accountSettingsRepository.pushAttendance = pushAttendance }

    var pushGradeChange: Boolean
        get() = powerData.accountSettingsRepository.pushGradeChange
        set(pushGradeChange) { powerData.accountSettingsRepository.pushGradeChange = pushGradeChange }

    var pushMessagingChange: Boolean
        get() = powerData.accountSettingsRepository.pushMessagingChange
        set(pushMessagingChange) { powerData.accountSettingsRepository.pushMessagingChange = pushMessagingChange }

    var pushDenySelected: Boolean
        get() = powerData.accountSettingsRepository.pushDenySelected
        set(pushDenySelected) { powerData.accountSettingsRepository.pushDenySelected = pushDenySelected }
    /**
     * The getter passes profileStudentGuid through even when it is null, but the setter does
     * nothing until a guid is present.
     */
    var useDefaultPhoto: Boolean
        get() = powerData.studentPreferences.getUseDefaultPhoto(profileStudentGuid)
        set(useDefaultPhoto) {
            profileStudentGuid?.let { guid ->
                powerData.studentPreferences.setUseDefaultPhoto(useDefaultPhoto, guid)
            }
        }
    val detailAssignments: Boolean
        get() = student?.emailAlert?.detailAssignments ?: false

    val detailAttendance: Boolean
        get() = student?.emailAlert?.detailAttendance ?: false

    val balanceAlerts: Boolean
        get() = student?.emailAlert?.balanceAlerts ?: false

    val gradeAndAttendance: Boolean
        get() = student?.emailAlert?.gradeAndAttendance ?: false

    val schoolAnnouncements: Boolean
        get() = student?.emailAlert?.schoolAnnouncements ?: false

    /**
     * With no student or alert, frequency reads as 0.
     */
    val frequency: Int
        get() = student?.emailAlert?.frequency ?: 0

    fun saveEmailAlerts(emailAlert: EmailAlert, student: Student) {
        // Setting value rather than posting it means saveEmailAlerts must be called on the main
        // thread, as LiveData requires.
        viewStateLiveData.value = ViewState.LOADING

        // The repository reports back through handleSaveEmailAlertsResult, passed as a method
        // reference.
        powerData.accountSettingsRepository.saveEmailAlert(emailAlert, student,
        this::handleSaveEmailAlertsResult)
    }

    /**
     * A failure triggers the error event. Either way the view state goes back to CONTENT through
     * postValue, because the callback thread is not known.
     */
    private fun handleSaveEmailAlertsResult(result: Result<EmailAlert>) {
        if (result is Result.Failure) {
            errorEvent.trigger(result.error)
        }
        viewStateLiveData.postValue(ViewState.CONTENT)
    }

    fun updateStudent(student:Student){
        powerData.accountSettingsRepository.updateStudent(student)
    }

    fun registerForPushNotifications() {
        powerData.loginRepository.registerDeviceToken()
    }

    //Notification Preferences Additions

    fun fetchNotificationPreferences(sessionId:String){
        // As in saveEmailAlerts, this assignment needs the main thread; the request itself runs
        // later on an IO thread.
        viewStateLiveData.value = ViewState.LOADING

        viewModelScope.launch(Dispatchers.IO)
        {
            val result = powerData.notificationRepository.fetchPreferences(sessionId)
            // If the result is neither Success nor Failure, no branch runs and the view state
            // stays LOADING.
            if(result is Result.Success){

                   // The logged values come from the push getters, so they show whatever
                   // accountSettingsRepository holds once the fetch has returned.
                   Timber.d("FetchPreference- AccountViewModel : Success. Attendance: $pushAttendance, Grade Change: $pushGradeChange")
                    withContext(Dispatchers.Main) {
                        viewStateLiveData.value = ViewState.CONTENT
                    }

            }else if(result is Result.Failure){
                    withContext(Dispatchers.Main) {
                        // The error is triggered before ERROR is set, and both happen on the main
                        // thread.
                        errorEvent.trigger(result.error)
                        viewStateLiveData.value = ViewState.ERROR
                    }
            }
        }
    }

    fun updateNotificationPreferences(sessionId:String, gradeChange:Boolean, attendanceChange: Boolean, messagingChange:Boolean){
        viewStateLiveData.value = ViewState.LOADING

        viewModelScope.launch(Dispatchers.IO){
            // The flags go on in the same order they arrive: grade change, then attendance, then
            // messaging.
            val result = powerData.notificationRepository.updatePreferences(sessionId, gradeChange, attendanceChange, messagingChange)
            if(result is Result.Success){

                    Timber.d("UpdatePreferences- AccountViewModel : Success ")
                    withContext(Dispatchers.Main){
                        viewStateLiveData.value = ViewState.CONTENT
                    }

            }else if (result is Result.Failure){
                    // On failure the state becomes ERROR, whereas a failed email-alert save
                    // returns to CONTENT.
                    withContext(Dispatchers.Main){
                        errorEvent.trigger(result.error)
                        viewStateLiveData.value = ViewState.ERROR
                    }
            }
        }

    }

}
