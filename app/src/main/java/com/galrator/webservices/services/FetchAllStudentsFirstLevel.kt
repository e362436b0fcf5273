/*
 * Runs the first-level students query through the facade's Apollo client and maps each non-null
 * student to a StudentWO with no section data. A reply with GraphQL errors goes to callback as an
 * error result built by FacadeErrors.makeFirstError, and the function then returns. Otherwise
 * mapping runs in its own try, so conversion failures still reach callback as a Failure.
 */
package com.galrator.webservices.services

import com.apollographql.apollo3.exception.ApolloException
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.webservices.utils.FacadeErrors
import com.galrator.webservices.v3.AllStudentsFirstLevelQuery
import com.galrator.webservices.webobjects.StudentWO

/**
 * Fetch all students, without their sections, from the server
 */
internal suspend fun FacadeService.fetchAllStudentsFirstLevel(
    callback: (CompositeResponse<List<StudentWO>>) -> Unit,
    facade: FacadeV3Service,
    query: AllStudentsFirstLevelQuery
) {
    try {
        val response = facade.webServiceManager.clients.apollo.query(query).execute()
        if (response.hasErrors()) {
            callback(
                CompositeResponse(
                    Result.fromError(
                        FacadeErrors.makeFirstError(
                            webServiceManager.application,
                            response.errors!!
                        )
                    ),
                    false
                )
            )
            return
        }

        // Each branch of the try below assigns this, so it holds a value by the time callback is
        // reached.
        var result: Result<List<StudentWO>>
        try {
            val data = response.data
            // Null students are skipped; missing data gives an empty list
            result = Result.Success(data?.students?.mapNotNull { student ->
                student?.let {
                    StudentWO(
                        it.studentData,
                        null
                    )
                }
            } ?: emptyList())
        } catch (e:PowerError) {
            // PowerError is caught before the broader handlers, so it passes on as is instead of
            // being wrapped in another PowerError.
            result = Result.Failure(e)
        } catch (e: Exception) {
            result = Result.Failure(PowerError(e))
        } catch (e: java.lang.Error) {
            result = Result.Failure(PowerError(e))
        }

        callback(
            CompositeResponse(
                result,
                false
            )
        )
    } catch (e: ApolloException) {
        // This CompositeResponse relies on the constructor's default for the second argument,
        // rather than the explicit false used above.
        callback(CompositeResponse(Result.fromException(e)))
    } catch (e: Exception) {
        callback(CompositeResponse(Result.fromException(e)))
    }
}
