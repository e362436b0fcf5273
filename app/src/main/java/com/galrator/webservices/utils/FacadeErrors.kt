/*
 * Turns GraphQL errors from an Apollo response into FacadeError values by reading a numeric code
 * from each error's extensions. Callers take either the whole list or only the first error, and
 * both go through the same private code-to-type table. In that table, code 0, code 12, a missing
 * code and any unlisted code all yield Unknown, which carries the error's message as an exception.
 */
package com.galrator.webservices.utils

import android.app.Application
import com.apollographql.apollo3.api.Error
import com.galrator.common.error.FacadeError
import java.math.BigDecimal

object FacadeErrors {

    fun makeErrors(
        application: Application,
        errors: List<Error>
    ): List<FacadeError> {
        return errors.map { makeError(application, it) }
    }

    /**
     * Throws NoSuchElementException when errors is empty, so call it only once the response is
     * known to have errors.
     */
    fun makeFirstError(
        application: Application,
        errors: List<Error>
    ): FacadeError {
        return makeError(application, errors.first())
    }

    private fun makeError(
        application: Application,
        error: Error
    ): FacadeError {
        // The code arrives as whatever number the JSON reader made of it (Int, Long, Double); a
        // missing, null or non-numeric code is treated as zero.
        val code = (error.extensions?.get("code") as? Number)?.let { BigDecimal(it.toString()) } ?: BigDecimal.ZERO
        // toInt drops any fraction, so a code read as the Double 2.0 becomes 2 and maps to
        // ServiceTicketExpired.
        return when (code.toInt()) {
            0 -> FacadeError.Unknown(application, throwable = error.toException())
            1 -> FacadeError.AccessNotAuthorized(application)
            2 -> FacadeError.ServiceTicketExpired(application)
            3 -> FacadeError.NoResultsFound(application)
            4 -> FacadeError.GraphAPIError(application)
            5 -> FacadeError.PublicPortalDisabled(application)
            6 -> FacadeError.RequestMissingError(application)
            7 -> FacadeError.ExternalDependency(application)
            8 -> FacadeError.SchoolDisabled(application)
            9 -> FacadeError.MalformedGUID(application)
            10 -> FacadeError.GuardianAccessDisabled(application)
            11 -> FacadeError.UntrustedCert(application)
            13 -> FacadeError.SSOAccessDisabled(application)
            14 -> FacadeError.RemoteConnectionTimeout(application)
            else -> FacadeError.Unknown(application, throwable = error.toException())
        }
    }
}
