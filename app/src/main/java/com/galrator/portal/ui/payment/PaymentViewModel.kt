/*
 * Fetches a payment session through the session URL repository and reports the outcome on
 * mfeSession and mfeErrorValue, while also exposing the student repository's current student and
 * student list. After a success, it works out how long the session has left and then either
 * schedules or cancels a background job through AsyncJobScheduler, with isJobScheduled tracking
 * whether one is pending. When a failure's text contains ServiceTicketExpired, it logs in again
 * once, either by password or by single sign-on refresh, and waits on a SynchronousQueue for the
 * login callback's result. If that login succeeds, fetchMFESession runs again. Any other failure
 * publishes the error and resyncs the current student.
 */
package com.galrator.portal.ui.payment

import android.app.ActivityManager
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.portal.ui.payment.sync.AsyncJobScheduler
import com.galrator.powerdata.models.Student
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

class PaymentViewModel : BaseViewModel() {

    val currentStudentLiveData: LiveData<Student?> = powerData.studentRepository.currentStudentLiveData

    /**
     * Set to true after a successful fetch and to false after a failure, in both cases from the
     * main dispatcher.
     */
    val mfeSession = MutableLiveData<Boolean>()

    val mfeErrorValue = MutableLiveData<PowerError?>()

    val studentsLiveData: LiveData<List<Student>> = powerData.studentRepository.studentsLiveData

    /**
     * Allows only one re-login per expired-ticket streak: it is set before the retry and cleared
     * by the next success, so a second expired failure in a row publishes its error instead.
     */
    private var isReSyncCalled = false

    /**
     * Carries the login callback's result to repositoryLogin; because a SynchronousQueue holds
     * nothing, an offer only succeeds while a poll is waiting.
     */
    private val synchronousQueue = SynchronousQueue<Result<*>>()

    /**
     * Measured in seconds, and used as the limit for both the offer and the poll.
     */
    private val defaultTimeout: Long = 20

    /**
     * Keeps repeated successful fetches from scheduling a second job, and is cleared by the inner
     * cancel branch.
     */
    private var isJobScheduled = false

    /**
     * The current GUID is set before sync, so the repository's current student is the one being
     * synced.
     */
    fun setAndSync(studentGuid: String): StudentRepository {
        val repository = powerData.studentRepository
        repository.currentStudentGuid = studentGuid
        repository.sync(studentGuid)
        return repository
    }

    fun fetchMFESession(context: Context, sessionId : String = "" ) {
        Timber.e("PaymentMFE - MainActivity : " + powerData.mfeSessionUrlRepository.getMfeSessionID()+ " ")
        // Runs on the main dispatcher because LiveData's value setter must be called on the main
        // thread.
        viewModelScope.launch(Dispatchers.Main) {
            when (val result = powerData.mfeSessionUrlRepository.fetchMFESession(sessionId, "26.4.0")){
                is Result.Success -> {
                    isReSyncCalled = false
                    Timber.e("PaymentMFE- PaymentVM : Success ")
                    mfeSession.value = true
                    // The expire time is turned into a string and then a Long. A missing or
                    // non-numeric expire time counts as zero.
                    if ( (powerData.mfeSessionUrlRepository.getMfeSessionExpireTime()?.toString()?.toLongOrNull() ?: 0L) > 0) {
                        // Expire time comes in seconds and is turned into milliseconds remaining
                        // before a two-minute margin. For example, an expire time 600 s after now
                        // gives 600000 − 120000 = 480000.
                        val epocTime = powerData.mfeSessionUrlRepository.getMfeSessionExpireTime()?.let { expirationMilliSeconds(it.toLong())
                        }
                        Timber.e("PaymentMFE- PaymentVM : epoc time : "+ epocTime + " ")
                        val isAppKilled = isAppKilled(context)
                        Timber.e("PaymentMFE- PaymentVM : isAppKilled : " + isAppKilled + " ")
                        // Scheduling needs three things: a computed lifetime, this app's task on
                        // top and no pending job. A negative lifetime still passes this check.
                        if (epocTime != null && !isAppKilled && !isJobScheduled) {
                                AsyncJobScheduler.scheduleJob(context, 600000L)
                                isJobScheduled = true
                            }
                        else{
                               AsyncJobScheduler.cancelJob(context)
                            isJobScheduled = false
                        }

                    } else {
                        // A non-positive expire time cancels the job but leaves isJobScheduled
                        // unchanged.
                        AsyncJobScheduler.cancelJob(context)
                    }
                }
                is Result.Failure -> {
                    Timber.e("PaymentMFE- PaymentVM : Failure")
                    mfeSession.value = false
                    // Matches against the error's string form, ignoring case.
                    if(result.error.toString().contains("ServiceTicketExpired", ignoreCase = true) &&  !isReSyncCalled) {
                        Timber.d("paymentMFE : paymentVM -  Requesting sync due to ServiceTicketExpired")
                        isReSyncCalled = true
                        try {
                            // Suspends until the login result arrives or the wait times out; a
                            // successful login starts a fresh fetchMFESession coroutine.
                            repositoryLogin(context, sessionId)
                        } catch (e: PowerError) {
                            mfeErrorValue.value = e
                        }
                    } else {
                        mfeErrorValue.value = result.error
                        // Any other failure, or a repeated expired ticket, ends the retries and
                        // resyncs the current student if a GUID is set.
                        val repository = powerData.studentRepository
                        val currentStudentGuid = repository.currentStudentGuid
                        currentStudentGuid?.let { setAndSync(it) }
                        Timber.d("paymentMFE : paymentVM -  Stopping api call")
                    }
                }
            }
        }
    }


