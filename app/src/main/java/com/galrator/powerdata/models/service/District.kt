/*
 * Models a school district and the server that hosts it, and turns that model into a connection
 * URL and a security level. A District is built in one of four ways: from the network DistrictData
 * fragment, from the flat JSON that toJSON writes, from a string with a nested server object via
 * parseDistrictInfo, or by copying another District onto a concrete URL. The URL-based constructor
 * sets securityType through updateSecurityLevel, while parseDistrictInfo derives it from SSL and
 * port. singleSignOnType reads the user selection shared in BaseModel.powerData.
 */
package com.galrator.powerdata.models.service

import android.net.Uri
import com.galrator.common.extensions.compareVersion
import com.galrator.common.extensions.removeUrlScheme
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.models.BaseModel
import com.galrator.powerdata.models.service.HttpSecurityType.SECURE
import com.galrator.powerdata.models.service.HttpSecurityType.UNKNOWN
import com.galrator.powerdata.models.service.HttpSecurityType.UNSECURED
import com.galrator.powerdata.models.service.HttpSecurityType.UNTRUSTED
import com.galrator.powerdata.repositories.SingleSignOnType
import com.galrator.powerdata.utils.ServerInfoWrapper
import com.galrator.webservices.global.fragment.DistrictData
import java.net.MalformedURLException
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

