/*
 * Manages sign-in state for the app: it logs in with stored credentials, SAML or single sign-on
 * sessions, persists and restores those sessions through powerData.preferences, and mirrors them
 * into powerData.webServiceManager, which the rest of the data layer uses. Construction restores
 * any saved SIS or unified classroom session and picks the connection type from which one exists.
 * Each completeLogin path blocks while it fetches the server time zone, saves the session, and
 * reports whether a different user has signed in. When a request fails authentication,
 * authenticationFailed replays the stored credentials or refreshes the SSO token, and the
 * companion helper decides whether to log out.
 */
package com.galrator.powerdata.repositories

import android.app.Application
import android.content.Intent
import android.util.Base64
import com.apollographql.apollo3.exception.ApolloException
import com.galrator.common.ConnectionType
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.common.error.FacadeError
import com.galrator.common.error.PearsonRestPowerError
import com.galrator.common.extensions.isValidEmailAddress
import com.galrator.common.runOnIoThread
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.R
import com.galrator.powerdata.errors.BusinessError
import com.galrator.powerdata.models.service.CredentialComplexity
import com.galrator.powerdata.models.service.ServerInfo
import com.galrator.powerdata.models.service.UserType
import com.galrator.powerdata.utils.ServerInfoHelper
import com.galrator.powerdata.utils.ServerInfoWrapper
import com.galrator.webservices.utils.FacadeErrors
import com.galrator.webservices.utils.SingleSignOnConfiguration
import com.galrator.webservices.valueobjects.SingleSignOnSessionVO
import com.galrator.webservices.valueobjects.UcAccountVO
import com.galrator.webservices.valueobjects.UserSessionVO
import java.net.URL
import java.util.TimeZone
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Most properties are thin views over powerData.preferences or powerData.webServiceManager, so
 * reading or writing them affects every other user of those objects.
 */
class LoginRepository(powerData: PowerData) : BaseRepository(powerData) {
    /**
     * Set by the FacadeV3 branch of authenticationFailed around the token refresh and read by the
     * single sign-on completeLogin, so an app switcher refresh by the same user counts as a login
     * that needs a reload.
     */
    var isRefreshSuccessful = false
    /**
     * Declared before the init block on purpose: Kotlin runs initializers in order, and init reads
     * timeZone, which goes through serverInfo to this helper, so moving init above it would use
     * the helper before it is assigned.
     */
    internal val serverInfoHelper = ServerInfoHelper(powerData)

    init {
        // A restored unified classroom configuration wins over a plain user session when choosing
        // the connection type: a saved SSO configuration means FacadeV3; otherwise, including when
        // nothing was saved, the type is DirectConnect.
        powerData.webServiceManager.let {
            it.userSession = loadUserSession()
            it.singleSignOnConfiguration = loadUcSession()
            it.connectionType = if (it.singleSignOnConfiguration != null) {
                ConnectionType.FacadeV3
            } else {
                ConnectionType.DirectConnect
            }
        }
        // Makes the process default time zone match the last stored server time zone, or leaves it
        // unchanged when none was saved.
        TimeZone.setDefault(timeZone)
    }

    var username: String?
        get() = powerData.preferences.username
        set(value) {
            powerData.preferences.username = value
        }
    var password: String?
        get() = powerData.preferences.password
        set(value) {
            powerData.preferences.password = value
        }

    var navigateToFlutter: Boolean
        get() = powerData.preferences.navigateToFlutter
        set(value) {
            powerData.preferences.navigateToFlutter = value
        }

    var sisServerURL: URL?
        get() = powerData.webServiceManager.sisServerURL
        set(value) {
            // Pointing at a different server drops any earlier permission for insecure
            // connections; assigning the same URL again keeps it.
            if (value != powerData.webServiceManager.sisServerURL) {
                powerData.allowInsecureConnections = false
            }
            powerData.webServiceManager.sisServerURL = value
        }

    /**
     * A stored value that maps to UserType.UNKNOWN, including no stored value if from maps that to
     * UNKNOWN, is exposed as null.
     */
    var userSelectedUserType: UserType?
        get() = UserType.from(powerData.preferences.samlUserType).takeIf { it != UserType.UNKNOWN }
        set(userType) {
            powerData.preferences.samlUserType = userType?.value
        }

