/*
 * Wraps the callback-based notification service in suspend functions that read and write the
 * user's notification preferences at one preferences endpoint. Each call runs on the IO dispatcher
 * and waits for the service callback through suspendCoroutine. Failures from both calls go through
 * one shared mapper, which stores the server's message in powerData.preferences and turns the
 * error into a FacadeError. A successful fetch also caches the three flags in
 * powerData.preferences.
 */
package com.galrator.powerdata.repositories

import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.common.error.FacadeError
import com.galrator.powerdata.PowerData
import com.galrator.webservices.services.NotificationService
import com.galrator.webservices.webobjects.FetchPreferenceResponse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class NotificationRepository internal constructor(
    powerData: PowerData
) : BaseRepository(powerData) {

    /**
     * The service must call back exactly once: with no callback the coroutine stays suspended, and
     * a second resume throws. On success the service's own result object is returned unchanged, so
     * callers get the full response and not only the three cached flags.
     */
    suspend fun fetchPreferences(sessionId: String): Result<FetchPreferenceResponse> = withContext(Dispatchers.IO) {
        // Construct the URL
        val url = "${powerData.webServiceManager.notificationsUrl}/notifications/preferences"

        suspendCoroutine { continuation ->
            powerData.webServiceManager.notificationService.fetchPreference(sessionId, url) { result ->
                when (result) {
                    is Result.Success -> {
                        val responseJson = result.value.toJSON()
                        // Each flag defaults to true when its key is absent, so a response without
                        // "messaging" caches fetchedMessaging as true. The keys contain spaces and
                        // must match the server's JSON exactly.
                        val attendanceChange = responseJson.optBoolean("attendance change", true)
                        val gradeChange = responseJson.optBoolean("grade change", true)
                        val messagingChange = responseJson.optBoolean("messaging", true)

                        // The cache is written before resume, so when the caller continues, the
                        // fetched flags already reflect this response.
                        powerData.preferences.apply {
                            fetchedAttendance = attendanceChange
                            fetchedGrade = gradeChange
                            fetchedMessaging = messagingChange
                        }

                        Timber.d("NotificationRepository - fetchPreferences: Attendance=$attendanceChange, GradeChange=$gradeChange, MessagingChange=$messagingChange")
                        Timber.d("NotificationRepository - fetchPreferences success: $responseJson")

                        // Pass the Success result back to the caller
                        continuation.resume(result)
                    }
                    is Result.Failure -> {
                        // Handle the failure with the handleNotificationServiceError function
                        val failure = handleNotificationServiceError<FetchPreferenceResponse>(result.error)
                        continuation.resume(failure)
                    }
                }
            }
        }
    }


    /**
     * Sends to the same URL that fetchPreferences reads. The service takes the flags in the order
     * grade, attendance, messaging, which differs from how they are logged and stored elsewhere.
     */
    suspend fun updatePreferences(
        sessionId: String,
        gradeChange: Boolean,
        attendanceChange: Boolean,
        messagingChange: Boolean
    ): Result<Unit> = withContext(Dispatchers.IO) {
        val preferencesUrl = "${powerData.webServiceManager.notificationsUrl}/notifications/preferences"
        Timber.d("NotificationRepository - URL for updatePreferences: $preferencesUrl")
        Timber.d("NotificationRepository - updatePreferences called: gradeChange=$gradeChange, attendanceChange=$attendanceChange, messagingChange=$messagingChange")

        suspendCoroutine { continuation ->
            powerData.webServiceManager.notificationService.updatePreferences(
                sessionId, preferencesUrl, gradeChange, attendanceChange, messagingChange
            ) { result ->
                when (result) {
                    is Result.Success -> {
                        Timber.d("NotificationRepository - updatePreferences success: Preferences updated successfully")
                        // Any payload in the service result is dropped, so callers only learn that
                        // the update succeeded.
                        continuation.resume(Result.Success(Unit)) // Return Success with no value
                    }
                    is Result.Failure -> {
                        val failure = handleNotificationServiceError<Unit>(result.error)
                        continuation.resume(failure)
                    }
                }
            }
        }
    }


    /**
     * Branches are checked from the top down. A body with a non-empty "error" field therefore
     * gives AccessNotAuthorized even when its message says the ticket expired. Errors that are not
     * a ParseException have no json or response, so they fall through to the final else.
     */
    private fun <T> handleNotificationServiceError(error: PowerError): Result.Failure<T> {
        val exception = error as? NotificationService.ParseException
        Timber.e("NotificationRepository - operation failure: ${error.message}") // Log error

        // Capture the message from the JSON if available
        val errorMessage = exception?.json?.optString("message") // Extract "message" field if available
        // This is overwritten on every failure. When the error is not a ParseException or carries
        // no json, it is set to null, which clears any earlier message.
        powerData.preferences.mfeErrorMessage = errorMessage // Update mfeErrorMessage

        val errorType = when {
            exception?.json != null && exception.json?.optString("error")?.isNotEmpty() == true -> {
                // Access Not Authorized case
                FacadeError.AccessNotAuthorized(powerData.application)
            }
            exception?.json?.optString("message")?.contains("Service Ticket Expired", ignoreCase = true) == true -> {
                // Service Ticket Expired case
                FacadeError.ServiceTicketExpired(powerData.application)
            }
            // A null response gives code as null, and null.toString() is "null", so this check
            // and the 404 check below are false when no response is present.
            exception?.response?.code.toString().startsWith("50") -> {
                // Invalid Server Response for HTTP status codes starting with "50"
                FacadeError.InvalidServerResponse(powerData.application)
            }
            // Only the else branch logs; the 50x, 404 and unmatched cases all return
            // InvalidServerResponse. For example, code 503 becomes "503", which starts with "50"
            // and matches the branch above, while 404 matches here.
            exception?.response?.code.toString().contains("404") -> {
                // Invalid Server Response for HTTP 404
                FacadeError.InvalidServerResponse(powerData.application)
            }
            else -> {
                // Default to Invalid Server Response
                Timber.e("NotificationRepository - Unexpected server response for notification operation")
                FacadeError.InvalidServerResponse(powerData.application)
            }
        }

        return Result.Failure(errorType)
    }


}
