package com.galrator.webservices.services

import com.apollographql.apollo3.exception.ApolloException
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.webservices.utils.FacadeErrors
import com.galrator.webservices.v3.StudentPhotoQuery
import com.galrator.webservices.webobjects.StudentPhotoWO

/**
 * Fetches the student's photo from the Facade API.
 *
 * @param service [FacadeService]: The service whose application is used to build errors.
 * @param callback [Callback]: A callback to run when a request is complete.
 * @param v3Service [FacadeV3Service]: The service whose Apollo client runs the query.
 * @param query [StudentPhotoQuery]: The query to execute.
 */

internal suspend fun getStudentPhotoEnqueue(
    service: FacadeService,
    callback: (CompositeResponse<StudentPhotoWO>) -> Unit,
    v3Service: FacadeV3Service,
    query: StudentPhotoQuery
) {

    // Network and Apollo failures are caught below and reported through the callback rather than
    // thrown from this suspend function.
    try {
        val response = v3Service.webServiceManager.clients.apollo.query(query).execute()

        val composite =
            if (response.hasErrors())
                // A response with errors is reported as failure even when some data also came
                // back.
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
                        // A missing photo or image is not an error: the result is still a success,
                        // with a null image.
                        Result.Success(StudentPhotoWO(null, response.data?.studentPhoto?.image))
                    } catch (e: PowerError) {
                        Result.Failure(e)
                    } catch (e: Exception) {
                        Result.Failure(PowerError(e))
                    } catch (e: Error) {
                        // Errors as well as exceptions are wrapped, so the callback always
                        // receives a Result.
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
