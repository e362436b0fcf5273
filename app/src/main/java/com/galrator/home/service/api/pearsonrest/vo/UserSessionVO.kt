package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.constants.UserType
import com.galrator.home.service.api.pearsonrest.serializers.GMTDateSerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonEmptyLongArraySerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import com.galrator.home.util.SoapGenerator
import com.galrator.home.util.toHttpString

import io.ktor.util.date.GMTDate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Class which represents [UserSessionVO] object.
 *
 * The XML form is built by hand in [toXml].
 *
 * @param localeVO [LocaleVO] object
 * @param serverCurrentTime Server current time, written in http format in the XML
 * @param serverInfoVO [ServerInfoVO] object
 * @param serviceTicket Service ticket. Wrapped with CDATA in the XML.
 * @param studentIds Student IDs list
 * @param userId User ID
 * @param userType User type. Defaults to the student user type
 */
@Serializable
data class UserSessionVO(
    @SerialName("locale")
    var localeVO: LocaleVO? = null,
    @Serializable(with = GMTDateSerializer::class)
    var serverCurrentTime: GMTDate? = null,
    @SerialName("serverInfo")
    var serverInfoVO: ServerInfoVO? = null,
    @Serializable(with = NonNullStringSerializer::class)
    var serviceTicket: String? = "",
    @Serializable(with = NonEmptyLongArraySerializer::class)
    @SerialName("studentIDs")
    var studentIds: MutableList<Long> = mutableListOf(),
    var userId: Long = 0,
    var userType: Int = UserType.STUDENT.value
) {
    /**
     * Skips the tag entirely when the value is null; otherwise writes its toString form.
     */
    private fun addTag(xml: SoapGenerator, value: Any?, tag: String) {
        value?.let {
            xml.addTag(tag, null, it.toString())
        }
    }

    /**
     * Returns the value inside a CDATA section, or an empty CDATA section when the value is null;
     * the value is not escaped.
     */
    private fun cdataWrap(value: String?): String {
        value?.let {
            return "<![CDATA[$value]]>"
        }
        return "<![CDATA[]]>"
    }

    /**
     * Manually create XML string of this session
     */
    fun toXml(): String {
        val xml = SoapGenerator()

        serverCurrentTime?.let {
            addTag(xml, it?.toHttpString(), "serverCurrentTime")
        }

        // The ticket tag is always written: a null ticket becomes an empty CDATA section, so the
        // element is never dropped.
        addTag(xml, cdataWrap(serviceTicket), "serviceTicket")

        // Server info is nested as the XML produced by its own toXml, and omitted when null.
        serverInfoVO?.let {
            xml.addTag("serverInfo", null, serverInfoVO?.toXml())
        }

        // Each ID gets its own repeated studentIDs element; an empty list writes no element at
        // all.
        for (id in studentIds) {
            xml.addTag("studentIDs", null, id.toString())
        }

        // userId and userType are non-null, so these tags are always present, even when zero.
        addTag(xml, userId, "userId")

        addTag(xml, userType, "userType")

        return xml.toString()
    }
}
