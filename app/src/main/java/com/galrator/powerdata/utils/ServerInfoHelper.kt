package com.galrator.powerdata.utils

import android.net.Uri
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.powerdata.PowerData
import com.galrator.webservices.services.CompositeResponse
import com.galrator.webservices.valueobjects.ServerInfoVO
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.NoSuchElementException
import java.util.concurrent.atomic.AtomicBoolean
import javax.net.ssl.SSLException
import kotlinx.coroutines.Job
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

internal class ServerInfoHelper(private val powerData: PowerData) {
    // URL of the server the first time we called getServerInfo, so we can keep trying
    private var originalSisUrl: URL? = null

    // The value of allowInsecureConnections before calling getServerInfo the first time
    private var originalTrustAllSslCerts: Boolean = false

    // The job currently running; only one should be running, we want to kill it when
    // trying to begin a new one.
    private var job: Job? = null

    // The callback originally passed in to getServerInfo, so we can continue to reuse it
    private var originalCallback: ((Result<ServerInfoWrapper>) -> Unit)? = null

    // If we get a handshake exception or other SSL-like thing.
    private var sslError: PowerError? = null

    // Stack of ports still to try; -443 stands for 443 again, trusting all SSL certificates only
    // when the user has allowed insecure connections.
    private val portStack = ArrayDeque<Int>()

    // Which port value in the stack we should pop to try the SSL-trust-all variant.
    private val trustAllCertificatesPort = -443

    // Set while a getServerInfo call is running, so a new call cancels the old one first.
    private val inProgress = AtomicBoolean(false)

    private var attempts = ArrayList<ServerInfoAttempt>()

    /**
     * Hit the getServerInfo endpoint, trying multiple URLs if the first one fails.  The callback will be
     * invoked with a [Result], containing a [ServerInfoWrapper] on success which includes the returned
     * [ServerInfoVO] (as well as whether an sslError happened and which attempts were made).  On failure,
     * there may be more useful information inside [sslError], but it is not included in the [PowerError].
     */
    fun getServerInfo(url: URL?, callback: (Result<ServerInfoWrapper>) -> Unit) {
        if (inProgress.get()) {
            Timber.d("Server info service call in progress, cancelling the old job (${powerData.loginRepository.sisServerURL}) and starting a new one (${url})")
            job?.cancel()
            inProgress.set(false)
        }

        inProgress.set(true)

        powerData.loginRepository.sisServerURL = url

        val trustAllCertificates: Boolean =
                powerData.allowInsecureConnections
        val port = url?.port
        val protocol = url?.protocol
        originalSisUrl = url
        originalTrustAllSslCerts = trustAllCertificates
        originalCallback = callback
        sslError = null
        attempts = ArrayList()
        portStack.clear()
        // Only do this if we have a URL, so we don't add zombie attempts to the list.
        when (port) {
            null -> {
                when (protocol) {
                    null -> {
                        // No URL, so there is nothing else to try.
                    }
                    "http" -> {
                        portStack.push(443)
                        portStack.push(trustAllCertificatesPort)
                    }
                    else -> {
                        portStack.push(80)
                        portStack.push(trustAllCertificatesPort)
                    }
                }
            }
            80 -> {
                portStack.push(443)
                portStack.push(trustAllCertificatesPort)
            }
            443 -> {
                portStack.push(80)
                portStack.push(trustAllCertificatesPort)
            }
            else -> {
                portStack.push(443)
                portStack.push(80)
                portStack.push(trustAllCertificatesPort)
            }
        }

        // Record the initial URL as the first attempt.
        url?.let {
            attempts.add(
                ServerInfoAttempt(url,
                trustAllCertificates)
            )
        }
        job = powerData.webServiceManager.loginService.getServerInfo(handler())
    }

