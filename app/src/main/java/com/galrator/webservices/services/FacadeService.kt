/*
 * Runs a suspending Apollo call in a background coroutine and hands its outcome to a callback as a
 * Result. GraphQL errors, mapping failures and thrown exceptions each become a failure instead of
 * escaping the coroutine.
 */
package com.galrator.webservices.services

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.exception.ApolloException
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.webservices.WebServiceManager
import com.galrator.webservices.utils.FacadeErrors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Subclasses route their calls through enqueue, and the manager's application is passed to error
 * mapping.
 */
abstract class FacadeService(internal val webServiceManager: WebServiceManager) {

    /**
     * Enqueues and executes the given web service call [call].
     */
    internal fun <D : Operation.Data, R> enqueue(
        call: suspend () -> ApolloResponse<D>,
        callback: (result: CompositeResponse<R>) -> Unit,
        handleResponse: (data: ApolloResponse<D>) -> R
    ) {
        // Each call gets a fresh scope on the IO dispatcher, so the callback runs on a background
        // thread rather than the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = call()
                // Response errors take priority, and handleResponse is not called when any are
                // present.
                val result: Result<R> = if (response.hasErrors()) {
                    Result.fromError(FacadeErrors
                            .makeFirstError(webServiceManager.application, response.errors!!))
                } else {
                    // Mapping failures, including Errors, are wrapped here, so the outer catch
                    // sees only exceptions from the call itself.
                    try {
                        Result.Success(handleResponse(response))
                    } catch (error: PowerError) {
                        Result.Failure(error)
                    } catch (e: Exception) {
                        Result.Failure(PowerError(e))
                    } catch (e: Error) {
                        Result.Failure(PowerError(e))
                    }
                }
                callback(CompositeResponse(result, false))
            } catch (e: ApolloException) {
                callback(CompositeResponse(Result.fromException(e)))
            } catch (e: Exception) {
                callback(CompositeResponse(Result.fromException(e)))
            }
        }
    }

}
