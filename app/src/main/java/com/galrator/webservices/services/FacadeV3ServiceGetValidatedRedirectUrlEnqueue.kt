package com.galrator.webservices.services

import com.apollographql.apollo3.exception.ApolloException
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.webservices.utils.FacadeErrors
import com.galrator.webservices.v3.ValidatedRedirectURLQuery
import com.galrator.webservices.webobjects.ValidatedRedirectUrlWO

/**
 * Fetches a validated redirect URL from the Facade API.
 *
 * @param service [FacadeService]: The service whose application is used to build errors.
 * @param callback [Callback]: A callback to run when a request is complete.
 * @param v3Service [FacadeV3Service]: The service whose Apollo client runs the query.
 * @param query [ValidatedRedirectURLQuery]: The query to execute.
 */

internal suspend fun getValidatedRedirectUrlEnqueue(
    service: FacadeService,
    callback: (CompositeResponse<ValidatedRedirectUrlWO>) -> Unit,
    v3Service: FacadeV3Service,
    query: ValidatedRedirectURLQuery
) {

    // Every path, success, GraphQL error or thrown exception, ends in exactly one call to the
    // callback.
    try {
        val response = v3Service.webServiceManager.clients.apollo.query(query).execute()

        val composite =
            if (response.hasErrors())
                // Only the first entry in the error list is used to build the reported failure.
                CompositeResponse(
                    Result.fromError(
                        FacadeErrors.makeFirstError(
                            service.webServiceManager.application,
                            response.errors!!
                        )
                    ), false
                )
            else
                CompositeResponse(
                    try {
                        // An absent redirect URL still yields a success holding null, so callers
                        // must check the URL itself before using it.
                        Result.Success(
                            ValidatedRedirectUrlWO(
                                response.data?.validatedRedirectURL?.redirectUrl
                            )
                        )
                    } catch (e: PowerError) {
                        Result.Failure(e)
                    } catch (e: Exception) {
                        Result.Failure(PowerError(e))
                    } catch (e: Error) {
                        // Errors are wrapped in a PowerError like exceptions, so a fault here
                        // becomes a failure result instead of escaping.
                        Result.Failure(PowerError(e))
                    },
                    false
                )
        callback(composite)

    } catch (e: ApolloException) {
        // An ApolloException covers network and parsing failures before any data is read.
        callback(CompositeResponse(Result.fromException(e)))
    } catch (e: Exception) {
        callback(CompositeResponse(Result.fromException(e)))
    }

}
