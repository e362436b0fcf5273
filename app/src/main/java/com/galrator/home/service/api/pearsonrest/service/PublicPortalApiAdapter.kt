/*
 * Installs as a Ktor client feature that checks each received response and turns any non-success
 * status into an ApiException built from that response.
 */
package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.service.api.pearsonrest.exception.ApiException
import io.ktor.client.HttpClient
import io.ktor.client.features.HttpClientFeature
import io.ktor.client.statement.HttpReceivePipeline
import io.ktor.http.isSuccess
import io.ktor.util.AttributeKey

internal object PublicPortalApiAdapter : HttpClientFeature<Unit, PublicPortalApiAdapter> {

    override val key: AttributeKey<PublicPortalApiAdapter> = AttributeKey("PublicPortalApiAdapter")

    /**
     * Takes no configuration, so the object itself serves as both the feature and its installed
     * instance.
     */
    override fun prepare(block: Unit.() -> Unit): PublicPortalApiAdapter {
        return this
    }

    override fun install(feature: PublicPortalApiAdapter, scope: HttpClient) {
        // Intercepting in the Before phase runs this status check ahead of the later receive
        // phases.
        scope.receivePipeline.intercept(HttpReceivePipeline.Phases.Before) {
            if (!subject.status.isSuccess()) {
                throw ApiException(subject)
            }

            proceedWith(subject)
        }
    }
}
