/*
 * Holds a set of notification preferences that kotlinx serialization reads and writes, with custom
 * serializers for the two email fields, and renders them as a flat run of XML tags through toXml.
 * Each call to the private addTag adds at most one tag, in the fixed order toXml lists, and email
 * values are wrapped in CDATA first.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.NonEmptyStringArraySerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import com.galrator.home.util.SoapGenerator
import kotlinx.serialization.Serializable

@Serializable
data class NotificationSettingsVO(
    var applyToAllStudents: Boolean? = false,
    var balanceAlerts: Boolean? = false,
    var detailedAssignments: Boolean? = false,
    var detailedAttendance: Boolean? = false,
    @Serializable(with = NonEmptyStringArraySerializer::class) var emailAddresses: MutableList<String> = mutableListOf(),
    var frequency: Int? = 0,
    var gradeAndAttSummary: Boolean? = false,
    var guardianStudentId: Long? = 0,
    @Serializable(with = NonNullStringSerializer::class) var mainEmail: String? = "",
    var schoolAnnouncements: Boolean? = false,
    var sendNow: Boolean? = false
) {
    /**
     * A null value adds no tag at all rather than an empty one, so nullable flags and numbers may
     * be left out of the output.
     */
    private fun addTag(xml: SoapGenerator, value: Any?, tag: String) {
        if (value != null) {
            xml.addTag(tag, null, value.toString())
        }
    }

    /**
     * Null turns into an empty CDATA section, so mainEmail always yields a tag; for example, "a@b"
     * becomes "<![CDATA[a@b]]>".
     */
    private fun cdataWrap(value: String?) = "<![CDATA[${value ?: ""}]]>"

    fun toXml(): String {
        val soapGenerator = SoapGenerator()
        addTag(soapGenerator, applyToAllStudents, "applyToAllStudents")
        addTag(soapGenerator, balanceAlerts, "balanceAlerts")
        addTag(soapGenerator, detailedAssignments, "detailedAssignments")
        addTag(soapGenerator, detailedAttendance, "detailedAttendance")
        // Each list entry adds its own repeated emailAddresses tag, and an empty list adds none.
        emailAddresses.forEach { emailAddress -> addTag(soapGenerator, cdataWrap(emailAddress), "emailAddresses") }
        addTag(soapGenerator, frequency, "frequency")
        addTag(soapGenerator, gradeAndAttSummary, "gradeAndAttSummary")
        addTag(soapGenerator, guardianStudentId, "guardianStudentId")
        addTag(soapGenerator, cdataWrap(mainEmail), "mainEmail")
        addTag(soapGenerator, schoolAnnouncements, "schoolAnnouncements")
        addTag(soapGenerator, sendNow, "sendNow")
        return soapGenerator.toString()
    }
}
