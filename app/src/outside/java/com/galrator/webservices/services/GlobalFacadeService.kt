package com.galrator.webservices.services

import com.apollographql.apollo.ApolloQueryCall
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.galrator.webservices.WebServiceManager
import com.galrator.webservices.global.DistrictByCodeQuery
import com.galrator.webservices.global.DistrictByURLQuery
import com.galrator.webservices.global.DistrictsBySearchQuery
import com.galrator.webservices.global.IsUCAccountProvisionedQuery
import com.galrator.webservices.global.TimeZoneQuery

/**
 * <h1> GlobalFacadeService </h1>
 * Runs queries through the global Apollo client
 */
class GlobalFacadeService(
    private val webServiceManager: WebServiceManager
) {

    /**
     * Fetch info about the district given a URL
     */
    fun districtCode(url: String): ApolloQueryCall<DistrictByURLQuery.Data> {
        val query = DistrictByURLQuery.builder().url(url).build()
        // The call is returned unexecuted, so the caller must run or enqueue it and can cancel it.
        val call = webServiceManager.clients.apolloGlobal
            .query(query).httpCachePolicy(HttpCachePolicy.NETWORK_ONLY)
        return call
    }

    /**
     * Fetch info about the district given a code
     */
    fun district(code: String): ApolloQueryCall<DistrictByCodeQuery.Data> {
        val query = DistrictByCodeQuery.builder().code(code).build()
        val call = webServiceManager.clients.apolloGlobal
            .query(query).httpCachePolicy(HttpCachePolicy.NETWORK_ONLY)
        return call
    }

    /**
     * Fetches the district information based on the search string
     */
    fun districts(searchQuery: String): ApolloQueryCall<DistrictsBySearchQuery.Data> {
        val query = DistrictsBySearchQuery.builder().search(searchQuery).build()
        val call = webServiceManager.clients.apolloGlobal
            .query(query)
        return call
    }

    /**
     * <h2>Get Time zone for the given URL</h2>
     */
    fun timeZone(url: String): ApolloQueryCall<TimeZoneQuery.Data> {
        val query = TimeZoneQuery.builder().url(url).build()
        val call = webServiceManager.clients.apolloGlobal
            .query(query)
        return call
    }

    /**
     * <h2>Checks if user has UC account provisioned</h2>
     */
    fun isUCAccountProvisioned(profileUri: String): ApolloQueryCall<IsUCAccountProvisionedQuery.Data> {
        val query = IsUCAccountProvisionedQuery.builder().profileURI(profileUri).build()
        val call = webServiceManager.clients.apolloGlobal
            .query(query)
        return call
    }
}