    var rememberUserType: Boolean?
        get() = powerData.preferences.storeUserType
        set(value) {
            // Null is stored as false, so after setting null the getter returns false, not null.
            powerData.preferences.storeUserType = value ?: false
        }

    /**
     * Stored as the enum name; a stored string that is not a current LoginType name makes valueOf
     * throw IllegalArgumentException.
     */
    var loginType: LoginType?
        get() = powerData.preferences.lastLoginType?.let { LoginType.valueOf(it) }
        set(value) { powerData.preferences.lastLoginType = value?.name }

    var fcmToken: String?
        get() = powerData.preferences.fcmToken
        set(value) { powerData.preferences.fcmToken = value }

    /**
     * Builds a new ServerInfo from the helper's stored data on every read, so changes saved later
     * are seen by the next read.
     */
    val serverInfo: ServerInfo
        get() = ServerInfo(serverInfoHelper.loadServerInfo())

    /**
     * True if either an SIS session or a unified classroom session is persisted; clearUserSession
     * removes both, which makes this false.
     */
    val hasUserSession: Boolean
        get() = powerData.preferences.userSessionJSON != null || powerData.preferences.ucSessionJSON != null

    val hasSISUserSession: Boolean
        get() = powerData.preferences.userSessionJSON != null

    /**
     * A null or empty stored zone name falls back to the device default; an unknown name passed to
     * TimeZone.getTimeZone gives GMT.
     */
    val timeZone: TimeZone
        get() = serverInfo.longTimeZoneName.takeIf { !it.isNullOrEmpty() }?.let { TimeZone.getTimeZone(it) }
            ?: TimeZone.getDefault()

    /**
     * The connection type is set on the shared manager before the request starts; the outcome goes
     * to LoginRepositoryLoginCallback, which receives this repository along with the caller's
     * callback.
     */
    fun login(username: String, password: String, type: ConnectionType = ConnectionType.DirectConnect, callback: (Result<Boolean>) -> Unit) {
        powerData.webServiceManager.connectionType = type
        powerData.webServiceManager.loginService.login(username, password, LoginRepositoryLoginCallback(callback, this))
    }

    fun samlLogin(jsonUserSession: JSONObject, type: ConnectionType = ConnectionType.DirectConnect): Boolean {
        powerData.webServiceManager.connectionType = type
        // loginType must be SAML before completeLogin, because saveUserSession checks it to fill
        // in a missing user type.
        loginType = LoginType.SAML
        return completeLogin(UserSessionVO(jsonUserSession))
    }

    fun ssoLogin(
        type: SingleSignOnType,
        jsonSession: JSONObject,
        callback: (Result<Boolean>) -> Unit
    ) {
        // isNull is true when the key is missing or JSON null, so a token response without a new
        // refresh token keeps the one from the current configuration.
        if (jsonSession.isNull("refresh_token")) {
            jsonSession.put(
                "refresh_token",
                powerData.webServiceManager.singleSignOnConfiguration?.session?.refreshToken
            )
        }
        val sso = SingleSignOnSessionVO(jsonSession)
        powerData.webServiceManager.connectionType = ConnectionType.FacadeV3
        // The new configuration starts with no account; for unified classroom the account is
        // filled in later by the account request.
        val ssoResponse = object : SingleSignOnConfiguration {
            override var account: UcAccountVO? = null
            override var session: SingleSignOnSessionVO? = sso
        }
        when (type) {
            SingleSignOnType.UNIFIED_CLASSROOM -> {
                // Installed on the manager before the account call, and passed with the session to
                // the callback object, which finishes the login.
                powerData.webServiceManager.singleSignOnConfiguration = ssoResponse
                powerData.webServiceManager.compositeService.account(LoginRepositorySsoLoginCallback(callback, this, type, sso))
            }
            SingleSignOnType.APP_SWITCHER -> {
                // The app switcher path finishes synchronously. PowerError is caught first so it
                // keeps its own type, while other exceptions and JVM errors are wrapped in a
                // PowerError. Either way the result reaches the callback.
                val result: Result<Boolean> = try {
                    loginType = LoginType.APP_SWITCHER
                    com.galrator.common.Result.Success(completeLogin(type, ssoResponse))
                } catch (error: PowerError) {
                    com.galrator.common.Result.Failure(error)
                } catch (ex: Exception) {
                    com.galrator.common.Result.Failure(PowerError(ex))
                } catch (error: java.lang.Error) {
                    com.galrator.common.Result.Failure(PowerError(error))
                }
                callback(result)
            }
            else -> {}
        }
    }

