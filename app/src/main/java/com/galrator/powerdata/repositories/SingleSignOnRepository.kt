/*
 * Wraps SingleSignOnService's callback calls in suspend functions for an OpenID Connect login and
 * builds the matching authorization and logout URLs. The discovery JSON from
 * fetchWellKnownOpenIdConfiguration is the idpConfig from which the token methods and URL builders
 * read endpoints. authCode, authCodeMultipleIdp and refresh share fetchTokens, which runs on
 * Dispatchers.IO and throws on failure. Each caller catches PowerError, other Exceptions and
 * Errors and returns them as Failure, wrapping anything that is not a PowerError. The sign-in URL
 * carries a PKCE code_challenge whose verifier is later handed to the code exchange.
 */
package com.galrator.powerdata.repositories

import android.net.Uri
import com.galrator.common.ConnectionType
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.common.Result.Failure
import com.galrator.common.Result.Success
import com.galrator.common.error.FacadeError
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.models.service.AuthConfig
import com.galrator.powerdata.models.service.MultipleauthConfig
import com.galrator.webservices.services.SingleSignOnService
import com.galrator.webservices.services.SingleSignOnService.GrantType.AUTH_CODE
import com.galrator.webservices.services.SingleSignOnService.GrantType.REFRESH_TOKEN
import com.galrator.webservices.services.SingleSignOnService.ParseException
import java.net.URL
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber

class SingleSignOnRepository(powerData: PowerData) : BaseRepository(powerData) {

    /**
     * A malformed baseUrl makes URL throw, and a service Failure is rethrown out of
     * suspendCoroutine; both end up in the catch blocks below and come back as Failure.
     */
    suspend fun fetchWellKnownOpenIdConfiguration(baseUrl: String): Result<JSONObject> =
        withContext(Dispatchers.IO) {
            try {
                val url = URL(baseUrl)
                Success(suspendCoroutine { cont ->
                    powerData.webServiceManager.singleSignOnService.fetchWellKnownOpenIdConfiguration(url) {
                        when (val result = it.result) {
                            is Success -> cont.resume(result.value)
                            is Failure -> cont.resumeWithException(result.error)
                        }
                    }
                })
            } catch (e: PowerError) {
                // A PowerError is passed through unchanged with its own titles and messages; any
                // other Throwable is wrapped in a new PowerError.
                Failure(e)
            } catch (e: Exception) {
                Failure(PowerError(e))
            } catch (e: Error) {
                Failure(PowerError(e))
            }
        }

    /**
     * Exchanges an authorization code for tokens; codeVerifier is the PKCE verifier matching the
     * challenge sent by makeSignInUrl and is passed on as given, including null.
     */
    suspend fun authCode(
        idpConfig: JSONObject,
        authConfig: AuthConfig,
        code: String,
        codeVerifier: String?,
    ): Result<JSONObject> {
        val configuration = SingleSignOnService.Configuration(
            idpConfig = idpConfig,
            grantType = AUTH_CODE,
            clientId = authConfig.clientId,
            code = code,
            scope = authConfig.scopes,
            codeVerifier = codeVerifier,
            redirectUri = authConfig.redirectUrl,
        )
        return try {
            Success(fetchTokens(configuration))
        } catch (e: PowerError) {
            Failure(e)
        } catch (e: Exception) {
            Failure(PowerError(e))
        } catch (e: Error) {
            Failure(PowerError(e))
        }
    }

    /**
     * Same exchange as authCode, with client id, scopes and redirect URL taken from a
     * MultipleauthConfig.
     */
    suspend fun authCodeMultipleIdp(
        idpConfig: JSONObject,
        authConfig: MultipleauthConfig,
        code: String,
        codeVerifier: String?,
    ): Result<JSONObject> {
        val configuration = SingleSignOnService.Configuration(
            idpConfig = idpConfig,
            grantType = AUTH_CODE,
            clientId = authConfig.clientId,
            code = code,
            scope = authConfig.scopes,
            codeVerifier = codeVerifier,
            redirectUri = authConfig.redirectUrl,
        )
        return try {
            Success(fetchTokens(configuration))
        } catch (e: PowerError) {
            Failure(e)
        } catch (e: Exception) {
            Failure(PowerError(e))
        } catch (e: Error) {
            Failure(PowerError(e))
        }
    }

    /**
     * Requests new tokens with the refresh grant; no code, verifier or redirect URI is set, and a
     * null refreshToken is passed to the service as it is.
     */
    suspend fun refresh(idpConfig: JSONObject, authConfig: AuthConfig, refreshToken: String?): Result<JSONObject> {
        val configuration = SingleSignOnService.Configuration(
            idpConfig = idpConfig,
            grantType = REFRESH_TOKEN,
            clientId = authConfig.clientId,
            refreshToken = refreshToken,
            scope = authConfig.scopes,
        )
        return try {
            Success(fetchTokens(configuration))
        } catch (e: PowerError) {
            Failure(e)
        } catch (e: Exception) {
            Failure(PowerError(e))
        } catch (e: Error) {
            Failure(PowerError(e))
        }
    }

