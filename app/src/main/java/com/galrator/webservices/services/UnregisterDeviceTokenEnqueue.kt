/*
 * Runs an unregister-device-token GraphQL mutation on the receiver's Apollo client and hands the
 * outcome to the callback instead of returning it. Server errors, the success flag and thrown
 * exceptions are each mapped to a Result inside a CompositeResponse.
 */
package com.galrator.webservices.services

import com.apollographql.apollo3.exception.ApolloException
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.webservices.utils.FacadeErrors
import com.galrator.webservices.v3.UnregisterDeviceTokenMutation

suspend fun FacadeV3Service.unregisterDeviceTokenEnqueue(
    service: FacadeService,
    callback: (CompositeResponse<Boolean>) -> Unit,
    mutation: UnregisterDeviceTokenMutation,
) {
    try {
        val apolloClient = webServiceManager.clients.apollo
        val response = apolloClient.mutation(mutation).execute()

        val result = if (response.hasErrors()) {
            // hasErrors() implies a non-null list, and only its first entry is converted to the
            // failure.
            Result.fromError(FacadeErrors.makeFirstError(service.webServiceManager.application, response.errors!!))
        } else try {
            val data = response.data
            // Null data or field falls back to false, giving Success(false).
            val success = data?.unregisterDeviceToken?.success ?: false
            Result.Success(success)
        } catch (e: PowerError) {
            Result.Failure(e)
        } catch (e: java.lang.Exception) {
            Result.Failure(PowerError(e))
        } catch (e: Error) {
            Result.Failure(PowerError(e))
        }

        callback(CompositeResponse(result, false))
    } catch (e: ApolloException) {
        callback(CompositeResponse(Result.fromException(e)))
    } catch (e: java.lang.Exception) {
        callback(CompositeResponse(Result.fromException(e)))
    }
}
