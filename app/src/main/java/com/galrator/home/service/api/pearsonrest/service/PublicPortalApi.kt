/*
 * Builds and sends the portal's XML-bodied requests over one Ktor HttpClient set up with digest
 * authentication and a fixed user agent. Each public suspend method creates a SoapGenerator with a
 * method name and namespace, adds its parameters as tags, and posts the finished XML as text/xml;
 * the client converts the reply into the VO type the method declares. Every method first runs
 * apiUrl, which sets the SOAP action and time headers and rebuilds the URL from endPoint, and each
 * call passes the same method name to apiUrl and to SoapGenerator. Login credentials, recovery
 * fields and the redirect URL are wrapped in CDATA after any "]]>" is split.
 */
package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.constants.UserType
import com.galrator.home.service.api.pearsonrest.vo.NotificationSettingsVO
import com.galrator.home.service.api.pearsonrest.vo.ResponseVO
import com.galrator.home.service.api.pearsonrest.vo.ReturnBinaryVO
import com.galrator.home.service.api.pearsonrest.vo.ReturnComplexityRulesVO
import com.galrator.home.service.api.pearsonrest.vo.ReturnMessageVO
import com.galrator.home.service.api.pearsonrest.vo.ReturnPasswordResetVO
import com.galrator.home.service.api.pearsonrest.vo.ReturnVO
import com.galrator.home.service.api.pearsonrest.vo.UserSessionVO
import com.galrator.home.util.SoapGenerator
import com.galrator.home.util.toStampTimeHeaderString
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.features.UserAgent
import io.ktor.client.features.auth.Auth
import io.ktor.client.features.auth.providers.digest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.content.TextContent
import io.ktor.http.takeFrom
import io.ktor.util.date.GMTDate

/**
 * Rest calls for the PublicPortal service
 *
 * Client for the SOAP-style PublicPortalService calls; each method posts an XML body built by
 * SoapGenerator and lets the HttpClient decode the reply.
 *
 * Every request posts a SOAP-style XML body built by SoapGenerator and decodes the reply as
 * ReturnVO.
 */
@Suppress("kotlin:S1192", "unused", "kotlin:S6300")
class PublicPortalApi (engine: HttpClientEngine, private val endPoint: String) {

    /**
     * Built once per instance and shared by every call; Auth answers the server's digest challenge
     * with the companion username, password and realm, so no method passes service credentials
     * itself.
     */
    private val client = HttpClient(engine) {
        install(Auth) {
            digest {
                username = PEARSON_REST_USERNAME
                password = PEARSON_REST_PASSWORD
                realm = DIGEST_REALM
            }
        }
        install(UserAgent) {
            agent = USER_AGENT
        }
        // PublicPortalClientConfig receives this same config block after Auth and UserAgent are
        // installed.
        PublicPortalClientConfig(this)
    }

    /**
     * A getter with a constant result, so every request gets the same prefix that apiUrl puts in
     * front of the service name.
     */
    private val baseServicePath: String
        get() = "/pearson-rest/services"

    /**
     * Requests the server information from the login service.
     * @return ReturnVO.
     */
    suspend fun getServerInfo(): ReturnVO {
        // The only call routed to LoginService; its body is just the envelope for getServerInfo,
        // with no parameter tags.
        return client.post {
            apiUrl(SERVICE_METHOD_SERVER_INFO, SERVICE_NAME_LOGIN)
            body = TextContent(
                SoapGenerator(SERVICE_METHOD_SERVER_INFO, XML_NS_LOGIN).finishXmlSerializer(),
                ContentType.Text.Xml
            )
        }
    }

