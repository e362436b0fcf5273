package com.galrator.home.errors

import io.ktor.client.features.ClientRequestException

/**
 * Hierarchy of web service errors
 *
 */
sealed class WebServicesError(message: String? = null, cause: Throwable? = null) : Error(message, cause) {
    /** Unknown error */
    class Unknown(error: Throwable) : WebServicesError("Unknown Error <$error>", error)

    /** HTTP error */
    class Http(error: ClientRequestException) : WebServicesError("HTTP Error <$error>", error) {
        /** HTTP code */
        val code: Int
            get() = (cause as ClientRequestException).response.status.value

    }

    /** HTTP connection error */
    class HttpConnection(error: Throwable) : WebServicesError("HTTP Connection <$error>", error)

    /** Pearson Rest error */
    class PearsonRest(error: PearsonRestError) : WebServicesError("Pearson Rest Error <$error>", error) {
        /** Pearson Rest error code */
        val code: Int
            get() = (cause as PearsonRestError).code

    }

    /** No session */
    class NoSession : WebServicesError()

    /** Access not authorized */
    class AccessNotAuthorized : WebServicesError()

    /** Service ticket expired */
    class ServiceTicketExpired : WebServicesError()

    /** No results found */
    class NoResultsFound : WebServicesError()

    /** Graph API error */
    class GraphAPIError : WebServicesError()

    /** Public portal disabled */
    class PublicPortalDisabled : WebServicesError()

    /** Request missing error */
    class RequestMissingError : WebServicesError()

    /** External dependency error */
    class ExternalDependency : WebServicesError()

    /** School disabled error */
    class SchoolDisabled : WebServicesError()

    /** Malformed GUID error */
    class MalformedGUID : WebServicesError()

    /** Guardian access disabled error */
    class GuardianAccessDisabled : WebServicesError()

    /**
     * Has no message or cause, unlike the wrapping subclasses, so getMessage() returns null.
     */
    class UntrustedCert : WebServicesError()

    /**
     * Carries no cause either, so nothing from the original timeout is kept.
     */
    class RemoteConnectionTimeout : WebServicesError()
}
