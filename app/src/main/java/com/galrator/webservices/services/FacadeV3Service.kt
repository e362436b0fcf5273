/*
 * Runs GraphQL queries and mutations through the Apollo client held by WebServiceManager and
 * reports each outcome through a callback. Every public method follows the same path. It builds
 * the operation on the caller's thread, then executes it in a new coroutine on Dispatchers.IO. It
 * then delivers exactly one CompositeResponse from that coroutine, so callbacks run on an IO
 * worker thread, not the caller's. Responses carrying GraphQL errors become a Result through
 * FacadeErrors.makeFirstError. Otherwise the typed data is mapped into web or value objects, and
 * any exception thrown during execution goes through Result.fromException. The class keeps no
 * fields of its own, so the methods can be called in any order and concurrently.
 */
package com.galrator.webservices.services

import com.apollographql.apollo3.exception.ApolloException
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.common.extensions.toHttpDateString
import com.galrator.webservices.WebServiceManager
import com.galrator.webservices.utils.FacadeErrors
import com.galrator.webservices.v3.AccountQuery
import com.galrator.webservices.v3.AllStudentDataQuery
import com.galrator.webservices.v3.AllStudentsFirstLevelQuery
import com.galrator.webservices.v3.AllStudentsQuery
import com.galrator.webservices.v3.RegisterDeviceTokenMutation
import com.galrator.webservices.v3.SectionMeetingsQuery
import com.galrator.webservices.v3.StudentPhotoQuery
import com.galrator.webservices.v3.UnregisterDeviceTokenMutation
import com.galrator.webservices.v3.UpdateEmailAlertsMutation
import com.galrator.webservices.v3.ValidatedRedirectURLQuery
import com.galrator.webservices.valueobjects.UcAccountVO
import com.galrator.webservices.webobjects.EmailAlertWO
import com.galrator.webservices.webobjects.SectionMeetingWO
import com.galrator.webservices.webobjects.StudentPhotoWO
import com.galrator.webservices.webobjects.StudentWO
import com.galrator.webservices.webobjects.ValidatedRedirectUrlWO
import java.math.BigDecimal
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Inside member functions, webServiceManager resolves to the property inherited from
 * FacadeService, because the constructor parameter here is not declared with val and is visible
 * only to the superclass call.
 */
