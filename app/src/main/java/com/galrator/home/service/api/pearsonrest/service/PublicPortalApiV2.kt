/*
 * Builds SOAP-style XML requests for a set of login and portal service methods and posts them
 * through one Ktor client, expecting each reply as a ResponseVO. Each public suspend method names
 * a method and a service, and calls apiUrl to set the headers and URL. It then builds the body by
 * chaining SoapGenerator tag calls and ends with finishXmlSerializer, whose text is sent as XML.
 * Free text from the user goes through cdata, while numbers, enum values and the toXml output of
 * session and settings objects are inserted as they are. The QIL codes choose which student data
 * getAllStudents and getStudent ask for.
 */
package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.constants.UserType
import com.galrator.home.service.api.pearsonrest.vo.NotificationSettingsVO
import com.galrator.home.service.api.pearsonrest.vo.ResponseVO
import com.galrator.home.service.api.pearsonrest.vo.UserSessionVO
import com.galrator.home.util.SoapGenerator
import com.galrator.home.util.toStampTimeHeaderString
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.content.TextContent
import io.ktor.http.takeFrom
import io.ktor.util.date.GMTDate

/**
 * Each instance holds one endpoint and one client built from the given engine, and all requests
 * share them; the endpoint supplies everything in the URL except the path that apiUrl writes.
 */
