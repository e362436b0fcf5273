/*
 * Fetches an MFE session through the repository, reports success or failure on mfeSession, and
 * uses the returned expire time to schedule or cancel a background job through AsyncJobScheduler.
 * When the fetch fails with a ServiceTicketExpired error, it logs in once more, by username and
 * password or by single sign-on with the refresh token. It then waits up to 20 seconds on a
 * SynchronousQueue for the login callback and repeats the fetch on success. Other failures are
 * published on mfeErrorValue and start a sync of the current student. The flags isReSyncCalled and
 * isJobScheduled carry state between calls, so re-login runs once per failure streak and the job
 * is not scheduled again while the flag is set.
 */
package com.galrator.portal.ui.mfe

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.portal.ui.payment.sync.AsyncJobScheduler
import com.galrator.powerdata.repositories.StudentRepository
import com.galrator.powerui.viewmodels.BaseViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class MFEViewModel : BaseViewModel() {
    val currentStudentLiveData = powerData.studentRepository.currentStudentLiveData
    /**
     * Set to true on each successful fetch and to false on each failure.
     */
    val mfeSession = MutableLiveData<Boolean>()
    val studentsLiveData = powerData.studentRepository.studentsLiveData
    val mfeErrorValue = MutableLiveData<PowerError>()
    /**
     * Set before the single re-login attempt and cleared on the next success, so a second
     * ServiceTicketExpired failure in a row falls through to the error branch instead of looping.
     */
    private var isReSyncCalled = false
    /**
     * Set once a job is scheduled; while it is true, a later success takes the cancel branch and
     * clears it.
     */
    private var isJobScheduled = false
    /**
     * Sets the repository's current student GUID before calling sync with that same GUID, then
     * returns the same repository instance.
     */
    fun setAndSync(studentGuid: String): StudentRepository {
        val studentRepository = powerData.studentRepository.apply {
            currentStudentGuid = studentGuid
            sync(studentGuid)
        }

        return studentRepository
    }

    fun fetchMFESession(context: Context, sessionId: String = "") {
        viewModelScope.launch(Dispatchers.Main) {
            val clientVersion = "26.4.0"
            when (val result = powerData.mfeSessionUrlRepository.fetchMFESession(sessionId, clientVersion)) {
                is Result.Success -> {
                    isReSyncCalled = false
                    Timber.e("MFEFragment- MFEVM : Success ")
                    mfeSession.value = true
                    // A missing or non-numeric expire time counts as 0.
                    val expireSeconds = powerData.mfeSessionUrlRepository.getMfeSessionExpireTime()?.toString()?.toLongOrNull() ?: 0L
                    // For example, a missing expire time gives 0 here, so any scheduled job is
                    // cancelled.
                    if(expireSeconds>0) {
                        powerData.mfeSessionUrlRepository.getMfeSessionExpireTime()?.let {

                            val finalTime = expirationMilliSeconds(it.toLong())
                            Timber.e("MFEFragment- MFEVM : epoc time : $finalTime ")
                            Timber.e("MFEFragment- MFEVM : isAppKilled : ${isAppKilled(context)} ")
                            // The job is scheduled only when the delay could be computed, the
                            // app's own task is on top, and no job is already marked as scheduled.
                            if(finalTime != null && !isAppKilled(context) && !isJobScheduled) {
                                AsyncJobScheduler.scheduleJob(context, finalTime)
                                isJobScheduled = true
                            }else{
                                AsyncJobScheduler.cancelJob(context)
                                isJobScheduled = false
                            }

                        }
                    } else{
                        AsyncJobScheduler.cancelJob(context)
                    }
                }
                is Result.Failure -> {
                    Timber.e("MFEFragment- MFEVM : Failure")
                    mfeSession.value = false
                    // The error is matched by its text, so any error whose string form contains
                    // ServiceTicketExpired in any case takes the re-login path.
                    if (result.error.toString()
                            .contains("ServiceTicketExpired", ignoreCase = true) && !isReSyncCalled
                    ) {
                        Timber.d("MFEFragment : MFEVM -  Requesting sync due to ServiceTicketExpired")
                        isReSyncCalled = true
                        repositoryLogin(context, sessionId)

                    }else{
                        mfeErrorValue.value = result.error
                        // Resyncs the current student only when a GUID is set.
                        powerData.studentRepository.currentStudentGuid?.let { setAndSync(it) }
                        Timber.d("MFEFragment : MFEVM -  Stopping api call")
                    }
                }
            }
        }
    }

    /**
     * Login callbacks hand their Result over here, waiting on the IO dispatcher up to
     * defaultTimeout seconds for the poll below to take it.
     */
    private val synchronousQueue = SynchronousQueue<Result<*>>()
    private val defaultTimeout = 20L

    /**
     * Picks the login route from the stored service ticket: an empty or missing ticket means SSO
     * through the refresh token, otherwise username and password. Both routes hand their result to
     * the queue from a callback. The early returns on OpenID or refresh failure skip the wait
     * below, while a missing authConfig, SSO type or credential still waits the full timeout and
     * gets null.
     */
    private suspend fun repositoryLogin(context: Context, sessionId: String){
        Timber.e("MFEFragment : MFEVM : repositoryLogin called ")
        val user = powerData.loginRepository.username
        val password = powerData.loginRepository.password
        val serviceTicket = powerData.serviceTicket

        if (serviceTicket.isNullOrEmpty()) {
            val authConfig = powerData.districtRepository.district?.authConfig
            if (authConfig == null){
                Timber.e("PaymentMFE- PaymentVM : authConfig data is null")

            }
            else {
                // A failed OpenID configuration or token refresh is published on mfeErrorValue
                // and ends the login attempt.
                val wellKnownOpenIdConfiguration =
                    when (val result = powerData.singleSignOnRepository.fetchWellKnownOpenIdConfiguration(authConfig.idPUrl)) {
                        is Result.Success -> result.value
                        is Result.Failure -> {
                            mfeErrorValue.value = result.error
                            return
                        }
                    }

                val refreshToken = powerData.refreshToken
                val response = when (val result =
                    powerData.singleSignOnRepository.refresh(
                        wellKnownOpenIdConfiguration,
                        authConfig,
                        refreshToken
                    )) {
                    is Result.Success -> result.value
                    is Result.Failure -> {
                        mfeErrorValue.value = result.error
                        return
                    }
                }

                val singleSignOnType = powerData.districtRepository.district?.singleSignOnType
                if (singleSignOnType != null) {
                    powerData.loginRepository.ssoLogin(singleSignOnType, response) {
                        viewModelScope.launch(Dispatchers.IO) {
                            // offer blocks this IO coroutine until the poll below takes the value
                            // or 20 seconds pass, after which the result is dropped.
                            synchronousQueue.offer(it, defaultTimeout, TimeUnit.SECONDS)
                        }
                    }
                }
                else {
                    Timber.e("PaymentMFE- PaymentVM : SSOTYPE data is null")
                }
            }
        } else {
            if (user == null || password == null){
                Timber.e("PaymentMFE- PaymentVM : User or password is null")
            }else {
                powerData.loginRepository.login(user, password) {
                    viewModelScope.launch(Dispatchers.IO) {
                        synchronousQueue.offer(it, defaultTimeout, TimeUnit.SECONDS)
                    }
                }
            }
        }
        // Wait for the login callback to hand over its result
        val result = withContext(Dispatchers.IO) {
            synchronousQueue.poll(defaultTimeout, TimeUnit.SECONDS)
        }
        // A timed-out poll yields null, which matches neither branch, so nothing further happens.
        // A success repeats the session fetch, bounded by isReSyncCalled.
        when (result) {
            is Result.Success -> {
                fetchMFESession(context = context, sessionId)
                Timber.e("PaymentMFE- PaymentVM : Calling session API ")
            }
            is Result.Failure -> {
                Timber.e("Shouldn't have an error when logging in")
            }
        }

    }

    /**
     * Takes epoch seconds, not milliseconds, despite the parameter name, and returns the delay in
     * milliseconds until two minutes before expiry. Example: an expiry 600 s from now gives about
     * 600000 − (0 + 120000) = 480000 ms.
     */
    private fun expirationMilliSeconds(epochTimeMillis: Long): Long? {

        val localDateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
        // Formatting and parsing back with a seconds-only pattern in the default time zone drops
        // the milliseconds of the expiry time.
        val localDate = localDateFormat.format(Date(epochTimeMillis*1000))
        val date = localDateFormat.parse(localDate)
        val timeMills = date?.time
        val currentEpoch = getCurrentEpochTimeInUTC()
        val finalMills = if (currentEpoch != null && timeMills != null){
            timeMills - currentEpoch
        } else{
            null
        }
        Timber.e("MFEFragment MFEVM : a - 0 finalMills is: $finalMills")
        return finalMills
    }

    /**
     * Returns the current time truncated to whole seconds by the UTC format and parse round trip,
     * plus a two-minute margin.
     */
    private fun getCurrentEpochTimeInUTC(): Long? {
        val currentTime = Date()
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        val formattedDate = formatter.format(currentTime)
        val date = formatter.parse(formattedDate)
        val currentDate = date?.time
        // 2 × 60 × 1000 = 120000 ms, which moves the computed delay two minutes earlier.
        val marginTime = 2*60*1000L
        return currentDate?.plus(marginTime)
    }


    private fun isAppKilled(context: Context): Boolean {
        // The app counts as killed unless its own task has the top activity.

            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            try {
                // appTasks[0] throws IndexOutOfBoundsException when the app has no tasks, which is
                // caught below and treated as killed.
                val cn: ComponentName? = am.appTasks[0].taskInfo.topActivity
                if (cn != null && cn.packageName.equals(context.getPackageName())) {
                    return false
                }
            } catch (ignored: IndexOutOfBoundsException) {
                // No app task available.
            }

        return true
    }

}
