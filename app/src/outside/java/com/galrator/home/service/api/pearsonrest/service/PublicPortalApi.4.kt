/*
 * Wraps a SOAP-style portal service in a ktor client. The companion `invoke` points a copy of the
 * given HttpClient at host, port and `/<serviceName>/services`. The instance then copies that
 * client again and adds a response validator, so every call either succeeds or throws. Each
 * suspend method posts an XML body built by SoapGenerator and receives the reply as ReturnVO.
 */
package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.service.api.pearsonrest.vo.ReturnVO
import com.galrator.home.service.api.pearsonrest.vo.UserSessionVO
import com.galrator.home.util.SoapGenerator

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.features.HttpResponseValidator
import io.ktor.client.features.defaultRequest
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent

class PublicPortalApi private constructor(httpClient: HttpClient){
    companion object {
        operator fun invoke(
            host: String, port: Int, serviceName: String,
            baseHttpClient: HttpClient
        ) = PublicPortalApi(baseHttpClient.config {
            defaultRequest {
                host(host, port, "/$serviceName/services")
            }
            // This turns off ktor's own failure on non-2xx status codes, so the validator added in
            // the instance is the only code that decides which responses throw.
            expectSuccess = false
        })
    }

    /**
     * The copy keeps the default host, path and expectSuccess setting from the companion config
     * and adds the validator on top.
     */
    private val client = httpClient.copy {
        HttpResponseValidator {
            // A 2xx status passes through untouched. A 500 status is read as a fault envelope and
            // its fault is thrown. Any other status, such as 404, is read as a LogVO body and
            // thrown wrapped in LogVOException.
            validateResponse {
                when (it.status.value) {
                    in 200..299 -> {

                    }
                    500 -> {
                        val faultVO: Xml<FaultPostResponse> = it.receive()
                        throw faultVO.fault
                    }
                    else -> {
                        val logVO = it.receive<Xml<LogVO>>()
                        throw JaxWsApi.LogVOException(logVO.fault)
                    }
                }
            }
        }
    }

    suspend fun getStudent(
        userSessionVO: UserSessionVO, studentId: Long
    ): ReturnVO {
        return client.post {
            apiUrl("getStudentData", "PublicPortalService")
            // The envelope holds the session, one student ID and a single include code, QIL.ALL,
            // which is sent as "1".
            val xmlRequest = SoapGenerator("getStudentData",
                "http://publicportal.rest.galrator.melvivik.com/xsd")
                .addTag("userSessionVO", null, userSessionVO.toXml())
                .addTag("studentIDs", null, studentId.toString())
                .startTag("QueryIncludeListVO")
                .addTag("includes", null, QIL.ALL.value.toString())
                .endTag("QueryIncludeListVO")
                .finishXmlSerializer()
            body = TextContent(xmlRequest, ContentType.Text.Xml)
        }
    }

    suspend fun validateServiceToken(
        userSessionVO: UserSessionVO, redirectURL: String
    ): ReturnVO {
        return client.post {
            apiUrl("validateServiceToken", "PublicPortalService")
            body = TextContent(
                SoapGenerator("validateServiceToken",
                    "http://publicportal.rest.galrator.melvivik.com/xsd")
                    .addTag("userSessionVO", null, userSessionVO.toXml())
                    // a "]]>" inside the URL is split so it cannot close the CDATA section
                    .addTag("redirectURL", null, "<![CDATA[${redirectURL.replace("]]>", "]]]]><![CDATA[>")}]]>")
                    .finishXmlSerializer(),
                ContentType.Text.Xml
            )
        }
    }

    /**
     * Each value is the integer sent as text in an `includes` tag. In this file only ALL is sent.
     */
    enum class QIL(val value: Int) {
        ALL(1),
        STUDENT(2),
        SCHOOLS(5),
        SECTIONS_AND_ENROLLMENT(10),
        ASSIGNMENTS(25),
        ASSIGNMENT_CATEGORIES(20),
        ASSIGNMENT_SCORES(30),
        ATTENDANCE(65),
        BULLETINS(40),
        REPORTING_TERMS(45),
        FINAL_GRADES(50),
        STANDARD_GRADES(35),
        CITIZEN_CODE(60),
        CITIZEN_GRADES(61),
        FEE_TRANSACTIONS(75),
        LUNCH_TRANSACTIONS(80),
        COURSE_REQUESTS(90),
        NOTIFICATIONS(95),
        TEACHERS(85),
        ACTIVITIES(105),
        NOT_IN_SESSION_DAYS(110),
        EVENTS(115)
    }
}
