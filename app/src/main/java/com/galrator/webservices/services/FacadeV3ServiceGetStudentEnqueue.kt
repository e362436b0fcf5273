package com.galrator.webservices.services

import com.apollographql.apollo3.exception.ApolloException
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.webservices.utils.FacadeErrors
import com.galrator.webservices.v3.AllStudentDataQuery
import com.galrator.webservices.webobjects.StudentWO

/**
 * Fetches the student's data and sections from the Facade API.
 *
 * @param service [FacadeService]: The service whose application is used to build errors.
 * @param callback [Callback]: A callback to run when a request is complete.
 * @param v3Service [FacadeV3Service]: The service whose Apollo client runs the query.
 * @param query [AllStudentDataQuery]: The query to execute.
 */

internal suspend fun getStudentEnqueue(
    service: FacadeService,
    callback: (CompositeResponse<StudentWO>) -> Unit,
    v3Service: FacadeV3Service,
    query: AllStudentDataQuery
) {

    // Every outcome, including a thrown exception, reaches the callback exactly once, so the
    // caller never waits on a request that produced nothing.
    try {
        val response = v3Service.webServiceManager.clients.apollo.query(query).execute()

        val composite =
            if (response.hasErrors())
                // Only the first GraphQL error is turned into a PowerError; any later ones in the
                // list are dropped.
                CompositeResponse(
                    Result.fromError(FacadeErrors.makeFirstError(service.webServiceManager.application, response.errors!!)),
                    false
                )
            else
                CompositeResponse(
                    try {
                        // A missing student or student data is thrown as a PowerError and caught
                        // just below, so it becomes a failure instead of escaping.
                        Result.Success(
                            StudentWO(
                                response.data?.student?.studentData ?: throw PowerError(),
                                response.data?.student?.sections?.mapNotNull { it?.sectionData })
                        )
                    } catch (e: PowerError) {
                        Result.Failure(e)
                    } catch (e: Exception) {
                        Result.Failure(PowerError(e))
                    } catch (e: Error) {
                        // Errors are caught here too, so a fault while building the object still
                        // ends in a failure result.
                        Result.Failure(PowerError(e))
                    },
                    false
                )
        callback(composite)

    } catch (e: ApolloException) {
        callback(CompositeResponse(Result.fromException(e)))
    } catch (e: Exception) {
        callback(CompositeResponse(Result.fromException(e)))
    }

}
