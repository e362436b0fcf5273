/*
 * Wraps facade GraphQL operations (student lists, one student, section meetings, a student photo,
 * email alert settings and device token registration) in calls that return at once and report back
 * through a callback. Each method builds its Apollo query or mutation on the caller's thread. It
 * then starts a new coroutine on Dispatchers.IO that runs the operation through
 * webServiceManager.clients.apollo. A response with GraphQL errors becomes a failure through
 * FacadeErrors.makeFirstError; otherwise the typed data is mapped into web objects and wrapped in
 * Result.Success. Exceptions thrown while executing skip the mapping and reach the callback
 * through Result.fromException, so the callback runs on an IO dispatcher thread and nothing is
 * returned to cancel or await the call.
 */
package com.galrator.webservices.services

import com.apollographql.apollo3.api.Error as ApolloError
import com.apollographql.apollo3.exception.ApolloException
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.common.extensions.toHttpDateString
import com.galrator.webservices.WebServiceManager
import com.galrator.webservices.utils.FacadeErrors
import com.galrator.webservices.v2.AllStudentDataQuery
import com.galrator.webservices.v2.AllStudentsFirstLevelQuery
import com.galrator.webservices.v2.AllStudentsQuery
import com.galrator.webservices.v2.RegisterDeviceTokenMutation
import com.galrator.webservices.v2.SectionMeetingsQuery
import com.galrator.webservices.v2.StudentPhotoQuery
import com.galrator.webservices.v2.UnregisterDeviceTokenMutation
import com.galrator.webservices.v2.UpdateEmailAlertsMutation
import com.galrator.webservices.webobjects.EmailAlertWO
import com.galrator.webservices.webobjects.SectionMeetingWO
import com.galrator.webservices.webobjects.StudentPhotoWO
import com.galrator.webservices.webobjects.StudentWO
import java.math.BigDecimal
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The webServiceManager used in the bodies is the one held by FacadeService; every call creates
 * its own CoroutineScope and drops it after launch, so calls share nothing beyond the manager's
 * clients.
 */
