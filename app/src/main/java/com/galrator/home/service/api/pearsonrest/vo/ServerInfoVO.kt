/*
 * Holds server details that kotlinx.serialization can encode and decode, and can also render them
 * as an XML fragment through SoapGenerator. toXml passes each written field through the private
 * addTag helper, wrapping string fields in CDATA first, so tags come out in call order rather than
 * constructor order.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.GMTDateSerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import com.galrator.home.util.SoapGenerator
import com.galrator.home.util.toHttpString
import io.ktor.util.date.GMTDate
import kotlinx.serialization.Serializable

/**
 * serverTime defaults to the GMTDate taken when the object is constructed; the serializers named
 * on fields control how those values are encoded.
 */
@Serializable
data class ServerInfoVO(
    @Serializable(with = NonNullStringSerializer::class)
    var apiVersion: String? = "1.0.0",
    var dayLightSavings: Int? = 0,
    var publicPortalDisabled: Boolean? = false,
    @Serializable(with = NonNullStringSerializer::class)
    var publicPortalDisabledMessage: String? = null,
    var rawOffset: Int? = 0,
    @Serializable(with = GMTDateSerializer::class)
    var serverTime: GMTDate = GMTDate(),
    @Serializable(with = NonNullStringSerializer::class)
    var studentSAMLEndPoint: String? = null,
    @Serializable(with = NonNullStringSerializer::class)
    var parentSAMLV2EndPoint: String? = null,
    @Serializable(with = NonNullStringSerializer::class)
    var studentSAMLV2EndPoint: String? = null,
    @Serializable(with = NonNullStringSerializer::class)
    var parentSAMLEndPoint: String? = null,
    @Serializable(with = NonNullStringSerializer::class)
    var teacherSAMLEndPoint: String? = null,
    @Serializable(with = NonNullStringSerializer::class)
    var timeZoneName: String? = "",
    @Serializable(with = NonNullStringSerializer::class)
    var longTimeZoneName: String? = ""
) {
    private fun addTag(xml: SoapGenerator, value: Any?, tag: String) {
        // A null value writes no tag at all; otherwise the value's toString becomes the text, so
        // an Int 0 is written as "0".
        if (value != null) xml.addTag(tag, null, value.toString())
    }

    /**
     * Never returns null: null gives the empty section "<![CDATA[]]>", while "UTC" gives
     * "<![CDATA[UTC]]>", so every string tag below is always emitted.
     */
    private fun cdataWrap(value: String?): String = value?.run {
        "<![CDATA[$value]]>"
    } ?: "<![CDATA[]]>"

    fun toXml(): String {
        return SoapGenerator().apply {
            addTag(this, cdataWrap(apiVersion), "apiVersion")
            // The Int fields reach addTag unwrapped, so only these tags can be left out, when
            // their value is null.
            addTag(this, dayLightSavings, "dayLightSavings")
            addTag(this, rawOffset, "rawOffset")
            // serverTime is non-null, so this tag is always written, as the text from
            // toHttpString.
            addTag(this, serverTime.toHttpString(), "serverTime")
            addTag(this, cdataWrap(studentSAMLEndPoint), "studentSAMLEndPoint")
            addTag(this, cdataWrap(parentSAMLEndPoint), "parentSAMLEndPoint")
            addTag(this, cdataWrap(teacherSAMLEndPoint), "teacherSAMLEndPoint")
            addTag(this, cdataWrap(timeZoneName), "timeZoneName")
            addTag(this, cdataWrap(longTimeZoneName), "longTimeZoneName")
            addTag(this, cdataWrap(studentSAMLV2EndPoint), "studentSAMLV2EndPoint")
            addTag(this, cdataWrap(parentSAMLV2EndPoint), "parentSAMLV2EndPoint")
        }.toString()
    }

}