    /**
     * Logout of GalraTor.
     */
    fun logout(callback: () -> Unit) {
        // The logout steps and the final callback are in LoginRepositoryLogoutAction, which
        // runOnIoThread runs with this repository.
        runOnIoThread(LoginRepositoryLogoutAction(callback, this))
    }

    /**
     * Runs one logout step. Every logout step runs even if an earlier one throws. Failures are
     * only logged, so the session is always cleared and the callback always runs.
     */
    internal fun logoutRunAction(function: () -> Unit) {
            try {
                function()
            } catch (t: Throwable) {
                Timber.e(t)
            }
        }

    fun recoverUsername(email: String, callback: (Result<Unit>) -> Unit) {
        // Invalid addresses are rejected locally with Error.InvalidEmail and no request is sent.
        if (email.isValidEmailAddress.not()) {
            callback(Result.fromError(Error.InvalidEmail(powerData.application)))
            return
        }

        powerData.webServiceManager.loginService.recoverUsername(email, LoginRepositoryRecoverUsernameCallback(callback))
    }

    fun sendPasswordRecoveryEmail(userType: UserType, username: String, email: String, callback: (Result<Unit>) -> Unit) {
        if (email.isValidEmailAddress.not()) {
            callback(Result.fromError(Error.InvalidEmail(powerData.application)))
            return
        }

        // The user type goes to the service as its value, not as the enum.
        powerData.webServiceManager.loginService.sendPasswordRecoveryEmail(userType.value, username, email, LoginRepositorySendPasswordRecoveryEmailCallback(callback))
    }

    fun recoverPassword(userType: UserType, username: String, token: String, newPassword: String, passwordConfirmation: String, callback: (Result<Unit>) -> Unit) {
        // The comparison is local and exact; only newPassword is sent to the service, not the
        // confirmation.
        if (newPassword != passwordConfirmation) {
            callback(Result.fromError(Error.PasswordMatch(powerData.application)))
            return
        }

        powerData.webServiceManager.loginService.recoverPassword(userType.value, username, token, newPassword, LoginRepositoryRecoverPasswordCallback(callback))
    }

    fun getCredentialComplexityRules(userType: UserType, callback: (Result<CredentialComplexity>) -> Unit) {
        powerData.webServiceManager.loginService.getCredentialComplexityRules(userType.value, LoginRepositoryCredentialComplexityCallback(callback))
    }

    /**
     * The default URL is read from sisServerURL each time the method is called, not when the
     * repository is built.
     */
    internal fun getServerInfo(sisUrl: URL? = sisServerURL, callback: (Result<ServerInfoWrapper>) -> Unit) {
        serverInfoHelper.getServerInfo(sisUrl) { result -> callback(result) }
    }

    fun saveCredentials(username: String, password: String) {
        // Goes through the properties above, so both values end up in preferences.
        this.username = username
        this.password = password
    }

    internal fun saveUserSession(userSessionVO: UserSessionVO) {
        val samlUserType = userSessionVO.userType
        // For SAML logins a missing or non-positive user type is replaced before saving. With
        // userType null (treated as 0) and PARENT selected, 1 is stored; with any other selection,
        // including none, 2 is stored. The passed object is changed in place, so callers holding
        // it see the new value.
        if (this.loginType == LoginType.SAML && (samlUserType?:0) <= 0) {
            val vUserType = if (userSelectedUserType == UserType.PARENT)  1 else  2
            userSessionVO.userType = vUserType
        }
        powerData.preferences.userSessionJSON = userSessionVO.toJSON().toString()
    }

    internal fun loadUserSession(): UserSessionVO? {
        var userSessionVO: UserSessionVO? = null
        // Returns null when nothing is stored, and also when the stored JSON cannot be parsed,
        // since both caught exceptions leave the result null.
        val strUserSession = powerData.preferences.userSessionJSON?:return null
        try {
            userSessionVO = UserSessionVO(JSONObject(strUserSession))
        } catch (ignore: JSONException) { } catch (ignore: NullPointerException) { }
        return userSessionVO
    }

