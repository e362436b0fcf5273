/*
 * Sends a register-device-token GraphQL mutation through the receiver's Apollo client and delivers
 * the outcome through the callback rather than a return value. GraphQL errors, the success flag
 * and thrown exceptions each become a Result wrapped in a CompositeResponse.
 */
package com.galrator.webservices.services

import com.apollographql.apollo3.exception.ApolloException
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.webservices.utils.FacadeErrors
import com.galrator.webservices.v3.RegisterDeviceTokenMutation

suspend fun FacadeV3Service.registerDeviceTokenEnqueue(
    service: FacadeService,
    callback: (CompositeResponse<Boolean>) -> Unit,
    mutation: RegisterDeviceTokenMutation,
) {
    try {
        val apolloClient = webServiceManager.clients.apollo
        val response = apolloClient.mutation(mutation).execute()

        val result = if (response.hasErrors()) {
            // Only the first GraphQL error becomes the failure, built with the passed service's
            // application.
            Result.fromError(FacadeErrors.makeFirstError(service.webServiceManager.application, response.errors!!))
        } else try {
            val data = response.data
            // Missing data or a missing field counts as false, so null data gives Success(false),
            // not a Failure.
            val success = data?.registerDeviceToken?.success ?: false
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
