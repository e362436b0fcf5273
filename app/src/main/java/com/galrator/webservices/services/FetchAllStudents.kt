/*
 * Runs the all-students GraphQL query through the facade's Apollo client and turns the reply into
 * a list of StudentWO, each with its section data. A reply with GraphQL errors is passed to
 * FacadeErrors.makeFirstError and reported as an error result. Mapping failures become a Failure,
 * and exceptions from running the query are caught by the outer handlers. The outcome reaches the
 * caller through callback, not a return value.
 */
package com.galrator.webservices.services

import com.apollographql.apollo3.exception.ApolloException
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.webservices.utils.FacadeErrors
import com.galrator.webservices.v3.AllStudentsQuery
import com.galrator.webservices.webobjects.StudentWO

/**
 * Fetch all students, with their sections, from the server
 */
internal suspend fun FacadeService.fetchAllStudents(
    callback: (CompositeResponse<List<StudentWO>>) -> Unit,
    facade: FacadeV3Service,
    query: AllStudentsQuery
) {
    try {
        val response = facade.webServiceManager.clients.apollo.query(query).execute()
        // errors is non-null here because hasErrors() checked it. The message uses the receiver's
        // webServiceManager application, not the facade's.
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

        var result: Result<List<StudentWO>>
        try {
            val data = response.data
            // Null students and null sections are skipped; missing data gives an empty list
            result = Result.Success(data?.students?.mapNotNull { student ->
                student?.let {
                    // For example, students [A, null, B], where A has sections [s1, null], give
                    // two StudentWO, and A gets [s1]. A student whose sections field is null keeps
                    // null, not an empty list.
                    StudentWO(
                        it.studentData,
                        it.sections?.mapNotNull { section ->
                            section?.sectionData
                        })
                }
            } ?: emptyList())
        } catch (e:PowerError) {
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
        callback(CompositeResponse(Result.fromException(e)))
    } catch (e: Exception) {
        callback(CompositeResponse(Result.fromException(e)))
    }

}
