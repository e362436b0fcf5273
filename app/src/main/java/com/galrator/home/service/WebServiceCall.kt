/*
 * Routes authentication, data and user-account requests to one of two backends, chosen by the
 * runtime type of the shared connection property. Each method tests connection against the
 * supported types, wraps it in a new PearsonRestServiceCall or MobileCloudServiceCall, and returns
 * that delegate's Job, passing onComplete straight through. Because connection is a var that is
 * read on every call, assigning a new connection redirects all later calls without recreating this
 * object. Any other connection type makes the method throw GlobalError.serviceCallNotSupport at
 * once, so onComplete is never invoked and no Job is returned.
 */
package com.galrator.home.service

import com.galrator.home.model.ComplexityRulesCO
import com.galrator.home.model.EmailAlertCO
import com.galrator.home.model.PasswordResetCO
import com.galrator.home.model.SectionMeetingCO
import com.galrator.home.model.ServerInfoCO
import com.galrator.home.model.SessionCO
import com.galrator.home.model.SisConnection
import com.galrator.home.model.StudentCO
import com.galrator.home.model.ValidatedRedirecturlCO
import com.galrator.home.service.connection.Connection
import com.galrator.home.service.connection.McConnection
import com.galrator.home.service.error.GlobalError

import kotlinx.coroutines.Job

