/*
 * Serves both the authentication and the data contracts over one McConnection, and is itself the
 * coroutine scope their Jobs belong to. Coroutines started in this scope run on the default
 * dispatcher as children of one shared job. Cancelling that job, which finalize does, cancels all
 * of them together.
 */
package com.galrator.home.service

import com.galrator.home.model.EmailAlertCO
import com.galrator.home.model.SectionMeetingCO
import com.galrator.home.model.ServerInfoCO
import com.galrator.home.model.SessionCO
import com.galrator.home.model.StudentCO
import com.galrator.home.model.ValidatedRedirecturlCO
import com.galrator.home.service.connection.Connection
import com.galrator.home.service.connection.McConnection

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class MobileCloudServiceCall(private val aConnection: McConnection) : AuthenticationServiceCall,
    DataServiceCall, CoroutineScope {

    /**
     * Always returns the constructor argument with its McConnection type, so it does not follow
     * later assignments to connection.
     */
    private val mcConnection: McConnection
        get() = aConnection

    /**
     * Starts as the same McConnection but is typed as the broader Connection and may be replaced,
     * after which the two properties differ.
     */
    override var connection: Connection = aConnection
    /**
     * A plain Job with no parent, so failures or cancellation elsewhere do not reach it; only an
     * explicit cancel ends it.
     */
    private val job: CompletableJob = Job()

    override fun login(onComplete: (result: Result<SessionCO>) -> Unit): Job {
        TODO("not implemented")
    }

    override fun logout(
        deviceToken: String?,
        onComplete: (result: Result<Boolean>) -> Unit
    ): Job {
        TODO("not implemented")
    }

    override fun linkDeviceToken(
        deviceToken: String,
        onComplete: (result: Result<Boolean>) -> Unit
    ): Job {
        TODO("not implemented")
    }

    override fun fetchServerInfo(onComplete: (result: Result<ServerInfoCO>) -> Unit): Job {
        TODO("not implemented")
    }

    override fun fetchStudentData(
        request: ServiceRequest,
        onComplete: (result: Result<List<StudentCO>>) -> Unit
    ): Job {
        TODO("not implemented")
    }

    override fun fetchSectionMeetingData(
        studentGuids: List<String>,
        month: Int,
        year: Int,
        onComplete: (result: Result<List<SectionMeetingCO>>) -> Unit
    ): Job {
        TODO("not implemented")
    }

    override fun fetchStudentPhoto(
        guid: String,
        onComplete: (result: Result<String?>) -> Unit
    ): Job {
        TODO("not implemented")
    }

    override fun storeNotificationSettings(
        emailAlertCO: EmailAlertCO,
        onComplete: (result: Result<Boolean>) -> Unit
    ): Job {
        TODO("not implemented")
    }

    override fun fetchValidatedRedirectURL(
        redirectURL: String,
        onComplete: (result: Result<ValidatedRedirecturlCO?>) -> Unit
    ): Job {
        TODO("not implemented")
    }

    /**
     * A new context is built on each access, but every one holds the same job, so all launches
     * share one cancellation point.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job

    // Cancels the scope's job when this instance is garbage collected
    protected fun finalize() {
        job.cancel()
    }
}
