package com.galrator.powerdata.models.service

import org.json.JSONObject

/**
 * Throws JSONException if districtInfo is not a JSON object. Missing optional fields fall back to
 * the defaults below.
 */
fun parseDistrictInfo(districtInfo: String): District {
    val jsonObject = JSONObject(districtInfo)
    val jsonAuthConfig = jsonObject.optJSONObject("authConfig")
    val authConfig = if (jsonAuthConfig != null) {
        AuthConfig(jsonAuthConfig)
    } else {
        null
    }

    // The key is the lowercase "multipleauthConfig". If it is absent, the list is null rather than
    // empty. getJSONObject throws if an element is not an object.
    val jsonMultipleAuthConfigs = jsonObject.optJSONArray("multipleauthConfig")
    val multipleauthConfig = jsonMultipleAuthConfigs?.let { jsonAuthConfigArray ->
        List(jsonAuthConfigArray.length()) { index ->
            val multipleauthConfigJson = jsonAuthConfigArray.getJSONObject(index)
            MultipleauthConfig(multipleauthConfigJson)
        }
    }

    val server = jsonObject.optJSONObject("server")
    // Stays UNKNOWN only when there is no server object. Otherwise it is set below.
    var securityType: HttpSecurityType? = HttpSecurityType.UNKNOWN
    val parentSAMLEndPoint = jsonObject.optString("parentSAMLEndPoint", "")
    val parentSAMLV2EndPoint = jsonObject.optString("parentSAMLV2EndPoint", "")
    val studentSAMLEndPoint = jsonObject.optString("studentSAMLEndPoint", "")
    val studentSAMLV2EndPoint = jsonObject.optString("studentSAMLV2EndPoint", "")
    val teacherSAMLEndPoint = jsonObject.optString("teacherSAMLEndPoint", "")

    val publicPortalDisabled = jsonObject.optBoolean("publicPortalDisabled", false)
    val publicPortalDisabledMessage = jsonObject.optString("publicPortalDisabledMessage")

    val serverAPIVersion: String
    val serverPort: Int
    val serverAddress: String
    val serverSslEnabled: Boolean
    if (server != null) {
        serverAPIVersion = server.optString("apiVersion")
        serverPort = server.optInt("portNumber")

        serverAddress = "https://${server.optString("serverAddress")}"
        serverSslEnabled = server.optBoolean("sslEnabled")

        // With SSL, port 443, 80 or 0 (unset) is SECURE and any other port, such as 8443, is
        // UNTRUSTED. Without SSL, only port 0 is SECURE and a port such as 8080 is UNSECURED.
        securityType = if (serverSslEnabled) {
            if (serverPort == 443 || serverPort == 80 || serverPort == 0) {
                HttpSecurityType.SECURE
            } else {
                HttpSecurityType.UNTRUSTED
            }
        } else {
            if (serverPort == 0) {
                HttpSecurityType.SECURE
            } else {
                HttpSecurityType.UNSECURED
            }
        }
    } else {
        // With no server object, the fields get empty or zero values and securityType stays
        // UNKNOWN.
        serverAPIVersion = ""
        serverPort = 0
        serverAddress = ""
        serverSslEnabled = false
    }

    val code = jsonObject.optString("code", "")
    val name = jsonObject.optString("name")
    val number = jsonObject.optString("number")
    val state = jsonObject.optString("state")
    val city = jsonObject.optString("city")
    val zip = jsonObject.optString("zip")
    val country = jsonObject.optString("country")
    val validated = jsonObject.optBoolean("validated", false)
    // Defaults to true when the key is absent, unlike the other flags, which default to false.
    val usCustomer = jsonObject.optBoolean("usCustomer", true)
    val isPublicUcEnabled = jsonObject.optBoolean("isPublicUcEnabled", false)
    val authenticationDisabled = jsonObject.optBoolean("authenticationDisabled", false)
    val authenticationMessage = jsonObject.optString("authenticationMessage")

    return District(
        code = code,
        name = name,
        number = number,
        state = state,
        city = city,
        zip = zip,
        country = country,
        validated = validated,
        usCustomer = usCustomer,
        isPublicUcEnabled = isPublicUcEnabled,
        authenticationDisabled = authenticationDisabled,
        authenticationMessage = authenticationMessage,
        serverAPIVersion = serverAPIVersion,
        serverPort = serverPort,
        serverAddress = serverAddress,
        serverSslEnabled = serverSslEnabled,
        authConfig = authConfig,
        multipleauthConfig = multipleauthConfig,
        securityType = securityType,
        parentSAMLEndPoint = parentSAMLEndPoint,
        parentSAMLV2EndPoint = parentSAMLV2EndPoint,
        studentSAMLEndPoint = studentSAMLEndPoint,
        studentSAMLV2EndPoint = studentSAMLV2EndPoint,
        teacherSAMLEndPoint = teacherSAMLEndPoint,
        publicPortalDisabled = publicPortalDisabled,
        publicPortalDisabledMessage = publicPortalDisabledMessage,
    )
}