// Delegates each call to the service call matching the connection type
internal class WebServiceCall(override var connection: Connection) :
    AuthenticationServiceCall,
    DataServiceCall,
    UserAccountServiceCall {

    /**
     * connection is an overridable var, so the compiler cannot smart-cast it after the is check,
     * and the explicit as cast is needed. A new delegate is built for each call, so no delegate
     * state carries over from one login to the next.
     */
    override fun login(onComplete: (Result<SessionCO>) -> Unit): Job = when (connection) {
        is SisConnection -> PearsonRestServiceCall(connection as SisConnection).login(onComplete)
        is McConnection  -> MobileCloudServiceCall(connection as McConnection).login(onComplete)
        else             -> throw GlobalError.serviceCallNotSupport
    }

    /**
     * deviceToken may be null and is forwarded unchanged to whichever backend handles the call.
     */
    override fun logout(deviceToken: String?, onComplete: (Result<Boolean>) -> Unit): Job =
        when (connection) {
            is SisConnection -> PearsonRestServiceCall(connection as SisConnection).logout(deviceToken, onComplete)
            is McConnection  -> MobileCloudServiceCall(connection as McConnection).logout(deviceToken, onComplete)
            else             -> throw GlobalError.serviceCallNotSupport
        }

    /**
     * Unlike logout, deviceToken is non-null here, so every link request passes a token to the
     * delegate.
     */
    override fun linkDeviceToken(deviceToken: String, onComplete: (Result<Boolean>) -> Unit): Job =
        when (connection) {
            is SisConnection -> PearsonRestServiceCall(connection as SisConnection).linkDeviceToken(deviceToken, onComplete)
            is McConnection  -> MobileCloudServiceCall(connection as McConnection).linkDeviceToken(deviceToken, onComplete)
            else             -> throw GlobalError.serviceCallNotSupport
        }

    override fun fetchServerInfo(onComplete: (Result<ServerInfoCO>) -> Unit): Job =
        when (connection) {
            is SisConnection -> PearsonRestServiceCall(connection as SisConnection).fetchServerInfo(onComplete)
            is McConnection  -> MobileCloudServiceCall(connection as McConnection).fetchServerInfo(onComplete)
            else             -> throw GlobalError.serviceCallNotSupport
        }

    /**
     * request is passed through untouched, so the content of the student query is decided entirely
     * by the caller.
     */
    override fun fetchStudentData(request: ServiceRequest, onComplete: (Result<List<StudentCO>>) -> Unit): Job =
        when (connection) {
            is SisConnection -> PearsonRestServiceCall(connection as SisConnection).fetchStudentData(request, onComplete)
            is McConnection  -> MobileCloudServiceCall(connection as McConnection).fetchStudentData(request, onComplete)
            else             -> throw GlobalError.serviceCallNotSupport
        }

    /**
     * month and year are not range-checked here, and an empty studentGuids list is forwarded as it
     * is.
     */
    override fun fetchSectionMeetingData(
        studentGuids: List<String>, month: Int, year: Int,
        onComplete: (Result<List<SectionMeetingCO>>) -> Unit,
    ): Job = when (connection) {
        is SisConnection -> PearsonRestServiceCall(connection as SisConnection).fetchSectionMeetingData(studentGuids, month, year, onComplete)
        is McConnection  -> MobileCloudServiceCall(connection as McConnection).fetchSectionMeetingData(studentGuids, month, year, onComplete)
        else             -> throw GlobalError.serviceCallNotSupport
    }

    /**
     * The result type is String?, so a successful call can still report no photo; callers must
     * handle null separately from failure.
     */
    override fun fetchStudentPhoto(guid: String, onComplete: (Result<String?>) -> Unit): Job =
        when (connection) {
            is SisConnection -> PearsonRestServiceCall(connection as SisConnection).fetchStudentPhoto(guid, onComplete)
            is McConnection  -> MobileCloudServiceCall(connection as McConnection).fetchStudentPhoto(guid, onComplete)
            else             -> throw GlobalError.serviceCallNotSupport
        }

    override fun storeNotificationSettings(emailAlertCO: EmailAlertCO, onComplete: (Result<Boolean>) -> Unit): Job =
        when (connection) {
            is SisConnection -> PearsonRestServiceCall(connection as SisConnection).storeNotificationSettings(emailAlertCO, onComplete)
            is McConnection  -> MobileCloudServiceCall(connection as McConnection).storeNotificationSettings(emailAlertCO, onComplete)
            else             -> throw GlobalError.serviceCallNotSupport
        }

    /**
     * As with the photo, a success may carry a null ValidatedRedirecturlCO, which is distinct from
     * a failed Result.
     */
    override fun fetchValidatedRedirectURL(redirectURL: String, onComplete: (Result<ValidatedRedirecturlCO?>) -> Unit): Job =
        when (connection) {
            is SisConnection -> PearsonRestServiceCall(connection as SisConnection).fetchValidatedRedirectURL(redirectURL, onComplete)
            is McConnection  -> MobileCloudServiceCall(connection as McConnection).fetchValidatedRedirectURL(redirectURL, onComplete)
            else             -> throw GlobalError.serviceCallNotSupport
        }

    /**
     * From here to the end only SisConnection is supported: an McConnection falls to the else
     * branch and throws GlobalError.serviceCallNotSupport just like an unknown type, so callers
     * must check the connection type before offering these account features.
     */
    override fun credentialComplexityRules(onComplete: (Result<ComplexityRulesCO>) -> Unit): Job =
        when (connection) {
            is SisConnection -> PearsonRestServiceCall(connection as SisConnection).credentialComplexityRules(onComplete)
            else             -> throw GlobalError.serviceCallNotSupport
        }

    /**
     * The Result carries Unit, so the callback only reports whether the request succeeded or
     * failed.
     */
    override fun requestUsernameViaEmail(email: String, onComplete: (Result<Unit>) -> Unit): Job =
        when (connection) {
            is SisConnection -> PearsonRestServiceCall(connection as SisConnection).requestUsernameViaEmail(email, onComplete)
            else             -> throw GlobalError.serviceCallNotSupport
        }

    override fun requestPasswordResetViaEmail(usr: String, email: String, onComplete: (Result<Unit>) -> Unit): Job =
        when (connection) {
            is SisConnection -> PearsonRestServiceCall(connection as SisConnection).requestPasswordResetViaEmail(usr, email, onComplete)
            else             -> throw GlobalError.serviceCallNotSupport
        }

    /**
     * usr, pwd and token are all Strings, so swapping two of them still compiles; the order must
     * match the delegate's parameters exactly.
     */
    override fun resetPassword(usr: String, pwd: String, token: String, onComplete: (Result<PasswordResetCO>) -> Unit): Job =
        when (connection) {
            is SisConnection -> PearsonRestServiceCall(connection as SisConnection).resetPassword(usr, pwd, token, onComplete)
            else             -> throw GlobalError.serviceCallNotSupport
        }
}