    /**
     * Save unified classroom configuration by writing it to shared preferences
     *
     * @param session ucSession
     */
    internal fun saveUcSession(session: SingleSignOnConfiguration) {
        val json = JSONObject()
        // When account or session is null, org.json's put removes the key instead of storing it,
        // and loadUcSession then reads that key back as null.
        json.put("account", session.account?.toJSON())
        json.put("session", session.session?.toJSON())
        powerData.preferences.ucSessionJSON = json.toString()
    }

    /**
     * Load unified classroom configuration from shared preferences
     *
     * @return UCSession
     */
    internal fun loadUcSession(): SingleSignOnConfiguration? {
        var session: SingleSignOnConfiguration? = null
        // The unified classroom JSON is read even when the last login was not single sign-on, so
        // parse failures are logged only when the last login type was unified classroom or app
        // switcher; in every failure case null is returned.
        val strUcSession = powerData.preferences.ucSessionJSON ?: return null
        try {
            val json = JSONObject(strUcSession)
            val accountJson = json.optJSONObject("account")
            val ssoSession = json.optJSONObject("session")
            session = object : SingleSignOnConfiguration {
                // A missing or non-object entry gives optJSONObject null, so that field of the
                // restored configuration is null while the other can still load.
                override var account: UcAccountVO? = accountJson?.let { UcAccountVO(it) }
                override var session: SingleSignOnSessionVO? = ssoSession?.let { SingleSignOnSessionVO(it) }
            }
        } catch (ignore: JSONException) {
            if (loginType != null && (loginType == LoginType.UNIFIED_CLASSROOM || loginType == LoginType.APP_SWITCHER)) {
                Timber.e(ignore, "Failed to load SSO Session!")
            }
        } catch (ignore: NullPointerException) {
            if (loginType != null && (loginType == LoginType.UNIFIED_CLASSROOM || loginType == LoginType.APP_SWITCHER)) {
                Timber.e(ignore, "Failed to load SSO Session!")
            }
        }
        return session
    }

    /**
     * Clears both the persisted JSON and the in-memory copies on the manager, so nothing from the
     * old session survives until the next start.
     */
    internal fun clearUserSession() {
        powerData.preferences.userSessionJSON = null
        powerData.webServiceManager.userSession = null
        powerData.preferences.ucSessionJSON = null
        powerData.webServiceManager.singleSignOnConfiguration = null
    }

