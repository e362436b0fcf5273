/*
 * Reads and refreshes a micro-frontend session descriptor that is kept as a JSON string in the
 * mfeSessionUrl preference. Each getter parses that stored string again on every call and returns
 * one value from it, or null when the preference is absent or parsing fails. fetchMFESession
 * either returns the stored session while it is still valid, or builds two request payloads and
 * asks the session service, turning the service's callback into a coroutine result. A successful
 * response is written back to the preference along with several enablement flags, so the getters
 * read it afterwards. A failure sets flags and resumes with a typed error.
 */
package com.galrator.powerdata.repositories

import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.common.error.FacadeError
import com.galrator.powerdata.PowerData
import com.galrator.webservices.services.CompositeResponse
import com.galrator.webservices.services.MFESessionService
import com.galrator.webservices.webobjects.MFESessionWO
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Its shared state is the preferences object reached through powerData; the class keeps nothing of
 * its own except jsonValidatedURL.
 */
class MFESessionUrlRepository(powerData: PowerData) : BaseRepository(powerData) {

    /**
     * Holds the serialized form of the last successful response, set in fetchMFESessionResponse
     * just before it is copied into the preference; reading it before any success throws
     * UninitializedPropertyAccessException.
     */
    lateinit var jsonValidatedURL: String

    /**
     * Parses the stored session JSON and returns its session id. A missing preference, malformed
     * JSON or a NullPointerException raised while building MFESessionWO all give null.
     */
    fun getMfeSessionID(): String? {
        val sessionUrl = powerData.preferences.mfeSessionUrl ?: return null
        return try {
            MFESessionWO(JSONObject(sessionUrl)).sessionId
        } catch (e: JSONException) {
            null
        } catch (e: NullPointerException) {
            null
        }
    }

    /**
     * Returns the mfe of the first entry whose productShortName is exactly "pay" (case-sensitive),
     * and falls back to the first entry when none matches. Example: names ["home","pay","fees"]
     * give index 1; ["home","fees"] keep index 0 and return the "home" entry's mfe.
     */
    fun getMfePageType(): String? {
        val sessionUrl = powerData.preferences.mfeSessionUrl ?: return null
        return try {
            var mfeIndex = 0
            val jsonObject = JSONObject(sessionUrl)
            val mfeSessionWO = MFESessionWO(jsonObject)
            val size: Int? = mfeSessionWO.mfes?.size

            if (size != null) {
                for (i in 0..<size) {
                    if (mfeSessionWO.mfes!![i].productShortName.equals("pay", ignoreCase = false)) {
                        mfeIndex = i
                        break
                    }
                }
            }

            // An empty list gives null.
            mfeSessionWO.mfes?.getOrNull(mfeIndex)?.mfe
        } catch (e: JSONException) {
            null
        } catch (e: NullPointerException) {
            null
        }
    }

    /**
     * Builds a map from productShortName to mfe for entries flagged showThisMFEInOldSIS. It
     * returns null when the mfes list is null, and an empty map when the list is empty or no entry
     * qualifies.
     */
    fun getListMFEPageType(): HashMap<String, String>? {
        val sessionUrl = powerData.preferences.mfeSessionUrl ?: return null
        return try {
            val jsonObject = JSONObject(sessionUrl)
            val mfeSessionWO = MFESessionWO(jsonObject) // Use JSONObject as constructor
            if (mfeSessionWO.mfes?.size != null) {
                val mfeMap = HashMap<String, String>(mfeSessionWO.mfes!!.size)
                val size: Int? = mfeSessionWO.mfes?.size
                for (i in 0..<size!!) {
                    if (mfeSessionWO.mfes!![i].showThisMFEInOldSIS) {
                        // The continue expressions inside the arguments skip an entry whose name
                        // or mfe is null before put runs; a later entry with the same name
                        // overwrites an earlier one.
                        mfeMap.put(
                            mfeSessionWO.mfes!![i].productShortName ?: continue,
                            mfeSessionWO.mfes!![i].mfe ?: continue
                        )
                    } else {
                        Timber.e("PaymentMFE- PaymentVM : MFE not shown ${mfeSessionWO.mfes!![i].productShortName}")
                    }
                }
                mfeMap
            } else {
                null
            }
        } catch (e: JSONException) {
            null
        } catch (e: NullPointerException) {
            null
        }
    }

