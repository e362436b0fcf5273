/*
 * Serializes sync work by holding deduplicated requests in queue. Each enqueue or resume submits
 * one task to a single-threaded pausable executor, which claims a request through getNextRequest,
 * runs it with handleRequest and routes any error. The claimed request sits in currentRequest, and
 * each change to it or to the pause state pushes a Status to statusSubject. Errors go to
 * errorLiveData, replaced by null while the process is in the background. clear swaps in a fresh
 * executor and returns the requests that never started.
 */
package com.galrator.powerdata.sync

import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import com.galrator.common.BooleanIdlingResource
import com.galrator.common.PausableThreadPoolExecutor
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.common.error.FacadeError
import com.galrator.common.extensions.Dates
import com.galrator.common.extensions.minutes
import com.galrator.common.runOnUiThread
import com.galrator.common.utils.NetworkConnectionUtils
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.errors.BusinessError
import com.galrator.powerdata.models.service.ConnectivityState
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Handles syncing to avoid multiple syncs of the same type from occurring.
 *
 * All sync requests go through this queue, which processes them one at a time.
 */
@WorkerThread
class SyncQueue(val powerData: PowerData) {

    /**
     * Set only while a request is claimed. The setter publishes status, so observers see counts
     * change as requests start and finish.
     */
    @Volatile private var currentRequest: SyncRequest? = null
        set(value) {
            field = value
            postNewStatus()
        }

    /**
     * Volatile because clear replaces the executor while tasks on the old one still read it.
     */
    @VisibleForTesting
    @Volatile @JvmField internal var executor: PausableThreadPoolExecutor = makeExecutor()

    @VisibleForTesting
    @JvmField internal val queue = LinkedBlockingQueue<SyncRequest>()

    internal val statusSubject = BehaviorSubject.createDefault<Status>(Status.Idle)

    internal val errorLiveData = MutableLiveData<PowerError>()

    @VisibleForTesting
    internal val idlingResource = BooleanIdlingResource("SyncQueue")

    /**
     * Counts the in-flight request plus the waiting ones. For example, 2 queued and one running
     * gives 3.
     */
    val queueSize: Int
        get() {
            return if (currentRequest != null) {
                queue.size + 1
            } else {
                queue.size
            }
        }

    val isProcessing: Boolean
        get() {
            return queueSize != 0 || currentRequest != null
        }

    fun enqueue(syncRequest: SyncRequest) {
        // SyncRequest equality compares only identifier, so a repeat is dropped while the first
        // still waits. The in-flight request is no longer in queue, so it does not block a repeat.
        if (queue.contains(syncRequest)) {
            Timber.d("Queue already contains sync request $syncRequest")
            return
        }

        // Falls back to currentConnectionState when the LiveData has no value yet. isTesting
        // bypasses the offline drop.
        val connection = powerData.connectivityLiveData.value ?: powerData.currentConnectionState
        if (connection != ConnectivityState.CONNECTED && !powerData.isTesting) {
            Timber.d("We are offline, dropping sync request $syncRequest")
            postError(BusinessError.NoNetworkConnection(powerData.application))
            postNewStatus()
            return
        }

        queue.add(syncRequest)
        idlingResource.setIdle(false)
        // Each accepted request submits exactly one task.
        processQueue()
    }

    fun pause() {
        executor.pause()
        postNewStatus()
    }

    fun resume() {
        executor.resume()
        postNewStatus()
        // Tasks that ran while paused returned without claiming anything, so a task is submitted
        // to pick work back up.
        processQueue()
    }

    @Synchronized fun clear(): List<SyncRequest> {
        // Interrupts the running task and returns the task Runnables that never started.
        val canceledTasks = executor.shutdownNow()
        if (canceledTasks.isNotEmpty()) {
            Timber.d("Tasks canceled in the thread pool: $canceledTasks")
        }

        // A shut-down executor rejects tasks, so a fresh one is needed before enqueue can submit
        // again.
        executor = makeExecutor()
        val queueListCopy = queue.toList()
        queue.clear()
        idlingResource.setIdle(true)
        return queueListCopy
    }

