/*
 * Publishes connectivity as one of four states by checking, in order, for an active network, a TCP
 * connection to a public host, and a TCP connection to the facade server. Checks run on a single
 * background thread via refresh(), or on ConnectivityManager callbacks, which are registered only
 * while the LiveData has active observers. While the result is NO_INTERNET or NO_FACADE, further
 * checks are scheduled every five seconds until a retry counter reaches its limit.
 */
package com.galrator.webservices.livedata

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.TrafficStats
import androidx.lifecycle.LiveData
import com.galrator.common.runOnScheduledThread
import com.galrator.webservices.WebServiceManager
import timber.log.Timber
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class ConnectivityLiveData(private val webServiceManager: WebServiceManager): LiveData<ConnectivityLiveData.State>() {

    enum class State {
        NO_ACTIVE_NETWORK,
        NO_INTERNET,
        NO_FACADE,
        CONNECTED
    }

    companion object {
        const val REACHABLE_TIMEOUT_IN_MS = 5000

        // retry every 5 seconds for 10 times. This makes sure the job is not running indefinitely
        const val RETRY_DELAY_IN_SECONDS: Long = 5L
        const val MAX_RETRY_ATTEMPTS: Int = 10
    }

    private val connectivityManager =
        webServiceManager.application.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * One thread runs queued refreshes one at a time, keeping the blocking socket checks off the
     * calling thread.
     */
    private val backgroundExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Counts scheduled retries. It is reset to 0 only when a check finds CONNECTED, so
     * NO_ACTIVE_NETWORK keeps the count.
     */
    private val retryAttempt = AtomicInteger(0)

    private val networkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = postState()
            override fun onLost(network: Network) = postState()
        }

    fun refresh() {
        backgroundExecutor.execute { postState() }
    }

    override fun onActive() {
        super.onActive()
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
        // An observer that attaches before any check completes sees CONNECTED instead of null; the
        // refresh below then corrects it.
        if (value == null) {
            value = State.CONNECTED
        }

        // Re-check the current state when becoming active
        refresh()
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    private fun postState() {
        val state = currentState
        // Add delay and retry to check the connectivity.
        // Once it reached MAX_RETRY_ATTEMPTS times, just show NO_INTERNET/NO_FACADE.
        if (retryAttempt.get() < MAX_RETRY_ATTEMPTS && (state == State.NO_INTERNET || state == State.NO_FACADE)) {
            runOnScheduledThread({
                refresh()
                retryAttempt.incrementAndGet()
            }, RETRY_DELAY_IN_SECONDS,TimeUnit.SECONDS)
        } else if (state == State.CONNECTED) {
            // reset retry counter
            retryAttempt.set(0)
        }
        // postValue is needed because this runs off the main thread. An unchanged state is not
        // posted again, so observers see only changes.
        if (value == state) {
            return
        }
        postValue(state)
    }

    private val currentState: State
        get() {
            // Any active network that has capabilities counts; the capabilities themselves are not
            // inspected.
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                ?: return State.NO_ACTIVE_NETWORK
            return if (!isHostReachable("https://www.google.com/")) {
                State.NO_INTERNET
            } else if (!isHostReachable(webServiceManager.facadeServerURL)) {
                State.NO_FACADE
            } else {
                State.CONNECTED
            }
        }

    /**
     * Reports only whether an active network exists, so it returns NO_ACTIVE_NETWORK or CONNECTED
     * without waiting on any socket.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val basicState: State
        get() {
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                ?: return State.NO_ACTIVE_NETWORK
            return State.CONNECTED
        }

    private fun isHostReachable(hostAddress: String?): Boolean {
        // Tags this thread's socket traffic for TrafficStats accounting.
        TrafficStats.setThreadStatsTag(1)
        var isReachable = false
        val socket = Socket()
        val url = URL(hostAddress)
        val port: Int = if (url.port != -1) {
            url.port
        } else if (url.protocol == "https") {
            443
        } else {
            80
        }
        try {
            val socketAddress = InetSocketAddress(url.host, port)
            // A connect failure, or a timeout after REACHABLE_TIMEOUT_IN_MS (5 seconds), is caught
            // below and leaves the result false.
            socket.connect(socketAddress, REACHABLE_TIMEOUT_IN_MS)
            isReachable = socket.isConnected
        } catch (e: IOException) {
            //  No op
        } finally {
            try {
                socket.close()
            } catch (e: IOException) {
                Timber.v(e, "Unable to close socket")
            }
        }
        return isReachable
    }
}
