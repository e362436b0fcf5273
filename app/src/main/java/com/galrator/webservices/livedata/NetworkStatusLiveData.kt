/*
 * Tracks OkHttp calls: each start and end posts a Result with the dispatcher's queued and running
 * counts, and the idling resource stays busy while any call is in flight. startRequest also fills
 * a shared analytics bundle with the request's type and destination, then starts a timer that
 * checks elapsed time every 100 ms. The synchronized methods keep the caller and timer threads
 * from using the timer, start time and bundle at once.
 */
package com.galrator.webservices.livedata

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.galrator.common.BooleanIdlingResource
import com.galrator.common.extensions.Dates
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.common.utils.AnalyticsUtils.EventIdentifier
import com.galrator.common.utils.AnalyticsUtils.EventPropertyName
import com.galrator.common.utils.NetworkConnectionUtils
import com.galrator.webservices.WebServiceManager
import java.util.ConcurrentModificationException
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

class NetworkStatusLiveData internal constructor(private val webServiceManager: WebServiceManager) : LiveData<NetworkStatusLiveData.Result>() {
	var startTime: Date? = null
	val idlingResource = BooleanIdlingResource("NetworkStatusLiveData")
	val delayedNetworkBundle = Bundle()
	var timer: Timer? = null

	companion object {
		const val RESPONSE_TIME_THRESHOLD_S = 30
	}

	@Synchronized
	internal fun startRequest(request: Request) {
		val endpoint = request.header("SOAPAction") ?: ""
		// 0 marks a login request, 1 any other request
		val requestType = if (endpoint.isNotBlank() && endpoint.contains("loginToPublicPortal")) 0 else 1
		delayedNetworkBundle.putInt(EventPropertyName.RequestType.key, requestType)
		delayedNetworkBundle.putString(EventPropertyName.DistrictCode.key, webServiceManager.lastEnteredDistrictCode ?: "Unknown")

		var destinationAuthority = "${request.url.scheme}://${request.url.host}"
		if (request.url.port > 0 && request.url.port != 80 && request.url.port != 443) destinationAuthority += ":${request.url.port}"
		delayedNetworkBundle.putString(EventPropertyName.DestinationAuthority.key, destinationAuthority.takeLast(100))
		delayedNetworkBundle.putString(
			EventPropertyName.DestinationResourcePath.key,
			request.url.pathSegments.joinToString("/", "/").takeLast(100)
		)
		delayedNetworkBundle.putString(EventPropertyName.SisAuthority.key, (webServiceManager.lastSisServerUrlString ?: "Unknown").takeLast(100))

		val queuedCount = webServiceManager.clients.http.dispatcher.queuedCallsCount()
		val runningCount = webServiceManager.clients.http.dispatcher.runningCallsCount()

		post(Result(request, null, queuedCount, runningCount))
		Timber.d("SOAPAction / Service name: $endpoint")

		startTime = Dates.today
		// Reuse the existing timer unless purging removed cancelled tasks from it
		if (timer == null || timer!!.purge() > 0) timer = Timer()
		// Runs sendAnalytics immediately and then every 100 ms until clearTimerVars cancels the
		// timer.
		timer?.schedule(object : TimerTask() {
			override fun run() {
				sendAnalytics()
			}
		}, 0, 100)
	}

	@Synchronized
	internal fun endRequest(response: Response?) {
		clearTimerVars()
		Timber.d("End Request. Response: $response")
		val queuedCount = webServiceManager.clients.http.dispatcher.queuedCallsCount()
		// Subtracts one so the call being ended is not counted as still running; at zero queued
		// and running the idling resource becomes idle.
		val runningCount = webServiceManager.clients.http.dispatcher.runningCallsCount() - 1
		post(Result(null, response, queuedCount, runningCount))
	}

	internal fun idle() {
		post(Result(null, null, 0, 0))
	}

	private fun post(result: Result) {
		postValue(result)
		// setIdle gets true only when queued plus running is zero; e.g. queued 0 and running 1
		// keeps it busy.
		idlingResource.setIdle(!result.hasInFlightRequests)
	}

	data class Result(
		val request: Request?,
		val response: Response?,
		val queuedCount: Int,
		val runningCount: Int
	) {
		val hasInFlightRequests
			get() = (queuedCount + runningCount) > 0
	}

	@Synchronized
	private fun sendAnalytics() {
		// With no start time both ends are now, so duration is 0 and nothing is sent; this covers
		// a tick that runs after clearTimerVars.
		val duration = Dates.difference(startTime ?: Dates.today, Dates.today) / 1000f
		// E.g. a request started 30.1 s ago gives 30.1 > 30, so the event is logged with
		// RequestDuration 30.1 and the timer is cleared, which sends at most one event per timer.
		if (duration > RESPONSE_TIME_THRESHOLD_S) {
			try {
				Timber.d("Response time exceeded: ${duration}s")
				delayedNetworkBundle.putFloat(EventPropertyName.RequestDuration.key, duration)
				delayedNetworkBundle.putString(EventPropertyName.ConnectionType.key, NetworkConnectionUtils.connectionType(webServiceManager.application))
				Timber.d("Sending delayed network analytics: $delayedNetworkBundle")

				AnalyticsUtils.setUserProperties()
				AnalyticsUtils.firebaseAnalytics?.logEvent(EventIdentifier.NetworkingDelay.key, delayedNetworkBundle)
				clearTimerVars()
			} catch (error: ConcurrentModificationException) {
				Timber.w(error, "ConcurrentModificationException when attempting to modify the delayedNetworkBundle.")
			}
		}
	}

	private fun clearTimerVars() {
		timer?.cancel()
		timer = null
		startTime = null
	}
}
