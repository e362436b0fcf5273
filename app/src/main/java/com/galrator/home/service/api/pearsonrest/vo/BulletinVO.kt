/*
 * Holds one bulletin record decoded with kotlinx.serialization: the JSON key schoolId fills
 * schoolNumber, the text fields use custom serializers, and the dates use another custom
 * serializer and are held as ktor GMTDate values.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import com.galrator.home.service.api.pearsonrest.serializers.SimpleDateSerializer
import io.ktor.util.date.GMTDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if a property without a default is missing; the nullable properties fall back to
 * null when absent.
 */
@Serializable
data class BulletinVO (

	var audience: Long,

	@Serializable(with = NonNullStringSerializer::class)
	var body: String? = null,

	@Serializable(with = SimpleDateSerializer::class)
	var endDate: GMTDate? = null,

	var id: Long,

	@Serializable(with = NonNullStringSerializer::class)
	var name: String? = null,

	@SerialName("schoolId")
	var schoolNumber: Long,

	var sortOrder: Int,

	@Serializable(with = SimpleDateSerializer::class)
	var startDate: GMTDate? = null

)