    /**
     * Picks the login path from powerData.serviceTicket, starts that login with a callback that
     * offers its result to the queue, then waits on the queue. Only a Success leads to another
     * session fetch.
     */
    private suspend fun repositoryLogin(context: Context, sessionId: String) {
        Timber.e("PaymentMFE : PaymentVM : repositoryLogin called ")
        val username = powerData.loginRepository.username
        val password = powerData.loginRepository.password
        val token = powerData.serviceTicket

        // A null or empty service ticket takes the single sign-on path: it fetches the OpenID
        // configuration from authConfig.idPUrl and refreshes with the stored refresh token.
        // Otherwise the stored username and password are used.
        if(token.isNullOrEmpty()) {
            val districtPortal = powerData.districtRepository.district
            val authConfig = districtPortal?.authConfig

            if (authConfig != null) {
                when (val result = powerData.singleSignOnRepository.fetchWellKnownOpenIdConfiguration(authConfig.idPUrl)) {
                    is Result.Success -> {
                        val openIDConfig = result.value
                        val refreshToken = authConfig.let { powerData.refreshToken }

                        val userInfo = authConfig.let { powerData.singleSignOnRepository.refresh(openIDConfig, it, refreshToken) }
                        when (userInfo) {
                            is Result.Success -> {
                                val districtPortal = powerData.districtRepository.district
                                val singleSignOnType = districtPortal?.singleSignOnType
                                if (singleSignOnType != null) {
                                    powerData.loginRepository.ssoLogin(singleSignOnType,
                                        userInfo.value
                                    ) {
                                        // The offer happens on IO so that its timed wait for the
                                        // poll never blocks the callback's thread.
                                        viewModelScope.launch(Dispatchers.IO) {
                                            synchronousQueue.offer(
                                                it, defaultTimeout, TimeUnit.SECONDS
                                            )
                                        }
                                    }
                                } else {
                                    // No login is started here, so nothing is offered and the poll
                                    // below waits out its full timeout.
                                    Timber.e("PaymentMFE- PaymentVM : SSOTYPE data is null")
                                }
                            }
                            is Result.Failure -> {
                                // A failed OpenID fetch or refresh is thrown to fetchMFESession,
                                // which publishes it as the error value.
                                throw userInfo.error
                            }
                        }
                    }
                    is Result.Failure -> {
                        throw result.error
                    }
                }
            } else {
                // Same outcome as above: with no login started, the poll times out and returns
                // null.
                Timber.e("PaymentMFE- PaymentVM : authConfig data is null")
            }
        } else{
            if (username != null && password != null) {
                powerData.loginRepository.login(username, password) {
                    viewModelScope.launch(Dispatchers.IO) {
                        synchronousQueue.offer(
                            it, defaultTimeout, TimeUnit.SECONDS
                        )
                    }
                }
            } else {
                // Also starts no login, so the wait ends in a timeout.
                Timber.e("PaymentMFE- PaymentVM : User or password is null")
            }
        }

        // The login callback hands its result over on the IO dispatcher, waiting up to
        // defaultTimeout seconds for this poll to take it. A poll that times out returns null,
        // which falls to the empty else branch.
        val result = withContext(Dispatchers.IO) {
            synchronousQueue.poll(defaultTimeout, TimeUnit.SECONDS)
        }
        when (result) {
            is Result.Success -> {
                fetchMFESession(context, sessionId)
                Timber.e("PaymentMFE- PaymentVM : Calling session API ")
            }
            is Result.Failure -> Timber.e("Shouldn't have an error when logging in")
            else -> {}
        }
    }


    /**
     * Converts the seconds timestamp to milliseconds and round-trips it through a second-precision
     * pattern in the default locale and time zone. It then subtracts the adjusted current time,
     * returning null if either parse fails.
     */
    private fun expirationMilliSeconds(getEpochTimestamp: Long) : Long? {
        val epochTimestamp = getEpochTimestamp
        val epochTimeMillis = epochTimestamp * 1000
        val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
        val dateTimeString = dateFormat.format(Date(epochTimeMillis))
        val epochTimeInMilliSeconds = dateFormat.parse(dateTimeString)?.time
        val currentEpochTimeInUTC= getCurrentEpochTimeInUTC()

        val finalMills = currentEpochTimeInUTC?.toLong()?.let { epochTimeInMilliSeconds?.minus(it) }
        Timber.e("PaymentMFE PaymentVM : a - 0 finalMills is: " + finalMills)
        return finalMills
    }

    /**
     * Formats the current instant in UTC and parses it back, which drops the milliseconds, then
     * adds the safety margin.
     */
    private fun getCurrentEpochTimeInUTC(): Long? {
        val dateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        dateFormatter.timeZone = TimeZone.getTimeZone("UTC")
        val utcTimeString = dateFormatter.format(Date())
        val utcTimeInMilliSeconds = dateFormatter.parse(utcTimeString)?.time
        // Two minutes in milliseconds, which is 120000, so the remaining lifetime is measured up
        // to two minutes before expiry.
        val requestSafeTime = 2 * 60 * 1000
        return utcTimeInMilliSeconds?.plus(requestSafeTime.toLong())
    }

    /**
     * Returns true when this app has no tasks, or when the first task's top activity is null or
     * belongs to another package.
     */
    private fun isAppKilled(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appTasks = activityManager.appTasks
        return try {
            // On an empty task list, indexing at 0 throws IndexOutOfBoundsException, which is
            // handled below.
            val topActivity = appTasks[0].taskInfo.topActivity
            topActivity?.packageName != context.packageName
        } catch (e: IndexOutOfBoundsException) {
            // If there are no app tasks, return true
            true
        }
    }
}