    /**
     * Invoked when the server info service finishes loading.  On failure, the next URL from the port stack is
     * tried; when none is left, the failure is passed to the original callback.
     */
    private fun handler(): (CompositeResponse<ServerInfoVO>) -> Unit {
        return { response ->
            // Skip handling while the app is in the background.
            if (powerData.processLifecycleListener.inBackground) {
                val reason: String = if (powerData.processLifecycleListener.inBackground) {
                    "in background"
                } else {
                    "cancellation exception"
                }
                Timber.d("Server info helper bailing due to: $reason")
            } else {
                // Restore the insecure-connection setting from before the attempts.
                powerData.allowInsecureConnections = originalTrustAllSslCerts

                when (val result = response.result) {
                    is Result.Success -> {
                        saveServerInfo(result.value)
                        originalCallback?.invoke(
                            try {
                                Result.Success(
                                    ServerInfoWrapper(
                                        result.value,
                                        sslError != null,
                                        attempts
                                    )
                                )
                            } catch (error: PowerError) {
                                Result.Failure(error)
                            } catch (error: Exception) {
                                Result.Failure(PowerError(error))
                            } catch (error: Error) {
                                Result.Failure(PowerError(error))
                            }
                        )
                        attempts = ArrayList()
                        inProgress.set(false)
                    }
                    is Result.Failure -> {
                        // Remember the error if it looks like an SSL handshake problem.
                        if (isSslException(result.error.cause)) {
                            sslError = result.error
                        } else if (result.error.cause?.message?.contains("Unable to find certificate chain.") == true) {
                            sslError = result.error
                        } else if (result.error.cause?.message == "SSL handshake timed out") {
                            sslError = result.error
                        }

                        val port: Int? =
                            try {
                                portStack.pop()
                            } catch (e: NoSuchElementException) {
                                // No ports left to try.
                                null
                            }
                        val newUrlAndPort = makeNewAttempt(originalSisUrl, port)

                        if (newUrlAndPort != null) {
                            Timber.d("Trying a different url: ${newUrlAndPort.url}")
                            powerData.webServiceManager.sisServerURL = newUrlAndPort.url

                            // Re-call getServerInfo
                            attempts.add(newUrlAndPort)
                            job = powerData.webServiceManager.loginService.getServerInfo(handler())
                        } else {
                            // No more URLs to try, so pass the failure back to the original caller.
                            originalCallback?.invoke(
                                try {
                                    Result.Failure(result.error)
                                } catch (error: PowerError) {
                                    Result.Failure(error)
                                } catch (error: Exception) {
                                    Result.Failure(PowerError(error))
                                } catch (error: Error) {
                                    Result.Failure(PowerError(error))
                                }
                            )
                            attempts = ArrayList()
                            inProgress.set(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the next URL to try from the original URL and a port from the stack.
     * Returns null if there's a problem.  The returned [ServerInfoAttempt] also records whether all
     * certificates were trusted for it.
     */
    private fun makeNewAttempt(oldUrl: URL?, port: Int?): ServerInfoAttempt? {
        if (oldUrl == null || port == null) {
            return null
        }
        var scheme = "https"
        val newPort: Int?
        when (port) {
            443 -> {
                newPort = null
            }
            80 -> {
                newPort = null
                scheme = "http"
            }
            trustAllCertificatesPort -> {
                newPort = null
                // Keep https; all certificates are trusted only when the user has allowed it
            }
            else -> {
                newPort = port
                scheme = "http"
            }
        }

        // For localhost the original port is kept.
        val stringAuthority = if (oldUrl.host == "localhost") {
            "${oldUrl.host}:${oldUrl.port}"
        } else {
            if (newPort == null) oldUrl.host else "${oldUrl.host}:${port}"
        }

        val uri = Uri.Builder()
                .scheme(scheme)
                .encodedAuthority(stringAuthority)
                .build()
        try {
            val url = URL(uri.toString())
            return ServerInfoAttempt(url, powerData.allowInsecureConnections)
        } catch (e: MalformedURLException) {}
        return null
    }

    /**
     * Store the server info in preferences.
     */
    internal fun saveServerInfo(serverInfoVO: ServerInfoVO) {
        val jsonString = serverInfoVO.toJSON().toString()
        powerData.preferences.serverInfoJSON = jsonString
    }

    /**
     * Load previously saved serverInfoVO json; if it is missing or invalid, the VO is built from null.
     */
    internal fun loadServerInfo(): ServerInfoVO {
        val jsonString = powerData.preferences.serverInfoJSON.toString()
        var jsonObject: JSONObject? = null
        try {
            jsonObject = JSONObject(jsonString)
        } catch (e: JSONException) {
        } catch (e: NullPointerException) {
        }
        return ServerInfoVO(jsonObject)
    }

    /**
     * Look for SSL-like exceptions.  There should only be one, but it could be nested.
     */
    private fun isSslException(error: Throwable?, iteration: Int = 0): Boolean {
        if (error is SSLException) {
            Timber.e(error, "An SSL exception occurred while calling getServerInfo.")
            return true
        }

        // Walk down the cause chain, stopping after 20 levels.
        return error != null && iteration < 20 && isSslException(error.cause, iteration + 1)
    }
}