    /**
     * Returns the raw token response JSON on success and throws otherwise; the three public
     * callers rely on that throw to build their Failure.
     */
    private suspend fun fetchTokens(configuration: SingleSignOnService.Configuration): JSONObject =
        withContext(Dispatchers.IO) {
            suspendCoroutine { cont ->
                powerData.webServiceManager.singleSignOnService.fetchTokens(configuration) {
                    when (val result = it.result) {
                        is Success -> cont.resume(result.value)
                        // A parse failure whose body carries an "error" field is reported as not authorized
                        is Failure -> when ((result.error as? ParseException)?.json?.optString("error", null)) {
                            // Null when the failure is not a ParseException, carries no json body
                            // or the body has no "error" field; such failures are rethrown unchanged.
                            null -> cont.resumeWithException(result.error)
                            else -> cont.resumeWithException(FacadeError.AccessNotAuthorized(powerData.application))
                        }
                    }
                }
            }
        }

    /**
     * Builds the logout URL from the discovery document's ping_end_session_endpoint entry without
     * adding any query parameters.
     */
    fun makeUcLogoutUrl(idpConfig: JSONObject) =
        makeUrl(idpConfig.optString("ping_end_session_endpoint"))

    fun makeSignInUrl(
        idpConfig: JSONObject,
        authConfig: AuthConfig,
        state: String,
        challenge: String,
    ): String? {
        // Audience and organization are added only when organizationId and platformAccountUrl are
        // both non-blank; platformAccountUrl P gives audience P/userinfo. If either is null or
        // blank, both parameters are left out. Missing scopes fall back to openid email profile in
        // both branches.
        return if (authConfig.organizationId.isNullOrBlank().not() && authConfig.platformAccountUrl.isNullOrBlank().not()) {
            makeUrl(
                endpointUrl = idpConfig.optString("authorization_endpoint"),
                queryParameters = hashMapOf(
                    "response_type" to "code",
                    "prompt" to "login",
                    "access_type" to "offline",
                    "state" to state,
                    "audience" to authConfig.platformAccountUrl + "/userinfo",
                    "client_id" to authConfig.clientId,
                    "redirect_uri" to authConfig.redirectUrl,
                    "scope" to (authConfig.scopes ?: "openid email profile"),
                    "code_challenge" to challenge,
                    "organization" to authConfig.organizationId,
                )
            )
        } else {
            makeUrl(
                endpointUrl = idpConfig.optString("authorization_endpoint"),
                queryParameters = hashMapOf(
                    "response_type" to "code",
                    "prompt" to "login",
                    "access_type" to "offline",
                    "state" to state,
                    "client_id" to authConfig.clientId,
                    "redirect_uri" to authConfig.redirectUrl,
                    "scope" to (authConfig.scopes ?: "openid email profile"),
                    "code_challenge" to challenge,
                )
            )
        }
    }

    /**
     * Builds the same URL as makeSignInUrl, reading its values from a MultipleauthConfig.
     */
    fun makeSignInUrlForMultipleIDP(
        idpConfig: JSONObject,
        authConfig: MultipleauthConfig,
        state: String,
        challenge: String,
    ): String? {
        return if (authConfig.organizationId.isNullOrBlank().not() && authConfig.platformAccountUrl.isNullOrBlank().not()) {
            makeUrl(
                endpointUrl = idpConfig.optString("authorization_endpoint"),
                queryParameters = hashMapOf(
                    "response_type" to "code",
                    "prompt" to "login",
                    "access_type" to "offline",
                    "state" to state,
                    "audience" to authConfig.platformAccountUrl + "/userinfo",
                    "client_id" to authConfig.clientId,
                    "redirect_uri" to authConfig.redirectUrl,
                    "scope" to (authConfig.scopes ?: "openid email profile"),
                    "code_challenge" to challenge,
                    "organization" to authConfig.organizationId,
                )
            )
        } else {
            makeUrl(
                endpointUrl = idpConfig.optString("authorization_endpoint"),
                queryParameters = hashMapOf(
                    "response_type" to "code",
                    "prompt" to "login",
                    "access_type" to "offline",
                    "state" to state,
                    "client_id" to authConfig.clientId,
                    "redirect_uri" to authConfig.redirectUrl,
                    "scope" to (authConfig.scopes ?: "openid email profile"),
                    "code_challenge" to challenge,
                )
            )
        }
    }

    /**
     * buildUpon keeps any query already present on the endpoint, and each parameter is appended
     * encoded; HashMap has no fixed order, so parameter order in the result can vary.
     */
    private fun makeUrl(endpointUrl: String?, queryParameters: HashMap<String, String?> = hashMapOf()): String? {
        return if (endpointUrl == null) {
            null
        } else {
            val uri = Uri.parse(endpointUrl).buildUpon()

            queryParameters.forEach {
                uri.appendQueryParameter(it.key, it.value)
            }
            uri.build().toString()
        }
    }


    /**
     * Switches the shared webServiceManager to FacadeV3 before the request, and that setting stays
     * for later calls. The student request serves as a server check: its data is ignored, and only
     * whether an error came back decides which handler runs.
     */
    fun serverInfoCheckForAppSwitcher(
        errorHandler: (String) -> Unit,
        successHandler: () -> Unit
    ) {
        powerData.webServiceManager.connectionType = ConnectionType.FacadeV3
        powerData.webServiceManager.compositeService.getAllStudentsFirstLevel {
            // The second component of the result is read as the error; null means the request
            // succeeded.
            val error = it.result.component2()
            when {
                error != null -> {
                    Timber.e("An error occurred while attempting to login via SSO / AppSwitcher: ${error.localizedTitle}")
                    // The error handler runs before logout starts, and the logout completion
                    // callback does nothing.
                    errorHandler(error.localizedTitle.toString())
                    powerData.loginRepository.logout {}
                }
                else -> successHandler()
            }
        }
    }
}
