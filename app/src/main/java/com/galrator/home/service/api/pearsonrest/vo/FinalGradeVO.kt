/*
 * Holds one final-grade record decoded with kotlinx.serialization, using custom serializers for
 * both strings and the stored date, and reading sectionId from the "sectionid" key.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.GMTDateSerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import io.ktor.util.date.GMTDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The five fields without defaults are required, so decoding throws if any is missing from the
 * input.
 */
@Serializable
data class FinalGradeVO(
  @Serializable(with = NonNullStringSerializer::class)
  var commentValue: String? = "",
  @Serializable(with = GMTDateSerializer::class)
  var dateStored: GMTDate? = null,
  @Serializable(with = NonNullStringSerializer::class)
  var grade: String? = "",
  var id: Long,
  var percent: Double,
  var reportingTermId: Long,
  @SerialName("sectionid")
  var sectionId: Long,
  var storeType: Int
)