    private fun processQueue() {
        executor.submit {
            // A paused executor makes this task return at once. Its request stays in queue for a
            // later task.
            if (executor.isPaused()) {
                Timber.d("Queue is paused... returning")
                return@submit
            }

            val request: SyncRequest
            val incomingRequest = try {
                // Waits up to 5 seconds for a request. It returns null on timeout or while another
                // request is current.
                getNextRequest()
            } catch (exc: InterruptedException) {
                // Interrupted, for example by clear. The task resubmits only if work remains, so
                // requests are not stranded.
                if (queueSize > 0) {
                    Timber.d("Still items in the queue.  Processing again")
                    processQueue()
                }
                return@submit
            }

            if (incomingRequest == null) {
                Timber.d("Next sync request was null.  We already have something in flight.")
                return@submit
            } else {
                request = incomingRequest
            }

            val result = handleRequest(request)
            val (_, exception) = result

            if (NetworkConnectionUtils.isSslException(exception)) {
                // onFinish for this request runs only from the logout callback on the UI thread.
                runOnUiThread {
                    if (powerData.processLifecycleListener.inBackground) {
                        Timber.d(exception, "We're in the background - clearing the sync queue.")
                        queue.clear()
                    }

                    powerData.loginRepository.logout {
                        Timber.e(exception, "SSL Exception - Logging the user out.")
                        postError(BusinessError.SslIssue(powerData.application))
                        request.onFinish(result)
                    }
                }
            } else when (exception) {
                is FacadeError.AccessNotAuthorized, is FacadeError.ServiceTicketExpired -> handleAuthenticationError(
                    request
                )
                is FacadeError.SSOAccessDisabled, is FacadeError.PublicPortalDisabled -> {
                    // The flag is set before logout is called, so it is already true when the
                    // logout callback runs.
                    Timber.d("isPublicPortalDisabled FromSyncQueue: ${powerData.preferences.isPublicPortalDisabledFromSyncQueue}")
                    powerData.preferences.isPublicPortalDisabledFromSyncQueue = true
                    Timber.d("isPublicPortalEnabled before logout : ${powerData.preferences.isPublicPortalDisabledFromSyncQueue}")
                    powerData.loginRepository.logout {
                        Timber.i("Public portal is disabled!  Logging the user out.")
                        postError(exception)
                        request.onFinish(result)
                    }
                }
                is FacadeError.Unknown, is FacadeError.ExternalDependency -> {
                    // Unknown errors with a cause are posted right away; everything else here is throttled.
                    if (exception is FacadeError.Unknown && exception.cause != null) {
                        postError(exception)
                    } else {
                        // Only show this error once in a 30 minute window.
                        if (Dates.difference(powerData.preferences.lastSyncError, 30.minutes.ago) > 0) {
                            // Stamping the time here starts the next 30-minute window. Throttled
                            // errors are not posted, but onFinish still runs.
                            powerData.preferences.lastSyncError = Dates.today
                            postError(exception)
                        }
                    }
                    request.onFinish(result)
                }
                else -> {
                    // Also reached on success: exception is null, so null is posted, replacing any
                    // earlier error, and onFinish gets the success result.
                    postError(exception)
                    request.onFinish(result)
                }
            }

            if (exception?.cause != null) {
                Timber.e(exception?.cause, "A general exception was thrown while syncing")
            }

            // Freeing the slot lets the next task's getNextRequest claim a request. It also posts
            // the new status.
            currentRequest = null

            if (queueSize == 0) {
                idlingResource.setIdle(true)
            }
        }
    }

    private fun makeExecutor(): PausableThreadPoolExecutor {
        // One thread at most, so requests run strictly one at a time. The task queue is unbounded.
        return PausableThreadPoolExecutor(
            corePoolSize = 1,
            maximumPoolSize = 1,
            keepAliveTime = 0L,
            TimeUnit.MILLISECONDS,
            LinkedBlockingQueue()
        )
    }

    private fun postNewStatus() {
        statusSubject.onNext(
            when {
                // Paused takes precedence. For example, paused with 2 waiting gives Paused(2), not
                // Processing(2).
                executor.isPaused() -> Status.Paused(queueCount = queueSize)
                queueSize == 0 -> Status.Idle
                else -> Status.Processing(queueCount = queueSize)
            }
        )
    }

    @VisibleForTesting
    internal fun postError(error: PowerError?) {
        var errorToPost = error
        // In the background the error is only logged, and posting null clears any earlier error.
        if (powerData.processLifecycleListener.inBackground) {
            Timber.e(error)
            errorToPost = null
        }

        errorLiveData.postValue(errorToPost)
    }

    /**
     * Synchronized with clear, so claiming a request and emptying the queue cannot interleave. The
     * currentRequest check stops a second claim while one is in flight.
     */
    @VisibleForTesting
    @Synchronized internal fun getNextRequest(): SyncRequest? {
        // Someone calling this method already has a request in flight, so return null.
        if (currentRequest != null) {
            return null
        }

        val nextRequest: SyncRequest? = queue.poll(GET_NEXT_REQUEST_TIMEOUT, TimeUnit.SECONDS)
        currentRequest = nextRequest
        return nextRequest
    }

    private fun handleAuthenticationError(request: SyncRequest) {
        // If we're in the background, don't bother asking for a new service ticket.
        if (powerData.processLifecycleListener.inBackground) {
            Timber.d("SYNC<${request.identifier}> - Authentication error while in the background.  Swallowing the error.")
            // Waiting requests are dropped without their onFinish. Only this request finishes,
            // with a ReauthenticationFailure.
            queue.clear()
            request.onFinish(Result.fromError(BusinessError.ReauthenticationFailure(powerData.application, false)))
            return
        }

        // Paused so that tasks running during reauthentication return without claiming requests.
        executor.pause()
        powerData.loginRepository.authenticationFailed { loginResult ->
            @Suppress("CascadeIf")
            if (loginResult is Result.Success) {
                // After a successful login the same request is retried once and finishes with the
                // retry's result.
                val result = handleRequest(request)
                request.onFinish(result)
            } else if (loginResult is Result.Failure) {
                // A failed login abandons all waiting requests and finishes this one with the
                // login failure.
                queue.clear()
                postError(loginResult.error)
                request.onFinish(loginResult)
            }

            executor.resume()
            // The status was last posted while paused; without this it would stay Paused.
            postNewStatus()
        }
    }

    sealed class Status {
        object Idle : Status()
        data class Paused(val queueCount: Int) : Status()
        data class Processing(val queueCount: Int) : Status()
    }

    companion object {
        private const val GET_NEXT_REQUEST_TIMEOUT = 5L

        @VisibleForTesting
        internal fun handleRequest(request: SyncRequest): Result<Unit> {
            Timber.d("SYNC<${request.identifier}> - Starting...")
            request.onStart()
            val result = request.doWork()
            if (result is Result.Success) {
                Timber.d("SYNC<${request.identifier}> - Finished with no errors")
            } else if (result is Result.Failure) {
                val errorMessage = "SYNC<${request.identifier}> - Finished with error ${result.error.javaClass.name}"
                Timber.d(
                    if (result.error.message != null) {
                        "$errorMessage : ${result.error.message}"
                    } else {
                        errorMessage
                    }
                )
            }
            return result
        }
    }
}