    /**
     * Logs the user in to the public portal.
     * @param username the user's name.
     * @param password the user's password.
     * @return ReturnVO.
     */
    suspend fun login(username: String, password: String): ReturnVO {
        return client.post {
            // Goes to PublicPortalService under the SOAP method loginToPublicPortal, while the
            // body uses the portal namespace constant.
            apiUrl(SERVICE_METHOD_LOGIN, SERVICE_NAME_PUBLIC_PORTAL)
            // Worked example: a password a]]>b is sent as <![CDATA[a]]]]><![CDATA[>b]]>, which an
            // XML parser reads back as a]]>b, so the credentials reach the server unchanged.
            body = TextContent(
                SoapGenerator(SERVICE_METHOD_LOGIN, XML_NS_PORTAL)
                    .addTag(
                        "username",
                        attributes = null,
                        text = "<![CDATA[${escapeCData(username)}]]>"
                    ).addTag(
                        "password",
                        attributes = null,
                        text = "<![CDATA[${escapeCData(password)}]]>"
                    ).finishXmlSerializer(),
                ContentType.Text.Xml
            )
        }
    }

    /** Splits any "]]>" so the value cannot close its CDATA section. */
    private fun escapeCData(value: String): String = value.replace("]]>", "]]]]><![CDATA[>")

    /**
     * Sets the SOAP action and request headers, and points the request at the
     * JSON variant of the given service path.
     */
    private fun HttpRequestBuilder.apiUrl(name: String, path: String) {
        // The action is the method name with a urn: prefix, for example urn:getStudentData.
        header("SOAPAction", "urn:$name")
        // Stamped from GMTDate() when the request is built, so each call carries its own time,
        // formatted by toStampTimeHeaderString.
        header("stamp-of-time", GMTDate().toStampTimeHeaderString())
        header(HttpHeaders.CacheControl, "no-cache")
        // Asks the server to close the connection after each response.
        header(HttpHeaders.Connection, "close")
        url {
            // takeFrom copies scheme, host, port and the rest of endPoint first; the next line
            // then replaces whatever path endPoint carried.
            takeFrom(endPoint)
            // Worked example: for path LoginService the result is
            // /pearson-rest/services/LoginServiceJSON?response=application/json, so the service
            // name is joined directly to the JSON suffix.
            encodedPath = "$baseServicePath/$path" + "JSON?response=application/json"
        }
    }

    /**
     * The session goes in as the markup returned by toXml, nested inside userSessionVO, and the
     * device token as plain tag text; the reply is decoded as ResponseVO, not ReturnVO.
     */
    suspend fun linkDeviceToken(userSessionVO: UserSessionVO, deviceToken: String): ResponseVO = client.post {
        apiUrl("linkDeviceTokenToUser", "PublicPortalService")
        body = TextContent(
            SoapGenerator("linkDeviceTokenToUser", "http://publicportal.rest.portal.example/xsd")
                .addTag("userSessionVO",null,userSessionVO.toXml() )
                .addTag("deviceToken",null,deviceToken)
                .finishXmlSerializer(),
            ContentType.Text.Xml
        )
    }

    /**
     * Sends only the numeric value of the given UserType and decodes the reply as
     * ReturnComplexityRulesVO.
     */
    suspend fun getCredentialComplexityRules(userType: UserType): ReturnComplexityRulesVO = client.post {
        apiUrl("getCredentialComplexityRules", "PublicPortalService")
        body = TextContent(
            SoapGenerator("getCredentialComplexityRules", "http://publicportal.rest.portal.example/xsd")
                .addTag("userType",null,userType.value.toString())
                .finishXmlSerializer(),
            ContentType.Text.Xml
        )
    }