    internal fun authenticationFailed(callback: (Result<Unit>) -> Unit) {
        // All outcomes after the guards go through the companion helper, which decides between
        // logging out and staying logged in.
        fun <T> handleResult(result: Result<T>) = authenticationFailedHandleResult(callback, this, result)

        // The two guards report through the callback right away and never contact a server.
        if (!hasUserSession) {
            Timber.d("Reauthentication failed since we have no user session")
            callback(Result.fromError(BusinessError.NoUserSession(powerData.application)))
            return
        }

        if (powerData.webServiceManager.sisServerURL == null) {
            Timber.e("Reauthentication failed since we have no SIS URL")
            callback(Result.fromError(BusinessError.NoSisUrl(powerData.application)))
            return
        }

        when (powerData.webServiceManager.connectionType) {
            ConnectionType.DirectConnect, ConnectionType.FacadeV2 -> {
                // Local copies let the compiler smart-cast the preference-backed values after the
                // null check, because the properties could return something different on each
                // read.
                val username = username
                val password = password
                if (username != null && password != null) {
                    login(username, password, callback = { handleResult(it) })
                } else {
                    callback(Result.fromError(BusinessError.NoCredentials(powerData.application)))
                }
            }
            ConnectionType.FacadeV3 -> {
                // Runs on a global IO coroutine, so the callback is called from a background
                // thread after authenticationFailed has returned.
                GlobalScope.launch(Dispatchers.IO) {
                    val result: Result<Boolean> = try {
                        // Error.MissingAuthConfig is a PowerError, so the first catch below passes
                        // it through unchanged.
                        val authConfig = powerData.districtRepository.district?.authConfig ?: throw Error.MissingAuthConfig(powerData.application)
                        // The district's OpenID discovery document is fetched first, because the
                        // refresh call needs it along with the auth config.
                        val wellKnown = powerData.singleSignOnRepository.fetchWellKnownOpenIdConfiguration(authConfig.idPUrl)

                        val wellKnownJson = when (wellKnown) {
                            is com.galrator.common.Result.Success -> wellKnown.value
                            is com.galrator.common.Result.Failure -> throw wellKnown.error
                        }

                        val session =
                            powerData.webServiceManager.singleSignOnConfiguration?.session
                            val refreshToken = session?.refreshToken
                            Timber.d("LoginRepository : in authenticationFailed FacadeV3 - refreshToken present : " + (refreshToken != null))
                        // Cleared before the refresh so a value left over from an earlier attempt
                        // cannot affect the completeLogin reached by this attempt.
                        isRefreshSuccessful = false
                        val refreshResult = powerData.singleSignOnRepository.refresh(wellKnownJson,
                                authConfig, refreshToken)

                        val refreshJson = when (refreshResult) {
                            is com.galrator.common.Result.Success -> refreshResult.value
                            is com.galrator.common.Result.Failure -> {
                                isRefreshSuccessful = false
                                throw refreshResult.error
                            }
                        }

                        // SSO refresh is successful.
                        isRefreshSuccessful = true

                        // If the district has no SSO type, checkNotNull throws
                        // IllegalStateException, which the Exception catch wraps in a PowerError.
                        val ssoType = checkNotNull(powerData.districtRepository.district?.singleSignOnType)

                        // Turns the callback-based ssoLogin into a suspend call: a Success resumes
                        // with the user-changed flag, and a Failure rethrows its error into the
                        // catches below.
                        val loggedIn = suspendCoroutine<Boolean> { sc ->
                            ssoLogin(ssoType, refreshJson) { result ->
                                when (result) {
                                    is com.galrator.common.Result.Success -> sc.resume(result.value)
                                    is com.galrator.common.Result.Failure -> sc.resumeWithException(result.error)
                                }
                            }
                        }
                        com.galrator.common.Result.Success(loggedIn)

                    } catch (error: PowerError) {
                        com.galrator.common.Result.Failure(error)
                    } catch (ex: Exception) {
                        com.galrator.common.Result.Failure(PowerError(ex))
                    } catch (error: java.lang.Error) {
                        com.galrator.common.Result.Failure(PowerError(error))
                    }

                    handleResult(result)
                }
            }
            else -> {}
        }
    }

    internal fun completeLogin(userSessionVO: UserSessionVO): Boolean {
        // A stored id that is missing or not numeric becomes null, which counts as a user change.
        val lastUserId = powerData.preferences.lastUserId?.toIntOrNull()
        val newUserId = userSessionVO.userId?: -1 // Invalid id when the session has none.

        // Example: stored 12 and a new id of 12 give false; nothing stored, or 12 against 15, give
        // true.
        val userChanged = lastUserId == null || lastUserId != newUserId

        // Get the time zone of the server.
        val timeZoneName = fetchTimeZone()
        userSessionVO.serverInfo?.longTimeZoneName = timeZoneName
        // The session is saved before it is installed on the manager, and saveUserSession may
        // change its user type, so the manager gets the changed object.
        saveUserSession(userSessionVO)
        powerData.webServiceManager.userSession = userSessionVO
        powerData.preferences.lastUserId = newUserId.toString()
        // Checks only whether a SAML user type preference exists, not the current loginType.
        if (powerData.preferences.samlUserType != null) {
            // Clears the stored username and password after a SAML login.
            powerData.preferences.run {
                username = null
                password = null
            }
        }
        return userChanged
    }

