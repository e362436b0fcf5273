/*
 * Models one school as a kotlinx.serialization value object that is decoded from and encoded to a
 * payload. Most string fields pass through NonNullStringSerializer, and the map modification date
 * passes through GMTDateSerializer. The contact fields are bound to lowercase keys through
 * SerialName.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.GMTDateSerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import io.ktor.util.date.GMTDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only highGrade, lowGrade and schoolId have no default, so decoding throws a missing-field error
 * if any of them is absent. Every other key may be left out and then keeps its default. The keys
 * address and schoolAddress are separate and are read independently of each other.
 */
@Serializable
data class SchoolVO(
    @Serializable(NonNullStringSerializer::class)
    var abbreviation: String? = "",
    @Serializable(NonNullStringSerializer::class)
    var address: String? = "",
    var currentTermId: Long? = null,
    var disabledFeatures: DisabledFeaturesVO? = null,
    var highGrade: Int,
    var lowGrade: Int,
    @Serializable(NonNullStringSerializer::class)
    var mapMimeType: String? = "",
    @Serializable(NonNullStringSerializer::class)
    var name: String? = "",
    var schoolDisabled: Boolean? = false,
    @Serializable(NonNullStringSerializer::class)
    var schoolDisabledMessage: String? = "",
    @Serializable(NonNullStringSerializer::class)
    var schoolDisabledTitle: String? = "",
    var schoolId: Long,
    @Serializable(GMTDateSerializer::class)
    var schoolMapModifiedDate: GMTDate? = null,
    var schoolNumber: Long? = 0L,

    @SerialName("schooladdress")
    @Serializable(NonNullStringSerializer::class)
    var schoolAddress: String? = "",
    @SerialName("schoolcity")
    @Serializable(NonNullStringSerializer::class)
    var schoolCity: String? = "",
    @SerialName("schoolcountry")
    @Serializable(NonNullStringSerializer::class)
    var schoolCountry: String? = "",
    @SerialName("schoolfax")
    @Serializable(NonNullStringSerializer::class)
    var schoolFax: String? = "",
    @SerialName("schoolphone")
    @Serializable(NonNullStringSerializer::class)
    var schoolPhone: String? = "",
    @SerialName("schoolstate")
    @Serializable(NonNullStringSerializer::class)
    var schoolState: String? = "",
    @SerialName("schoolzip")
    @Serializable(NonNullStringSerializer::class)
    var schoolZip: String? = ""
)
