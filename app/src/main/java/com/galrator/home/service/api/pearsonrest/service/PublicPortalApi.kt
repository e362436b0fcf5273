package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.service.api.pearsonrest.vo.ReturnVO
import com.galrator.home.util.SoapGenerator
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.features.UserAgent
import io.ktor.client.features.auth.Auth
import io.ktor.client.features.auth.providers.digest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.post
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent

class PublicPortalApi (engine: HttpClientEngine, private val endPoint: String) {

    /**
     * Every request from this instance shares one client with the same digest credentials and
     * User-Agent.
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
    }

    private val baseServicePath: String
        get() = "/pearson-rest/services"

    /**
     * Requests the server information from the login service.
     * @return ReturnVO.
     */
    suspend fun getServerInfo(): ReturnVO {
        return client.post {
            // The method name comes before the service name here, but apiUrl builds the path with
            // the service first.
            apiUrl(SERVICE_METHOD_SERVER_INFO, SERVICE_NAME_LOGIN)
            // The SOAP envelope carries only the method element, because this call takes no
            // parameters.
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
            apiUrl(SERVICE_METHOD_LOGIN, SERVICE_NAME_PUBLIC_PORTAL)
            // Both values go inside CDATA so that XML markup characters in a username or password
            // are sent as text. Each value passes through escapeCData first. For example, "a]]>b"
            // becomes "a]]]]><![CDATA[>b", which closes and reopens the section instead of ending
            // it early.
            body = TextContent(
                SoapGenerator(SERVICE_METHOD_LOGIN, XML_NS_PORTAL)
                    .addTag(
                        "username",
                        type = null,
                        text = "<![CDATA[${escapeCData(username)}]]>"
                    ).addTag(
                        "password",
                        type = null,
                        text = "<![CDATA[${escapeCData(password)}]]>"
                    ).finishXmlSerializer(),
                ContentType.Text.Xml
            )
        }
    }

    /** Splits any "]]>" so the value cannot close its CDATA section. */
    private fun escapeCData(value: String): String = value.replace("]]>", "]]]]><![CDATA[>")

    /** Base URL component */
    private fun HttpRequestBuilder.apiUrl(name: String, path: String) {
        url(
            scheme = "https",
            host = endPoint,
            path = "$baseServicePath/$path/$name"
        )
    }

    companion object {
        /** Service Names */
        const val SERVICE_NAME_LOGIN = "LoginService"
        const val SERVICE_NAME_PUBLIC_PORTAL = "PublicPortalService"

        /** Service Method Names */
        const val SERVICE_METHOD_SERVER_INFO = "getServerInfo"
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
         * Ktor's digest provider answers only challenges whose realm equals this value, so it must
         * match the server's realm.
         */
        const val DIGEST_REALM = "Protected"
        const val XML_NS_LOGIN = "http://login.rest.service.example/xsd"
        const val XML_NS_PORTAL = "http://publicportal.rest.service.example/xsd"
    }

}