    /**
     * Sends a request for the server to send the username associated with this email to that email.
     * @param email Known user email.
     * @return ReturnVO
     */
    suspend fun sendUsernameEmail(email: String) =
        client.post<ReturnVO> {
            // The inferred return type comes from the post<ReturnVO> type argument, as the method
            // declares none.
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
            // Same getStudentData call as getStudent, but studentIDs is fixed to 0 and the
            // includes list depends on fetchAll.
            body = TextContent(SoapGenerator("getStudentData", "http://publicportal.rest.example/xsd")
                .addTag("userSessionVO", value = userSessionVO.toXml())
                .addTag("studentIDs", value = "0")
                .startTag("QueryIncludeListVO").apply {
                    // With fetchAll true one includes tag with code 1 is sent; otherwise four tags
                    // follow in order with codes 2, 5, 75 and 95, all inside the same
                    // QueryIncludeListVO element.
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

    suspend fun getStudent(
        userSessionVO: UserSessionVO, studentId: Long
    ): ReturnVO {
        // Asks for one student by id with the single ALL include, so the reply is the full data
        // set for that student.
        return client.post {
            apiUrl("getStudentData", "PublicPortalService")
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
            // The session is embedded as XML, while the redirect URL goes in CDATA with any "]]>"
            // split.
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

    suspend fun getStartStopTimeForAllSections(
        userSessionVO: UserSessionVO,
        studentIds: List<Long>,
        month: Int,
        year: Int
    ): ReturnVO {
        // Tags are added in the order session, studentIDs, month, year; with studentIds [7, 9],
        // month 3 and year 2 the body holds studentIDs 7, studentIDs 9, month 3, year 2, and an
        // empty list leaves out studentIDs entirely.
        return client.post<ReturnVO> {
            apiUrl("getStartStopTimeForAllSections", "PublicPortalService")
            val generator = SoapGenerator(
                "getStartStopTimeForAllSections",
                "http://publicportal.rest.galrator.melvivik.com/xsd"
            )
                .addTag("userSessionVO", null, userSessionVO.toXml())
            // One "studentIDs" element per requested student
            for (studentId in studentIds) {
                // Called on the generator held in the local variable, and this loop does not use
                // the value addTag returns.
                generator.addTag("studentIDs", null, studentId.toString())
            }
            body = TextContent(
                generator
                    .addTag("month", null, month.toString())
                    .addTag("year", null, year.toString())
                    .finishXmlSerializer(),
                ContentType.Text.Xml
            )
        }
    }

    suspend fun getStudentPhoto(userSessionVO: UserSessionVO, studentId: Long): ReturnBinaryVO {
        // The id element here is studentID, singular, unlike the studentIDs element of
        // getStudentData, and the reply is decoded as ReturnBinaryVO.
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

    suspend fun logout(userSessionVO: UserSessionVO, deviceToken: String?): ReturnVO {
        return client.post {
            // Uses the private Namespace constant and the method logoutAndDelinkDeviceToken,
            // sending the session XML and the device token in one request.
            apiUrl("logoutAndDelinkDeviceToken", "PublicPortalService")
            body = TextContent(SoapGenerator("logoutAndDelinkDeviceToken", Namespace)
                .addTag("userSessionVO", null, userSessionVO.toXml())
                .addTag("deviceToken", null, "<![CDATA[$deviceToken]]>")
                .finishXmlSerializer(), ContentType.Text.Xml)
        }
    }

    suspend fun storeNotificationSettings(userSessionVO: UserSessionVO,
                                          notificationsSettings: NotificationSettingsVO): ReturnVO {
        return client.post {
            apiUrl("storeNotificationSettings", "PublicPortalService")
            // The settings XML goes in a tag named ns, next to the session XML, under the private
            // Namespace constant.
            body = TextContent(SoapGenerator("storeNotificationSettings", Namespace)
                .addTag("userSessionVO", null, userSessionVO.toXml())
                .addTag("ns", null, notificationsSettings.toXml())
                .finishXmlSerializer(), ContentType.Text.Xml)
        }
    }

    // Text values are sent as CDATA sections; a "]]>" inside a value is split so it cannot close the section early.
    suspend fun sendPasswordRecoveryEmail(
        username: String, email: String, userType: UserType
    ): ReturnMessageVO = client.post<ReturnMessageVO> {
        // userType is sent first as its numeric value, then the user name and email address, each
        // in its own CDATA section; the reply is decoded as ReturnMessageVO.
        apiUrl("sendPasswordRecoveryEmail", "PublicPortalService")
        body = TextContent(
            SoapGenerator("sendPasswordRecoveryEmail", "http://publicportal.rest.portal.example/xsd")
                .addTag("userType", null, userType.value.toString())
                .addTag("userName", null, "<![CDATA[${username.replace("]]>", "]]]]><![CDATA[>")}]]>")
                .addTag("emailAddress", null, "<![CDATA[${email.replace("]]>", "]]]]><![CDATA[>")}]]>")
                .finishXmlSerializer(),
            ContentType.Text.Xml
        )
    }

    suspend fun resetPassword(
        username: String, password: String, token: String, userType: UserType
    ): ReturnPasswordResetVO = client.post<ReturnPasswordResetVO> {
        // Goes to SOAP method recoverPassword; the new password, the user name and the recovery
        // token are each sent in CDATA, and the reply is decoded as ReturnPasswordResetVO.
        apiUrl("recoverPassword", "PublicPortalService")
        body = TextContent(
            SoapGenerator("recoverPassword", "http://publicportal.rest.portal.example/xsd")
                .addTag("userType", null, userType.value.toString())
                .addTag("userName", null, "<![CDATA[${username.replace("]]>", "]]]]><![CDATA[>")}]]>")
                .addTag("recoveryToken", null, "<![CDATA[${token.replace("]]>", "]]]]><![CDATA[>")}]]>")
                .addTag("newPassword", null, "<![CDATA[${password.replace("]]>", "]]]]><![CDATA[>")}]]>")
                .finishXmlSerializer(),
            ContentType.Text.Xml
        )
    }

    /**
     * Each constant carries the wire code the server expects in an "includes" tag; the codes are
     * not in declaration order, so send value and never ordinal.
     *
     * Include codes sent in QueryIncludeListVO; values are not in declaration order and must match
     * what the service expects.
     *
     * Values are sent as-is and must not be renumbered; they are not in ascending order.
     */
    @Suppress("unused")
    enum class QIL(val value: Int) {
        /**
         * Code 1 is sent alone by getStudent and by getAllStudents when fetchAll is true.
         */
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
     * Names, credentials and namespaces shared by the client setup and the request builders above.
     */
    companion object {
        /** Service Names */
        const val SERVICE_NAME_LOGIN = "LoginService"
        const val SERVICE_NAME_PUBLIC_PORTAL = "PublicPortalService"

        /** Service Method Names */
        const val SERVICE_METHOD_SERVER_INFO = "getServerInfo"
        /**
         * These values equal method names that the other calls pass as string literals, for
         * example recoverUsername; editing a constant here does not change those calls.
         */
        const val SERVICE_METHOD_LINK_DEVICE_TOKEN = "linkDeviceTokenToUser"
        const val SERVICE_METHOD_LOGOUT = "logoutAndDelinkDeviceToken"
        const val SERVICE_METHOD_VALIDATE_SERVICE_TOKEN = "validateServiceToken"
        const val SERVICE_METHOD_PASS_RECOVERY = "recoverPassword"
        const val SERVICE_METHOD_RECOVER_USERNAME = "recoverUsername"
        const val SERVICE_METHOD_SEND_RECOVERY_EMAIL = "sendPasswordRecoveryEmail"
        const val SERVICE_METHOD_LOGIN = "loginToPublicPortal"
        const val SERVICE_METHOD_GET_STUDENT = "getStudentData"
        const val SERVICE_METHOD_GET_START_STOP = "getStartStopTimeForAllSections"
        const val SERVICE_METHOD_COMPLEXITY_RULES = "getCredentialComplexityRules"
        const val SERVICE_METHOD_STORE_NOTIFICATIONS = "storeNotificationSettings"
        const val SERVICE_METHOD_GET_STUDENT_PHOTO = "getStudentPhoto"

        /** Credentials for the REST service */
        const val PEARSON_REST_USERNAME = "REST_USERNAME_PLACEHOLDER"
        const val PEARSON_REST_PASSWORD = "REST_PASSWORD_PLACEHOLDER"

        /** Networking Constants */
        const val USER_AGENT = "PSMobileApp"
        /**
         * Used as the realm in the digest block of the client setup.
         */
        const val DIGEST_REALM = "Protected"
        /**
         * XML_NS_LOGIN is used by getServerInfo and XML_NS_PORTAL by login; the other calls pass
         * their namespace as a literal or use Namespace.
         */
        const val XML_NS_LOGIN = "http://login.rest.service.example/xsd"
        const val XML_NS_PORTAL = "http://publicportal.rest.service.example/xsd"

        /**
         * Shared by logout and storeNotificationSettings, the two calls that pass a namespace
         * constant instead of a literal.
         */
        private const val Namespace = "http://publicportal.rest.galrator.melvivik.com/xsd"
    }

}