class FacadeV3Service(webServiceManager: WebServiceManager) : FacadeService(webServiceManager) {
    /**
     * Builds a UcAccountVO from the account fragment; every field is read through safe calls, so a
     * missing account produces an object of nulls with an empty profile list rather than a
     * failure.
     */
    fun account(callback: (CompositeResponse<UcAccountVO>) -> Unit) {
        val accountQuery = AccountQuery()

        // The scope is created per call and kept by no one, so the launched job is tied to no
        // lifecycle and the caller has no handle to cancel it.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // execute() suspends until the response arrives; transport or parsing failures
                // thrown here skip both branches below and land in the outer catch blocks.
                val result = webServiceManager.clients.apollo.query(accountQuery).execute()
                var error: Result<UcAccountVO>
                var success: Result<UcAccountVO>

                // hasErrors() is true only when the response's error list is non-empty, so the
                // errors!! on this path does not throw.
                if (result.hasErrors()) {
                    error = Result.fromError(
                        FacadeErrors.makeFirstError(
                            webServiceManager.application,
                            result.errors!!
                        )
                    )

                    callback(CompositeResponse(error, false))
                } else {
                    success = try {
                        val account = result.data?.account?.accountData

                        // The district identifier travels as the first constructor argument of
                        // UcAccountVO, ahead of the name fields.
                        val data = account?.districtUid

                        val firstName = account?.firstName
                        val lastName = account?.lastName
                        // Null entries are dropped and a null list becomes empty; for example
                        // ["a", null] becomes ["a"], and a missing list becomes [].
                        val psProfileUri =
                            account?.psProfileUri?.filterNotNull() ?: listOf<String>()
                        val sn = account?.sn
                        val uid = account?.uid
                        Result.Success(
                            UcAccountVO(
                                data,
                                firstName,
                                lastName,
                                psProfileUri,
                                sn,
                                uid
                            )
                        )
                    } catch (e: PowerError) {
                        // A PowerError is passed through unchanged, while any other Exception or
                        // Error, including JVM errors, is wrapped in a new PowerError so the
                        // callback always receives a Result.
                        Result.Failure(e)
                    } catch (e: Exception) {
                        Result.Failure(PowerError(e))
                    } catch (e: Error) {
                        Result.Failure(PowerError(e))
                    }

                    callback(CompositeResponse(success, false))
                }
            } catch (e: ApolloException) {
                // An exception thrown by the callback itself inside the try is also caught here,
                // and the callback is then invoked again with the failure; CompositeResponse gets
                // its default second argument on this path.
                callback(CompositeResponse(Result.fromException(e)))
            } catch (e: Exception) {
                callback(CompositeResponse(Result.fromException(e)))
            }
        }
    }

    /**
     * Returns students without their sections: each entry whose student or studentData is null is
     * skipped, and every StudentWO gets null for the second argument; for example [A, null, B with
     * no data] yields one StudentWO for A.
     */
    fun getAllStudentsFirstLevel(callback: (CompositeResponse<List<StudentWO>>) -> Unit) {
        val allStudentsQuery = AllStudentsFirstLevelQuery()

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = webServiceManager.clients.apollo.query(allStudentsQuery).execute()
                var error: Result<List<StudentWO>>
                var success: Result<List<StudentWO>>

                if (result.hasErrors()) {
                    error = Result.fromError(
                        FacadeErrors.makeFirstError(
                            webServiceManager.application,
                            result.errors!!
                        )
                    )

                    callback(CompositeResponse(error, false))
                } else {
                    success = try {
                        // A null students list yields an empty success rather than a failure, so
                        // callers cannot tell an empty roster from a missing field.
                        val students = result.data?.students?.mapNotNull { student ->
                            student?.studentData?.let { StudentWO(it, null) }
                        } ?: listOf()
                        Result.Success(students)
                    } catch (e: PowerError) {
                        Result.Failure(e)
                    } catch (e: Exception) {
                        Result.Failure(PowerError(e))
                    } catch (e: Error) {
                        Result.Failure(PowerError(e))
                    }

                    callback(CompositeResponse(success, false))
                }
            } catch (e: ApolloException) {
                callback(CompositeResponse(Result.fromException(e)))
            } catch (e: Exception) {
                callback(CompositeResponse(Result.fromException(e)))
            }
        }
    }

    /**
     * Like getAllStudentsFirstLevel but also attaches section data: null students are dropped,
     * null sections inside a student are dropped, and a student whose sections list is null gets
     * null rather than an empty list.
     */
    fun getAllStudents(callback: (CompositeResponse<List<StudentWO>>) -> Unit) {
        val allStudentQuery = AllStudentsQuery()

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = webServiceManager.clients.apollo.query(allStudentQuery).execute()
                var error: Result<List<StudentWO>>
                var success: Result<List<StudentWO>>

                if (result.hasErrors()) {
                    error = Result.fromError(
                        FacadeErrors.makeFirstError(
                            webServiceManager.application,
                            result.errors!!
                        )
                    )

                    callback(CompositeResponse(error, false))
                } else {
                    success = try {
                        val students = result.data?.students?.mapNotNull { student ->
                            student?.let { StudentWO(it.studentData, it.sections?.mapNotNull { section -> section?.sectionData }) }
                        } ?: listOf()
                        Result.Success(students)
                    } catch (e: PowerError) {
                        Result.Failure(e)
                    } catch (e: Exception) {
                        Result.Failure(PowerError(e))
                    } catch (e: Error) {
                        Result.Failure(PowerError(e))
                    }

                    callback(CompositeResponse(success, false))
                }
            } catch (e: ApolloException) {
                callback(CompositeResponse(Result.fromException(e)))
            } catch (e: Exception) {
                callback(CompositeResponse(Result.fromException(e)))
            }
        }
    }

    /**
     * Fetches one student by guid; unlike the list queries, absent data is treated as a failure
     * rather than an empty result.
     */
    fun getStudent(guid: String, callback: (CompositeResponse<StudentWO>) -> Unit) {
        val studentDataQuery = AllStudentDataQuery(guid = guid)

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = webServiceManager.clients.apollo.query(studentDataQuery).execute()
                var error: Result<StudentWO>
                var success: Result<StudentWO>

                if (result.hasErrors()) {
                    error = Result.fromError(
                        FacadeErrors.makeFirstError(
                            webServiceManager.application,
                            result.errors!!
                        )
                    )

                    callback(CompositeResponse(error, false))
                } else {
                    success = try {
                        // requireNotNull throws IllegalArgumentException when the student or its
                        // studentData is missing; the Exception handler below turns that into
                        // Result.Failure wrapping a PowerError.
                        Result.Success(StudentWO(requireNotNull(result.data?.student?.studentData), result.data?.student?.sections?.mapNotNull { it?.sectionData }))
                    } catch (e: PowerError) {
                        Result.Failure(e)
                    } catch (e: Exception) {
                        Result.Failure(PowerError(e))
                    } catch (e: Error) {
                        Result.Failure(PowerError(e))
                    }

                    callback(CompositeResponse(success, false))
                }
            } catch (e: ApolloException) {
                callback(CompositeResponse(Result.fromException(e)))
            } catch (e: Exception) {
                callback(CompositeResponse(Result.fromException(e)))
            }
        }
    }

    /**
     * Fetches meetings for the given sections between two dates, sending the dates in the string
     * form produced by toHttpDateString.
     */
    fun getSectionMeetings(
        sectionGuids: List<String>,
        start: Date,
        stop: Date,
        callback: (CompositeResponse<List<SectionMeetingWO>>) -> Unit
    ) {
        // These checks run before the coroutine is launched, so a date that cannot be formatted
        // throws IllegalArgumentException directly to the caller, and the callback is never
        // invoked.
        val startString = requireNotNull(start.toHttpDateString()) { "Invalid start date" }
        val stopString = requireNotNull(stop.toHttpDateString()) { "Invalid stop date" }

        // The guid list is passed unchanged; an empty list is still sent to the server.
        val sectionMeetingsQuery = SectionMeetingsQuery(sectionGuids, startString, stopString)

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = webServiceManager.clients.apollo.query(sectionMeetingsQuery).execute()
                var error: Result<List<SectionMeetingWO>>
                var success: Result<List<SectionMeetingWO>>

                if (result.hasErrors()) {
                    error = Result.fromError(
                        FacadeErrors.makeFirstError(
                            webServiceManager.application,
                            result.errors!!
                        )
                    )

                    callback(CompositeResponse(error, false))
                } else {
                    success = try {
                        // Meetings that are null, or that lack the sectionMeetingData fragment,
                        // are skipped, and a null list becomes an empty success.
                        val meetings = result.data?.sectionMeetings?.mapNotNull { meeting ->
                            meeting?.sectionMeetingData?.let { SectionMeetingWO(it) }
                        } ?: listOf()
                        Result.Success(meetings)
                    } catch (e: PowerError) {
                        Result.Failure(e)
                    } catch (e: Exception) {
                        Result.Failure(PowerError(e))
                    } catch (e: Error) {
                        Result.Failure(PowerError(e))
                    }

                    callback(CompositeResponse(success, false))
                }
            } catch (e: ApolloException) {
                callback(CompositeResponse(Result.fromException(e)))
            } catch (e: Exception) {
                callback(CompositeResponse(Result.fromException(e)))
            }
        }
    }

    /**
     * Fetches a student's photo by guid; the first StudentPhotoWO argument is always null here,
     * and only the image comes from the response.
     */
    fun getStudentPhoto(guid: String, callback: (CompositeResponse<StudentPhotoWO>) -> Unit) {
        val studentPhotoQuery = StudentPhotoQuery(guid = guid)

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = webServiceManager.clients.apollo.query(studentPhotoQuery).execute()
                var error: Result<StudentPhotoWO>
                var success: Result<StudentPhotoWO>

                if (result.hasErrors()) {
                    error = Result.fromError(
                        FacadeErrors.makeFirstError(
                            webServiceManager.application,
                            result.errors!!
                        )
                    )

                    callback(CompositeResponse(error, false))
                } else {
                    success = try {
                        // Unlike getStudent, a missing photo is not an error: the result is a
                        // success with a null image when any node along the path is null.
                        Result.Success(StudentPhotoWO(null, result.data?.studentPhoto?.image))
                    } catch (e: PowerError) {
                        Result.Failure(e)
                    } catch (e: Exception) {
                        Result.Failure(PowerError(e))
                    } catch (e: Error) {
                        Result.Failure(PowerError(e))
                    }

                    callback(CompositeResponse(success, false))
                }
            } catch (e: ApolloException) {
                callback(CompositeResponse(Result.fromException(e)))
            } catch (e: Exception) {
                callback(CompositeResponse(Result.fromException(e)))
            }
        }
    }

    /**
     * The callback's result type is nullable because a response without a redirect URL still
     * succeeds, carrying null instead of a ValidatedRedirectUrlWO.
     */
    fun getValidatedRedirectURL(
        redirect: String,
        callback: (CompositeResponse<ValidatedRedirectUrlWO?>) -> Unit
    ) {
        // Every "&" is rewritten as "&amp;" before the URL is sent, so "a?x=1&y=2" goes out as
        // "a?x=1&amp;y=2"; an "&amp;" already present becomes "&amp;amp;".
        val rebuiltUrl = redirect.replace("&", "&amp;")

        val validatedRedirectUrlQuery = ValidatedRedirectURLQuery(rebuiltUrl)

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = webServiceManager.clients.apollo.query(validatedRedirectUrlQuery).execute()
                var error: Result<ValidatedRedirectUrlWO?>
                var success: Result<ValidatedRedirectUrlWO?>

                if (result.hasErrors()) {
                    error = Result.fromError(
                        FacadeErrors.makeFirstError(
                            webServiceManager.application,
                            result.errors!!
                        )
                    )

                    callback(CompositeResponse(error, false))
                } else {
                    success = try {
                        // Safe calls reduce any missing node in data, validatedRedirectURL or
                        // redirectUrl to Success(null).
                        Result.Success(
                            result.data?.validatedRedirectURL?.redirectUrl?.let { ValidatedRedirectUrlWO(it) }
                        )
                    } catch (e: PowerError) {
                        Result.Failure(e)
                    } catch (e: Exception) {
                        Result.Failure(PowerError(e))
                    } catch (e: Error) {
                        Result.Failure(PowerError(e))
                    }

                    callback(CompositeResponse(success, false))
                }
            } catch (e: ApolloException) {
                callback(CompositeResponse(Result.fromException(e)))
            } catch (e: Exception) {
                callback(CompositeResponse(Result.fromException(e)))
            }
        }
    }

    /**
     * The mutation input is built by toFacadeV3InputData on the caller's thread, so anything that
     * call throws reaches the caller and not the callback.
     */
    fun updateEmailAlerts(emailAlertWO: EmailAlertWO, callback: (CompositeResponse<Boolean>) -> Unit) {
        val updateEmailAlertsMutation = UpdateEmailAlertsMutation(emailAlertWO.guid, emailAlertWO.toFacadeV3InputData())

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = webServiceManager.clients.apollo.mutation(updateEmailAlertsMutation).execute()
                var error: Result<Boolean>
                var success: Result<Boolean>

                if (result.hasErrors()) {
                    // Error codes 4 and 6 are reported as an unsuccessful update rather than as an error
                    when ((result.errors?.first()?.extensions?.getValue("code") as? Number)?.let { BigDecimal(it.toString()) }) {
                        BigDecimal(4), BigDecimal(6) -> {
                            success = try {
                                Result.Success(false)
                            } catch (e: PowerError) {
                                Result.Failure(e)
                            } catch (e: Exception) {
                                Result.Failure(PowerError(e))
                            } catch (e: Error) {
                                Result.Failure(PowerError(e))
                            }

                            callback(CompositeResponse(success, false))
                        }
                        else -> {
                            // Any other code, or a code that is not a Number, is reported as the
                            // first GraphQL error, like in the other methods.
                            error = Result.fromError(
                                FacadeErrors.makeFirstError(
                                    webServiceManager.application,
                                    result.errors!!
                                )
                            )

                            callback(CompositeResponse(error, false))
                        }
                    }
                } else {
                    success = try {
                        // The update counts as successful only when the returned emailAlertsData
                        // carries a non-null guid; a missing payload at any level yields
                        // Success(false).
                        Result.Success(result.data?.emailAlerts?.emailAlertsData?.guid != null)
                    } catch (e: PowerError) {
                        Result.Failure(e)
                    } catch (e: Exception) {
                        Result.Failure(PowerError(e))
                    } catch (e: Error) {
                        Result.Failure(PowerError(e))
                    }

                    callback(CompositeResponse(success, false))
                }
            } catch (e: ApolloException) {
                callback(CompositeResponse(Result.fromException(e)))
            } catch (e: Exception) {
                callback(CompositeResponse(Result.fromException(e)))
            }
        }
    }

    /**
     * Sends the token to the server; the Boolean in the callback reflects the server's reported
     * flag unless an error path is taken.
     */
    fun registerDeviceToken(token: String, callback: (CompositeResponse<Boolean>) -> Unit) {
        val registerDeviceMutation = RegisterDeviceTokenMutation(token)

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = webServiceManager.clients.apollo.mutation(registerDeviceMutation).execute()
                var error: Result<Boolean>
                var success: Result<Boolean>

                if (result.hasErrors()) {
                    error = Result.fromError(
                        FacadeErrors.makeFirstError(
                            webServiceManager.application,
                            result.errors!!
                        )
                    )

                    callback(CompositeResponse(error, false))
                } else {
                    success = try {
                        // A response without GraphQL errors reports the server's success flag; a
                        // missing payload or flag counts as false.
                        Result.Success(result.data?.registerDeviceToken?.success ?: false)
                    } catch (e: PowerError) {
                        Result.Failure(e)
                    } catch (e: Exception) {
                        Result.Failure(PowerError(e))
                    } catch (e: Error) {
                        Result.Failure(PowerError(e))
                    }

                    callback(CompositeResponse(success, false))
                }
            } catch (e: ApolloException) {
                callback(CompositeResponse(Result.fromException(e)))
            } catch (e: Exception) {
                callback(CompositeResponse(Result.fromException(e)))
            }
        }
    }

    /**
     * Sends the token in the unregister mutation; the response data is not read, and only GraphQL
     * errors or thrown exceptions change the outcome.
     */
    fun unregisterDeviceToken(token: String, callback: (CompositeResponse<Boolean>) -> Unit) {
        val unregisterDeviceMutation = UnregisterDeviceTokenMutation(token)

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = webServiceManager.clients.apollo.mutation(unregisterDeviceMutation).execute()
                var error: Result<Boolean>
                var success: Result<Boolean>

                if (result.hasErrors()) {
                    error = Result.fromError(
                        FacadeErrors.makeFirstError(
                            webServiceManager.application,
                            result.errors!!
                        )
                    )

                    callback(CompositeResponse(error, false))
                } else {
                    success = try {
                        // Unlike registration, an error-free response always yields
                        // Success(false); only the error path and the exception handlers differ
                        // from that outcome.
                        Result.Success(false)
                    } catch (e: PowerError) {
                        Result.Failure(e)
                    } catch (e: Exception) {
                        Result.Failure(PowerError(e))
                    } catch (e: Error) {
                        Result.Failure(PowerError(e))
                    }

                    // The callback is invoked once on this path, on the IO coroutine like every
                    // other path in the class.
                    callback(CompositeResponse(success, false))
                }
            } catch (e: ApolloException) {
                callback(CompositeResponse(Result.fromException(e)))
            } catch (e: Exception) {
                callback(CompositeResponse(Result.fromException(e)))
            }
        }
    }
}