    fun getFrontEndDomain(): String? {
        val sessionUrl = powerData.preferences.mfeSessionUrl ?: return null
        return try {
            MFESessionWO(JSONObject(sessionUrl)).frontEndDomain
        } catch (e: JSONException) {
            null
        } catch (e: NullPointerException) {
            null
        }
    }

    /**
     * Follows accountUserinfo down to the identifiers' dcid; any null link on the way yields null
     * rather than an exception.
     */
    fun getUserDCID(): String? {
        val sessionUrl = powerData.preferences.mfeSessionUrl ?: return null
        return try {
            val accountUserinfo = MFESessionWO(JSONObject(sessionUrl)).accountUserinfo
            return accountUserinfo?.accountUserInfoWODetailsWO?.identifiersInfoWO?.dcid
        } catch (e: JSONException) {
            null
        } catch (e: NullPointerException) {
            null
        }
    }

    fun getCookieDomain(): String? {
        val sessionUrl = powerData.preferences.mfeSessionUrl ?: return null
        return try {
            MFESessionWO(JSONObject(sessionUrl)).cookieDomain
        } catch (e: JSONException) {
            null
        } catch (e: NullPointerException) {
            null
        }
    }


    fun getMfeSessionExpireTime(): String? {
        val sessionUrl = powerData.preferences.mfeSessionUrl ?: return null
        return try {
            MFESessionWO(JSONObject(sessionUrl)).expiresValue
        } catch (e: JSONException) {
            null
        } catch (e: NullPointerException) {
            null
        }
    }

    /**
     * Reads userInfo.UserInfoDetails.Dcid straight from the raw JSON rather than through
     * MFESessionWO. A missing key or a non-numeric Dcid throws JSONException, which yields null; a
     * number is returned as its decimal string.
     */
    fun getMfeUserInfoDcid(): String? {
        val sessionUrl = powerData.preferences.mfeSessionUrl ?: return null
        return try {
            JSONObject(sessionUrl).getJSONObject("userInfo").getJSONObject("UserInfoDetails")
                .getLong("Dcid").toString()
        } catch (e: JSONException) {
            null
        } catch (e: NullPointerException) {
            null
        }
    }

    /**
     * Returns each element of userInfo.StudentsInfo as its whole JSON text, one string per
     * element. A missing userInfo or StudentsInfo gives an empty list, not null, and non-object
     * elements are skipped. Only JSONException is caught here.
     */
    fun getMfeSchoolDCIDList(): List<String>? {
        val sessionUrl = powerData.preferences.mfeSessionUrl ?: return null
        return try {
            val rootJSON = JSONObject(sessionUrl)
            val userInfo = rootJSON.optJSONObject("userInfo")
            val studentsInfo = userInfo?.optJSONArray("StudentsInfo")

            val studentsInfoList = mutableListOf<String>()
            studentsInfo?.let {
                for (i in 0 until it.length()) {
                    val student = it.optJSONObject(i)
                    student?.let { studentObj ->
                        studentsInfoList.add(studentObj.toString())
                    }
                }
            }
            studentsInfoList
        } catch (e: JSONException) {
            Timber.e("Error parsing mfeSchoolDCIDList: ${e.message}")
            null
        }
    }


