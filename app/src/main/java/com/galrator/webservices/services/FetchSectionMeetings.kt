/*
 * Runs the section-meetings query through the facade's Apollo client and wraps each non-null
 * meeting's data in a SectionMeetingWO. The steps match the student fetches. A reply with GraphQL
 * errors becomes an error result from FacadeErrors.makeFirstError, mapping failures become a
 * Failure, and exceptions from executing the query are handled outside.
 */
package com.galrator.webservices.services

import com.apollographql.apollo3.exception.ApolloException
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.webservices.utils.FacadeErrors
import com.galrator.webservices.v3.SectionMeetingsQuery
import com.galrator.webservices.webobjects.SectionMeetingWO

/**
 * Fetch section meetings from the server
 */
internal suspend fun FacadeService.fetchSectionMeetings(
    callback: (CompositeResponse<List<SectionMeetingWO>>) -> Unit,
    facade: FacadeV3Service,
    query: SectionMeetingsQuery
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

        var result: Result<List<SectionMeetingWO>>
        try {
            // For example, sectionMeetings [m1, null, m2] gives two SectionMeetingWO. Null data or
            // a null list gives Success with an empty list, not a Failure.
            val data = response.data
            // Null meetings are skipped; missing data gives an empty list
            result = Result.Success(data?.sectionMeetings?.mapNotNull { meeting ->
                meeting?.let {
                    SectionMeetingWO(
                        it.sectionMeetingData
                    )
                }
            } ?: emptyList())
        } catch (e:PowerError) {
            result = Result.Failure(e)
        } catch (e: Exception) {
            // Other exceptions and JVM Errors thrown while mapping are wrapped in PowerError, so
            // the Failure carries that type.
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
        // Exceptions thrown by execute() land here. Both handlers build the response the same way
        // through Result.fromException.
        callback(CompositeResponse(Result.fromException(e)))
    } catch (e: Exception) {
        callback(CompositeResponse(Result.fromException(e)))
    }
}
