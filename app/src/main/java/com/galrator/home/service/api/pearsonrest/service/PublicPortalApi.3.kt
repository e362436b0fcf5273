package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.service.api.pearsonrest.vo.ReturnVO
import com.galrator.home.service.api.pearsonrest.vo.UserSessionVO
import com.galrator.home.util.SoapGenerator
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent

/**
 * Every request posts a SOAP-style XML body built by SoapGenerator and decodes the reply as
 * ReturnVO.
 */
class PublicPortalApi(private val client: HttpClient) {
    companion object {}

    /**
     * Each constant carries the wire code the server expects in an "includes" tag; the codes are
     * not in declaration order, so send value and never ordinal.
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

    /**
     * Sends a request for the server to send the username associated with this email to that email.
     * @param email Known user email.
     * @return ReturnVO
     */
    suspend fun sendUsernameEmail(email: String) =
        client.post<ReturnVO> {
            apiUrl("recoverUsername", "PublicPortalService")
            // A "]]>" inside the address would end the CDATA section early, so it is split across two sections.
            body = TextContent(SoapGenerator("recoverUsername", "http://publicportal.rest.example/xsd").addTag(
                "emailAddress", value = "<![CDATA[${email.replace("]]>", "]]]]><![CDATA[>")}]]>"
            ).finishXmlSerializer(), ContentType.Text.Xml)
        }

    /**
     * Gets a list of all students for this user.
     * @param userSessionVO The user session of the parent.
     * @param fetchAll Fetches all data if true.
     */
    suspend fun getAllStudents(userSessionVO: UserSessionVO, fetchAll: Boolean): ReturnVO {
        return client.post {
            apiUrl(
                "getStudentData", "PublicPortalService"
            )
            // Tag order matters here: the session, student IDs and include list are written in
            // sequence and the include list must be closed before the serializer finishes.
            body = TextContent(SoapGenerator("getStudentData", "http://publicportal.rest.example/xsd")
                .addTag("userSessionVO", value = userSessionVO.toXml())
                .addTag("studentIDs", value = "0")
                .startTag("QueryIncludeListVO").apply {
                    // The else branch is a single chained expression, so only the four includes it
                    // adds (student, schools, fee transactions, notifications) are sent when
                    // fetchAll is false; ALL alone stands in for every category when true.
                    if (fetchAll) {
                        addTag("includes", value = QIL.ALL.value.toString())
                    } else addTag("includes", value = QIL.STUDENT.value.toString())
                        .addTag("includes", value = QIL.SCHOOLS.value.toString())
                        .addTag("includes", value = QIL.FEE_TRANSACTIONS.value.toString())
                        .addTag("includes", value = QIL.NOTIFICATIONS.value.toString())
                }
                .endTag("QueryIncludeListVO").finishXmlSerializer(), ContentType.Text.Xml)
        }
    }
}