    /**
     * Returns the stored session without a network call when every condition checked below holds,
     * and otherwise requests a new one. Any PowerError, Exception or Error thrown on the request
     * path becomes Result.Failure.
     */
    suspend fun fetchMFESession(
        sessionId: String?,
        mobileAppVersion: String?
    ): Result<MFESessionWO> {

        Timber.d("PaymentMFE : fetchMFESession called with sessionId: $sessionId")
        Timber.d("PaymentMFE : fetchMFESession called with mobileAppVersion: $mobileAppVersion")
        // The formatter is set to UTC and is used only for log output inside
        // checkSessionExpirationTime.
        val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        // This is true when there is no service ticket; the private fetchMFESession then takes the
        // app-switcher route with id and access tokens instead of the service-ticket route.
        val isServiceTicket = powerData.serviceTicket.isNullOrEmpty()

        Timber.d("isAppSwitcherType: ${powerData.preferences.isSSOSwitcher}")

        // The stored session is reused only for a non-empty sessionId; a null or empty id always
        // goes to the network.
        if (!sessionId.isNullOrEmpty()) {
            val sessionDetails = powerData.preferences.mfeSessionUrl
            // first is true when expiry falls within the threshold window, and second is true when
            // expiry has already passed; either one forces a refetch.
            checkSessionExpirationTime(sessionDetails ?: "", sdf).let { result ->
                val isExpired = result.first == true
                val urlApiFailed = result.second == true
                val currentApplicationVersion = powerData.preferences.versionName
                var isVersionGreaterThanOrEqualTo25_8_0 = false
                if (currentApplicationVersion != null) {
                    // Missing or non-numeric parts count as 0. Examples: "25.8.1" and "25.9" give
                    // true; "25.8.0", "25.8" and "24.12.3" give false.
                    val versionParts = currentApplicationVersion.split(".")
                    val majorVersion = versionParts.getOrElse(0) { "0" }.toIntOrNull() ?: 0
                    val minorVersion = versionParts.getOrElse(1) { "0" }.toIntOrNull() ?: 0
                    val patchVersion = versionParts.getOrElse(2) { "0" }.toIntOrNull() ?: 0
                    isVersionGreaterThanOrEqualTo25_8_0 =
                        majorVersion > 25 || (majorVersion == 25 && minorVersion > 8) || (majorVersion == 25 && minorVersion == 8 && patchVersion > 0)
                }
                Timber.d(" SessionUpdateForFees:${powerData.preferences.sessionUpdateforFees},isVersionGreaterThanOrEqualTo25_8_0: $isVersionGreaterThanOrEqualTo25_8_0")
                // Reuse also needs a non-empty stored session, and either sessionUpdateforFees set
                // (a successful fetch sets it) or an app version at or below 25.8.0 by the check
                // above.
                if (!isExpired && !urlApiFailed && !powerData.preferences.mfeSessionUrl.isNullOrEmpty() && ((powerData.preferences.sessionUpdateforFees) || (!isVersionGreaterThanOrEqualTo25_8_0))) {
                    // This parse sits outside the try below, so a JSONException from the stored
                    // string propagates to the caller rather than becoming a Failure.
                    val mfeSessionResponse =
                        MFESessionWO(JSONObject(powerData.preferences.mfeSessionUrl ?: ""))

                    return Result.Success(mfeSessionResponse)
                }
            }
        }

        try {
            // Both payloads are built every time, but only one is sent, chosen by isServiceTicket.
            val mfeDetails = getMFERequestDetails(sessionId, mobileAppVersion)
            val ssoMFEDetails = getAppSwitcherRequestDetails(sessionId, mobileAppVersion)
            val mfeSessionResponse = fetchMFESession(mfeDetails, ssoMFEDetails, isServiceTicket)
            return Result.Success(mfeSessionResponse)
        } catch (error: PowerError) {
            return Result.Failure(error)
        } catch (e: Exception) {
            return Result.Failure(PowerError(e))
        } catch (e: Error) {
            return Result.Failure(PowerError(e))
        }
    }

    /**
     * Builds the service-ticket payload. userType is the string form of userType's value, so a
     * null userType becomes "null". persona is "student" only when that string is "2", and
     * "parent" otherwise. The districtUid field is sent empty, and the district code travels in
     * districtCode.
     */
    private fun getMFERequestDetails(
        sessionID: String?,
        mobileAppVersion: String?
    ): MFESessionService.MFEDetails {
        val serviceTicket = powerData.serviceTicket
        val userType = powerData.userType?.value.toString()
        val url = powerData.loginRepository.sisServerURL.toString()
        val districtUid = powerData.districtRepository.districtCode
        val persona = if (userType.equals("2")) "student" else "parent"
        Timber.e("PaymentMFE : userType $userType")
        Timber.e("PaymentMFE : url $url")
        Timber.e("PaymentMFE : districtUid ")
        val pcasDetails = MFESessionService.PCAS(
            serviceTicket = serviceTicket,
            userType = userType
        )

        return MFESessionService.MFEDetails(
            pcas = pcasDetails,
            url = url,
            sessionId = sessionID,
            districtUid = "",
            districtCode = districtUid,
            persona = persona,
            platform = "Android-" + powerData.preferences.versionName,
            mobileAppVersion = mobileAppVersion
        )


    }

