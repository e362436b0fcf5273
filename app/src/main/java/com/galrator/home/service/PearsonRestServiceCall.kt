/*
 * Implements authentication, student data and account recovery calls against a portal REST service
 * that has a V1 and a V2 API. Each public method launches a coroutine on the scope's background
 * dispatcher and wraps its work in runCatching. It then passes the outcome to onComplete as a
 * Result. Requests go through callApi, which maps thrown exceptions to WebServicesError, and
 * handleErrors turns the first error message in a response into a thrown error. Login stores a
 * SessionCO on the shared connection, which session-bound calls need first; they pick V2 when the
 * session's server API major version is 3 or higher, and several calls try V1 first and fall back
 * to V2 when the V1 response lacks results.
 */
package com.galrator.home.service

import com.galrator.home.constants.UserType
import com.galrator.home.errors.PearsonRestError
import com.galrator.home.errors.WebServicesError
import com.galrator.home.model.ComplexityRulesCO
import com.galrator.home.model.EmailAlertCO
import com.galrator.home.model.PasswordResetCO
import com.galrator.home.model.SectionMeetingCO
import com.galrator.home.model.ServerInfoCO
import com.galrator.home.model.SessionCO
import com.galrator.home.model.SisConnection
import com.galrator.home.model.StudentCO
import com.galrator.home.model.ValidatedRedirecturlCO
import com.galrator.home.service.api.pearsonrest.service.PublicPortalApi
import com.galrator.home.service.api.pearsonrest.service.PublicPortalApiV2
import com.galrator.home.service.api.pearsonrest.vo.MessageVO
import com.galrator.home.service.api.pearsonrest.vo.ResultsVO
import com.galrator.home.service.api.pearsonrest.vo.StudentDataVO
import com.galrator.home.service.api.pearsonrest.vo.UserSessionVO
import com.galrator.home.service.connection.Connection
import com.galrator.home.util.Version

import io.ktor.client.features.ClientRequestException

import java.io.IOException
import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Both API clients and all session state hang off aConnection: login and resetPassword write its
 * sessionCO, logout clears it, and the session-bound calls read it.
 */
