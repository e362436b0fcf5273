package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.service.api.pearsonrest.vo.NotificationSettingsVO
import com.galrator.home.service.api.pearsonrest.vo.ReturnVO
import com.galrator.home.service.api.pearsonrest.vo.UserSessionVO
import com.galrator.home.util.SoapGenerator
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent

/**
 * Rest calls for the PublicPortal service
 */
class PublicPortalApi(private val client: HttpClient) {

    /**
     * Posts a SOAP body rather than JSON, and the response is read as ReturnVO.
     */
    suspend fun logout(userSessionVO: UserSessionVO, deviceToken: String): ReturnVO {
        return client.post {
            apiUrl("logoutAndDelinkDeviceToken", "PublicPortalService")
            // The device token is wrapped in CDATA so characters like < or & in it cannot break
            // the SOAP XML; a token containing "]]>" would still end the section early.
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
            body = TextContent(SoapGenerator("storeNotificationSettings", Namespace)
                .addTag("userSessionVO", null, userSessionVO.toXml())
                .addTag("ns", null, notificationsSettings.toXml())
                .finishXmlSerializer(), ContentType.Text.Xml)
        }
    }

    companion object {
        /**
         * Namespace passed to SoapGenerator for both requests; changing it changes every envelope
         * this class builds.
         */
        private const val Namespace = "http://publicportal.rest.galrator.melvivik.com/xsd"
    }
}
