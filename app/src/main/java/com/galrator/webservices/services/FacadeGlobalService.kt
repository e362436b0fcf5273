/*
 * Builds Apollo GraphQL calls on the global Apollo client: district lookup by URL, by code and by
 * search text, time zone lookup, and links by version number. Each method only constructs the
 * query and returns an ApolloCall that has not been executed; the caller must execute it to get
 * data.
 */
package com.galrator.webservices.services

import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.apollographql.apollo3.cache.normalized.fetchPolicy
import com.galrator.webservices.WebServiceManager
import com.galrator.webservices.global.DistrictByCodeQuery
import com.galrator.webservices.global.DistrictByURLQuery
import com.galrator.webservices.global.DistrictsBySearchQuery
import com.galrator.webservices.global.LinksQuery
import com.galrator.webservices.global.TimeZoneQuery

class FacadeGlobalService(private val webServiceManager: WebServiceManager) {
    fun districtCode(url: String): ApolloCall<DistrictByURLQuery.Data> {
        val query = DistrictByURLQuery(url)
        val apolloCall = webServiceManager.clients.apolloGlobal.query(query)
        // NetworkOnly skips the normalized cache, so every execution goes to the server;
        // districtCode, district and links set this policy.
        return apolloCall.fetchPolicy(FetchPolicy.NetworkOnly)
    }

    fun district(code: String): ApolloCall<DistrictByCodeQuery.Data> {
        val query = DistrictByCodeQuery(code)
        val apolloCall = webServiceManager.clients.apolloGlobal.query(query)
        return apolloCall.fetchPolicy(FetchPolicy.NetworkOnly)
    }

    fun districts(searchQuery: String): ApolloCall<DistrictsBySearchQuery.Data> {
        val query = DistrictsBySearchQuery(searchQuery)
        val apolloCall = webServiceManager.clients.apolloGlobal.query(query)
        // No fetch policy is set here, so this call, like timeZone, uses the client's default
        // policy.
        return apolloCall
    }

    fun timeZone(url: String): ApolloCall<TimeZoneQuery.Data> {
        val query = TimeZoneQuery(url)
        val apolloCall = webServiceManager.clients.apolloGlobal.query(query)
        return apolloCall
    }

    fun links(version: Int): ApolloCall<LinksQuery.Data> {
        val query = LinksQuery(version)
        val apolloCall = webServiceManager.clients.apolloGlobal.query(query)
        return apolloCall.fetchPolicy(FetchPolicy.NetworkOnly)
    }
}