class PearsonRestServiceCall(
    private val aConnection: SisConnection
) : AuthenticationServiceCall, DataServiceCall, UserAccountServiceCall, CoroutineScope {
    // V1, V2 API Services
    private val serviceApi = PublicPortalApi(aConnection.engine, aConnection.urlStr)
    /**
     * V2 responses nest their results inside a per-call response VO, which is why each V2 branch
     * unwraps one extra level before reading resultsVO.
     */
    private val serviceApiV2 = PublicPortalApiV2(aConnection.engine, aConnection.urlStr)

    /**
     * Reassigning connection does not change aConnection, and every request here reads
     * aConnection.
     */
    override var connection: Connection = aConnection

    /**
     * Parent of every coroutine this object launches; cancelling it cancels all calls still in
     * flight.
     */
    private val job: CompletableJob = Job()
    /**
     * Work and the onComplete callbacks both run on Dispatchers.Default threads, not on the main
     * thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job

    /**
     * If the V1 reply has a resultsVO, its errors are raised and its session stored with no V2
     * attempt. Only a null resultsVO triggers the V2 login, and a missing V2 wrapper ends in
     * NoResultsFound.
     */
    override fun login(onComplete: (Result<SessionCO>) -> Unit): Job = launch {
        onComplete.invoke(kotlin.runCatching {
            callApi { serviceApi.login(aConnection.username, aConnection.password) }
                .resultsVO
                ?.let {
                    handleErrors(it.messageVOs)
                    storeSession(it.userSessionVO)
                }
                ?: run {
                    callApi { serviceApiV2.login(aConnection.username, aConnection.password) }
                        ?.loginToPublicPortalResponseVO?.let { userSessionVO ->
                            userSessionVO.resultsVO?.let { handleErrors(it.messageVOs) }
                            storeSession(userSessionVO.resultsVO?.userSessionVO)
                        } ?: throw WebServicesError.NoResultsFound()
                }
        })
    }

    /**
     * Without a stored session, currentUserSession throws NoSession before any request.
     */
    override fun logout(deviceToken: String?, onComplete: (Result<Boolean>) -> Unit): Job = launch {
        onComplete.invoke(kotlin.runCatching {
            callApi { serviceApi.logout(currentUserSession(), deviceToken) }
            // The session is cleared only after the server call succeeds, so a failed logout
            // leaves the user signed in locally.
            aConnection.sessionCO = null
            true
        })
    }

    /**
     * The response body is ignored; success means only that the request threw nothing.
     */
    override fun linkDeviceToken(deviceToken: String, onComplete: (Result<Boolean>) -> Unit): Job = launch {
        onComplete.invoke(kotlin.runCatching {
            callApi { serviceApi.linkDeviceToken(currentUserSession(), deviceToken) }
            true
        })
    }

    /**
     * Needs no session. A V1 reply with resultsVO but no serverInfoVO throws NoResultsFound rather
     * than falling back to V2, and the result is not written to the connection.
     */
    override fun fetchServerInfo(onComplete: (Result<ServerInfoCO>) -> Unit): Job = launch {
        onComplete.invoke(kotlin.runCatching {
            callApi { serviceApi.getServerInfo() }
                .resultsVO
                ?.let { resultsVO ->
                    handleErrors(resultsVO.messageVOs)
                    ServerInfoCO(resultsVO.serverInfoVO ?: throw WebServicesError.NoResultsFound())
                } ?: run {
                callApi { serviceApiV2.getServerInfo() }.getServerInfoResponseVO?.let {
                    it.resultsVO?.let { resultsVO ->
                        handleErrors(resultsVO.messageVOs)
                    }
                    ServerInfoCO(it.resultsVO?.serverInfoVO ?: throw WebServicesError.NoResultsFound())
                } ?: throw WebServicesError.NoResultsFound()
            }
        })
    }

    /**
     * A missing response wrapper is reported as NoSession here, not NoResultsFound.
     */
    override fun fetchStudentData(request: ServiceRequest, onComplete: (Result<List<StudentCO>>) -> Unit): Job = launch {
        onComplete.invoke(kotlin.runCatching {
            val userVO = currentUserSession()
            // For example, apiVersion "3.1.0" gives 3 and uses V2, while a session without server
            // info gives 1 and uses V1.
            if(majorApiVersion() >= 3) {
                callApi {
                    when(request) {
                        is ServiceRequest.AllStudents -> serviceApiV2.getAllStudents(userVO, request.fetchAll)
                        is ServiceRequest.SingleStudent -> serviceApiV2.getStudent(userVO, convertStudentGuidToLong(request.guid))
                    }
                }.getStudentDataResponseVO?.let {
                    studentsFrom(request, userVO, it.resultsVO)
                } ?: throw WebServicesError.NoSession()
            } else {
                callApi {
                    when(request) {
                        is ServiceRequest.AllStudents -> serviceApi.getAllStudents(userVO, request.fetchAll)
                        is ServiceRequest.SingleStudent -> serviceApi.getStudent(userVO, convertStudentGuidToLong(request.guid))
                    }
                }.resultsVO?.let {
                    studentsFrom(request, userVO, it)
                } ?: throw WebServicesError.NoSession()
            }
        })
    }

    /**
     * Succeeds with null when the reply carries no error and no validated URL.
     */
    override fun fetchValidatedRedirectURL(redirectURL: String, onComplete: (Result<ValidatedRedirecturlCO?>) -> Unit): Job = launch {
        onComplete.invoke(kotlin.runCatching {
            val userVO = currentUserSession()
            if(majorApiVersion() >= 3) {
                (callApi { serviceApiV2.validateServiceToken(userVO, redirectURL) }
                    .validateServiceTokenResponseVO ?: throw WebServicesError.NoSession())
                    .let {
                        it.resultsVO?.messageVOs?.let { messageVOs -> handleErrors(messageVOs) }
                        it.resultsVO?.validatedRedirectUrlVO?.let { validatedRedirectUrlVO ->
                            ValidatedRedirecturlCO(validatedRedirectUrlVO)
                        }
                    }
            } else {
                (callApi { serviceApi.validateServiceToken(userVO, redirectURL) }
                    .resultsVO ?: throw WebServicesError.NoSession())
                    .let { resultsVO ->
                        handleErrors(resultsVO.messageVOs)
                        resultsVO.validatedRedirectUrlVO?.let { validatedRedirectUrlVO ->
                            ValidatedRedirecturlCO(validatedRedirectUrlVO)
                        }
                    }
            }
        })
    }

    /**
     * Student GUIDs are converted to distinct numeric ids, and the meetings of all returned
     * students and their sections are flattened into one list.
     */
    override fun fetchSectionMeetingData(
        studentGuids: List<String>,
        month: Int,
        year: Int,
        onComplete: (Result<List<SectionMeetingCO>>) -> Unit
    ): Job = launch {
        onComplete.invoke(kotlin.runCatching {
            val userVO = currentUserSession()
            if(majorApiVersion() >= 3) {
                callApi { serviceApiV2.getStartStopTimeForAllSections(userVO, convertToStudentIds(studentGuids), month, year) }
                    .getStartStopTimeForAllSectionsResponseVO
                    ?.let {
                        it.resultsVO?.let { resultsVO ->
                            handleErrors(resultsVO.messageVOs)
                        }
                        sectionMeetingsFor(userVO, it.resultsVO?.studentDataVOs)
                    } ?: throw WebServicesError.NoResultsFound()
            } else {
                callApi { serviceApi.getStartStopTimeForAllSections(userVO, convertToStudentIds(studentGuids), month, year) }
                    .resultsVO?.let { resultsVO ->
                        handleErrors(resultsVO.messageVOs)
                        sectionMeetingsFor(userVO, resultsVO.studentDataVOs)
                    } ?: throw WebServicesError.NoResultsFound()
            }
        })
    }

    /**
     * A missing or blank Base64 string fails with NoResultsFound; V2 nests the string one level
     * deeper than V1.
     */
    override fun fetchStudentPhoto(guid: String, onComplete: (Result<String?>) -> Unit): Job = launch {
        onComplete.invoke(kotlin.runCatching {
            val userVO = currentUserSession()
            if(majorApiVersion() >= 3) {
                callApi { serviceApiV2.getStudentPhoto(userVO, convertStudentGuidToLong(guid)) }
                    .getStudentPhotoResponseVO?.base64Str?.axis2Base64Str?.takeIf { it.isNotBlank() }
                    ?: throw WebServicesError.NoResultsFound()
            } else {
                callApi { serviceApi.getStudentPhoto(userVO, convertStudentGuidToLong(guid)) }
                    .base64Str?.takeIf{ it.isNotBlank() }
                    ?: throw WebServicesError.NoResultsFound()
            }
        })
    }

    /**
     * The V2 branch accepts a reply without resultsVO, while the V1 branch throws NoResultsFound
     * when resultsVO is missing.
     */
    override fun storeNotificationSettings(emailAlertCO: EmailAlertCO, onComplete: (Result<Boolean>) -> Unit): Job = launch {
        onComplete.invoke(kotlin.runCatching {
            val userVO = currentUserSession()
            if(majorApiVersion() >= 3) {
                (callApi { serviceApiV2.storeNotificationSettings(userVO, emailAlertCO.convertToNotificationSettingsVO()) }
                    .storeNotificationSettingsResponseVO ?: throw WebServicesError.NoResultsFound())
                    .let { responseVO ->
                        responseVO.resultsVO?.let { resultsVO ->
                            resultsVO.messageVOs?.let { messageVOs -> handleErrors(messageVOs) }
                        }
                    }
            } else {
                callApi { serviceApi.storeNotificationSettings(userVO, emailAlertCO.convertToNotificationSettingsVO()) }
                    .resultsVO?.let { resultsVO ->
                        handleErrors(resultsVO.messageVOs)
                    } ?: throw WebServicesError.NoResultsFound()
            }
            // Reached only when no error message was thrown.
            true
        })
    }

    /**
     * Asks for the parent user type's rules from V1 and calls V2 only when the V1 reply has no
     * complexityRulesVO.
     */
    override fun credentialComplexityRules(onComplete: (Result<ComplexityRulesCO>) -> Unit): Job = launch {
        onComplete.invoke(kotlin.runCatching {
            callApi { serviceApi.getCredentialComplexityRules(UserType.PARENT) }
            .complexityRulesVO?.generalize()
                ?: (callApi { serviceApiV2.getCredentialComplexityRules(UserType.PARENT) }
                    .getCredentialComplexityRulesResponseVO
                    ?: throw WebServicesError.NoResultsFound())
                    .complexityRulesVO!!.generalize()
        })
    }

    /**
     * handleErrors returns Unit, so any V1 message list that holds no error ends the call
     * successfully. V2 is tried only when V1 returns no message list at all.
     */
    override fun requestUsernameViaEmail(email: String, onComplete: (Result<Unit>) -> Unit): Job = launch {
        onComplete.invoke(kotlin.runCatching {
            callApi { serviceApi.sendUsernameEmail(email) }
                .resultsVO?.messageVOs?.let { handleErrors(it) }
                ?: callApi { serviceApiV2.sendUsernameEmail(email) }
                    .recoverUsernameResponseVO?.resultsVO?.messageVOs?.let {
                        handleErrors(it)
                    } ?: throw WebServicesError.NoResultsFound()
        })
    }

    /**
     * Uses only V2; the single messageVO is wrapped in a list so the shared error handling
     * applies.
     */
    override fun requestPasswordResetViaEmail(usr: String, email: String, onComplete: (Result<Unit>) -> Unit): Job = launch {
        onComplete.invoke(kotlin.runCatching {
            callApi { serviceApiV2.sendPasswordRecoveryEmail(usr, email, UserType.PARENT) }
                .sendPasswordRecoveryEmailResponseVO?.messageVO?.let {
                    handleErrors(listOf(it))
                } ?: throw WebServicesError.NoResultsFound()
        })
    }

    /**
     * The first error in the reply is thrown. A minimum-length failure first receives the server's
     * minLengthPassword value, so callers can show the required length.
     */
    override fun resetPassword(usr: String, pwd: String, token: String, onComplete: (Result<PasswordResetCO>) -> Unit): Job = launch {
        onComplete.invoke(kotlin.runCatching {
            val mobileResponse = callApi { serviceApiV2.resetPassword(usr, pwd, token, UserType.PARENT) }
                .recoverPasswordResponseVO?.passwordResetVO
                ?: throw WebServicesError.NoResultsFound()

            (PearsonRestError.makeFirstError(mobileResponse.messageVOs)?.let { error ->
                error.takeIf { it is PearsonRestError.PasswordMinimumLengthValidationFailure }?.let {
                    (error as PearsonRestError.PasswordMinimumLengthValidationFailure).minimumPasswordLength =
                        mobileResponse.minPasswordLength
                }
                throw WebServicesError.PearsonRest(error)
            }) ?: let {
                // Runs only when no error was found, and only changes the token if a session
                // exists; a null service ticket is replaced by a fixed literal.
                aConnection.sessionCO?.accessToken = mobileResponse.serviceTicket ?: "InvalidAccessToken"
            }

            // The password reset reply is turned into the caller's model only after the checks
            // above passed.
            mobileResponse.generalize()
        })
    }

    /**
     * Non-suspending counterpart of callApi, applying the same exception mapping to body(request).
     */
    private fun <T, R> runRequest (request: T, body: (T) -> R): R {
        return try {
            body(request)
        } catch (e: Throwable) {
            throw mapError(e)
        }
    }

    /**
     * Returns normally for a null list or one with no error; only the first error is raised.
     */
    private fun handleErrors(messageVOS: List<MessageVO>?) {
        PearsonRestError.makeFirstError(messageVOS)?.let { error -> throw WebServicesError.PearsonRest(error) }
    }

    /**
     * ClientRequestException is Ktor's error for a response with a client-error status. On the
     * JVM, coroutine cancellation uses this same CancellationException type, so a cancelled call
     * surfaces as HttpConnection.
     */
    private fun mapError(e: Throwable): Throwable {
        return when (e) {
            is ClientRequestException -> WebServicesError.Http(e)
            is IOException, is CancellationException -> WebServicesError.HttpConnection(e)
            else -> WebServicesError.Unknown(e)
        }
    }

    /**
     * Every request passes through here, so callers only ever see WebServicesError for failures
     * thrown by the API clients.
     */
    private suspend fun <T> callApi(body: suspend  () -> T): T {
        return try {
            body()
        } catch (e: Throwable) {
            throw mapError(e)
        }
    }

    /**
     * Throws NoSession when login has not stored a session or it has been cleared.
     */
    private fun currentUserSession(): UserSessionVO = aConnection.sessionCO?.userSessionVO() ?: throw WebServicesError.NoSession()

    /**
     * Reads the first dot-separated part of the stored API version; a non-numeric first part
     * throws NumberFormatException, which the caller's runCatching reports as a failure.
     */
    private fun majorApiVersion(): Int = aConnection.sessionCO?.serverInfoCO?.apiVersion?.split(".")?.get(0)?.toInt() ?: 1

    /**
     * A null VO yields NoResultsFound, a blank access token yields InvalidLogin, and only a
     * session with a non-blank token is stored on the connection.
     */
    private fun storeSession(userSessionVO: UserSessionVO?): SessionCO {
        return userSessionVO ?.let { SessionCO(it) }
            ?.takeIf { it.accessToken.isNotBlank() }
            ?.also { aConnection.sessionCO = it }
            ?: if(userSessionVO == null) throw WebServicesError.NoResultsFound() else throw WebServicesError.PearsonRest(PearsonRestError.InvalidLogin())
    }

    /**
     * Message errors are checked before any student is converted. For a SingleStudent request the
     * first converted student must carry the requested guid, or NoResultsFound is thrown.
     */
    private fun studentsFrom(request: ServiceRequest, vo: UserSessionVO, resultsVO: ResultsVO?): List<StudentCO> {
        handleErrors(resultsVO?.messageVOs ?: emptyList())
        val students = syncStudentData(resultsVO?.studentDataVOs, Version(vo.serverInfoVO?.apiVersion))
        (request as? ServiceRequest.SingleStudent)?.let { singleStudent ->
            students.firstOrNull()?.takeIf { it.guid == singleStudent.guid } ?: throw WebServicesError.NoResultsFound()
        }
        // The list is converted a second time for the return value.
        return syncStudentData(resultsVO?.studentDataVOs, Version(vo.serverInfoVO?.apiVersion))
    }

    /**
     * Students are filtered by syncStudentData before their sections' meetings are collected.
     */
    private fun sectionMeetingsFor(vo: UserSessionVO, studentDataVOS: List<StudentDataVO>?): List<SectionMeetingCO> {
        return syncStudentData(studentDataVOS, Version(vo.serverInfoVO?.apiVersion))
            .flatMap { it.sectionCOs }
            .flatMap { it.sectionMeetingCOs }
    }

    /**
     * Keeps the first occurrence of each id in input order; for example, ["STU12,a", "STU12",
     * "STU7"] gives [12, 7].
     */
    private fun convertToStudentIds(studentGuids: List<String>): List<Long> {
        val result = mutableListOf<Long>()
        studentGuids.forEach { studentId -> convertStudentGuidToLong(studentId).takeIf { !result.contains(it) }?.let { result.add(it) } }
        return result
    }

    /**
     * "STU42,7" becomes "42,7", then "42", then 42; anything left that is not a number throws
     * NumberFormatException.
     */
    private fun convertStudentGuidToLong(guid: String): Long = guid.replace("STU", "").substringBefore(",").toLong()

    /**
     * Drops entries whose studentId and studentDcid are both zero or negative; a null list gives
     * an empty result.
     */
    private fun syncStudentData(studentDataVOs: List<StudentDataVO>?, version: Version): List<StudentCO> {
        val result = mutableListOf<StudentCO>()
        studentDataVOs?.forEach {
            if(it.studentId > 0L || it.studentDcid > 0L) {
                result.add(StudentCO(it, version))
            }
        }
        return result
    }

    /**
     * Cancels outstanding calls when the object is garbage-collected.
     */
    protected fun finalize() {
        job.cancel()
    }
}
