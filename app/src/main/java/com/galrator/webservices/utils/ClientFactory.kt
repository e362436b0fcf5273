package com.galrator.webservices.utils

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.cache.normalized.api.MemoryCacheFactory
import com.apollographql.apollo3.cache.normalized.apolloStore
import com.apollographql.apollo3.cache.normalized.normalizedCache
import com.apollographql.apollo3.network.okHttpClient
import com.galrator.common.ConnectionType
import com.galrator.webservices.WebServiceManager
import com.galrator.webservices.interceptors.GalraTorInterceptor
import okhttp3.OkHttpClient

/**
 * The clients of a [WebServiceManager]: one OkHttp client for every call, and the Apollo clients
 * of the facade (its v2 or v3 endpoint, by connection type) and of its global endpoint.
 */
class ClientFactory(private val webServiceManager: WebServiceManager) {

    /**
     * Both Apollo clients reuse this one client, so the interceptor and the authenticator apply to
     * every facade and global call alike.
     */
    val http: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(GalraTorInterceptor(webServiceManager))
        .authenticator(PearsonRestAuthenticator())
        .build()

    /**
     * Seconds a cached facade reply stays valid; negative keeps it until the caches are cleared.
     */
    private var cacheExpireTimeout: Int = -1

    /**
     * Replaced on every refresh, so a caller that kept an older reference keeps using the old
     * client and its cache.
     */
    lateinit var apollo: ApolloClient
        private set
    lateinit var apolloGlobal: ApolloClient
        private set

    /**
     * Must stay below http and cacheExpireTimeout: property initializers run in declaration order,
     * and makeApolloClient reads both.
     */
    init {
        refreshApolloClients()
    }

    /**
     * Builds both Apollo clients again from the manager's facade address and connection type.
     */
    fun refreshApolloClients() {
        val facadeUrl = webServiceManager.facadeServerURL.trimEnd('/')
        val path = if (webServiceManager.connectionType == ConnectionType.FacadeV3) V3_PATH else V2_PATH
        apollo = makeApolloClient(facadeUrl + path)
        apolloGlobal = makeApolloClient(facadeUrl + GLOBAL_PATH)
    }

    fun setCacheExpireTimeout(timeout: Int) {
        cacheExpireTimeout = timeout
        // The expiry is fixed when a cache is built, so it only takes effect by rebuilding; the
        // new clients start with empty caches.
        refreshApolloClients()
    }

    suspend fun clearAllCaches() {
        apollo.apolloStore.clearAll()
        apolloGlobal.apolloStore.clearAll()
    }

    private fun makeApolloClient(serverUrl: String): ApolloClient {
        // For example, 30 seconds gives 30000 ms. Multiplying by a Long keeps large timeouts from
        // overflowing Int.
        val expireAfterMillis = if (cacheExpireTimeout < 0) -1L else cacheExpireTimeout * 1000L
        return ApolloClient.Builder()
            .serverUrl(serverUrl)
            .okHttpClient(http)
            .normalizedCache(MemoryCacheFactory(expireAfterMillis = expireAfterMillis))
            .build()
    }

    companion object {
        const val GLOBAL_PATH = "/graphql"
        const val V2_PATH = "/v2/graphql"
        const val V3_PATH = "/v3/graphql"
    }
}