class FacadeV2Service(webServiceManager: WebServiceManager) : FacadeService(webServiceManager) {
    /**
     * Fetches the student list without sections: each non-null entry becomes
     * StudentWO(studentData, null) and null entries are dropped, so a list [a, null, b] yields two
     * students and a missing list yields an empty Success.
     */
    fun getAllStudentsFirstLevel(callback: (CompositeResponse<List<StudentWO>>) -> Unit) {
        val query = AllStudentsFirstLevelQuery()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = webServiceManager.clients.apollo.query(query).execute()
                val result: Result<List<StudentWO>> = if (response.hasErrors()) {
                    // hasErrors() is true only when errors is non-null and non-empty, so the cast
                    // finds a list here; makeFirstError builds the failure from that list.
                    val error = FacadeErrors.makeFirstError(webServiceManager.application, response.errors as List<ApolloError>)
                    Result.fromError(error)
                } else {
                    // Mapping faults stay inside the success branch: a PowerError is passed on
                    // unchanged, while any other Exception or Error is wrapped in a new
                    // PowerError, so the callback gets a Failure instead of the outer
                    // fromException result; the PowerError clause must stay ahead of the broader
                    // ones to keep it unwrapped.
                    try {
                        val data = response.data
                        val studentEntries = data?.students
                        val students = studentEntries?.mapNotNull { it?.let { StudentWO(it.studentData, null) } } ?: emptyList()
                        Result.Success(students)
                    } catch (e: PowerError) {
                        Result.Failure(e)
                    } catch (e: Exception) {
                        Result.Failure(PowerError(e))
                    } catch (e: Error) {
                        Result.Failure(PowerError(e))
                    }
                }
                // Every mapped result is sent with false as the second argument, while the
                // exception paths below use the constructor's default for it.
                callback(CompositeResponse(result, false))
            } catch (e: ApolloException) {
                callback(CompositeResponse(Result.fromException(e)))
            } catch (e: Exception) {
                callback(CompositeResponse(Result.fromException(e)))
            }
        }
    }

    /**
     * Same flow as getAllStudentsFirstLevel, but each student keeps its sections: non-null section
     * entries contribute their sectionData, and a missing sections list gives StudentWO null
     * rather than an empty list.
     */
    fun getAllStudents(callback: ( CompositeResponse<List<StudentWO>>) -> Unit) {
        val query = AllStudentsQuery()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = webServiceManager.clients.apollo.query(query).execute()
                val result: Result<List<StudentWO>> = if (response.hasErrors()) {
                    val error = FacadeErrors.makeFirstError(webServiceManager.application, response.errors as List<ApolloError>)
                    Result.fromError(error)
                } else {
                    try {
                        val data = response.data
                        val studentEntries = data?.students
                        val students = studentEntries?.mapNotNull { student ->
                            student?.let {
                                StudentWO(it.studentData, it.sections?.mapNotNull { section -> section?.sectionData })
                            }
                        } ?: emptyList()
                        Result.Success(students)
                    } catch (e: PowerError) {
                        Result.Failure(e)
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

    /**
     * Loads one student by guid. Unlike the list calls, a missing student is not read as empty:
     * the PowerError thrown for absent student data is caught below and delivered as Failure,
     * while missing sections still give a Success with null sections.
     */
    fun getStudent(guid: String, callback: ( CompositeResponse<StudentWO>) -> Unit) {
        val query = AllStudentDataQuery(guid)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = webServiceManager.clients.apollo.query(query).execute()
                val result: Result<StudentWO> = if (response.hasErrors()) {
                    val error = FacadeErrors.makeFirstError(webServiceManager.application, response.errors as List<ApolloError>)
                    Result.fromError(error)
                } else {
                    try {
                        val data = response.data
                        val studentData = data?.student?.studentData ?: throw PowerError()
                        val sections = response.data?.student?.sections?.mapNotNull { it?.sectionData }
                        Result.Success(StudentWO(studentData, sections))
                    } catch (e: PowerError) {
                        Result.Failure(e)
                    } catch (e: Exception) {
                        Result.Failure(PowerError(e))
                    } catch (e: Error) {
                        Result.Failure(PowerError(e))
                    }
                }
                callback(CompositeResponse(result,false))
            } catch (e: ApolloException) {
                callback(CompositeResponse(Result.fromException(e)))
            } catch (e: Exception) {
                callback(CompositeResponse(Result.fromException(e)))
            }
        }
    }

    /**
     * The dates are converted before the coroutine starts, so a date that toHttpDateString cannot
     * render throws IllegalArgumentException straight to the caller and the callback is never
     * invoked.
     */
    fun getSectionMeetings(
        sectionGuids: List<String>,
        start: Date,
        stop: Date,
        callback: (CompositeResponse<List<SectionMeetingWO>>) -> Unit
    ) {
        val query = SectionMeetingsQuery(
            sectionGuids,
            start.toHttpDateString() ?: throw IllegalArgumentException("Invalid start date"),
            stop.toHttpDateString() ?: throw IllegalArgumentException("Invalid stop date")
        )
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = webServiceManager.clients.apollo.query(query).execute()
                val result: Result<List<SectionMeetingWO>> = if (response.hasErrors()) {
                    val error = FacadeErrors.makeFirstError(webServiceManager.application, response.errors as List<ApolloError>)
                    Result.fromError(error)
                } else {
                    try {
                        val data = response.data
                        val meetingEntries = data?.sectionMeetings
                        // Each non-null meeting entry is wrapped in its own SectionMeetingWO; null
                        // entries are dropped and a missing list gives an empty Success.
                        val meetings = meetingEntries?.mapNotNull { it?.let { SectionMeetingWO(it.sectionMeetingData) } } ?: emptyList()
                        Result.Success(meetings)
                    } catch (e: PowerError) {
                        Result.Failure(e)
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

    /**
     * A missing photo is not an error: when studentPhoto or its data is absent the result is still
     * Success with a StudentPhotoWO whose image is null, and the first constructor argument is
     * null in every case here.
     */
    fun getStudentPhoto(guid: String, callback: (CompositeResponse< StudentPhotoWO>) -> Unit) {
        val query = StudentPhotoQuery(guid)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = webServiceManager.clients.apollo.query(query).execute()
                val result: Result<StudentPhotoWO> = if (response.hasErrors()) {
                    val error = FacadeErrors.makeFirstError(webServiceManager.application, response.errors as List<ApolloError>)
                    Result.fromError(error)
                } else {
                    try {
                        val data = response.data
                        val photoData = data?.studentPhoto?.studentPhotoData
                        val photo = StudentPhotoWO(null,photoData?.image)
                        Result.Success(photo)
                    } catch (e: PowerError) {
                        Result.Failure(e)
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

    /**
     * Sends the alert settings for emailAlertWO.guid; the Boolean separates an update the server
     * declined or did not confirm (Success(false)) from a failure, which the callback receives as
     * Failure.
     */
    fun updateEmailAlerts(emailAlertWO: EmailAlertWO, callback: (CompositeResponse<Boolean>) -> Unit) {
        val mutation = UpdateEmailAlertsMutation(
            emailAlertWO.guid,
            emailAlertWO.toFacadeV2InputData()
        )
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = webServiceManager.clients.apollo.mutation(mutation).execute()
                val result: Result<Boolean> = if (response.hasErrors()) {
                    // Only the first GraphQL error's "code" extension is inspected. A numeric value
                    // is compared as a BigDecimal; anything else falls through to the generic
                    // error path.
                    val code = (response.errors?.first()?.extensions?.getValue("code") as? Number)?.let { BigDecimal(it.toString()) }
                    // Converting to BigDecimal lets an integral code match whether it arrives as
                    // Int or Long, for example an Int 4 becomes BigDecimal("4") and equals
                    // BigDecimal(4); a code of 5 goes on to makeFirstError.
                    if(code == BigDecimal(4) || code == BigDecimal(6)) {
                        // These error codes report an unsuccessful update instead of a failure
                        Result.Success(false)
                    } else {
                        val error = FacadeErrors.makeFirstError(webServiceManager.application, response.errors as List<ApolloError>)
                        Result.fromError(error)
                    }
                } else {
                    try {
                        val data = response.data
                        // Success(true) requires the mutation to return a guid; a response without
                        // emailAlerts data counts as an unsuccessful update, not a failure.
                        val guid = data?.emailAlerts?.emailAlertsData?.guid
                        Result.Success(guid != null)
                    } catch (e: PowerError) {
                        Result.Failure(e)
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

    /**
     * Registers the token; a response with no registerDeviceToken payload or a null success flag
     * reports Success(false) rather than a failure.
     */
    fun registerDeviceToken(token: String, callback: (CompositeResponse<Boolean>) -> Unit) {
        val mutation = RegisterDeviceTokenMutation(token)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = webServiceManager.clients.apollo.mutation(mutation).execute()
                val result: Result<Boolean> = if (response.hasErrors()) {
                    val error = FacadeErrors.makeFirstError(webServiceManager.application, response.errors as List<ApolloError>)
                    Result.fromError(error)
                } else {
                    try {
                        val data = response.data
                        val success = data?.registerDeviceToken?.success ?: false
                        Result.Success(success)
                    } catch (e: PowerError) {
                        Result.Failure(e)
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

    /**
     * Mirrors registerDeviceToken for removal, with the same rule that an absent payload or
     * success flag becomes false.
     */
    fun unregisterDeviceToken(token: String, callback: (CompositeResponse<Boolean>) -> Unit) {
        val mutation = UnregisterDeviceTokenMutation(token)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = webServiceManager.clients.apollo.mutation(mutation).execute()
                val result: Result<Boolean> = if (response.hasErrors()) {
                    val error = FacadeErrors.makeFirstError(webServiceManager.application, response.errors as List<ApolloError>)
                    Result.fromError(error)
                } else {
                    try {
                        val data = response.data
                        val success = data?.unregisterDeviceToken?.success ?: false
                        Result.Success(success)
                    } catch (e: PowerError) {
                        Result.Failure(e)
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
