package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.constants.UserType
import com.galrator.home.service.api.pearsonrest.vo.ResponseVO
import com.galrator.home.service.api.pearsonrest.vo.ReturnComplexityRulesVO
import com.galrator.home.service.api.pearsonrest.vo.UserSessionVO
import com.galrator.home.util.SoapGenerator

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent

class PublicPortalApi(
    private val client: HttpClient
) {

    /**
     * Empty companion, so extension functions can be attached to PublicPortalApi itself.
     */
    companion object

    /**
     * Both calls post a SOAP envelope as XML text to the same PublicPortalService endpoint; the
     * return type given to post picks how the reply is decoded.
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

    suspend fun getCredentialComplexityRules(userType: UserType): ReturnComplexityRulesVO = client.post {
        apiUrl("getCredentialComplexityRules", "PublicPortalService")
        body = TextContent(
            SoapGenerator("getCredentialComplexityRules", "http://publicportal.rest.portal.example/xsd")
                .addTag("userType",null,userType.value.toString())
                .finishXmlSerializer(),
            ContentType.Text.Xml
        )
    }

}