    internal fun completeLogin(type: SingleSignOnType, singleSignOnConfiguration: SingleSignOnConfiguration): Boolean {
        val lastUserId = powerData.preferences.lastUserId
        // The user id is kept as a string here, so comparison with the stored lastUserId is by
        // string, with no parsing.
        val newUserId : String? = when (type) {
            SingleSignOnType.UNIFIED_CLASSROOM -> {
                // The first profile URI stands for the user; an account with no entries gives
                // null.
                singleSignOnConfiguration.account?.psProfileUri?.firstOrNull()
            }
            SingleSignOnType.APP_SWITCHER -> {
                // Takes the payload, the second dot-separated part of the ID token as in JWT,
                // decodes it as URL-safe Base64, and uses the "oid" claim if present, otherwise
                // "email". optString returns an empty string when the claim is absent.
                val id = singleSignOnConfiguration.session?.idToken?.split('.')?.get(1).let { payload ->
                    String(Base64.decode(payload, Base64.URL_SAFE), Charsets.UTF_8).let { token ->
                        JSONObject(token).let { claim ->
                            if (claim.has("oid")) {
                                claim.optString("oid")
                            } else {
                                claim.optString("email")
                            }
                        }
                    }
                }
                id
            }
        }

        // Example: stored "abc" and a new id "abc" give false; stored null gives true even when
        // the new id is also null.
        val userChanged = lastUserId == null || lastUserId != newUserId
        // Get the time zone of the server.
        fetchTimeZone()
        saveUcSession(singleSignOnConfiguration)
        powerData.webServiceManager.singleSignOnConfiguration = singleSignOnConfiguration
        // A null id clears the stored last user id, so the next login counts as a user change.
        powerData.preferences.lastUserId = newUserId
        // An app switcher login by the same user after a successful token refresh returns true
        // even though userChanged is false, so callers reload as if the user had changed.
        return if (type == SingleSignOnType.APP_SWITCHER && lastUserId == newUserId && isRefreshSuccessful) {
            true
        } else {
            userChanged
        }
    }

