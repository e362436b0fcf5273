package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.constants.UserType
import com.galrator.home.service.api.pearsonrest.vo.ReturnMessageVO
import com.galrator.home.service.api.pearsonrest.vo.ReturnPasswordResetVO
import com.galrator.home.util.SoapGenerator
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent

class PublicPortalApi(private val client: HttpClient) {
    companion object

    // Text values are sent as CDATA sections; a "]]>" inside a value is split so it cannot close the section early.
    suspend fun sendPasswordRecoveryEmail(
        username: String, email: String, userType: UserType
    ): ReturnMessageVO = client.post<ReturnMessageVO> {
        apiUrl("sendPasswordRecoveryEmail", "PublicPortalService")
        // Each value is wrapped in CDATA; any "]]>" is split across two sections so a username,
        // email or password containing it cannot end the section early and inject markup. An empty
        // value yields an empty CDATA section.
        body = TextContent(
            SoapGenerator("sendPasswordRecoveryEmail", "http://publicportal.rest.portal.example/xsd")
                .addTag("userType", null, userType.value.toString())
                .addTag("userName", null, "<![CDATA[${username.replace("]]>", "]]]]><![CDATA[>")}]]>")
                .addTag("emailAddress", null, "<![CDATA[${email.replace("]]>", "]]]]><![CDATA[>")}]]>")
                .finishXmlSerializer(),
            ContentType.Text.Xml
        )
    }

    /**
     * The token from the recovery email is sent with the new password and the user type, all in
     * one request.
     */
    suspend fun resetPassword(
        username: String, password: String, token: String, userType: UserType
    ): ReturnPasswordResetVO = client.post<ReturnPasswordResetVO> {
        // The operation name sent in the URL and the SOAP element is "recoverPassword", which
        // differs from the method name; both strings must match each other.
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
}
