/*
 * Registers and removes this device's push notification token with the server's notifications
 * endpoint, turning the callback-based DeviceTokenRegistrationService calls into suspend
 * functions. Both public methods switch to Dispatchers.IO, build the endpoint from
 * webServiceManager.notificationsUrl, and suspend until the service callback fires. Every callback
 * goes through handleTokenResult. It resumes with a successful coroutine result holding either the
 * service's Success or a FacadeError-based Failure, so callers get errors as values rather than
 * exceptions. A failure also writes the server's message to preferences.mfeErrorMessage.
 */
package com.galrator.powerdata.repositories

import com.galrator.common.Result
import com.galrator.common.error.FacadeError
import com.galrator.powerdata.PowerData
import com.galrator.webservices.services.DeviceTokenRegistrationService
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Registers or de-registers device tokens at the notifications devices endpoint.
 */
class DeviceTokenRegistrationRepository internal constructor(powerData: PowerData) : BaseRepository(powerData) {

    suspend fun registerDeviceToken(deviceToken: String, deviceType: String = "android", sessionToken: String): Result<Boolean> {
        return withContext(Dispatchers.IO) {
            val bundleID = powerData.application.packageName
            // With a base of B the endpoint becomes B/notifications/devices; the service receives
            // this full URL rather than building it.
            val url = powerData.webServiceManager.notificationsUrl.toString() + "/notifications/devices"

            Timber.d("DeviceTokenRegistrationRepository - url: ${url}")
            Timber.d("DeviceTokenRegistrationRepository - registerDeviceToken() called with URL: , DeviceToken: ${deviceToken}")

            val deviceTokenRequest = DeviceTokenRegistrationService.DeviceTokenRequest(
                deviceToken = deviceToken,
                app = bundleID,
                deviceType = deviceType
            )

            // Suspends until the service callback runs; the callback must fire exactly once, since
            // resuming the same continuation twice throws IllegalStateException.
            suspendCoroutine { continuation ->
                powerData.webServiceManager.deviceTokenRegistrationService.registerDeviceToken(sessionToken, url, deviceTokenRequest) { result: Result<Boolean> ->
                    handleTokenResult(result, continuation)
                }
            }
        }
    }

    suspend fun deregisterDeviceToken(deviceToken: String, deviceType: String = "android", sessionToken: String): Result<Boolean> {
        return withContext(Dispatchers.IO) {
            // The token itself becomes the last path segment, so base B and token T give
            // B/notifications/devices/T, and no request body is sent.
            val url = powerData.webServiceManager.notificationsUrl.toString() + "/notifications/devices/" + deviceToken

            Timber.d("DeviceTokenDeRegistrationRepository - deregisterDeviceToken() called with URL: $deviceType")
            suspendCoroutine { continuation ->
                powerData.webServiceManager.deviceTokenRegistrationService.deregisterDeviceToken(sessionToken, url) { result: Result<Boolean> ->
                    handleTokenResult(result, continuation)
                }
            }
        }
    }

    /**
     * Resumes only through kotlin.Result.success, so both suspend callers return normally for
     * successes and failures alike.
     */
    private fun handleTokenResult(result: Result<Boolean>, continuation: Continuation<Result<Boolean>>) {
        when (result) {
            is Result.Success -> {
                Timber.d("DeviceTokenDeRegistrationRepository - Success: ${result.value}")
                continuation.resumeWith(kotlin.Result.success(result))
            }
            is Result.Failure -> {
                val error = result.error as? DeviceTokenRegistrationService.ParseException
                Timber.e("DeviceTokenRegistrationRepository - Failure: ${result.error.message}")
                // Written before the failure is classified, so it changes on every failure and is
                // null when the error is not a ParseException.
                powerData.preferences.mfeErrorMessage = error?.json?.optString("message")
                val errorMessage = error?.json?.optString("message")
                val errorServerResult = (error?.json?.optString("error"))
                // The first matching check wins. Any non-empty error field gives
                // AccessNotAuthorized, even if the message mentions an expired ticket. Otherwise a
                // message containing Service Ticket Expired, ignoring case, gives
                // ServiceTicketExpired. A code starting with 50, such as 503, or containing 404
                // gives InvalidServerResponse. So does every other case, including
                // non-ParseException failures, where each check sees null and falls through.
                val error_desc: Result<Boolean> = when {
                    !errorServerResult.isNullOrEmpty() -> Result.Failure(FacadeError.AccessNotAuthorized(powerData.application))
                    errorMessage?.contains("Service Ticket Expired", true) ?: false -> Result.Failure(FacadeError.ServiceTicketExpired(powerData.application))
                    error?.response?.code ?.toString()?.startsWith("50") ?: false -> Result.Failure(FacadeError.InvalidServerResponse(powerData.application))
                    error?.response?.code?.toString()?.contains("404") ?: false -> Result.Failure(FacadeError.InvalidServerResponse(powerData.application))
                    else -> {
                        Timber.e("DeviceTokenRegistrationRepository - Unexpected server response")
                        Result.Failure(FacadeError.InvalidServerResponse(powerData.application))
                    }
                }
                continuation.resumeWith(kotlin.Result.success(error_desc))
            }
    }
    }
}
