package com.galrator.powerdata.models.service

import com.galrator.webservices.valueobjects.ServerInfoVO
import java.net.MalformedURLException
import java.net.URL
import java.util.Date

/**
 * Model object that describes the connected server's SAML capabilities
 */
data class ServerInfo(
    val apiVersion: String? = null,
    val dayLightSavings: Int? = 0,
    val parentSamlEndPoint: String? = "",
    val publicPortalDisabled: Boolean? = false,
    val publicPortalDisabledMessage: String? = null,
    val rawOffset: Int? = 0,
    val serverTime: Date? = null,
    val studentSamlEndPoint: String? = "",
    val teacherSamlEndPoint: String? = "",
    val timeZoneName: String? = null,
    val longTimeZoneName: String? = null,
    val parentSamlV2EndPoint: String? = "",
    val studentSamlv2EndPoint: String? = ""
) {

    /**
     * Builds a ServerInfo from a {@see com.galrator.webservices.valueobjects.ServerInfoVO} object.
     * @param serverInfoVO the object to process
     */
    constructor(serverInfoVO: ServerInfoVO): this(
        serverInfoVO.apiVersion,
        serverInfoVO.dayLightSavings,
                serverInfoVO.parentSAMLEndPoint,
                serverInfoVO.publicPortalDisabled,
                serverInfoVO.publicPortalDisabledMessage,
                serverInfoVO.rawOffset,
                serverInfoVO.serverTime,
                serverInfoVO.studentSAMLEndPoint,
                serverInfoVO.teacherSAMLEndPoint,
                serverInfoVO.timeZoneName,
                serverInfoVO.longTimeZoneName,
                serverInfoVO.parentSAMLV2EndPoint,
                serverInfoVO.studentSAMLV2EndPoint
    )

    /**
     * Returns true if Student or Parent SAML is enabled
     */
    fun isSamlEnabled(): Boolean {
        // An empty endpoint is treated the same as a null one, and a teacher endpoint alone does
        // not count.
        return if (studentSamlEndPoint.isNullOrEmpty() && parentSamlEndPoint.isNullOrEmpty())
            false
        else
            true
    }

    /**
     * Returns true if Student or Parent SAML V2 is enabled
     * Requires a SAML v2 endpoint and an API version (dots removed) of at least 302, or exactly 3001
     */
    fun isV2SamlEnabled(): Boolean {
        // Without a student or parent v2 endpoint the API version is never parsed.
        return if (studentSamlv2EndPoint.isNullOrEmpty() && parentSamlV2EndPoint.isNullOrEmpty()) {
            false
        }
        else {
            // Dots are stripped before parsing, so "3.0.2" becomes 302 and "30.0.1" becomes 3001.
            // A null version counts as 0, while a version with any other non-digit character
            // throws NumberFormatException.
            val apiVer = apiVersion?.replace(".", "")?.toInt() ?: 0
            // Versions below 302 are rejected, except 3001, which is let through explicitly.
            if (apiVer < 302 && apiVer != 3001) {
                false
            }
            else {
                true
            }

        }
    }

    /**
     * Returns an {@see URL} for the SAML endpoint of the connecting user, or null
     * @param userType a UserType enum value used to determine the login type
     * @param sisServerUrl the SIS server URL the endpoint is resolved against
     */
    fun makeSamlUrl(userType: UserType, sisServerUrl: URL?) : URL?
    {
        if (sisServerUrl == null) {
            return null
        }

        // Only students and parents have a SAML path, so UNKNOWN gives null and the method returns
        // null.
        val pathStr = when(userType) {
            UserType.STUDENT -> studentSamlEndPoint
            UserType.PARENT -> parentSamlEndPoint
            else -> null
        }

        var samlUrl : URL? = null
        // Null or empty paths return null instead of resolving to the server URL itself.
        if (pathStr.isNullOrEmpty()) {
            return null
        }
        try {
            // The endpoint is resolved relative to the server URL, so a path starting with "/"
            // replaces the server URL's path, and an absolute endpoint replaces it entirely.
            samlUrl = URL(sisServerUrl, pathStr)
        } catch (e: MalformedURLException) {
            return null
        }

        return samlUrl
    }

    /**
     * Returns an {@see URL} for the SAML v2 endpoint of the connecting user, or null
     * @param userType a UserType enum value used to determine the login type
     * @param sisServerUrl the SIS server URL the endpoint is resolved against
     */
    fun makeV2SamlUrl(userType: UserType, sisServerUrl: URL?) : URL? {
        if (sisServerUrl == null) {
            return null
        }

        // Uses the v2 endpoints, and only for students and parents.
        val pathStr = when(userType) {
            UserType.STUDENT -> studentSamlv2EndPoint
            UserType.PARENT -> parentSamlV2EndPoint
            else -> null
        }

        var samlUrl : URL? = null
        if (pathStr.isNullOrEmpty()) {
            return null
        }
        try {
            // A malformed endpoint returns null instead of throwing.
            samlUrl = URL(sisServerUrl, pathStr)
        } catch (e: MalformedURLException) {
            return null
        }

        return samlUrl
    }
}