class PublicPortalApiV2(
    engine: HttpClientEngine,
    private val endPoint: String
) {
    /**
     * Created once per instance, so every call below reuses this client and the configuration that
     * PublicPortalApiV2ClientConfig applies to its builder.
     */
    private val client = HttpClient(engine) { PublicPortalApiV2ClientConfig(this) }

    /**
     * A fixed prefix that apiUrl puts in front of the service name in every request path.
     */
    private val baseServicePath: String
        get() = "/pearson-rest/services"

    /**
     * Only call that uses the login service and its namespace; the body is just the method element
     * with no child tags.
     */
    suspend fun getServerInfo(): ResponseVO =
        client.post<ResponseVO> {
            apiUrl(SERVICE_METHOD_SERVER_INFO, SERVICE_NAME_LOGIN)
            body = SoapGenerator(SERVICE_METHOD_SERVER_INFO, XML_NS_LOGIN).finishXmlSerializer().let { xmlData ->
                TextContent(xmlData, ContentType.Text.Xml)
            }
        }

    /**
     * Both credentials are wrapped in CDATA, so characters such as < or & in a password cannot
     * break the XML.
     */
    suspend fun login(
        username: String, password: String
    ): ResponseVO = client.post<ResponseVO> {
        apiUrl(SERVICE_METHOD_LOGIN, SERVICE_NAME_PUBLIC_PORTAL)
        body = SoapGenerator(SERVICE_METHOD_LOGIN, XML_NS_PORTAL)
            .addTag("username", content = cdata(username))
            .addTag("password", content = cdata(password))
            .finishXmlSerializer().let { xmlData ->
                TextContent(xmlData, ContentType.Text.Xml)
            }
    }

    /**
     * Both branches ask for studentIDs "0" and differ only in the codes sent inside qil. fetchAll
     * true sends one includes of 1 (ALL). False sends four includes, in the order 2, 5, 75, 95
     * (STUDENT, SCHOOLS, FEE_TRANSACTIONS, NOTIFICATIONS).
     */
    suspend fun getAllStudents(userSessionVO: UserSessionVO, fetchAll: Boolean): ResponseVO {
        return client.post<ResponseVO> {
            apiUrl(SERVICE_METHOD_GET_STUDENT, SERVICE_NAME_PUBLIC_PORTAL)
            // The qil element opened here stays open while the branch below adds includes, and
            // only the endTag in the body assignment closes it. The branch drops what addTag
            // returns and keeps using generator, so it relies on the tags landing in generator
            // itself.
            val generator = SoapGenerator(SERVICE_METHOD_GET_STUDENT, XML_NS_PORTAL)
                .addTag("userSessionVO", content = userSessionVO.toXml())
                .addTag("studentIDs", content = "0")
                .startTag("qil")

            if (fetchAll) {
                generator.addTag("includes", content = QIL.ALL.value.toString())
            } else {
                generator.addTag("includes", content = QIL.STUDENT.value.toString())
                    .addTag("includes", content = QIL.SCHOOLS.value.toString())
                    .addTag("includes", content = QIL.FEE_TRANSACTIONS.value.toString())
                    .addTag("includes", content = QIL.NOTIFICATIONS.value.toString())
            }

            body = generator.endTag("qil").finishXmlSerializer().let { xmlData ->
                TextContent(xmlData, ContentType.Text.Xml)
            }
        }
    }

    /**
     * Same service method as getAllStudents, but for one given id and always with the ALL code.
     */
    suspend fun getStudent(
        userSessionVO: UserSessionVO, studentId: Long
    ): ResponseVO = client.post<ResponseVO> {
        apiUrl(SERVICE_METHOD_GET_STUDENT, SERVICE_NAME_PUBLIC_PORTAL)
        body = SoapGenerator(SERVICE_METHOD_GET_STUDENT, XML_NS_PORTAL)
            .addTag("userSessionVO", content = userSessionVO.toXml())
            .addTag("studentIDs", content = studentId.toString())
            .startTag("qil")
            .addTag("includes", content = QIL.ALL.value.toString())
            .endTag("qil")
            .finishXmlSerializer()
            .let { xmlData ->
                TextContent(xmlData, ContentType.Text.Xml)
            }
    }


    /**
     * This method's tag is the singular studentID, unlike the plural studentIDs that
     * getStudentData uses.
     */
    suspend fun getStudentPhoto(
        userSessionVO: UserSessionVO, studentId: Long
    ): ResponseVO = client.post<ResponseVO> {
        apiUrl(SERVICE_METHOD_GET_STUDENT_PHOTO, SERVICE_NAME_PUBLIC_PORTAL)
        body = SoapGenerator(SERVICE_METHOD_GET_STUDENT_PHOTO, XML_NS_PORTAL)
            .addTag("userSessionVO", content = userSessionVO.toXml())
            .addTag("studentID", content = studentId.toString())
            .finishXmlSerializer()
            .let { xmlData ->
                TextContent(xmlData, ContentType.Text.Xml)
            }
    }

    /**
     * The tags go in a fixed order: session, then one studentIDs element per id in list order,
     * then month, then year. For ids [7, 9] the body holds studentIDs 7 and studentIDs 9 before
     * month. An empty list sends no studentIDs element at all.
     */
    suspend fun getStartStopTimeForAllSections(
        userSessionVO: UserSessionVO, studentIds: List<Long>, month: Int, year: Int
    ): ResponseVO {
        return client.post<ResponseVO> {
            apiUrl(SERVICE_METHOD_GET_START_STOP, SERVICE_NAME_PUBLIC_PORTAL)
            val generator = SoapGenerator(SERVICE_METHOD_GET_START_STOP, XML_NS_PORTAL)
                .addTag("userSessionVO", content = userSessionVO.toXml())

            for (studentId in studentIds) {
                generator.addTag("studentIDs", content = studentId.toString())
            }

            body = generator
                .addTag("month", content = month.toString())
                .addTag("year", content = year.toString())
                .finishXmlSerializer()
                .let { xmlData ->
                    TextContent(xmlData, ContentType.Text.Xml)
                }
        }
    }


    /**
     * The redirect URL goes in CDATA, so query characters such as & reach the server unescaped
     * inside the XML.
     */
    suspend fun validateServiceToken(
        userSessionVO: UserSessionVO, redirectURL: String
    ): ResponseVO = client.post<ResponseVO> {
        apiUrl(SERVICE_METHOD_VALIDATE_SERVICE_TOKEN, SERVICE_NAME_PUBLIC_PORTAL)
        body = SoapGenerator(SERVICE_METHOD_VALIDATE_SERVICE_TOKEN, XML_NS_PORTAL)
            .addTag("userSessionVO", content = userSessionVO.toXml())
            .addTag("redirectURL", content = cdata(redirectURL))
            .finishXmlSerializer()
            .let { xmlData ->
                TextContent(xmlData, ContentType.Text.Xml)
            }
    }

    /**
     * The settings object writes its own XML, which is placed under an element named ns next to
     * the session.
     */
    suspend fun storeNotificationSettings(
        userSessionVO: UserSessionVO, notificationsSettings: NotificationSettingsVO
    ): ResponseVO = client.post<ResponseVO> {
        apiUrl(SERVICE_METHOD_STORE_NOTIFICATIONS, SERVICE_NAME_PUBLIC_PORTAL)
        body = SoapGenerator(SERVICE_METHOD_STORE_NOTIFICATIONS, XML_NS_PORTAL)
            .addTag("userSessionVO", content = userSessionVO.toXml())
            .addTag("ns", content = notificationsSettings.toXml())
            .finishXmlSerializer()
            .let { xmlData ->
                TextContent(xmlData, ContentType.Text.Xml)
            }
    }


    /**
     * Needs no session; only the numeric value of the user type is sent.
     */
    suspend fun getCredentialComplexityRules(
        userType: UserType
    ): ResponseVO = client.post<ResponseVO> {
        apiUrl(SERVICE_METHOD_COMPLEXITY_RULES, SERVICE_NAME_PUBLIC_PORTAL)
        body = SoapGenerator(SERVICE_METHOD_COMPLEXITY_RULES, XML_NS_PORTAL)
            .addTag("userType", content = userType.value.toString())
            .finishXmlSerializer()
            .let { xmlData ->
                TextContent(xmlData, ContentType.Text.Xml)
            }
    }

    /**
     * Needs no session; the address is the only input and is wrapped in CDATA.
     */
    suspend fun sendUsernameEmail(
        email: String
    ): ResponseVO = client.post<ResponseVO> {
        apiUrl(SERVICE_METHOD_RECOVER_USERNAME, SERVICE_NAME_PUBLIC_PORTAL)
        body = SoapGenerator(SERVICE_METHOD_RECOVER_USERNAME, XML_NS_PORTAL)
            .addTag("emailAddress", content = cdata(email))
            .finishXmlSerializer()
            .let { xmlData ->
                TextContent(xmlData, ContentType.Text.Xml)
            }
    }

    /**
     * The user type is sent as its number, and the name and address go in CDATA, in the order
     * userType, userName, emailAddress.
     */
    suspend fun sendPasswordRecoveryEmail(
        username: String, email: String, userType: UserType
    ): ResponseVO = client.post<ResponseVO> {
        apiUrl(SERVICE_METHOD_SEND_RECOVERY_EMAIL, SERVICE_NAME_PUBLIC_PORTAL)
        body = SoapGenerator(SERVICE_METHOD_SEND_RECOVERY_EMAIL, XML_NS_PORTAL)
            .addTag("userType", content = userType.value.toString())
            .addTag("userName", content = cdata(username))
            .addTag("emailAddress", content = cdata(email))
            .finishXmlSerializer()
            .let { xmlData ->
                TextContent(xmlData, ContentType.Text.Xml)
            }
    }

    /**
     * The parameter order differs from the tag order. The password argument becomes newPassword,
     * the last tag, and token becomes recoveryToken, so callers must pass the arguments by
     * position with care.
     */
    suspend fun resetPassword(
        username: String, password: String, token: String, userType: UserType
    ): ResponseVO = client.post<ResponseVO> {
        apiUrl(SERVICE_METHOD_PASS_RECOVERY, SERVICE_NAME_PUBLIC_PORTAL)
        body = SoapGenerator(SERVICE_METHOD_PASS_RECOVERY, XML_NS_PORTAL)
            .addTag("userType", content = userType.value.toString())
            .addTag("userName", content = cdata(username))
            .addTag("recoveryToken", content = cdata(token))
            .addTag("newPassword", content = cdata(password))
            .finishXmlSerializer().let { xmlData ->
                TextContent(xmlData, ContentType.Text.Xml)
            }
    }

    // Wraps text in a CDATA section; any "]]>" inside is split so it cannot close the section early.
    private fun cdata(text: String): String =
        "<![CDATA[${text.replace("]]>", "]]]]><![CDATA[>")}]]>"


    /**
     * Sets the same four headers and the URL on every request. name is the service method and
     * becomes the SOAPAction, for example "urn:getStudentData". path is the service name. The
     * stamp-of-time header is formatted by toStampTimeHeaderString from the current GMT time at
     * the moment the request is built.
     */
    private fun HttpRequestBuilder.apiUrl(
        name: String,
        path: String
    ) {
        header("SOAPAction", "urn:$name")
        header("stamp-of-time", toStampTimeHeaderString(GMTDate()))
        header(HttpHeaders.CacheControl, "no-cache")
        header(HttpHeaders.Connection, "close")
        url {
            // takeFrom copies the endpoint's scheme, host and port, and the next line then
            // replaces the path. For PublicPortalService the path becomes baseServicePath followed
            // by "/PublicPortalServiceJSON?response=application/json".
            takeFrom(endPoint)
            encodedPath = "$baseServicePath/${path}JSON?response=application/json"
        }
    }

    /**
     * The namespace constants are passed to SoapGenerator together with a method name, and each
     * service uses its own namespace.
     */
    companion object {
        const val DIGEST_REALM: String = "Protected"

        const val XML_NS_LOGIN: String = "http://login.service.example/xsd"
        const val XML_NS_PORTAL: String = "http://portal.service.example/xsd"

        const val USER_AGENT: String = "PSMobileApp"

        /**
         * Each method name used below appears twice in a request: after "urn:" in the SOAPAction
         * header and as the element SoapGenerator is built with.
         */
        const val SERVICE_METHOD_SERVER_INFO: String = "getServerInfo"
        const val SERVICE_METHOD_LOGIN: String = "loginToPublicPortal"
        const val SERVICE_METHOD_LOGOUT: String = "logoutAndDelinkDeviceToken"
        const val SERVICE_METHOD_GET_STUDENT_PHOTO: String = "getStudentPhoto"
        const val SERVICE_METHOD_LINK_DEVICE_TOKEN: String = "linkDeviceTokenToUser"
        const val SERVICE_METHOD_PASS_RECOVERY: String = "recoverPassword"
        const val SERVICE_METHOD_GET_STUDENT: String = "getStudentData"
        const val SERVICE_METHOD_RECOVER_USERNAME: String = "recoverUsername"
        const val SERVICE_METHOD_GET_START_STOP: String = "getStartStopTimeForAllSections"
        const val SERVICE_METHOD_VALIDATE_SERVICE_TOKEN: String = "validateServiceToken"
        const val SERVICE_METHOD_STORE_NOTIFICATIONS: String = "storeNotificationSettings"
        const val SERVICE_METHOD_COMPLEXITY_RULES: String = "getCredentialComplexityRules"
        const val SERVICE_METHOD_SEND_RECOVERY_EMAIL: String = "sendPasswordRecoveryEmail"

        /**
         * A service name becomes one path segment, with JSON appended directly.
         */
        const val SERVICE_NAME_LOGIN: String = "LoginService"
        const val SERVICE_NAME_PUBLIC_PORTAL: String = "PublicPortalService"

        const val PEARSON_REST_USERNAME: String = "pearson"
        const val PEARSON_REST_PASSWORD: String = "REST_PASSWORD_PLACEHOLDER"
    }

    // Codes sent as "includes" inside the qil element to choose which data the server returns.
    enum class QIL(val value: Int) {
        /**
         * getStudent always sends this code, and getAllStudents sends it alone when fetchAll is
         * true. The codes are not in declaration order (ASSIGNMENTS 25 comes before
         * ASSIGNMENT_CATEGORIES 20), so requests must send value and never ordinal.
         */
        ALL(1),

        STUDENT(2),

        SCHOOLS(5),

        SECTIONS_AND_ENROLLMENT(10),

        // Student Assignment List Data
        ASSIGNMENTS(25),

        // Student Assignment Category Data
        ASSIGNMENT_CATEGORIES(20),

        // Student Assignment Scores
        ASSIGNMENT_SCORES(30),

        // Student Attendance Data
        ATTENDANCE(65),

        BULLETINS(40),

        REPORTING_TERMS(45),

        FINAL_GRADES(50),

        STANDARD_GRADES(35),

        CITIZEN_CODE(60),

        CITIZEN_GRADES(61),

        /**
         * One of the four codes in the partial set that getAllStudents sends.
         */
        FEE_TRANSACTIONS(75),

        // Student Lunch Purchase History
        LUNCH_TRANSACTIONS(80),

        COURSE_REQUESTS(90),

        /**
         * The last of the four partial-set codes that getAllStudents sends, after
         * FEE_TRANSACTIONS.
         */
        NOTIFICATIONS(95),

        /**
         * Declared after NOTIFICATIONS even though its code, 85, is lower, which again shows that
         * only value carries meaning.
         */
        TEACHERS(85),

        // Student Activity Data
        ACTIVITIES(105),

        NOT_IN_SESSION_DAYS(110),

        /**
         * The highest code in the enum; the semicolon ends the entry list.
         */
        EVENTS(115);
    }
}