data class District(
    val code: String,
    val name: String? = null,
    val number: String? = null,
    val state: String? = null,
    val city: String? = null,
    val zip: String? = null,
    val country: String? = null,
    val validated: Boolean = false,
    val usCustomer: Boolean = true,
     val isPublicUcEnabled: Boolean = false,
    val authenticationDisabled: Boolean = false,
    val authenticationMessage: String? = null,
    val apiVersion: String? = null,
    val port: Int = 443,
    val serverAddress: String? = null,
    val sslEnabled: Boolean = true,
    val authConfig: AuthConfig? = null,
    val multipleAuthConfigList: List<MultipleauthConfig>? = null,
    var securityType: HttpSecurityType = UNKNOWN,
    val parentSAMLEndPoint: String?="",
    val parentSAMLV2EndPoint: String?="",
    val studentSAMLEndPoint: String?="",
    val studentSAMLV2EndPoint: String?="",
    val teacherSAMLEndPoint: String?="",
    val publicPortalDisabled: Boolean = false,
    val publicPortalDisabledMessage: String? = null
) {
    /**
     * Multiple identity providers count as enabled when compareVersion against "3.0.1" returns 1
     * or 0. In that case the selectedUser in BaseModel.powerData decides: "UC" in any case gives
     * UNIFIED_CLASSROOM, and anything else, "AppSwitcher" included, gives APP_SWITCHER. Otherwise
     * authConfig's authType decides, and any other or absent type gives null.
     */
    val singleSignOnType: SingleSignOnType?
        get() = if(isMultipleIDPEnabled(this)) {
            if(BaseModel.powerData.selectedUser.equals("AppSwitcher", ignoreCase = true)) {
                SingleSignOnType.APP_SWITCHER
            } else if(BaseModel.powerData.selectedUser.equals("UC", ignoreCase = true)) {
                SingleSignOnType.UNIFIED_CLASSROOM
            } else {
                SingleSignOnType.APP_SWITCHER
            }
        } else {
            when (authConfig?.authType) {
                "UC" -> SingleSignOnType.UNIFIED_CLASSROOM
                "AppSwitcher" -> SingleSignOnType.APP_SWITCHER
                else -> null
            }
        }

    /**
     * A null or empty apiVersion always counts as not enabled; parseDistrictInfo stores "" here
     * when there is no server object.
     */
    private fun isMultipleIDPEnabled(district: District): Boolean {
        val apiVersion = district.apiVersion
        return(!apiVersion.isNullOrEmpty() && (apiVersion.compareVersion("3.0.1") == 1 || apiVersion.compareVersion(
            "3.0.1") == 0))
    }

    constructor(
        url: URL,
        district: District,
        serverInfoWrapper: ServerInfoWrapper? = null,
    ) : this(
        code = district.code,
        name = district.name,
        number = district.number,
        state = district.state,
        city = district.city,
        zip = district.zip,
        country = district.country,
        validated = district.validated,
        usCustomer = district.usCustomer,
        isPublicUcEnabled = district.isPublicUcEnabled,
        authenticationDisabled = district.authenticationDisabled,
        authenticationMessage = district.authenticationMessage,
        apiVersion = serverInfoWrapper?.vo?.apiVersion ?: district.apiVersion,
        port = url.port,
        serverAddress = url.toString(),
        sslEnabled = url.toURI().scheme == "https",
        authConfig = district.authConfig,
        multipleAuthConfigList = district.multipleAuthConfigList,
        securityType = district.securityType,
        parentSAMLEndPoint = district.parentSAMLEndPoint,
        parentSAMLV2EndPoint = district.parentSAMLV2EndPoint,
        studentSAMLEndPoint = district.studentSAMLEndPoint,
        studentSAMLV2EndPoint = district.studentSAMLV2EndPoint,
        teacherSAMLEndPoint = district.teacherSAMLEndPoint,
        publicPortalDisabled = district.publicPortalDisabled,
        publicPortalDisabledMessage = district.publicPortalDisabledMessage
    ) {
        // securityType is first copied from district and is only replaced when server info is
        // given.
        serverInfoWrapper?.let { updateSecurityLevel(it) }
    }

    /**
     * The SAML endpoints and portal fields keep their defaults, and securityType stays UNKNOWN. A
     * missing code becomes "", missing server values fall back to port 443 with SSL on, and null
     * entries in multipleauthConfig are dropped.
     */
    constructor(data: DistrictData) : this(
        code = data.code ?: "",
        name = data.name,
        number = data.number,
        state = data.state,
        city = data.city,
        zip = data.zip,
        country = data.country,
        validated = data.validated ?: false,
        usCustomer = data.usCustomer ?: true,
        isPublicUcEnabled = data.isPublicUCEnabled ?: false,
        authenticationDisabled = data.remoteAuthDisabled ?: false,
        authenticationMessage = data.remoteAuthMsg,
        apiVersion = data.server?.apiVersion,
        port = data.server?.portNumber ?: 443,
        serverAddress = data.server?.serverAddress,
        sslEnabled = data.server?.sslEnabled ?: true,
        authConfig = data.authConfig?.let { AuthConfig(it) },
        multipleAuthConfigList = data.multipleauthConfig?.filterNotNull()?.map { MultipleauthConfig(it) },
    )

    /**
     * Reads the flat keys that toJSON writes, not the nested server object that parseDistrictInfo
     * reads. Missing keys give "" for strings, 0 for port and false for every flag, usCustomer and
     * sslEnabled included. SAML endpoints and portal fields are not read. A missing securityType
     * gives "", which HttpSecurityType.valueOf rejects with IllegalArgumentException.
     */
    constructor(jsonObject: JSONObject) : this(
        code = jsonObject.optString("code"),
        name = jsonObject.optString("name"),
        number = jsonObject.optString("number"),
        state = jsonObject.optString("state"),
        city = jsonObject.optString("city"),
        zip = jsonObject.optString("zip"),
        country = jsonObject.optString("country"),
        validated = jsonObject.optBoolean("validated"),
        usCustomer = jsonObject.optBoolean("usCustomer"),
        isPublicUcEnabled = jsonObject.optBoolean("isPublicUcEnabled"),
        authenticationDisabled = jsonObject.optBoolean("authenticationDisabled"),
        authenticationMessage = jsonObject.optString("authenticationMessage"),
        apiVersion = jsonObject.optString("apiVersion"),
        port = jsonObject.optInt("port"),
        serverAddress = jsonObject.optString("serverAddress"),
        sslEnabled = jsonObject.optBoolean("sslEnabled"),
        authConfig = jsonObject.optJSONObject("authConfig")?.let { AuthConfig(it) },
        multipleAuthConfigList = jsonObject.optJSONArray("multipleauthConfig")?.let { array ->
            (0 until array.length()).map { MultipleauthConfig(array.getJSONObject(it)) }
        },
        securityType = HttpSecurityType.valueOf(jsonObject.optString("securityType")), )

    /**
     * Null properties are dropped, because JSONObject.put removes a key given null. The SAML
     * endpoints and portal fields are not written.
     */
    fun toJSON(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("code", code)
        jsonObject.put("name", name)
        jsonObject.put("number", number)
        jsonObject.put("state", state)
        jsonObject.put("city", city)
        jsonObject.put("zip", zip)
        jsonObject.put("country", country)
        jsonObject.put("validated", validated)
        jsonObject.put("usCustomer", usCustomer)
        jsonObject.put("isPublicUcEnabled", isPublicUcEnabled)
        jsonObject.put("authenticationDisabled", authenticationDisabled)
        jsonObject.put("authenticationMessage", authenticationMessage)
        jsonObject.put("apiVersion", apiVersion)
        jsonObject.put("port", port)
        jsonObject.put("serverAddress", serverAddress)
        jsonObject.put("sslEnabled", sslEnabled)
        jsonObject.put("authConfig", authConfig?.toJSON())
        // Written under the key, and as the array, that the JSON constructor reads.
        jsonObject.put("multipleauthConfig", multipleAuthConfigList?.let { list -> JSONArray(list.map { it.toJSON() }) })
        // The enum is serialized through its string form, which valueOf in the JSON constructor
        // reads back.
        jsonObject.put("securityType", securityType)
        return jsonObject
    }

    /**
     * Matches on code and name only, unlike the data-class equals, which compares every
     * constructor property.
     */
    fun simpleCompare(district: District) =
        code == district.code && name == district.name

    /**
     * Joins city and state: "Austin" and "TX" give "Austin, TX", and a blank or null city gives
     * "TX". A null state gives the city alone, and an empty result becomes null.
     */
    val location: String?
        get() = (city ?: "").let { city ->
            state?.let {
                if (city.isBlank()) it else "$city, $it"
            } ?: city
        }.ifEmpty { null }

    /**
     * Builds the base URL from scheme, address and port, and returns null when java.net.URL
     * rejects the result. For example, sslEnabled false with port 8080 gives http with ":8080"
     * appended, while port 443 or 80 gives https with no port.
     */
    fun makeUrl(): URL? {
        val scheme =
            if (sslEnabled) "https" else "http"
        // Ports 443 and 80 are left out of the address and always use https
        val isDefaultPort = port == 443 || port == 80
        val urlScheme = if (isDefaultPort) "https" else scheme
        val intPort =
            if (isDefaultPort)
                null
            else
                port

        val strippedServerAddress: String? = serverAddress?.removeUrlScheme()
        // 0xffffffff.toInt() is -1, the port java.net.URL reports when none was given. Such a
        // district gets no port suffix, while its scheme still follows sslEnabled.
        val optionallyDecoratedServerAddress = if (intPort != null && intPort != 0xffffffff.toInt()) {
            "$strippedServerAddress:$intPort"
        } else {
            strippedServerAddress
        }

        // encodedAuthority takes the host and port as already encoded, so they go into the URI
        // unchanged.
        val uri = Uri.Builder().scheme(urlScheme)
            .encodedAuthority(optionallyDecoratedServerAddress)
            .build()

        return try {
            URL(uri.toString())
        } catch (malformed: MalformedURLException) {
            null
        }

    }

    /**
     * Returns this District after setting securityType from SSL and from whether the server info
     * saw an SSL error. With no error, SSL gives SECURE and no SSL gives UNSECURED; with an error,
     * SSL gives UNTRUSTED and no SSL gives UNSECURED.
     */
    internal fun updateSecurityLevel(
        serverInfoWrapper: ServerInfoWrapper
    ) = apply {
        // When the app-wide PowerData setting allows insecure connections, every district is
        // marked UNTRUSTED whatever its SSL state.
        if (PowerData.getInstance().allowInsecureConnections) {
            securityType = UNTRUSTED
            return@apply
        }
        securityType = if (!serverInfoWrapper.hadSslError) {
            if (sslEnabled) SECURE else UNSECURED
        } else if (sslEnabled) UNTRUSTED else UNSECURED
    }
}