    private fun fetchTimeZone(): String? {
        // A single-slot queue keeps the result even if it arrives before poll starts. A result
        // arriving after the poll times out is ignored.
        val queue: ArrayBlockingQueue<com.galrator.common.Result<String>> = ArrayBlockingQueue(1)
        // Captured before the coroutine starts, so the request uses the server URL current at the
        // time of the call; a null URL becomes the string "null".
        val url = sisServerURL.toString()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                powerData.webServiceManager
                    .facadeGlobalService
                    .timeZone(url)
                    .execute()
                    .let { response ->
                        queue.offer(
                            try {
                                // A response with errors becomes its first facade error, and a
                                // response with no zone name becomes FacadeError.Unknown, so the
                                // queue always gets one result.
                                if (response.hasErrors()) {
                                    throw FacadeErrors.makeFirstError(powerData.application, response.errors!!)
                                }
                                val data = response.data
                                com.galrator.common.Result.Success(data?.timezone?.name ?: throw FacadeError.Unknown(powerData.application))
                            } catch (error: PowerError) {
                                com.galrator.common.Result.Failure(error)
                            } catch (ex: Exception) {
                                com.galrator.common.Result.Failure(PowerError(ex))
                            } catch (error: java.lang.Error) {
                                com.galrator.common.Result.Failure(PowerError(error))
                            }
                        )
                    }
            } catch (ex: ApolloException) {
                // Catches failures from building or running the request, which happen before a
                // response exists, and puts them in the queue as failures.
                queue.offer(com.galrator.common.Result.fromException(ex))
            } catch (ex: Exception) {
                queue.offer(com.galrator.common.Result.fromException(ex))
            }
        }

        var timeZoneName: String? = null
        // Blocks the caller for up to 500 seconds. poll returns null on timeout, which matches
        // neither branch, so nothing is saved and null is returned.
        when (val result = queue.poll(500, TimeUnit.SECONDS)) {
            is com.galrator.common.Result.Success -> {
                // On success the zone name is persisted in server info, so later timeZone reads
                // and the next start use it, and the process default zone is switched right away.
                serverInfoHelper.loadServerInfo().let { serverInfo ->
                    serverInfo.longTimeZoneName = result.value
                    serverInfoHelper.saveServerInfo(serverInfo)
                }
                TimeZone.setDefault(TimeZone.getTimeZone(result.value))
                timeZoneName = result.value
            }
            is com.galrator.common.Result.Failure -> { Timber.e(result.error, "Failed to fetch time zone") }
        }
        return timeZoneName
    }

    fun registerDeviceToken() {
        // With no device token nothing is sent.
        powerData.deviceToken?.let { deviceToken ->
            val queue: ArrayBlockingQueue<com.galrator.common.Result<Boolean>> = ArrayBlockingQueue(1)
            Timber.d("Registering device token: $deviceToken")
            // The callback offers into the queue, which keeps the result until poll takes it. This
            // call blocks the calling thread for up to 500 seconds.
            powerData.webServiceManager
                .compositeService
                .registerDeviceToken(deviceToken, LoginRepositoryRegisterDeviceTokenCallback(queue))

            // A timeout gives null, which matches neither branch, so nothing is logged.
            when (val result = queue.poll(500, TimeUnit.SECONDS)) {
                is com.galrator.common.Result.Success -> {
                    Timber.d("Registered device token with result: ${result.value}")
                }
                is com.galrator.common.Result.Failure -> { Timber.e(result.error, "Failed to register device token") }
            }
        }
    }

    /**
     * Removes any scheduled local notifications that could be associated with the user
     */
    internal fun removeBirthdayNotifications() {
        // One broadcast per known student, each carrying that student's guid; with no student list
        // nothing is sent.
        powerData.studentRepository.students?.forEach { student ->
            val intent = Intent("com.galrator.intent.action.STUDENT_DELETED")
            intent.putExtra("studentGuid", student.guid)
            PowerData.getInstance().application.applicationContext.sendBroadcast(intent)
        }
    }

    internal fun unregisterDeviceToken() {
        // Does not wait for the result; LoginRepositoryUnregisterDeviceTokenCallback receives it.
        powerData.deviceToken?.let { deviceToken ->
            Timber.d("Unregistering device token: $deviceToken")
            powerData.webServiceManager
                .compositeService
                .unregisterDeviceToken(deviceToken, LoginRepositoryUnregisterDeviceTokenCallback)
        }
    }

    internal suspend fun deregisterDeviceToken() {
        // Uses powerData.fcmToken, not the deviceToken used by register and unregister, and sends
        // it with the platform name "android" and the current MFE session id as a string.
        powerData.fcmToken?.let {
            Timber.d("Deregistering device token: $it")
            val result = powerData.deviceTokenRegistrationRepository.deregisterDeviceToken(
                it,
                "android",
                powerData.mfeSessionUrlRepository.getMfeSessionID().toString()
                )
            when (result) {
                is Result.Success -> {Timber.d("Deregistered device token with result: ${result.value}")                }
                is Result.Failure -> { Timber.e(result.error, "Failed to deregister device token")                }
            }
        }
    }

    companion object {
        /**
         * Shared outcome handler for reauthentication, whichever path produced the result.
         */
        internal fun <T> authenticationFailedHandleResult(callback: PowerCallback<Unit>, repository: LoginRepository, result: PowerResult<T>) {
            when (result) {
                is com.galrator.common.Result.Success -> {
                    Timber.d("Reauthenticated with no errors")
                    callback(com.galrator.common.Result.fromUnit())
                }
                is com.galrator.common.Result.Failure -> {
                    // Only these three error types end the session: the repository logs out, and
                    // LoginRepositoryAuthenticationFailedReauthenticationAction then reports back
                    // to the callback. Any other failure keeps the session and reports
                    // ReauthenticationFailure with false.
                    if (result.error is FacadeError.AccessNotAuthorized || result.error is FacadeError.ServiceTicketExpired || result.error is PearsonRestPowerError.InvalidLogin) {
                        Timber.e("Reauthentication error: ${result.error}.  Logging out.")
                        repository.logout(LoginRepositoryAuthenticationFailedReauthenticationAction(callback, repository))
                    } else {
                        Timber.e("Reauthentication error: ${result.error}.  Staying logged in.")
                        callback(com.galrator.common.Result.fromError(BusinessError.ReauthenticationFailure(repository.powerData.application, false)))
                    }
                }
            }
        }
    }

    /**
     * Errors raised by this repository itself. InvalidEmail and PasswordMatch come from local
     * checks before any request, and MissingAuthConfig comes from the FacadeV3 reauthentication
     * path.
     */
    sealed class Error(application: Application) : PowerError(application) {
        class InvalidEmail(application: Application): Error(application) {
            override val message = "User gave an invalid email"
            override val localizedDescription = application.getString(R.string.error_login_repository_invalid_email_message)
        }

        class PasswordMatch(application: Application): Error(application) {
            override val message = "User given password and password confirmation doesn't match"
            override val localizedTitle = application.getString(R.string.error_login_repository_password_match_title)
            override val localizedDescription = application.getString(R.string.error_login_repository_password_match_message)
        }

        /**
         * Overrides only the log message; no localized title or description is set here.
         */
        class MissingAuthConfig(application: Application): Error(application) {
            override val message = "The auth config is null, this shouldn't be happening for SSO"
        }
    }
}
