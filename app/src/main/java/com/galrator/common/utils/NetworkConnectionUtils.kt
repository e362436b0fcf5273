package com.galrator.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import javax.net.ssl.SSLException

object NetworkConnectionUtils {
    /**
     * @return the kind of the active network, for analytics: "WiFi", "Cellular", "Ethernet",
     * "Other", or "None" when there is no active network
     */
    fun connectionType(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "None"
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "None"
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
            else -> "Other"
        }
    }

    /**
     * @return whether [throwable] or one of its causes is an SSL (certificate or handshake) error
     */
    fun isSslException(throwable: Throwable?): Boolean =
        generateSequence(throwable) { it.cause.takeIf { cause -> cause !== it } }.any { it is SSLException }

    /**
     * @return whether the active network can reach the internet
     */
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