/**
 * Parses a district JSON string whose server settings sit in a nested server object. The
 * JSONObject constructor throws JSONException when the string is not valid JSON, and getJSONObject
 * throws when a multipleauthConfig entry is not an object.
 */
fun parseDistrictInfo(districtInfo: String): District {
    val jsonObject = JSONObject(districtInfo)
    val jsonAuthConfig = jsonObject.optJSONObject("authConfig")
    val authConfig = if (jsonAuthConfig != null) {
        AuthConfig(jsonAuthConfig)
    } else {
        null
    }

    val jsonMultipleAuthConfigs = jsonObject.optJSONArray("multipleauthConfig")
    val multipleauthConfig = jsonMultipleAuthConfigs?.let { jsonAuthConfigArray ->
        List(jsonAuthConfigArray.length()) { index ->
            val multipleauthConfigJson = jsonAuthConfigArray.getJSONObject(index)
            MultipleauthConfig(multipleauthConfigJson)
        }
    }

    val server = jsonObject.optJSONObject("server")
    var securityType: HttpSecurityType = HttpSecurityType.UNKNOWN
    // Missing SAML endpoints become "" rather than null.
    val parentSAMLEndPoint = jsonObject.optString("parentSAMLEndPoint", "")
    val parentSAMLV2EndPoint = jsonObject.optString("parentSAMLV2EndPoint", "")
    val studentSAMLEndPoint = jsonObject.optString("studentSAMLEndPoint", "")
    val studentSAMLV2EndPoint = jsonObject.optString("studentSAMLV2EndPoint", "")
    val teacherSAMLEndPoint = jsonObject.optString("teacherSAMLEndPoint", "")

    val publicPortalDisabled = jsonObject.optBoolean("publicPortalDisabled", false)
    // With no fallback given, optString still returns "" for a missing message, not null.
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
        // UNTRUSTED. Without SSL, any port, 0 (unset) included, is UNSECURED.
        securityType = if (serverSslEnabled) {
            if (serverPort == 443 || serverPort == 80 || serverPort == 0) {
                HttpSecurityType.SECURE
            } else {
                HttpSecurityType.UNTRUSTED
            }
        } else {
            HttpSecurityType.UNSECURED
        }
    } else {
        // Without a server object, every server field is empty, 0 or false, and securityType stays
        // UNKNOWN.
        serverAPIVersion = ""
        serverPort = 0
        serverAddress = ""
        serverSslEnabled = false
    }

    // code defaults to "" and usCustomer to true here, unlike the JSON constructor, where a
    // missing usCustomer gives false.
    val code = jsonObject.optString("code", "")
    val name = jsonObject.optString("name")
    val number = jsonObject.optString("number")
    val state = jsonObject.optString("state")
    val city = jsonObject.optString("city")
    val zip = jsonObject.optString("zip")
    val country = jsonObject.optString("country")
    val validated = jsonObject.optBoolean("validated", false)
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
        apiVersion = serverAPIVersion,
        port = serverPort,
        serverAddress = serverAddress,
        sslEnabled = serverSslEnabled,
        authConfig = authConfig,
        multipleAuthConfigList = multipleauthConfig,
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