    /**
     * Builds the app-switcher payload from the id and access tokens. districtUid goes through
     * toString, so a null preference yields "null", which is mapped to an empty string here.
     */
    private fun getAppSwitcherRequestDetails(
        sessionID: String?,
        mobileAppVersion: String?
    ): MFESessionService.SSOMFEDetails {
        val idToken = powerData.idToken
        val accessToken = powerData.accessToken

        val url = powerData.loginRepository.sisServerURL.toString()
        val districtUid1 = powerData.preferences.districtUid.toString()
        val districtUid =
            if (districtUid1.isNullOrEmpty() || districtUid1 == "null") "" else districtUid1
        val districtCode = powerData.districtRepository.districtCode
        // Lowercasing with Locale.ROOT keeps persona independent of the device language; for
        // example, it avoids a dotless i under Turkish casing rules.
        val persona = powerData.loginRepository.userSelectedUserType.toString()
            .lowercase(Locale.ROOT)
        Timber.e("PaymentMFE : url $url")
        Timber.e("PaymentMFE : districtUid $districtUid")
        Timber.e("PaymentMFE : persona $persona")

        val appSwitcher = MFESessionService.AppSwitcher(
            idToken = idToken,
            accessToken = accessToken
        )

        val ssoMFEDetails = MFESessionService.SSOMFEDetails(
            appSwitcher = appSwitcher,
            url = url,
            sessionId = sessionID,
            districtUid = districtUid,
            districtCode = districtCode,
            persona = persona,
            platform = "Android-" + powerData.preferences.versionName,
            mobileAppVersion = mobileAppVersion
        )
        return ssoMFEDetails

    }

    /**
     * Runs the request on the IO dispatcher and suspends until a service callback resumes the
     * continuation. That continuation must be resumed exactly once, because a second resume throws
     * IllegalStateException. This is why every branch of fetchMFESessionResponse returns right
     * after resuming.
     */
    private suspend fun fetchMFESession(
        mfeDetails: MFESessionService.MFEDetails,
        SSOMFEDetails: MFESessionService.SSOMFEDetails,
        isServiceTicket: Boolean
    ): MFESessionWO =
        withContext(Dispatchers.IO) {
            // mfeServerURL is read once and passed to whichever service call runs.
            val url = powerData.webServiceManager.mfeServerURL.toString()
            Timber.e("PaymentMFE- PaymentVM mfeServerUrl : $url")

            // The continuation is resumed from the service callbacks. When the district code
            // equals the excluded value, no request is made and it resumes with an error.
            suspendCoroutine { continuation ->
                if (powerData.districtRepository.districtCode != "****") {
                    // A true value here means no service ticket is present, so the token-based
                    // app-switcher call is used.
                    if (isServiceTicket) {
                        Timber.e("PaymentMFE- PaymentVM : SSO MFE DETAILS : $SSOMFEDetails")

                        powerData.webServiceManager.mfeSessionService.fetchAppSwitcherSession(
                            ssoMFEDetails = SSOMFEDetails,
                            url = url
                        ) { result: CompositeResponse<MFESessionWO> ->
                            fetchMFESessionResponse(result, continuation)
                        }
                    } else {
                        powerData.webServiceManager.mfeSessionService.fetchMFESession(
                            mfeDetails = mfeDetails,
                            url = url
                        ) { result: CompositeResponse<MFESessionWO> ->
                            fetchMFESessionResponse(result, continuation)
                        }
                    }
                } else {
                    continuation.resumeWithException(
                        FacadeError.InvalidServerResponse(powerData.application)
                    )
                }
            }
        }

