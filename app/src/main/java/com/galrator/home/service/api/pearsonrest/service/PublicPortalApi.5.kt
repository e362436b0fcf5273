package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.service.api.pearsonrest.vo.ReturnBinaryVO
import com.galrator.home.service.api.pearsonrest.vo.ReturnVO
import com.galrator.home.service.api.pearsonrest.vo.UserSessionVO
import com.galrator.home.util.SoapGenerator

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent

/**
 * Client for the SOAP-style PublicPortalService calls; each method posts an XML body built by
 * SoapGenerator and lets the HttpClient decode the reply.
 */
class PublicPortalApi(private val client: HttpClient) {

    suspend fun getStartStopTimeForAllSections(
        userSessionVO: UserSessionVO,
        studentIds: List<Long>,
        month: Int,
        year: Int
    ): ReturnVO {
        return client.post<ReturnVO> {
            apiUrl("getStartStopTimeForAllSections", "PublicPortalService")
            val generator = SoapGenerator(
                "getStartStopTimeForAllSections",
                "http://publicportal.rest.galrator.melvivik.com/xsd"
            )
                .addTag("userSessionVO", null, userSessionVO.toXml())
            // One "studentIDs" element per requested student
            for (studentId in studentIds) {
                // Element order follows the call sequence, so all student IDs land between the
                // session and the month tag; an empty list sends no studentIDs element at all.
                generator.addTag("studentIDs", null, studentId.toString())
            }
            // The month and year tags are appended after the loop so they come last in the body.
            body = TextContent(
                generator
                    .addTag("month", null, month.toString())
                    .addTag("year", null, year.toString())
                    .finishXmlSerializer(),
                ContentType.Text.Xml
            )
        }
    }

    /**
     * Fetches one student's photo; the reply is read as a ReturnBinaryVO rather than a ReturnVO.
     */
    suspend fun getStudentPhoto(userSessionVO: UserSessionVO, studentId: Long): ReturnBinaryVO {
        return client.post<ReturnBinaryVO> {
            apiUrl("getStudentPhoto", "PublicPortalService")
            body = TextContent(
                SoapGenerator(
                    "getStudentPhoto",
                    "http://publicportal.rest.galrator.melvivik.com/xsd"
                )
                    .addTag("userSessionVO", null, userSessionVO.toXml())
                    .addTag("studentID", null, studentId.toString())
                    .finishXmlSerializer(),
                ContentType.Text.Xml
            )
        }
    }

    companion object

}
