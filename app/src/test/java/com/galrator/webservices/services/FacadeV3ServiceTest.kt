/*
 * Points a WebServiceManager on the FacadeV3 connection type at a LocalServer that picks each
 * reply by the operationName in the request body, then checks that each composite-service call
 * reads the fields its query selects. The last call also reads the recorded request to check the
 * variables it sent.
 */
package com.galrator.webservices.services

import android.app.Application
import com.galrator.common.ConnectionType
import com.galrator.webservices.LocalServer
import com.galrator.webservices.WebServiceManager
import com.galrator.webservices.awaitCallback
import com.galrator.webservices.webobjects.EmailAlertWO
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FacadeV3ServiceTest {
    private val application: Application = RuntimeEnvironment.getApplication()

    /**
     * The student object is left unclosed, the raw string keeping one extra quote before its end,
     * so each reply closes it; the AllStudentData reply puts sections inside it before closing.
     */
    private val student = """{"__typename":"StudentType","guid":"st-2","firstName":"Ben","currentSchoolGuid":"sc-1""""
    private val replies = mapOf(
        "AllStudentsFirstLevel" to """{"data":{"students":[$student}]}}""",
        "AllStudentData" to """{"data":{"student":$student,"sections":[{"__typename":"SectionType","guid":"se-2","name":"Biology","schedulingTermGuid":"t-1"}]}}}""",
        "StudentPhoto" to """{"data":{"studentPhoto":{"image":"aGk="}}}""",
        "ValidatedRedirectURL" to """{"data":{"validatedRedirectURL":{"redirectUrl":"https://forms.example/f?id=1"}}}""",
        "UpdateEmailAlerts" to """{"errors":[{"message":"Not updated","extensions":{"code":4}}],"data":null}"""
    )

    /**
     * getValue throws when no reply is mapped for an operation name.
     */
    @Test
    fun v3CallsReadTheFieldsTheirQueriesSelect() = LocalServer { request ->
        200 to replies.getValue(JSONObject(request.body).getString("operationName"))
    }.use { server ->
        val manager = WebServiceManager(application)
        manager.facadeServerURL = "${server.url}/"
        manager.connectionType = ConnectionType.FacadeV3
        val service = manager.compositeService

        val firstLevel = awaitCallback { service.getAllStudentsFirstLevel(it) }.result.component1()!!
        // The first-level query selects no sections, so the student comes back with an empty list.
        assertEquals(listOf("Ben" to 0), firstLevel.map { it.firstName to it.sections.size })

        val one = awaitCallback { service.getStudent("st-2", it) }.result.component1()!!
        assertEquals(listOf("Biology"), one.sections.map { it.name })

        assertEquals("aGk=", awaitCallback { service.getStudentPhoto("st-2", it) }.result.component1()!!.photoData)

        val redirect = awaitCallback { service.validatedRedirectURL("https://forms.example/f?id=1&t=2", it) }.result.component1()
        assertEquals("https://forms.example/f?id=1", redirect!!.redirectURL)
        // Clears earlier requests so that nextRequest below returns the update request.
        server.requests.clear()

        // Code 4 reports an update that did not apply, not an error.
        val updated = awaitCallback { service.updateEmailAlerts(EmailAlertWO(guid = "ea-1", primaryEmail = "p@example.com"), it) }.result
        assertEquals(false, updated.component1())
        // The email alert is sent under the emailData variable.
        val variables = JSONObject(server.nextRequest().body).getJSONObject("variables")
        assertEquals("p@example.com", variables.getJSONObject("emailData").getString("primaryEmail"))
    }
}