    /**
     * Updates preferences from the service result, then resumes the suspended fetch with either
     * the session or a FacadeError.
     */
    private fun fetchMFESessionResponse(
        result: CompositeResponse<MFESessionWO>,
        continuation: Continuation<MFESessionWO>
    ) {
        val hashMap: HashMap<String, String> = HashMap()
        when (val requestResult = result.result) {
            is Result.Success -> {
                val mfeSessionResponse = requestResult.value
                // Records that a fetch has succeeded, which lets later calls to fetchMFESession
                // reuse the stored session regardless of app version.
                powerData.preferences.sessionUpdateforFees = true
                jsonValidatedURL = mfeSessionResponse.toJSON().toString()
                // For a non-empty list, each entry before the first "pay" entry flagged
                // showThisMFEInOldSIS sets isPaymentMFEEnabled to false; that "pay" entry sets it
                // true and stops the loop. With no such entry the flag ends false. A null or empty
                // list leaves isPaymentMFEEnabled unchanged and only clears isMFEEnabled.
                if (mfeSessionResponse.mfes != null && mfeSessionResponse.mfes!!.isNotEmpty()) {
                    for (i in 0..<mfeSessionResponse.mfes!!.size) {
                        if (mfeSessionResponse.mfes!![i].productShortName == "pay" && mfeSessionResponse.mfes!![i].showThisMFEInOldSIS) {
                            powerData.preferences.isPaymentMFEEnabled = true
                            break
                        } else {
                            powerData.preferences.isPaymentMFEEnabled = false
                        }
                    }
                    powerData.preferences.isMFEEnabled = true
                } else {
                    powerData.preferences.isMFEEnabled = false
                }

                // Each person with a non-empty person_uid is keyed by the text of its dcid. A null
                // dcid therefore gives the key "null", and when dcids repeat, the last uid is
                // kept.
                val additionalPersonUids =
                    mfeSessionResponse.accountUserinfo?.accountUserInfoWODetailsWO?.personuids
                if (additionalPersonUids != null) {
                    var i = 0
                    while (i < additionalPersonUids.size) {
                        if (additionalPersonUids[i].person_uid == "") {
                            Timber.e("PaymentMFE- persionuid is null or empty: persionuid ${additionalPersonUids!![i].person_uid}")
                        } else if (additionalPersonUids[i].person_uid != null) {
                            hashMap.put(
                                "" + additionalPersonUids[i].identifiersInfoWO?.dcid,
                                additionalPersonUids[i].person_uid.toString()
                            )
                            Timber.e("PaymentMFE- persionuid : persionuid ${additionalPersonUids!![i].person_uid}")
                        } else {
                            Timber.e("PaymentMFE- persionuid is null or empty: persionuid ${additionalPersonUids!![i].person_uid}")
                        }
                        i++
                    }
                    // The map is saved only when the first person has a usable person_uid;
                    // otherwise the stored map is left as it was, even if later persons had uids.
                    // An empty map is saved before the built one.
                    if (additionalPersonUids.getOrNull(0)?.person_uid != null && additionalPersonUids.getOrNull(0)?.person_uid != "") {
                        powerData.studentPreferences.savePersonUidMapData(emptyMap<String, String>())
                        powerData.studentPreferences.savePersonUidMapData(hashMap)
                    }
                }
                val personUid =
                    mfeSessionResponse.accountUserinfo?.accountUserInfoWODetailsWO?.personUid
                Timber.e("NewsFeedMFE- persionuid   : $personUid")
                // A null or empty personUid keeps the previous currentPersonUid.
                if (personUid != null && personUid != "") {
                    powerData.preferences.currentPersonUid =
                        mfeSessionResponse.accountUserinfo?.accountUserInfoWODetailsWO?.personUid
                }
                // The error state is cleared and the new session string is stored after the
                // enablement flags are set; from here on, every getter parses this response.
                powerData.preferences.mfeErrorMessage = ""
                powerData.preferences.isMFESessionApiError = false
                powerData.preferences.mfeSessionUrl = jsonValidatedURL

                Timber.e("PaymentMFE- : MFESessionUrlRepository : $jsonValidatedURL")
                continuation.resume(mfeSessionResponse)
            }

            is Result.Failure -> {
                // Only a ParseException carries a response code and a JSON body. Any other error
                // leaves e2 null, so every check below fails and the last branch runs: MFE is
                // disabled, the API error flag is cleared, and InvalidServerResponse is raised.
                val e2 = requestResult.error as? MFESessionService.ParseException
                val errorCode = e2?.response?.code
                Timber.e("PaymentMFE : MFESessionUrlRepository - ParseError = $e2, errorCode = $errorCode")

                // The message is stored before any branching, and it is null when the error is not
                // a ParseException.
                powerData.preferences.mfeErrorMessage = e2?.json?.optString("message")
                // A non-empty "error" field takes precedence over every message and status check,
                // and maps to AccessNotAuthorized without touching the MFE flags.
                if (!e2?.json?.optString("error").isNullOrEmpty()) {
                    continuation.resumeWithException(
                        FacadeError.AccessNotAuthorized(
                            powerData.application
                        )
                    )
                    return
                }
                // The message checks are substring matches tried in this order. "Service Ticket
                // Expired" keeps MFE enabled, while the guardian and SIS-version cases disable it;
                // all three clear the API error flag.
                if (e2?.json?.optString("message")?.contains("Service Ticket Expired") == true) {
                    powerData.preferences.isMFEEnabled = true
                    powerData.preferences.isMFESessionApiError = false
                    continuation.resumeWithException(FacadeError.ServiceTicketExpired(powerData.application))
                    return
                } else if (e2?.json?.optString("message")?.contains("not a guardian user") == true) {
                    powerData.preferences.isMFEEnabled = false
                    powerData.preferences.isMFESessionApiError = false
                    continuation.resumeWithException(FacadeError.NotGuardianUser(powerData.application))
                    return
                } else if (e2?.json?.optString("message")
                        ?.contains("sis version not supporting") == true
                ) {
                    powerData.preferences.isMFEEnabled = false
                    powerData.preferences.isMFESessionApiError = false
                    continuation.resumeWithException(
                        FacadeError.SISVersionNotSupporting(
                            powerData.application
                        )
                    )
                    return

                } else {
                    // Status codes are compared as text, so "50" matches 500, 502, 503 and others.
                    // Example: 503 sets the API error and preloaded flags and leaves MFE and
                    // payment enabled, while 500 or 502 disable both. Every code in this branch
                    // resumes with InvalidServerResponse.
                    if (e2?.response?.code.toString().contains("50")) {
                        powerData.preferences.isMFESessionApiError = true
                        powerData.preferences.mfePreLoaded = true

                        if (e2?.response?.code.toString().contains("502")) {
                            powerData.preferences.isMFEEnabled = false
                            powerData.preferences.isPaymentMFEEnabled = false
                        } else if (e2?.response?.code.toString().contains("500")) {
                            powerData.preferences.isMFEEnabled = false
                            powerData.preferences.isPaymentMFEEnabled = false
                        } else {
                            powerData.preferences.isMFEEnabled = true
                            powerData.preferences.isPaymentMFEEnabled = true
                        }

                        Timber.d("PaymentMFE : MFESessionUrlRepository - 502 Bad Gateway Error")
                        continuation.resumeWithException(
                            FacadeError.InvalidServerResponse(
                                powerData.application
                            )
                        )
                        return
                    } else if (e2?.response?.code.toString().contains("404")) {
                        powerData.preferences.isMFEEnabled = false
                        powerData.preferences.isMFESessionApiError = true
                        continuation.resumeWithException(
                            FacadeError.InvalidServerResponse(
                                powerData.application
                            )
                        )
                        return
                    } else {
                        powerData.preferences.isMFEEnabled = false
                        powerData.preferences.isMFESessionApiError = false
                        continuation.resumeWithException(
                            FacadeError.InvalidServerResponse(
                                powerData.application
                            )
                        )
                        return
                    }
                }

            }
        }
    }
    /**
     * Returns a pair. first is true when the "expires" time, read as epoch seconds, lies between
     * now and the threshold ahead of now; second is true when that time has already passed. A
     * JSONException leaves both false.
     */
    fun checkSessionExpirationTime(mfeSessionUrl: String, dateFormat: SimpleDateFormat): Pair<Boolean, Boolean> {
        var isExpired = false
        var isExpiredAfterApiCall = false
        try {
            val rootJSON = JSONObject(mfeSessionUrl)
            val expireTimestamp = rootJSON.getString("expires").toLong()
            val expiresValue = Date(expireTimestamp * 1000L)
            val currentExpiresValue = Date(System.currentTimeMillis())

            // Define expiration threshold
            val sessionUrl = PowerData.getInstance().preferences.mfeServerUrlString
            // The threshold is 3 minutes when the stored server URL contains the int or dev API
            // prefix, 60 minutes for any other URL, and 5 minutes when no URL is stored. The URL
            // is read through the PowerData singleton rather than the injected instance.
            val EXPIRING_SOON_LIMIT = sessionUrl?.let {
                if (it.contains("https://api.int") || it.contains("https://api.dev"))
                    3 * 60 * 1000 // 3 minutes
                else
                    60 * 60 * 1000 // 60 minutes
            } ?: (5 * 60 * 1000)

            // Example with the 60-minute limit: an expiry 20 minutes ahead gives 1,200,000 ms,
            // which is within 3,600,000, so first is true and second is false. An expiry 2 hours
            // ahead gives both false, and an expiry 1 second ago gives first false and second
            // true.
            isExpired = (expiresValue.time - currentExpiresValue.time) <= EXPIRING_SOON_LIMIT &&
                    (expiresValue.time - currentExpiresValue.time) >= 0  // Ensure it's not already expired

            isExpiredAfterApiCall = currentExpiresValue.time > expiresValue.time
            // The passed formatter is used only for these two log lines.
            Timber.e("Formatted expiration date: ${dateFormat.format(expiresValue)}")
            Timber.e("Formatted current date: ${dateFormat.format(currentExpiresValue)}")
        } catch (e: JSONException) {
            Timber.e("Error in parsing sessionJSON: ${e.message}")
        }
        return Pair(isExpired, isExpiredAfterApiCall)
    }
}
